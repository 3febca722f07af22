/*
 * Tests MainActivity's bottom navigation and its exit dialog. start waits for "SearchResult: 6",
 * meaning the first Near Me search has been shown, before anything else is clicked. The exit test
 * swaps in a SecurityManager that allows every permission and throws on exit, so the app's
 * System.exit call can be caught and its status checked without ending the test JVM.
 */
package com.user.leadit.main;

import android.app.Dialog;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitResults(activity);
        return activity;
    }

    private static void awaitResults(MainActivity activity) throws Exception {
        // Six garages are seeded, so this text marks the end of the first search.
        ServerRule.until(() -> ((TextView) activity.findViewById(R.id.tv_searchResult)).getText().toString()
                .equals("SearchResult: 6"));
    }

    @Test
    public void bottomNavigationSwitchesPagesAndShowsTheButtonOnNearMeOnly() throws Exception {
        MainActivity activity = start();
        FloatingActionButton fab = activity.findViewById(R.id.floatButton);

        activity.findViewById(R.id.navigation_search).performClick();
        // Pages are 0 Near Me, 1 Search and 2 Account, and the floating button is shown only on
        // Near Me.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertFalse(fab.isShown());

        activity.findViewById(R.id.navigation_account).performClick();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertFalse(fab.isShown());

        activity.findViewById(R.id.navigation_near_me).performClick();
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertTrue(fab.isShown());
        // Waiting again keeps the Near Me results in place after the return to page 0.
        awaitResults(activity);
    }

    @Test
    public void backAsksBeforeExitNoStaysYesCloses() throws Exception {
        MainActivity activity = start();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit Wheels?", ((TextView) dialog.findViewById(R.id.Title_dialog_text)).getText().toString());
        // The first back press opens the dialog; its cancel tab closes it and leaves the activity
        // running.
        dialog.findViewById(R.id.cancel_tab).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.OK_tab);
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that installing and later restoring the manager is
        // not itself blocked; checkExit turns the exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            yes.performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The old manager is restored in finally, so later tests run without the throwing one
            // even if an assertion fails.
            System.setSecurityManager(before);
        }
        // The exception stops the click handler at the exit call, so isFinishing being true shows
        // that the activity was finished before exit ran.
        assertTrue(activity.isFinishing());
    }
}
