/*
 * Robolectric tests for the appointments screen opened from the profile. Setup logs in and books
 * two appointments: one at garage 1 for today and one at garage 3 for a later day. It then opens
 * the screen and waits for a single row, so the screen starts filtered to today. choose drives the
 * screen's date picker, after which the list reloads for the picked day or shows the empty label.
 */
package com.user.leadit.profile;

import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.MyAppointmentsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.user.leadit.profile.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MyAppointmentsActivity activity;
    private RecyclerView list;

    /**
     * Posts a booking in the shape the server reads. userId goes in unquoted, ownerId is quoted,
     * and the date is day-month-year without zero padding.
     */
    private void book(String userId, String garageId, String date, String time, String service) throws Exception {
        server.post("appointment/book", "{\"ownerId\":\"" + garageId + "\",\"userId\":" + userId
                + ",\"appointment\":{\"pickUp\":\"false\",\"appointmentFor\":\"Car\",\"appDate\":\"" + date
                + "\",\"appTime\":\"" + time + "\",\"typeOfService\":\"" + service + "\"}}");
    }

    @Before
    public void openMyAppointments() throws Exception {
        String userId = server.logIn("asha", "asha@example.com");
        Calendar today = Calendar.getInstance();
        // Calendar months count from zero, hence the +1, which builds today's date in the same
        // day-month-year form.
        book(userId, "1", today.get(Calendar.DATE) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR),
                "10:30 am", "Washing");
        book(userId, "3", "15-8-2030", "4:00 pm", "Tyre");
        activity = Screens.open(R.id.tv_offers_profile, MyAppointmentsActivity.class);
        list = activity.findViewById(R.id.lv_nearMe);
        // Only today's booking is listed on open; the later one appears only after its date is
        // chosen.
        ServerRule.until(() -> list.getChildCount() == 1);
    }

    /**
     * Opens the picker from the date label, sets the date and presses the positive button, which
     * makes the screen load that day. month is zero-based, as DatePickerDialog expects.
     */
    private void choose(int year, int month, int day) {
        activity.findViewById(R.id.tv_selectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void todaysAppointmentsAreListed() {
        assertEquals("Shivaji Auto Care", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("9800000001", text(list.getChildAt(0), R.id.tv_mobileno));
        assertEquals("Washing", text(list.getChildAt(0), R.id.tv_services));
        // The empty-state label stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noappoint).getVisibility());
    }

    @Test
    public void choosingADateReloadsForItAndADateWithoutAnyShowsTheLabel() throws Exception {
        // Month index 7 is the eighth month, which matches the second booking made in setup.
        choose(2030, 7, 15);
        ServerRule.until(() -> text(list.getChildAt(0), R.id.tv_name).equals("Hadapsar Car Clinic"));
        assertEquals("Tyre", text(list.getChildAt(0), R.id.tv_services));
        // The label spells out the month name between the day and the year.
        assertEquals("15-August-2030", text(activity, R.id.tv_selectDate));

        // Nothing is booked on the following day, so the label shows and the list hides.
        choose(2030, 7, 16);
        View none = activity.findViewById(R.id.tv_noappoint);
        ServerRule.until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
