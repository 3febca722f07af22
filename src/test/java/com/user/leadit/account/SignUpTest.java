/*
 * Robolectric tests of sign-up. The signUp helpers fill SignUpActivity's form and submit it,
 * returning once the local checks have shown their message. registerDetails then waits for the
 * server step, opens RegisterDetailsOfUser with the intent that sign-up started, and submits a
 * fixed address. The tests cover the full path from the account tab, trimming, refusals for bad
 * input or a taken name, and the back-press confirmation.
 */
package com.user.leadit.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.LoginActivity;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.account_details.RegisterDetailsOfUser;
import com.user.leadit.account_details.SignUpActivity;
import com.user.leadit.main.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Views are cast to TextView, which also covers edit fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Submits through the button with id login. The idle flushes local validation, but the server
     * request may still be pending when this returns.
     */
    public static SignUpActivity signUp(Intent intent, String name, String email, String mobile) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(signUp, R.id.input_name, name);
        type(signUp, R.id.input_email, email);
        type(signUp, R.id.et_mobileNo, mobile);
        signUp.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return signUp;
    }

    /**
     * Starts SignUpActivity with an empty intent, as if it were opened directly.
     */
    private static SignUpActivity signUp(String name, String email, String mobile) {
        return signUp(new Intent(), name, email, mobile);
    }

    /** Fills in the details screen that this sign-up opens, sends it and returns it once it has finished. */
    public static RegisterDetailsOfUser registerDetails(SignUpActivity signUp) throws Exception {
        // Sign-up finishes after the server step, and waiting here lets its next launch be read.
        ServerRule.until(signUp::isFinishing);
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(RegisterDetailsOfUser.class.getName(), next.getComponent().getClassName());
        // Built from the launch intent so that its extras, such as the user name, reach the
        // details screen.
        RegisterDetailsOfUser details = Robolectric.buildActivity(RegisterDetailsOfUser.class, next).setup().get();
        type(details, R.id.et_name, "Ravi Kumar");
        type(details, R.id.et_address_line_1, "12 MG Road");
        type(details, R.id.et_landmark, "Near Park");
        type(details, R.id.et_pinCode, "411001");
        type(details, R.id.et_State, "Maharashtra");
        type(details, R.id.et_Country, "India");
        ((Spinner) details.findViewById(R.id.sp_City)).setSelection(5);
        // Idling lets the spinner's selection callback run before the form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.btn_register_User).performClick();
        ServerRule.until(details::isFinishing);
        return details;
    }

    @Test
    public void signUpFromTheAccountTabStoresTheDetailsOpensProfileAndLogsIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginTest.accountTab(main.get()).performClick();
        // An unknown email sends login on to SignUpActivity, and that launch intent drives the
        // sign-up.
        LoginActivity login = LoginTest.logIn(shadowOf(main.get()).getNextStartedActivity(), "ravi@example.com");
        ServerRule.until(login::isFinishing);
        SignUpActivity signUp = signUp(shadowOf(login).getNextStartedActivity(), "ravi", "ravi@example.com", "9123456780");
        RegisterDetailsOfUser details = registerDetails(signUp);
        // This is the user name carried over from sign-up.
        assertEquals("ravi", ((TextView) details.findViewById(R.id.et_userName)).getText().toString());
        assertEquals(ProfileActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        JSONObject user = new JSONObject(server.post("user/details", "{\"userName\":\"ravi\"}"));
        assertEquals("Ravi Kumar", user.getString("displayName"));
        assertEquals("9123456780", user.getString("phNo"));
        assertEquals("ravi@example.com", user.getString("emailId"));
        JSONObject home = new JSONObject(server.post("user/address/details", "{\"userName\":\"ravi\"}"))
                .getJSONObject("homeAddress");
        assertEquals("12 MG Road", home.getString("addressLine1"));
        assertEquals("Near Park", home.getString("landmark"));
        assertEquals("Pune", home.getString("city"));
        assertEquals("Maharashtra", home.getString("state"));
        // Resuming refreshes the tab, which now reads My Profile after the details were sent.
        main.pause().resume();
        assertEquals("My Profile", LoginTest.accountTab(main.get()).getText().toString());
    }

    @Test
    public void spacesAroundEmailAndMobileAreNeitherSentNorStored() throws Exception {
        // Leading and trailing spaces are placed around the email and the mobile number.
        SignUpActivity signUp = signUp("meera", " meera@example.com ", " 9876501234 ");
        ServerRule.until(signUp::isFinishing);
        JSONObject user = new JSONObject(server.post("user/details", "{\"userName\":\"meera\"}"));
        assertEquals("meera@example.com", user.getString("emailId"));
        assertEquals("9876501234", user.getString("phNo"));
        assertEquals("meera@example.com", ServerRule.prefs().getString("emailId", null));
        // Sign-up also stores the trimmed mobile number under mobileNo.
        assertEquals("9876501234", ServerRule.prefs().getString("mobileNo", null));
    }

    @Test
    public void badEmailShortMobileAndTakenNameAreRefused() throws Exception {
        // The taken name is registered first, with its own email.
        server.post("auth/register", "{\"userName\":\"ravi\",\"emailId\":\"ravi@example.com\",\"mobileNo\":\"9123456780\"}");
        SignUpActivity badEmail = signUp("meera", "meera@", "9123456780");
        TextView snackbar = badEmail.findViewById(R.id.snackbar_text);
        // A bad email shows as snackbar text, not as a field error.
        assertEquals(badEmail.getString(R.string.err_msg_email), snackbar.getText().toString());
        SignUpActivity shortMobile = signUp("meera", "meera@example.com", "98765");
        // Five digits are refused with a toast.
        assertEquals(shortMobile.getString(R.string.enterValidMobileNo), ShadowToast.getTextOfLatestToast());
        // Neither refusal may create meera on the server; the test pins the lookup reply for that
        // name to "900".
        assertEquals("900", server.post("user/details", "{\"userName\":\"meera\"}"));

        SignUpActivity taken = signUp("ravi", "other@example.com", "9000000000");
        String message = taken.getString(R.string.usernameAlreadyExists);
        ServerRule.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A taken name leaves the form open, and the existing user's email stays unchanged.
        assertFalse(taken.isFinishing());
        assertEquals("ravi@example.com", new JSONObject(server.post("user/details", "{\"userName\":\"ravi\"}")).getString("emailId"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancelling closes the dialog without leaving, while OK_tab then finishes the activity.
        ask.findViewById(R.id.cancel_tab).performClick();
        assertFalse(ask.isShowing());
        assertFalse(signUp.isFinishing());
        signUp.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.OK_tab).performClick();
        assertTrue(signUp.isFinishing());
    }
}
