/*
 * Tests the Near Me search on MainActivity: service and vehicle filter buttons, the suitability
 * spinner, pull to refresh, the offline case, and picking a place through SearchLocation. Results
 * are read from the "SearchResult: n" text and from the static Application.dataModelsNearMe list,
 * and each change is awaited by polling the text. Application.isPressed_Car is static, so it is
 * reset before every test to keep one test's car selection from carrying into the next.
 */
package com.user.leadit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.Utils.Application;
import com.user.leadit.set_location.SearchLocation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearMeTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity activity;

    @Before
    public void setUp() {
        Application.isPressed_Car = false;
    }

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitCount(6);
        return activity;
    }

    /**
     * Polls until the count text reads exactly "SearchResult: n"; with n = 3 it waits for
     * "SearchResult: 3".
     */
    private void awaitCount(int n) throws Exception {
        TextView count = activity.findViewById(R.id.tv_searchResult);
        ServerRule.until(() -> count.getText().toString().equals("SearchResult: " + n));
    }

    /**
     * Returns the drawable resource the view's background was created from, so on and off states
     * are compared by mipmap id.
     */
    private int background(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Idles the main looper 25 times with 20 ms pauses, about half a second in all; it is used
     * where nothing should change, so there is no condition to poll for.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void firstSearchRunsOnOpenAndShowsTheGarages() throws Exception {
        start();
        RecyclerView list = activity.findViewById(R.id.lv_nearMe);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(6, Application.dataModelsNearMe.size());
        // The first row is bound by the activity's own layout here, so its title and description
        // can be read directly.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Shivaji Auto Care", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Servicing & Maintenance, Washing, Tyre, Puncture Repair Shops",
                ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void serviceButtonSwitchesOnAndOff() throws Exception {
        start();
        Button washing = activity.findViewById(R.id.btn_washing);

        // Washing on leaves 3 of the 6 garages, and off brings back all 6; the background switches
        // at once, while the count changes only after the new search.
        washing.performClick();
        assertEquals(R.mipmap.ic_washing_on, background(R.id.btn_washing));
        awaitCount(3);

        washing.performClick();
        assertEquals(R.mipmap.ic_washing_off, background(R.id.btn_washing));
        awaitCount(6);
    }

    @Test
    public void carAndScooterSwitchTheVehicleType() throws Exception {
        start();
        // Car on also switches the scooter image off and gives 5 garages; scooter on brings back
        // 6.
        activity.findViewById(R.id.btn_car).performClick();
        assertEquals(R.mipmap.ic_four_wheeler_on, background(R.id.btn_car));
        assertEquals(R.mipmap.ic_two_wheeler_off, background(R.id.btn_scooter));
        awaitCount(5);

        activity.findViewById(R.id.btn_scooter).performClick();
        assertEquals(R.mipmap.ic_two_wheeler_on, background(R.id.btn_scooter));
        awaitCount(6);
    }

    @Test
    public void verifiedAndAuthorisedNarrowTheList() throws Exception {
        start();
        Spinner spinner = activity.findViewById(R.id.spinnersuitable);
        // Index 1 narrows the list to 4 garages and index 2 to 3, with Shivaji Auto Care first;
        // going back through 1 to 0 restores 4 and then 6.
        spinner.setSelection(1);
        awaitCount(4);
        spinner.setSelection(2);
        awaitCount(3);
        assertEquals("Shivaji Auto Care", Application.dataModelsNearMe.get(0).getTitle());
        spinner.setSelection(1);
        awaitCount(4);
        spinner.setSelection(0);
        awaitCount(6);
    }

    @Test
    public void pullToRefreshSearchesAgain() throws Exception {
        start();
        assertEquals("no", Application.dataModelsNearMe.get(0).getIsFavourite());
        // The favourite is set on the server after the first search, so only a new search can turn
        // the first garage's flag from "no" to "yes".
        String userId = server.logIn("asha", "asha@example.com");
        server.post("user/favorite", "{\"userId\":\"" + userId + "\",\"docId\":\"1\"}");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayoutSearchList);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly after setRefreshing(true), as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner stops once the refreshed results are in, after which the favourite flag and
        // the cleared isSwipeRefresh flag are checked.
        ServerRule.until(() -> !swipe.isRefreshing());
        assertEquals("yes", Application.dataModelsNearMe.get(0).getIsFavourite());
        assertFalse(Application.isSwipeRefresh);
    }

    @Test
    public void withoutNetworkNoInternetToastAndNothingSent() throws Exception {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is present but disconnected, which the app treats as no internet.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        activity.findViewById(R.id.btn_washing).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // After settling, the count and the list still show 6, so the tap sent no search.
        settle();
        assertEquals("SearchResult: 6", ((TextView) activity.findViewById(R.id.tv_searchResult)).getText().toString());
        assertEquals(6, Application.dataModelsNearMe.size());
    }

    /**
     * Finds SearchLocation in the started-for-result intent without removing it, builds that
     * activity, and sets the results of its private geocoder field to the given addresses; with
     * none, the geocoder finds nothing.
     */
    private SearchLocation openSearchLocation(Address... found) throws Exception {
        activity.findViewById(R.id.rl_LocnDisplay).performClick();
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(SearchLocation.class.getName(), started.getComponent().getClassName());
        SearchLocation search = Robolectric.buildActivity(SearchLocation.class, started).setup().get();
        Field field = SearchLocation.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        shadowOf((Geocoder) field.get(search)).setFromLocation(Arrays.asList(found));
        return search;
    }

    @Test
    public void pickedPlaceIsSavedShownAndSearched() throws Exception {
        start();
        Address place = new Address(Locale.getDefault());
        place.setLatitude(18.5308);
        place.setLongitude(73.8475);
        place.setAddressLine(0, "Shivajinagar, Pune");
        place.setFeatureName("Shivajinagar");
        SearchLocation search = openSearchLocation(place);

        ((EditText) search.findViewById(R.id.et_place)).setText("Shivajinagar");
        // One match makes SearchLocation finish with RESULT_OK; its result is then returned to
        // MainActivity under the intent it was started with.
        search.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        // The new location narrows the search to 5 garages; the label shows the address line,
        // while preferences keep latitude and longitude as strings and the feature name as the
        // place name.
        awaitCount(5);
        assertEquals("Shivajinagar, Pune", ((TextView) activity.findViewById(R.id.tv_select_locn)).getText().toString());
        assertEquals("18.5308", ServerRule.prefs().getString("home_latitude", null));
        assertEquals("73.8475", ServerRule.prefs().getString("home_longitude", null));
        assertEquals("Shivajinagar", ServerRule.prefs().getString("home_placename", null));
    }

    @Test
    public void placeWithoutMatchShowsToastAndReturnsNothing() throws Exception {
        start();
        SearchLocation search = openSearchLocation();

        ((EditText) search.findViewById(R.id.et_place)).setText("Nowhere");
        search.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no match the toast names the typed place, the screen stays open, no result is set,
        // and no home latitude is saved.
        assertEquals("No place found for Nowhere", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertNull(shadowOf(search).getResultIntent());
        assertNull(ServerRule.prefs().getString("home_latitude", null));
    }
}
