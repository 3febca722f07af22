/*
 * Robolectric tests of the garage details screen and the Near Me heart, run against the app's test
 * server held in the ServerRule field. Most tests open MainActivity, tap the first Near Me row,
 * and build GarageDetailsActivity from the intent that click started. Each screen launched from
 * there is built by hand from the captured intent. Its result code and intent are then handed back
 * with receiveResult, so the order is: click, take the next started activity, build it, wait for
 * it to finish, return its result. Effects on the server side are checked by posting straight to
 * the server afterwards.
 */
package com.user.leadit.garage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;
import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account.LoginTest;
import com.user.leadit.account.SignUpTest;
import com.user.leadit.account_details.LoginActivity;
import com.user.leadit.account_details.RegisterDetailsOfUser;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;
import com.user.leadit.bottom_navigation.near_me.GiveFeedBackActivity;
import com.user.leadit.bottom_navigation.near_me.SetAppointment;
import com.user.leadit.bottom_navigation.near_me.TrackDriverOnMap;
import com.user.leadit.main.MainActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarageDetailsTest {

    /**
     * Tests seed the server and query it through post and logIn on this rule, and the app reads
     * the same preferences the rule exposes through prefs().
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Reads the text of the view with this id; the view must be a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Parses the server's review reply for garage "1" as a JSON array and returns its length; the
     * seeded data gives 3, and the count stays 3 when a feedback is refused.
     */
    private int reviewCount() throws Exception {
        return new JSONArray(server.post("review", "{\"garageId\":\"1\"}")).length();
    }

    @Test
    public void nearMeRowOpensGarageDetailsWithItsReviews() throws Exception {
        // openDetails returns only once the speed dial's item container is visible, so the fields
        // read below are already filled from the row's data.
        GarageDetailsActivity details = GarageScreens.openDetails();
        assertEquals("Shivaji Auto Care", text(details, R.id.tv_garageTitle));
        assertEquals("12 FC Road, Shivajinagar, Pune", text(details, R.id.tv_garageAddress));
        assertEquals("4.3", text(details, R.id.tv_starRating));
        assertEquals("9:00 AM - 8:00 PM", text(details, R.id.tv_openTime));
        assertEquals("Sunday", text(details, R.id.tv_closeOn));
        assertEquals("Servicing & Maintenance, Washing, Tyre, Puncture Repair Shops", text(details, R.id.tv_servicing));
        assertEquals("Mob No: 9800000001", text(details, R.id.tv_garageContact));
        RecyclerView reviews = details.findViewById(R.id.lv_garageReviewDetails);
        // In a Robolectric test the list is not drawn, so it is measured and laid out at a fixed
        // 1080x1920 size; rows, and the first row's tv_rating, exist only after this layout pass.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reviews.layout(0, 0, 1080, 1920);
        // Garage "1" has three seeded reviews, and the first bound row shows its rating and
        // reviewer as "5 by Amit".
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals("5 by Amit", text(details, R.id.tv_rating));
    }

    @Test
    public void reviewsFailWithToastsWithoutNetworkOrServer() throws Exception {
        // The row click's intent is captured once and used to build the details screen twice,
        // first offline and then with an unreachable server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GarageScreens.firstNearMeRow(main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored for the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the offline case is presented to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GarageDetailsActivity offline = Robolectric.buildActivity(GarageDetailsActivity.class, intent).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the speed dial's item container, child 0 of fab_speed, stays GONE.
        assertEquals(View.GONE, ((ViewGroup) offline.findViewById(R.id.fab_speed)).getChildAt(0).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the base URL points at a local address that the test expects to
        // refuse the connection, so the request itself fails.
        ServerRule.prefs().edit().putString("baseUrl", "http://127.0.0.1:1/").commit();
        Robolectric.buildActivity(GarageDetailsActivity.class, intent).setup();
        // This toast comes from the failed request rather than from onCreate, so it is polled for
        // instead of read at once.
        ServerRule.until(() -> "Connection to the server lost".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void speedDialCallsAndGivesDirections() throws Exception {
        GarageDetailsActivity details = GarageScreens.openDetails();
        GarageScreens.speedDial(details, "Call");
        // Without CALL_PHONE granted, the first tap does not start an ACTION_CALL intent and asks
        // for that permission instead.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(details).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(details).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same tap starts ACTION_CALL with a tel: URI built from the number
        // shown as "Mob No: 9800000001".
        GarageScreens.speedDial(details, "Call");
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:9800000001"), call.getData());
        GarageScreens.speedDial(details, "Get Direction");
        Intent direction = shadowOf(details).getNextStartedActivity();
        // Get Direction starts TrackDriverOnMap, which is built here from that intent; it starts a
        // geo: VIEW intent on the garage's coordinates and finishes itself.
        TrackDriverOnMap track = Robolectric.buildActivity(TrackDriverOnMap.class, direction).setup().get();
        Intent map = shadowOf(track).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:18.5308,73.8475?q=18.5308,73.8475", map.getData().toString());
        assertTrue(track.isFinishing());
    }

    @Test
    public void setAppointmentAsksForLoginThenOpensBooking() throws Exception {
        // ravi is registered but not logged in, so the details screen treats the user as logged
        // out while the login step can still find the account.
        server.post("auth/register", "{\"userName\":\"ravi\",\"emailId\":\"ravi@example.com\",\"mobileNo\":\"9876543210\"}");
        GarageDetailsActivity details = GarageScreens.openDetails();
        GarageScreens.speedDial(details, "Set Appointment");
        assertEquals("Please login and try again!!!", ShadowToast.getTextOfLatestToast());
        // The refusal toast comes with a start of LoginActivity, whose intent is kept so its
        // result can be routed back.
        Intent toLogin = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = LoginTest.logIn(toLogin, "ravi@example.com");
        ServerRule.until(login::isFinishing);
        // Robolectric does not carry results between activities built by hand, so login's result
        // is passed back here; details answers with the snackbar text checked next.
        shadowOf(details).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(GarageScreens.shows(details, "Now you can set your appointment"));
        GarageScreens.speedDial(details, "Set Appointment");
        Intent toBooking = shadowOf(details).getNextStartedActivity();
        assertEquals(SetAppointment.class.getName(), toBooking.getComponent().getClassName());
        // The booking intent carries the garage id and the closing day that details showed
        // ("Sunday").
        assertEquals("1", toBooking.getStringExtra("garageId"));
        assertEquals("Sunday", toBooking.getStringExtra("garageClosedOn"));
    }

    @Test
    public void signingUpFromSetAppointmentLogsInSoItOpensBooking() throws Exception {
        GarageDetailsActivity details = GarageScreens.openDetails();
        GarageScreens.speedDial(details, "Set Appointment");
        Intent toLogin = shadowOf(details).getNextStartedActivity();
        // No account is registered first, so after the login attempt the login screen starts
        // sign-up; that intent is driven through sign-up and the details form.
        LoginActivity login = LoginTest.logIn(toLogin, "ravi@example.com");
        ServerRule.until(login::isFinishing);
        RegisterDetailsOfUser register = SignUpTest.registerDetails(SignUpTest.signUp(
                shadowOf(login).getNextStartedActivity(), "ravi", "ravi@example.com", "9123456780"));
        // The details form's result is returned under the original login request, and details
        // accepts it the same way it accepts a login.
        shadowOf(details).receiveResult(toLogin, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(GarageScreens.shows(details, "Now you can set your appointment"));
        GarageScreens.speedDial(details, "Set Appointment");
        assertEquals(SetAppointment.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsSendsFaceAndComment() throws Exception {
        server.logIn("asha", "asha@example.com");
        GarageDetailsActivity details = GarageScreens.openDetails();
        details.findViewById(R.id.tv_RateUs).performClick();
        Intent toFeedback = shadowOf(details).getNextStartedActivity();
        GiveFeedBackActivity feedback = Robolectric.buildActivity(GiveFeedBackActivity.class, toFeedback).setup().get();
        ((SmileRating) feedback.findViewById(R.id.ratingView)).getChildAt(SmileRating.GOOD).performClick();
        ((EditText) feedback.findViewById(R.id.et_Comment)).setText("Clean work");
        feedback.findViewById(R.id.tv_Submit).performClick();
        // Submitting sends the feedback in the background, so the test waits until the screen
        // finishes.
        ServerRule.until(feedback::isFinishing);
        String reviews = server.post("review", "{\"garageId\":\"1\"}");
        // The match is on a raw substring, so it depends on the server's key order and on the
        // absence of spaces in its JSON.
        assertTrue(reviews.contains("\"comments\":\"Clean work\",\"rating\":\"4\",\"reviewBy\":\"asha\""));
        // Returning the feedback result to details makes it show its success snackbar.
        shadowOf(details).receiveResult(toFeedback, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertTrue(GarageScreens.shows(details, "Feedback submitted successfully"));
    }

    @Test
    public void rateUsWithoutFaceAsksForRatingAndSendsNothing() throws Exception {
        server.logIn("asha", "asha@example.com");
        GarageDetailsActivity details = GarageScreens.openDetails();
        details.findViewById(R.id.tv_RateUs).performClick();
        GiveFeedBackActivity feedback = Robolectric.buildActivity(GiveFeedBackActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.et_Comment)).setText("Clean work");
        feedback.findViewById(R.id.tv_Submit).performClick();
        // With no face chosen, submit shows a message, keeps the screen open and leaves the review
        // count at its seeded 3.
        assertTrue(GarageScreens.shows(feedback, "Please select rating and try again."));
        assertFalse(feedback.isFinishing());
        assertEquals(3, reviewCount());
    }

    @Test
    public void heartAddsAndRemovesFavourite() throws Exception {
        final String userId = server.logIn("asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View heart = GarageScreens.firstNearMeRow(main).findViewById(R.id.like_heart);
        final String favourites = "{\"userId\":\"" + userId + "\"}";
        // The heart toggles its selected state at once, while the server update runs in the
        // background and is polled for through the favourite list.
        heart.performClick();
        assertTrue(heart.isSelected());
        ServerRule.until(() -> server.post("user/favourite/all", favourites).contains("\"id\":\"1\""));
        // The row is bound again to show that the selected state is read back from the garage's
        // favourite data, not only kept on the old View.
        heart = reboundHeart(main);
        assertTrue(heart.isSelected());
        heart.performClick();
        assertFalse(heart.isSelected());
        // Unliking empties the user's favourite list again, so the reply is exactly "[]".
        ServerRule.until(() -> server.post("user/favourite/all", favourites).equals("[]"));
        assertFalse(reboundHeart(main).isSelected());
    }

    /** Binds the first Near Me row again, as scrolling it away and back does, and returns its heart. */
    private static View reboundHeart(MainActivity main) throws Exception {
        ((RecyclerView) main.findViewById(R.id.lv_nearMe)).getAdapter().notifyItemChanged(0);
        // firstNearMeRow measures and lays the list out again, which applies the pending item
        // change; the heart may be a new View, so callers replace their reference.
        return GarageScreens.firstNearMeRow(main).findViewById(R.id.like_heart);
    }

    @Test
    public void heartLoggedOutShowsLoginToast() throws Exception {
        // The user is registered but not logged in, so the heart tap is refused.
        server.post("auth/register", "{\"userName\":\"ravi\",\"emailId\":\"ravi@example.com\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View heart = GarageScreens.firstNearMeRow(main).findViewById(R.id.like_heart);
        heart.performClick();
        assertEquals("Please login and try again!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(heart.isSelected());
        // The refusal leaves the heart unselected and sends nothing, so the favourite list queried
        // for id "1" stays empty.
        assertEquals("[]", server.post("user/favourite/all", "{\"userId\":\"1\"}"));
    }
}
