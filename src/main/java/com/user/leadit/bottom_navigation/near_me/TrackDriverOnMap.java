package com.user.leadit.bottom_navigation.near_me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hands the garage's point to the device's map app and finishes. The extras are the Strings
 * GarageDetailsActivity received, passed on without parsing.
 */
public class TrackDriverOnMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String latitude = getIntent().getStringExtra("trackDriver_Latitude");
        String longitude = getIntent().getStringExtra("trackDriver_Longitude");
        String point = latitude + "," + longitude;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
        finish();
    }
}
