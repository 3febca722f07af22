/*
 * Robolectric tests for the bike and car detail forms opened from the profile. Both forms use the
 * same field ids, so one set of helpers serves both. Each test logs in first, fills a form with
 * type, presses save, and reads the server's stored list for that kind back with stored. A valid
 * save finishes the form and returns to ProfileActivity, while an invalid field keeps the form
 * open and sets an error on that EditText. save also seeds the server directly, to check that a
 * form shows and saves the newest stored vehicle.
 */
package com.user.leadit.profile;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.BikeDetailsActivity;
import com.user.leadit.account_details.CarDetailsActivity;
import com.user.leadit.account_details.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.user.leadit.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        server.logIn("asha", "asha@example.com");
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Presses save and compares the field's error with the string resource. String.valueOf turns a
     * missing error into "null", so the assertion shows a mismatch instead of throwing.
     */
    private static void refused(Activity form, int id, int message) {
        form.findViewById(R.id.btn_SaveDetails).performClick();
        assertEquals(form.getString(message), String.valueOf(((EditText) form.findViewById(id)).getError()));
    }

    /**
     * Reads the user's vehicles of the given kind, bike or car, as a JSON array.
     */
    private JSONArray stored(String kind) throws Exception {
        return new JSONArray(server.post("user/" + kind + "/details", "{\"userName\":\"asha\"}"));
    }

    /**
     * Runs one kind through a full cycle. A fresh form saves a vehicle, closes and starts
     * ProfileActivity, and the server holds the chosen brand and an upper-cased registration
     * number. Reopening the form loads the same values, and a second save updates that record
     * instead of adding one.
     */
    private void savesNewThenLoadsAndUpdates(String kind, int entry, Class<? extends Activity> screen, int brand,
                                             String brandName) throws Exception {
        Activity form = Screens.open(entry, screen);
        assertEquals("", text(form, R.id.et_input_ModelNo));
        type(form, R.id.et_input_ModelNo, "M1");
        type(form, R.id.et_input_ModelYear, "2019");
        type(form, R.id.et_input_RegistrationNo, "mh12ab1234");
        ((Spinner) form.findViewById(R.id.sp_SelectVehicleBrand)).setSelection(brand);
        // Lets the spinner's selection callback run before saving, so the brand at position brand
        // is the one sent.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_SaveDetails).performClick();
        ServerRule.until(() -> form.isFinishing());
        Screens.next(form, ProfileActivity.class);
        JSONObject saved = stored(kind).getJSONObject(0);
        assertEquals(brandName, saved.getString("brand"));
        // The registration number was typed in lower case and is stored in upper case.
        assertEquals("MH12AB1234", saved.getString("registrationNo"));

        Activity again = Screens.open(entry, screen);
        assertEquals("M1", text(again, R.id.et_input_ModelNo));
        assertEquals("2019", text(again, R.id.et_input_ModelYear));
        // The stored brand is mapped back to its spinner position.
        assertEquals(brand, ((Spinner) again.findViewById(R.id.sp_SelectVehicleBrand)).getSelectedItemPosition());
        type(again, R.id.et_input_ModelNo, "M2");
        again.findViewById(R.id.btn_SaveDetails).performClick();
        ServerRule.until(() -> again.isFinishing());
        // There is still one record and its id is unchanged, so the second save was an update.
        assertEquals(1, stored(kind).length());
        assertEquals("M2", stored(kind).getJSONObject(0).getString("modelNo"));
        assertEquals(saved.getInt(kind + "Id"), stored(kind).getJSONObject(0).getInt(kind + "Id"));
    }

    @Test
    public void bikeDetailsSavesANewBikeThenLoadsAndUpdatesIt() throws Exception {
        savesNewThenLoadsAndUpdates("bike", R.id.tv_BikeDetails, BikeDetailsActivity.class, 4, "Yamaha");
    }

    @Test
    public void carDetailsSavesANewCarThenLoadsAndUpdatesIt() throws Exception {
        savesNewThenLoadsAndUpdates("car", R.id.tv_CarDetails, CarDetailsActivity.class, 8, "Other");
    }

    /**
     * Posts a vehicle for the user directly, with both expiry dates set to the same value. The
     * test using it relies on id 0 adding a new record and an existing id updating that record.
     */
    private void save(String kind, int id, String brand, String modelNo, String date) throws Exception {
        server.post("user/add/" + kind, "{\"" + kind + "\":{\"" + kind + "Id\":" + id + ",\"brand\":\"" + brand
                + "\",\"modelNo\":\"" + modelNo + "\",\"modelYear\":\"2018\",\"registrationNo\":\"MH01\",\"insuranceExpDate\":\""
                + date + "\",\"pucExpDate\":\"" + date + "\"},\"user\":{\"userName\":\"asha\"}}");
    }

    private void showsAndSavesTheLastOfTwoAsTheServerNowHasIt(String kind, int entry, Class<? extends Activity> screen)
            throws Exception {
        save(kind, 0, "Honda", "First", "1-1-2030");
        save(kind, 0, "Honda", "Second", "2-2-2031");
        // The profile loads while two records exist, and the last one is changed on the server
        // after that load. The form therefore has to fetch fresh data rather than reuse what the
        // profile loaded.
        ProfileActivity profile = Screens.profile();
        save(kind, stored(kind).getJSONObject(1).getInt(kind + "Id"), "Other", "Newer", "3-3-2032");
        profile.findViewById(entry).performClick();
        Activity form = Screens.next(profile, screen);
        // Waits until the form no longer shows the old insurance expiry of the second record.
        ServerRule.until(() -> !text(form, R.id.et_InsuranceExpiry).equals("2-2-2031"));
        assertEquals("Newer 3-3-2032 3-3-2032", text(form, R.id.et_input_ModelNo) + " "
                + text(form, R.id.et_InsuranceExpiry) + " " + text(form, R.id.et_PucExpiry));
        // Saving writes back to the second record only; the first keeps its values.
        form.findViewById(R.id.btn_SaveDetails).performClick();
        ServerRule.until(() -> form.isFinishing());
        JSONArray all = stored(kind);
        assertEquals("First 1-1-2030", all.getJSONObject(0).getString("modelNo") + " "
                + all.getJSONObject(0).getString("insuranceExpDate"));
        assertEquals("Other Newer 3-3-2032", all.getJSONObject(1).getString("brand") + " "
                + all.getJSONObject(1).getString("modelNo") + " " + all.getJSONObject(1).getString("insuranceExpDate"));
    }

    @Test
    public void eachFormShowsAndSavesTheLastOfTwoVehiclesAsTheServerNowHasIt() throws Exception {
        showsAndSavesTheLastOfTwoAsTheServerNowHasIt("bike", R.id.tv_BikeDetails, BikeDetailsActivity.class);
        showsAndSavesTheLastOfTwoAsTheServerNowHasIt("car", R.id.tv_CarDetails, CarDetailsActivity.class);
    }

    @Test
    public void emptyModelYearOrRegistrationAndACarFromTheFutureAreRefused() throws Exception {
        // Each form checks its fields in order: model number, model year, then registration
        // number. Filling one field brings up the error on the next.
        for (Activity form : new Activity[]{Screens.open(R.id.tv_BikeDetails, BikeDetailsActivity.class),
                Screens.open(R.id.tv_CarDetails, CarDetailsActivity.class)}) {
            refused(form, R.id.et_input_ModelNo, R.string.err_msg_modelNo);
            type(form, R.id.et_input_ModelNo, "M1");
            refused(form, R.id.et_input_ModelYear, R.string.err_msg_modelyear);
            type(form, R.id.et_input_ModelYear, "2019");
            refused(form, R.id.et_input_RegistrationNo, R.string.err_msg_registration_No);
        }
        Activity car = Screens.open(R.id.tv_CarDetails, CarDetailsActivity.class);
        type(car, R.id.et_input_ModelNo, "M1");
        type(car, R.id.et_input_RegistrationNo, "MH12AB1234");
        // A model year of next year is refused on the car form.
        type(car, R.id.et_input_ModelYear, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        refused(car, R.id.et_input_ModelYear, R.string.err_msg_modelyear);
        // No refused save reaches the server.
        assertEquals(0, stored("bike").length() + stored("car").length());
    }
}
