/*
 * An empty type that declares no fields, constructor or methods.
 */
package com.sytalia.travel.bean;

public class BaiduStreetSearchBean {
}
