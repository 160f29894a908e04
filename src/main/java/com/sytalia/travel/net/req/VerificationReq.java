package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Holds the phone number a verification code is requested for.
 */
public class VerificationReq extends BaseReq {
    public String phone;

    public VerificationReq(String phone) {
        this.phone = phone;
    }
}
