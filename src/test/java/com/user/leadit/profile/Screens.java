/*
 * Helpers shared by the profile tests. profile clears two static lists on Application, builds
 * ProfileActivity and waits until its loads have filled both again, so callers get a screen with
 * user and address data loaded. open then taps an entry on that screen and uses next to build the
 * activity that the click started, from the very intent it sent.
 */
package com.user.leadit.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.user.leadit.ServerRule;
import com.user.leadit.Utils.Application;
import com.user.leadit.account_details.ProfileActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the profile screen and the screens it starts, as the app joins them. */
final class Screens {

    static ProfileActivity profile() throws Exception {
        // Cleared first, so the wait below can only be satisfied by this screen's own loads.
        Application.dataModelsUserProfileData.clear();
        Application.dataModelsOtherAddressDetails.clear();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ServerRule.until(() -> !Application.dataModelsUserProfileData.isEmpty()
                && !Application.dataModelsOtherAddressDetails.isEmpty());
        return profile;
    }

    /**
     * Asserts that the next started intent targets screen and builds the activity with that
     * intent, so its extras arrive. Then idles the main looper, so work posted during creation has
     * run before the caller reads views. Fails with a NullPointerException if nothing was started.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(entry).performClick();
        return next(profile, screen);
    }

    /**
     * Searches the whole window through its decor view, so an id anywhere on the screen resolves.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, or a NullPointerException if
     * the id is absent.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
