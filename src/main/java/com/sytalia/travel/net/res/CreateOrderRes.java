package com.sytalia.travel.net.res;

/**
 * Holds the created order, exposing its id and a payment data string through getters.
 */
public class CreateOrderRes {
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        private String id;
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
