/*
 * Holds one city name in a BaseReq request.
 */
package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

public class CityFreeReq extends BaseReq {
    public String city;

    public CityFreeReq(String city) {
        this.city = city;
    }
}
