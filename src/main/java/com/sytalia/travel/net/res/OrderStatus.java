package com.sytalia.travel.net.res;

/**
 * Holds an order whose only field is an integer status code.
 */
public class OrderStatus {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
