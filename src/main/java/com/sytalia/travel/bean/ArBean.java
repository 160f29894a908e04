/*
 * Holds a name, a URL and an image string, each set once by the constructor.
 */
package com.sytalia.travel.bean;

public class ArBean {
    private final String name;
    private final String url;
    private final String image;

    public ArBean(String name, String url, String image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }
}
