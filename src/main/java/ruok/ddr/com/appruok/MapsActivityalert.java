/*
 * Reads a title and a list of points from the starting intent. Once the map fragment reports ready
 * through getMapAsync, it puts one marker per point and moves the camera to the first. The extras
 * are read in onCreate before the map is requested, so onMapReady always sees both fields set.
 */
package ruok.ddr.com.appruok;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Shows the points of an alert or a location message, one marker each, titled with the "name"
 * extra; the camera opens on the first point.
 */
public class MapsActivityalert extends AppCompatActivity implements OnMapReadyCallback {

    ArrayList<LatLng> puntos;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_maps_activityalert);
        // String.valueOf turns a missing "name" extra into the text "null" rather than null.
        name = String.valueOf(getIntent().getCharSequenceExtra("name"));
        // Unchecked cast: the "array" extra must be a serialized ArrayList of LatLng. Without it,
        // puntos is null and onMapReady fails on size().
        puntos = (ArrayList<LatLng>) getIntent().getSerializableExtra("array");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarmapalert);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapalert);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (int i = 0; i < puntos.size(); i++) {
            googleMap.addMarker(new MarkerOptions().position(puntos.get(i)).title(name));
        }
        // An empty list adds no markers and leaves the camera where it is.
        if (puntos.size() > 0) {
            // Zoom 15 is a fixed street-level view, whatever the spread of the points.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(puntos.get(0)).zoom(15).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
