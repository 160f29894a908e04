package com.sytalia.travel.net.res;

/**
 * An empty type that declares no fields, constructor or methods.
 */
public class CityTimpRes {
}
