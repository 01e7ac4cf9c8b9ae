/*
 * Part of the Google Maps Android SDK stand-in: a marker's picture, a drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
