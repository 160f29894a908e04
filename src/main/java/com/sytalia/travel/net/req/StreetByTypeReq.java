package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Asks for one page of results for a type, giving the page number and the rows per page.
 */
public class StreetByTypeReq extends BaseReq {
    public String type;
    public int page;
    public int rows;

    public StreetByTypeReq(String type, int page, int rows) {
        this.type = type;
        this.page = page;
        this.rows = rows;
    }
}
