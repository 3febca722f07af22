/*
 * Robolectric tests for the favourites screen opened from the profile. Each test logs in and adds
 * favourites on the server by garage id. It then opens the screen through Screens.open and waits
 * on the RecyclerView's child count for the load to finish. The tests expect rows in the order the
 * favourites were added. They also check that tapping a row opens GarageDetailsActivity with the
 * garage id, that the delete icon removes a favourite on the server, and that a pull-down gesture
 * reloads the list.
 */
package com.user.leadit.profile;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.FavouritesActivity;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static com.user.leadit.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Id returned by logIn; every favourite request is sent with it.
     */
    private String userId;

    @Before
    public void logIn() throws Exception {
        userId = server.logIn("asha", "asha@example.com");
    }

    @Test
    public void favouritesAreListedARowOpensTheGarageAndDeleteRemovesOne() throws Exception {
        server.post("user/favorite", "{\"userId\":\"" + userId + "\",\"docId\":\"1\"}");
        server.post("user/favorite", "{\"userId\":\"" + userId + "\",\"docId\":\"3\"}");
        FavouritesActivity activity = Screens.open(R.id.tv_favourites, FavouritesActivity.class);
        RecyclerView list = activity.findViewById(R.id.lv_nearMe);
        ServerRule.until(() -> list.getChildCount() == 2);
        assertEquals("Shivaji Auto Care", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Hadapsar Car Clinic", text(list.getChildAt(1), R.id.tv_title));

        // The row at index 1 is garage 3, the second favourite added.
        list.getChildAt(1).performClick();
        Intent garage = shadowOf(activity).getNextStartedActivity();
        assertEquals(GarageDetailsActivity.class.getName(), garage.getComponent().getClassName());
        // The garage id travels as a string extra.
        assertEquals("3", garage.getStringExtra("garageId"));

        // Deletes the first row's favourite. The list then shrinks to one row and the server keeps
        // only garage 3.
        list.getChildAt(0).findViewById(R.id.iv_Delfav).performClick();
        ServerRule.until(() -> list.getChildCount() == 1);
        assertEquals("Hadapsar Car Clinic", text(list.getChildAt(0), R.id.tv_title));
        JSONArray stored = new JSONArray(server.post("user/favourite/all", "{\"userId\":\"" + userId + "\"}"));
        assertEquals(1, stored.length());
        assertEquals("3", stored.getJSONObject(0).getJSONObject("garage").getString("id"));
    }

    @Test
    public void pullingDownReloadsTheListAndStopsTheSpinner() throws Exception {
        server.post("user/favorite", "{\"userId\":\"" + userId + "\",\"docId\":\"1\"}");
        FavouritesActivity activity = Screens.open(R.id.tv_favourites, FavouritesActivity.class);
        RecyclerView list = activity.findViewById(R.id.lv_nearMe);
        ServerRule.until(() -> list.getChildCount() == 1);
        // Added after the first load, so only a reload can show it.
        server.post("user/favorite", "{\"userId\":\"" + userId + "\",\"docId\":\"3\"}");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayoutSearchList);
        // All events share one down time. A vertical drag from y 10 to 1000 in 10-pixel steps is
        // long enough for the layout to start refreshing on release, as the assertion checks.
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 10) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the end of the spinner's animation, where the layout
        // tells its refresh listener, is played here.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // View.onAnimationEnd is protected, so it is reached through reflection.
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(1));
        // Both conditions must hold: the new row has loaded and the spinner has stopped.
        ServerRule.until(() -> list.getChildCount() == 2 && !swipe.isRefreshing());
        assertEquals("Hadapsar Car Clinic", text(list.getChildAt(1), R.id.tv_title));
    }

    @Test
    public void withoutFavouritesTheListIsHidden() throws Exception {
        // With no favourites, the list view ends up GONE.
        View list = Screens.open(R.id.tv_favourites, FavouritesActivity.class).findViewById(R.id.lv_nearMe);
        ServerRule.until(() -> list.getVisibility() == View.GONE);
    }
}
