package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Holds registration fields set one by one through setters. isVerification is a String, not a
 * boolean, and any field never set stays null.
 */
public class RegisterReq extends BaseReq {
    private String username;
    private String password;
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
