/*
 * Robolectric tests for the search tab of MainActivity, run against the server that ServerRule
 * provides. Each test first builds MainActivity, waits for its result label to show six results,
 * and clicks the search navigation item. Tapping a category or submitting an area starts a fresh
 * MainActivity. followToMain builds that new screen from the started intent, so the test can wait
 * on the new screen's own result count. The assertions read static fields on Application, and
 * setUp clears the static isPressed_Car flag before each build.
 */
package com.user.leadit.main;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.Utils.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Set before the activity is built, because setup() runs creation and the first load
        // straight away.
        Application.isPressed_Car = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until the first load has put six results in the label, so the tab switch
        // starts from a loaded screen.
        awaitCount(activity, 6);
        activity.findViewById(R.id.navigation_search).performClick();
    }

    /**
     * Builds the exact label text and polls on it. For example, n = 1 gives "SearchResult: 1". Any
     * other text, such as a different count, does not meet the condition.
     */
    private static void awaitCount(MainActivity main, int n) throws Exception {
        TextView count = main.findViewById(R.id.tv_searchResult);
        ServerRule.until(() -> count.getText().toString().equals("SearchResult: " + n));
    }

    /**
     * Takes the next intent that the search activity started and asserts that it targets
     * MainActivity. It then builds a new MainActivity from that intent, so the extras set by the
     * search reach the new screen. If nothing was started, the call fails with a
     * NullPointerException.
     */
    private MainActivity followToMain() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    @Test
    public void categoryOpensMainWithThatService() throws Exception {
        // The tow category should yield exactly one nearby garage, and the static
        // Application.toeing must be empty afterwards.
        activity.findViewById(R.id.tv_Toeing).performClick();
        MainActivity main = followToMain();
        awaitCount(main, 1);
        assertEquals("Pimpri Auto Works", Application.dataModelsNearMe.get(0).getTitle());
        assertEquals("", Application.toeing);
    }

    @Test
    public void anAreaWhoseSearchFailedIsNotSentWithTheNextCategory() throws Exception {
        // Points baseUrl at port 1 on loopback, so the area search fails with a connection error,
        // as the toast below confirms.
        ServerRule.prefs().edit().putString("baseUrl", "http://127.0.0.1:1/").commit();
        EditText area = activity.findViewById(R.id.et_SearchByArea);
        area.setText("Kothrud");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The failed search still opens MainActivity. Its intent is consumed here, so the next
        // followToMain sees the category's intent.
        followToMain();
        ServerRule.until(() -> "Server connection lost".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.prefs().edit().putString("baseUrl", server.server.baseUrl()).commit();
        // After the server URL is restored, the suspension category must return only its own
        // single match. The failed area must not be sent along with it.
        activity.findViewById(R.id.tv_suspension).performClick();
        MainActivity main = followToMain();
        awaitCount(main, 1);
        assertEquals("Andheri Motors", Application.dataModelsNearMe.get(0).getTitle());
    }

    @Test
    public void areaTypedWithSearchActionOpensMainWithThatArea() throws Exception {
        EditText area = activity.findViewById(R.id.et_SearchByArea);
        // The padded text still finds the area's one garage, and the static searchByArea is left
        // empty afterwards.
        area.setText("  Kothrud ");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainActivity main = followToMain();
        awaitCount(main, 1);
        assertEquals("Kothrud Bike Point", Application.dataModelsNearMe.get(0).getTitle());
        assertEquals("", Application.searchByArea);
    }

    @Test
    public void emptyAreaShowsToastAndOpensNothing() {
        EditText area = activity.findViewById(R.id.et_SearchByArea);
        // Whitespace-only input counts as empty: a toast appears and no activity is started.
        area.setText("   ");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Search text empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
