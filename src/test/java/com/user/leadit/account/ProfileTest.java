/*
 * Robolectric tests of ProfileActivity. openProfile logs in, stores profile and address data on
 * the server, opens the screen and waits until the name shows, so each test starts from a loaded
 * profile. The tests cover address loading into Application's shared lists, the edit dialog's
 * checks and server update, and logout through confirm, cancel and server failure. Both successful
 * paths end logged out on MainActivity.
 */
package com.user.leadit.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.Utils.Application;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.main.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * An address with id 0 and no text, sent as both the work and the other address.
     */
    private static final String EMPTY = "{\"addressId\":0}";

    private ProfileActivity openProfile() throws Exception {
        server.logIn("asha", "asha@example.com");
        // Profile and addresses are written before the activity starts, so its first fetch already
        // sees them.
        server.post("user/add", "{\"user\":{\"phNo\":\"9876543210\",\"displayName\":\"Asha Rao\","
                + "\"email\":\"asha@example.com\"},\"appUser\":{\"userName\":\"asha\"}}");
        server.post("user/add/address", "{\"userName\":\"asha\",\"homeAddress\":{\"addressId\":0,"
                + "\"addressLine1\":\"5 FC Road\",\"city\":\"Pune\"},\"workAddress\":" + EMPTY
                + ",\"otherAddress\":" + EMPTY + "}");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.tv_profileName);
        // Profile data arrives asynchronously; waiting on the display name keeps the assertions
        // from reading placeholder text.
        ServerRule.until(() -> name.getText().toString().equals("Asha Rao"));
        return profile;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Logout writes "No" with a capital N, unlike the "yes" written at login, and sets the email
     * to empty instead of removing it.
     */
    private static void assertLoggedOutToMain(ProfileActivity profile) {
        SharedPreferences prefs = ServerRule.prefs();
        assertEquals("No", prefs.getString("isLoginInApp", null));
        assertEquals("", prefs.getString("emailId", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsServerDataAndLoadsAddresses() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("9876543210", text(profile, R.id.tv_mobile));
        assertEquals("asha@example.com", text(profile, R.id.tv_emailid));
        // Addresses come from a second request, so the wait continues until the home entry holds
        // the stored line.
        ServerRule.until(() -> Application.dataModelsHomeAddressDetails.size() == 1
                && "5 FC Road".equals(Application.dataModelsHomeAddressDetails.get(0).getAddressLine1()));
        assertEquals("Pune", Application.dataModelsHomeAddressDetails.get(0).getCity());
        // The empty work address still yields one entry.
        assertEquals(1, Application.dataModelsWorkAddressDetails.size());
    }

    @Test
    public void editRefusesShortNumberAndBadEmailThenUpdatesServerAndLogsOut() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.tv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.et_updateMobileNo);
        EditText email = dialog.findViewById(R.id.et_updateemail_id);
        assertEquals("9876543210", mobile.getText().toString());
        // Nine digits, so the update must be refused and the dialog must stay open.
        mobile.setText("987654321");
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(dialog.isShowing());
        mobile.setText("9000000001");
        // A valid number paired with a bad email is refused too.
        email.setText("asha@");
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(dialog.isShowing());
        // Neither refused attempt reached the server, so the stored number is unchanged.
        assertEquals("9876543210", new JSONObject(server.post("user/details", "{\"userName\":\"asha\"}")).getString("phNo"));

        email.setText("asha.rao@example.com");
        dialog.findViewById(R.id.btn_update).performClick();
        String success = profile.getString(R.string.detailsUpdatedSuccess);
        // The success toast marks the server's reply; only after it appears are the stored details
        // read back.
        ServerRule.until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = new JSONObject(server.post("user/details", "{\"userName\":\"asha\"}"));
        assertEquals("9000000001", user.getString("phNo"));
        assertEquals("asha.rao@example.com", user.getString("emailId"));
        // After a successful update the profile logs out and returns to MainActivity.
        ServerRule.until(profile::isFinishing);
        assertLoggedOutToMain(profile);
    }

    @Test
    public void logOutAsksThenLogsOutOnServerAndSignsOutEverywhere() throws Exception {
        ProfileActivity profile = openProfile();
        // The sign-out counters are shared across the run, so the test compares against values
        // taken at this point.
        int firebase = FirebaseAuth.getInstance().getSignOutCount();
        int facebook = LoginManager.getInstance().getLogOutCount();
        int google = Auth.GoogleSignInApi.getSignOutCount();
        profile.findViewById(R.id.tv_logout).performClick();
        // The negative button cancels: nothing finishes and the login stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profile.isFinishing());
        assertEquals("yes", ServerRule.prefs().getString("isLoginInApp", null));

        profile.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.until(profile::isFinishing);
        assertLoggedOutToMain(profile);
        // Firebase sign-out runs twice per logout, while Facebook and Google sign-out each run
        // once.
        assertEquals(firebase + 2, FirebaseAuth.getInstance().getSignOutCount());
        assertEquals(facebook + 1, LoginManager.getInstance().getLogOutCount());
        assertEquals(google + 1, Auth.GoogleSignInApi.getSignOutCount());
    }

    @Test
    public void logOutWithServerDownStaysLoggedIn() throws Exception {
        ProfileActivity profile = openProfile();
        // Stopping the server makes the logout request fail.
        server.server.stop();
        profile.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String lost = profile.getString(R.string.server_conn_lost);
        ServerRule.until(() -> lost.equals(ShadowToast.getTextOfLatestToast()));
        // A failed logout keeps the user logged in and the screen open.
        assertFalse(profile.isFinishing());
        assertEquals("yes", ServerRule.prefs().getString("isLoginInApp", null));
    }
}
