/*
 * Robolectric tests of login. The account tab's button reflects the stored login state.
 * LoginActivity checks the email locally and then asks the server, and the outcome shows up as
 * preferences, a result, or a started SignUpActivity. Each test gets a fresh server from
 * ServerRule, and server answers arrive on the main looper, so tests wait with ServerRule.until
 * before asserting.
 */
package com.user.leadit.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.LoginActivity;
import com.user.leadit.account_details.MyAppointmentsActivity;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.account_details.SignUpActivity;
import com.user.leadit.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Switches MainActivity to the account page and idles the looper so the page change runs. It
     * then checks that the page is index 2 and returns the button whose text shows the login
     * state.
     */
    static TextView accountTab(MainActivity main) {
        main.mNavigationView.findViewById(R.id.navigation_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.mViewPager.getCurrentItem());
        return main.findViewById(R.id.btn_login);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row read two
     * different launches. A missing launch fails here with a NullPointerException.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Does not wait for the server; callers wait until the activity finishes before reading its
     * outcome.
     */
    public static LoginActivity logIn(Intent intent, String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void accountTabLoggedInOpensProfileAndOffersOpenAppointments() throws Exception {
        // The login is stored before MainActivity is built, so the tab already reads My Profile at
        // creation.
        server.logIn("asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = accountTab(main);
        assertEquals("My Profile", button.getText().toString());
        button.performClick();
        assertEquals(ProfileActivity.class.getName(), next(main));
        // This second next() reads the launch after the profile one, because the first launch was
        // already consumed.
        main.findViewById(R.id.tv_offers).performClick();
        assertEquals(MyAppointmentsActivity.class.getName(), next(main));
    }

    @Test
    public void knownEmailLogsInAndTabReadsMyProfile() throws Exception {
        // Registers on the server only and leaves preferences empty, so the app starts logged out.
        server.post("auth/register", "{\"userName\":\"asha\",\"emailId\":\"asha@example.com\",\"mobileNo\":\"9876543210\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView button = accountTab(controller.get());
        assertEquals("Login", button.getText().toString());
        button.performClick();
        Intent toLogin = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = logIn(toLogin, "asha@example.com");
        ServerRule.until(login::isFinishing);
        assertEquals("asha", ServerRule.prefs().getString("userName", null));
        // The fresh server gives its first registered user the id 1.
        assertEquals("1", ServerRule.prefs().getString("userId", null));
        assertEquals("asha@example.com", ServerRule.prefs().getString("emailId", null));
        assertEquals("yes", ServerRule.prefs().getString("isLoginInApp", null));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Success", shadowOf(login).getResultIntent().getStringExtra("Success"));
        // The tab text is refreshed on resume; the same button view is checked before and after.
        controller.pause().resume();
        assertEquals("My Profile", button.getText().toString());
    }

    @Test
    public void unknownEmailAndSignUpLinkOpenSignUpHandingOnTheCaller() throws Exception {
        // This caller's extra must reach SignUpActivity unchanged.
        Intent fromGarage = new Intent().putExtra("viaGarageDetails", "viaGarageDetails");
        LoginActivity login = logIn(fromGarage, "nobody@example.com");
        ServerRule.until(login::isFinishing);
        assertEquals(login.getString(R.string.userNotFound), ShadowToast.getTextOfLatestToast());
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("nobody@example.com", signUp.getStringExtra("email"));
        assertEquals("viaGarageDetails", signUp.getStringExtra("viaGarageDetails"));
        // The forward-result flag sends SignUpActivity's result to LoginActivity's caller instead
        // of to LoginActivity.
        assertTrue((signUp.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertNull(ServerRule.prefs().getString("isLoginInApp", null));

        // Opened without extras, so the sign-up link must carry no email.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.tv_signUp).performClick();
        Intent link = shadowOf(again).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), link.getComponent().getClassName());
        assertNull(link.getStringExtra("email"));
    }

    @Test
    public void badEmailShowsItsError() {
        LoginActivity login = logIn(new Intent(), "asha@");
        // Email validation is local, so one idle is enough and no server wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.err_msg_email),
                ((EditText) login.findViewById(R.id.et_email)).getError().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
