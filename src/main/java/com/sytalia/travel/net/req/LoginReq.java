package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Holds the username and password for a login, as public fields set by the constructor.
 */
public class LoginReq extends BaseReq {
    public String username;
    public String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
