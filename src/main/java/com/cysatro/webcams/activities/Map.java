/*
 * Shows one marker on a Google Map, titled with the "name" extra and with "location" as its
 * snippet, and centers the view on it at CAMERA_ZOOM. onCreate requests the map asynchronously,
 * and onMapReady places the marker once the fragment supplies the map.
 */
package com.cysatro.webcams.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cysatro.webcams.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A camera on the map, opened from the camera details with its "lat", "long", "name" and
 * "location".
 */
public class Map extends AppCompatActivity implements OnMapReadyCallback {

    private static final float CAMERA_ZOOM = 10f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setTitle(getIntent().getStringExtra("name"));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The coordinates arrive as string extras and are parsed here; a missing or non-numeric
        // value throws from parseDouble.
        LatLng position = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("long")));
        map.addMarker(new MarkerOptions().position(position).title(getIntent().getStringExtra("name"))
                .snippet(getIntent().getStringExtra("location")));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, CAMERA_ZOOM));
    }
}
