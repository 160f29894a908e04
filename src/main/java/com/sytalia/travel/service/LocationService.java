package com.sytalia.travel.service;

import android.content.Context;
import android.location.LocationManager;

/**
 * Holds the system location service for the app.
 */
public class LocationService {
    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
