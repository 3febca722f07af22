/*
 * Runs a one-result place-name lookup when the search button is pressed and turns the first match
 * into the activity's result. The trimmed text is geocoded on one of two API-dependent paths. Both
 * paths end in showPlace on the main thread, which either toasts a miss or sets RESULT_OK and
 * finishes.
 */
package com.user.leadit.set_location;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.user.leadit.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a typed place into coordinates with the platform Geocoder and hands them to the caller
 * as String extras "latitude", "longitude", "address" and "placename".
 */
public class SearchLocation extends AppCompatActivity {

    EditText et_Place;
    Button btn_Search;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        // Results come in the device's default locale, so address lines and names follow the
        // user's language.
        geocoder = new Geocoder(this, Locale.getDefault());
        et_Place = (EditText) findViewById(R.id.et_place);
        btn_Search = (Button) findViewById(R.id.btn_search);
        btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPlace(et_Place.getText().toString().trim());
            }
        });
    }

    /**
     * From API 33 the Geocoder answers through a listener, off the main thread; below that it
     * blocks.
     */
    private void searchPlace(final String text) {
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    // The listener is called off the main thread, and showPlace shows a Toast and
                    // finishes the activity, so the work is posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPlace(text, addresses);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A geocoder error is treated the same as no match: showPlace gets
                            // null and shows the not-found toast.
                            showPlace(text, null);
                        }
                    });
                }
            });
        } else {
            List<Address> addresses = null;
            try {
                // Blocking call on the calling thread; an IOException leaves addresses null, which
                // showPlace turns into the not-found toast.
                addresses = geocoder.getFromLocationName(text, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            showPlace(text, addresses);
        }
    }

    private void showPlace(String text, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, "No place found for " + text, Toast.LENGTH_SHORT).show();
            return;
        }
        Address place = addresses.get(0);
        // getMaxAddressLineIndex is -1 when the match has no address lines, so the typed text is
        // used instead.
        String address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : text;
        // The name falls back from feature name to locality to the typed text, so this extra is
        // never null.
        String placename = place.getFeatureName() != null ? place.getFeatureName()
                : place.getLocality() != null ? place.getLocality() : text;

        Intent intent = new Intent();
        // Coordinates are sent as text, so 18.52 becomes "18.52"; the caller must parse them back.
        intent.putExtra("latitude", String.valueOf(place.getLatitude()));
        intent.putExtra("longitude", String.valueOf(place.getLongitude()));
        intent.putExtra("address", address);
        intent.putExtra("placename", placename);
        setResult(RESULT_OK, intent);
        finish();
    }
}
