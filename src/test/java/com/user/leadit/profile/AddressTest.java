/*
 * Robolectric tests for the address screens reached from the profile: the display screen with
 * home, work and other rows, and the form that edits or adds one. Before each test the user logs
 * in, all three addresses are posted to the server, and the display screen is opened through
 * Screens.open. The tests drive the form's fields and its Save As choice, then wait for the form
 * to finish. Finally they read the stored JSON back through stored, to check what reached the
 * server and that untouched kinds kept their values.
 */
package com.user.leadit.profile;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.DisplayAddressActivity;
import com.user.leadit.account_details.ManageAddressActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.user.leadit.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public ServerRule server = new ServerRule();

    private DisplayAddressActivity display;

    /**
     * Builds one address as JSON, with addressId 0 and a fixed city and state. The values are
     * pasted in without escaping, so they must not contain quotes.
     */
    private static String address(String line1, String line2, String landmark) {
        return "{\"addressId\":0,\"addressLine1\":\"" + line1 + "\",\"addressLine2\":\"" + line2
                + "\",\"landmark\":\"" + landmark + "\",\"city\":\"Pune\",\"state\":\"Maharashtra\"}";
    }

    @Before
    public void openManageAddress() throws Exception {
        server.logIn("asha", "asha@example.com");
        // Seeds all three kinds in one request, so every row on the display screen is filled when
        // it opens.
        server.post("user/add/address", "{\"userName\":\"asha\",\"homeAddress\":" + address("12", "MG Road", "Near Park")
                + ",\"workAddress\":" + address("Tech Park", "Hinjewadi", "Gate 2")
                + ",\"otherAddress\":" + address("7", "FC Road", "Deccan") + "}");
        display = Screens.open(R.id.tv_ManageAddress, DisplayAddressActivity.class);
    }

    /**
     * Reads the user's address details from the server and returns the object under kind:
     * homeAddress, workAddress or otherAddress.
     */
    private JSONObject stored(String kind) throws Exception {
        return new JSONObject(server.post("user/address/details", "{\"userName\":\"asha\"}")).getJSONObject(kind);
    }

    private static void type(ManageAddressActivity manage, int id, String text) {
        ((EditText) manage.findViewById(id)).setText(text);
    }

    private static void save(ManageAddressActivity manage) {
        manage.findViewById(R.id.btn_SaveDetails).performClick();
    }

    @Test
    public void allThreeAreShownAndAnEditReachesTheServer() throws Exception {
        assertEquals("12 MG Road Near Park", text(display, R.id.tv_HomeLocation));
        assertEquals("Tech Park Hinjewadi Gate 2", text(display, R.id.tv_WorkLocation));
        assertEquals("7 FC Road Deccan", text(display, R.id.tv_OtherLocation));
        // The id is kept to prove that the edit updates the existing work address rather than
        // creating a new one.
        int workId = stored("workAddress").getInt("addressId");

        display.findViewById(R.id.tv_edit_work).performClick();
        ManageAddressActivity manage = Screens.next(display, ManageAddressActivity.class);
        assertEquals("Tech Park", text(manage, R.id.et_EnterAddress1));
        // The form loads the stored city into the spinner.
        assertEquals("Pune", ((Spinner) manage.findViewById(R.id.sp_City)).getSelectedItem());
        type(manage, R.id.et_EnterAddress1, "Block B");
        ((Spinner) manage.findViewById(R.id.sp_City)).setSelection(3);
        // Runs queued main-looper work, so the spinner's selection callback has run before saving.
        // Position 3 has to come out as Mumbai, as asserted after the save.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks Work as the Save As option.
        manage.findViewById(R.id.tv_Work).performClick();
        save(manage);

        // The form finishes only after the save has gone through, so this wait covers the server
        // round trip.
        ServerRule.until(() -> manage.isFinishing());
        assertEquals("Address updated successfully.", ShadowToast.getTextOfLatestToast());
        JSONObject work = stored("workAddress");
        assertEquals("Block B", work.getString("addressLine1"));
        assertEquals("Mumbai", work.getString("city"));
        assertEquals(workId, work.getInt("addressId"));
        assertEquals("12", stored("homeAddress").getString("addressLine1"));
        // Finishing the form starts the display screen again, and next asserts that intent.
        Screens.next(manage, DisplayAddressActivity.class);
    }

    @Test
    public void addNewOpensAnEmptyFormThatNeedsSaveAsAndTheFields() throws Exception {
        display.findViewById(R.id.btn_AddNew).performClick();
        ManageAddressActivity manage = Screens.next(display, ManageAddressActivity.class);
        assertEquals("", text(manage, R.id.et_EnterAddress1));
        type(manage, R.id.et_EnterAddress1, "Flat 4");
        type(manage, R.id.et_EnterAddress2, "Baner Road");
        save(manage);
        // Saving without a Save As choice is refused with a toast.
        assertEquals("Please select Save As option", ShadowToast.getTextOfLatestToast());
        manage.findViewById(R.id.tv_other).performClick();
        // Choosing Other is still refused while the landmark is empty, and the same toast text
        // appears.
        save(manage);
        assertEquals("Please select Save As option", ShadowToast.getTextOfLatestToast());

        type(manage, R.id.et_EnterLandMark, "Near Mall");
        save(manage);
        // With all three fields filled and a Save As choice made, saving reaches the server and
        // the form closes.
        ServerRule.until(() -> manage.isFinishing());
        assertEquals("Flat 4", stored("otherAddress").getString("addressLine1"));
        assertEquals("Near Mall", stored("otherAddress").getString("landmark"));
    }

    @Test
    public void twoDeletesInOneVisitThenAddNewReachTheServer() throws Exception {
        // Each delete's response shows one toast. Counting toasts first lets the test wait for the
        // first delete to finish before starting the second.
        int toasts = ShadowToast.shownToastCount();
        display.findViewById(R.id.tv_delete_work).performClick();
        // The work row hides at once on click, before the server answers.
        assertEquals(View.GONE, display.findViewById(R.id.ll_WorkTab).getVisibility());
        ServerRule.until(() -> ShadowToast.shownToastCount() == toasts + 1);
        display.findViewById(R.id.tv_delete_Other).performClick();
        ServerRule.until(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("Address deleted successfully.", ShadowToast.getTextOfLatestToast());
        // A deleted address reads back from the server with empty fields rather than disappearing.
        assertEquals("", stored("workAddress").getString("addressLine1"));
        assertEquals("", stored("otherAddress").getString("addressLine1"));
        assertEquals("", stored("otherAddress").getString("landmark"));

        // After two deletes in the same visit, adding a new work address must still write to the
        // work slot and leave the home and other slots as they are.
        display.findViewById(R.id.btn_AddNew).performClick();
        ManageAddressActivity manage = Screens.next(display, ManageAddressActivity.class);
        type(manage, R.id.et_EnterAddress1, "Flat 4");
        type(manage, R.id.et_EnterAddress2, "Baner Road");
        type(manage, R.id.et_EnterLandMark, "Near Mall");
        manage.findViewById(R.id.tv_Work).performClick();
        save(manage);
        ServerRule.until(() -> manage.isFinishing());
        JSONObject work = stored("workAddress");
        assertEquals("Flat 4 Baner Road Near Mall", work.getString("addressLine1") + " "
                + work.getString("addressLine2") + " " + work.getString("landmark"));
        assertEquals("", stored("otherAddress").getString("addressLine1"));
        assertEquals("12", stored("homeAddress").getString("addressLine1"));
        assertEquals("Near Park", stored("homeAddress").getString("landmark"));
    }
}
