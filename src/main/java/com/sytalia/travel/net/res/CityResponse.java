package com.sytalia.travel.net.res;

import java.util.List;

/**
 * Wraps a list of cities, each exposing only its area name; the list is null when absent.
 */
public class CityResponse {
    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    public static class CityBean {
        private String area;

        public String getArea() {
            return area;
        }
    }
}
