/*
 * Part of the Google Maps Android SDK stand-in (a renderer and Google's service): a plain view
 * that keeps the markers, circles and camera, draws each marker as a small solid shape and each
 * circle as a ring, and calls the app's listeners when a marker or the map is tapped.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int MARKER_SIZE = 24;

    final Layer view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<Circle> circles = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private int nextId;
    private OnMarkerClickListener markerClick;
    private OnMapClickListener mapClick;
    private OnCameraMoveListener cameraMove;
    private OnCameraIdleListener cameraIdle;

    GoogleMap(Context context) {
        view = new Layer(context);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView shape = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            shape.setImageResource(options.getIcon().resourceId);
        } else {
            // With no icon the marker is a red square, not the real map's default pin.
            shape.setBackgroundColor(Color.RED);
        }
        shape.setContentDescription(options.getTitle());
        final Marker marker = new Marker("m" + nextId++, options, shape);
        shape.setTag(marker);
        shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClick != null) {
                    markerClick.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.addView(shape, new FrameLayout.LayoutParams(MARKER_SIZE, MARKER_SIZE));
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public void clear() {
        circles.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.requestLayout();
        view.invalidate();
        if (cameraMove != null) {
            cameraMove.onCameraMove();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdle != null) {
                    cameraIdle.onCameraIdle();
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Like the real map, refuses without a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != 0
                && view.getContext().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClick = listener;
    }

    /**
     * The listener is dropped, so circle taps never reach the app; the real map calls it for
     * clickable circles.
     */
    public void setOnCircleClickListener(OnCircleClickListener listener) {
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMove = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdle = listener;
    }

    /** Pixels a degree, at the camera's zoom. */
    private double scale() {
        // Latitude is scaled linearly like longitude, unlike the real map's Mercator projection,
        // so north-south placement differs away from the equator.
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    /** The point under a pixel of the map view. */
    public LatLng pointAt(float x, float y) {
        double s = scale();
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2f) / s,
                camera.target.longitude + (x - view.getWidth() / 2f) / s);
    }

    private float x(LatLng p) {
        return (float) (view.getWidth() / 2f + (p.longitude - camera.target.longitude) * scale());
    }

    private float y(LatLng p) {
        return (float) (view.getHeight() / 2f - (p.latitude - camera.target.latitude) * scale());
    }

    final class Layer extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Layer(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getTag() instanceof Marker) {
                    LatLng p = ((Marker) child.getTag()).getPosition();
                    int cx = (int) x(p), cy = (int) y(p);
                    child.layout(cx - MARKER_SIZE / 2, cy - MARKER_SIZE, cx + MARKER_SIZE / 2, cy);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Circle c : circles) {
                float r = (float) (c.getRadius() / 111320 * scale());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(x(c.getCenter()), y(c.getCenter()), r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(2, c.getStrokeWidth()));
                // Rings always take this color; the strokeColor from the options is never drawn,
                // while the real map uses it.
                paint.setColor(Color.rgb(0x30, 0x3F, 0x9F));
                canvas.drawCircle(x(c.getCenter()), y(c.getCenter()), r, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any finger lift counts as a map tap, and drags never pan, unlike the real map's
            // gestures.
            if (event.getAction() == MotionEvent.ACTION_UP && mapClick != null) {
                mapClick.onMapClick(pointAt(event.getX(), event.getY()));
            }
            return true;
        }
    }
}
