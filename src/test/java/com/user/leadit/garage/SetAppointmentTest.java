/*
 * Tests the appointment booking screen, reached from garage details through the Set Appointment
 * speed-dial item. Vehicles added on the server fill the vehicle spinner, a service is ticked in a
 * dialog, and the date and time are chosen in picker dialogs before submitting. The stored booking
 * is checked by querying the server's appointments for that date, and the booking result is handed
 * back to details. Other cases check refusals when there is no vehicle or the day is the garage's
 * closing day.
 */
package com.user.leadit.garage;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;
import com.user.leadit.bottom_navigation.near_me.SetAppointment;

import org.json.JSONArray;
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
public class SetAppointmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by openBooking so that a test can return the booking result to the same details screen
     * under the same intent; not valid before openBooking runs.
     */
    private GarageDetailsActivity details;
    private Intent toBooking;

    private SetAppointment openBooking() throws Exception {
        details = GarageScreens.openDetails();
        GarageScreens.speedDial(details, "Set Appointment");
        toBooking = shadowOf(details).getNextStartedActivity();
        final SetAppointment booking = Robolectric.buildActivity(SetAppointment.class, toBooking).setup().get();
        // The screen is ready once the vehicle spinner has an adapter and the most recent dialog
        // has been dismissed.
        ServerRule.until(() -> ((Spinner) booking.findViewById(R.id.sp_SelectVehicleType)).getAdapter() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return booking;
    }

    /**
     * month is zero-based, as DatePickerDialog takes it, so (2100, 5, 7) is 7 June 2100 and is
     * shown as "7-6-2100"; the time is always 10:30, shown as "10:30 AM".
     */
    private static void pickDateAndTime(SetAppointment booking, int year, int month, int day) {
        booking.findViewById(R.id.tv_set_selectedDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(year, month, day);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirmed picker's listener before the next field is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        booking.findViewById(R.id.tv_set_selectedTime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries asha's appointments on a date written day-month-year, as the date field shows it; an
     * empty reply is "[]".
     */
    private String appointmentsOn(String date) throws Exception {
        return server.post("appointment/user/date", "{\"userName\":\"asha\",\"date\":\"" + date + "\"}");
    }

    /**
     * For kind "bike" the body is
     * {"bike":{"bikeId":0,"brand":"Honda","registrationNo":"MH12AB1234"},"user":{"userName":"asha"}},
     * posted to user/add/bike.
     */
    private void addVehicle(String kind, String registrationNo) throws Exception {
        server.post("user/add/" + kind, "{\"" + kind + "\":{\"" + kind + "Id\":0,\"brand\":\"Honda\",\"registrationNo\":\""
                + registrationNo + "\"},\"user\":{\"userName\":\"asha\"}}");
    }

    @Test
    public void bookingStoresAppointmentAndDetailsShowsSuccess() throws Exception {
        server.logIn("asha", "asha@example.com");
        addVehicle("bike", "MH12AB1234");
        addVehicle("car", "MH12CD5678");
        SetAppointment booking = openBooking();
        Spinner vehicles = booking.findViewById(R.id.sp_SelectVehicleType);
        // The spinner lists registration numbers, the bike first and then the car, and selecting
        // index 1 books the car.
        assertEquals(2, vehicles.getAdapter().getCount());
        assertEquals("MH12AB1234", vehicles.getAdapter().getItem(0));
        assertEquals("MH12CD5678", vehicles.getAdapter().getItem(1));
        vehicles.setSelection(1);
        booking.findViewById(R.id.sp_Concern_Services).performClick();
        AlertDialog services = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Ticking item 1 and confirming gives the services string "Servicing & Maintenance,
        // Washing" that is stored with the booking below.
        shadowOf(services).clickOnItem(1);
        services.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickDateAndTime(booking, 2100, 5, 7);
        assertEquals("7-6-2100", ((TextView) booking.findViewById(R.id.tv_set_selectedDate)).getText().toString());
        assertEquals("10:30 AM", ((TextView) booking.findViewById(R.id.tv_set_selectedTime)).getText().toString());
        booking.findViewById(R.id.btn_setAppointment).performClick();
        // Booking is sent in the background; the screen finishes only after the request succeeds.
        ServerRule.until(booking::isFinishing);
        JSONObject stored = new JSONArray(appointmentsOn("7-6-2100")).getJSONObject(0);
        assertEquals("Shivaji Auto Care", stored.getString("appointee"));
        assertEquals("Servicing & Maintenance, Washing", stored.getString("services"));
        assertEquals("MH12CD5678", stored.getJSONObject("appointment").getString("appointmentFor"));
        assertEquals("10:30 AM", stored.getJSONObject("appointment").getString("appTime"));
        // Passing the booking result back makes details show its success snackbar.
        shadowOf(details).receiveResult(toBooking, shadowOf(booking).getResultCode(), shadowOf(booking).getResultIntent());
        assertTrue(GarageScreens.shows(details, "Appointment booked successfully"));
    }

    @Test
    public void noVehicleShowsHintAndProfileLinkAndRefusesBooking() throws Exception {
        server.logIn("asha", "asha@example.com");
        SetAppointment booking = openBooking();
        // With no vehicle on record the hint is shown, and submitting with the vehicle empty is
        // refused with a toast, keeps the screen open and stores nothing.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.tv_noCarOrBikeDetails).getVisibility());
        pickDateAndTime(booking, 2100, 5, 7);
        booking.findViewById(R.id.btn_setAppointment).performClick();
        assertEquals("Kindly fill all fields.", ShadowToast.getTextOfLatestToast());
        assertFalse(booking.isFinishing());
        assertEquals("[]", appointmentsOn("7-6-2100"));
        booking.findViewById(R.id.tv_Profile).performClick();
        Intent toProfile = shadowOf(booking).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        // The profile link marks where it came from with an extra whose key and value are both
        // "viaSetAppointment".
        assertEquals("viaSetAppointment", toProfile.getStringExtra("viaSetAppointment"));
    }

    // From March 2100 the former new Date(year, month, day - 1) named the next weekday.
    @Test
    public void dateOnClosedWeekdayWarnsAndIsRefused() throws Exception {
        server.logIn("asha", "asha@example.com");
        addVehicle("bike", "MH12AB1234");
        SetAppointment booking = openBooking();
        // 6 June 2100 is a Sunday, the garage's closing day, so the date is rejected when picked;
        // the 7th used elsewhere is a Monday.
        pickDateAndTime(booking, 2100, 5, 6);
        assertEquals("Garage is closed on 6-6-2100", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.btn_setAppointment).performClick();
        // After the rejected date, submitting gets the generic missing-fields toast and no
        // appointment is stored for the 6th.
        assertEquals("Kindly fill all fields.", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", appointmentsOn("6-6-2100"));
    }
}
