/*
 * Holds one page of scenes: pageInfo wraps the list and a hasNextPage flag, and each scene has a
 * name, a broadcast URL and its coordinates.
 */
package com.sytalia.travel.net.res;

import java.util.List;

public class StreetResponse {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<StreetBean> list;
        /**
         * Missing from the JSON, this reads as false, which stops further paging.
         */
        private boolean hasNextPage;

        public List<StreetBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class StreetBean {
            private String name;
            private String broadcastUrl;
            /**
             * Longitude and latitude are separate doubles; a missing value reads as 0.0.
             */
            private double longitude;
            private double latitude;

            public String getName() {
                return name;
            }

            public String getBroadcastUrl() {
                return broadcastUrl;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }
        }
    }
}
