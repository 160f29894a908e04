package com.sytalia.travel.net.req;

import com.sytalia.travel.net.BaseReq;

/**
 * Asks for one page of results for an area, giving the page number and the rows per page.
 */
public class StreetByCityReq extends BaseReq {
    public String area;
    public int page;
    public int rows;

    public StreetByCityReq(String area, int page, int rows) {
        this.area = area;
        this.page = page;
        this.rows = rows;
    }
}
