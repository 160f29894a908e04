package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Holds an order's pay type, SKU, product name and price, and the sender's name and phone. All are
 * public fields set once by the constructor.
 */
public class CreatrOrderReq extends BaseReq {
    public int payType;
    public String skuId;
    public String productName;
    public double price;
    public String senderName;
    public String senderPhone;

    public CreatrOrderReq(int payType, String skuId, String productName, double price, String senderName, String senderPhone) {
        this.payType = payType;
        this.skuId = skuId;
        this.productName = productName;
        this.price = price;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
    }
}
