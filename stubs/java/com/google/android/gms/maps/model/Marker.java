/*
 * Part of the Google Maps Android SDK stand-in: a marker on the map; its view is a small solid
 * shape that the map places at its position.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final String id;
    private LatLng position;
    private Object tag;
    private final View view;

    public Marker(String id, MarkerOptions options, View view) {
        this.id = id;
        this.position = options.position;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.requestLayout();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The stand-in draws no info window. */
    public void showInfoWindow() {
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
