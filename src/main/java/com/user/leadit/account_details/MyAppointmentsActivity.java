/*
 * Shows the appointments stored for one user on one day, starting with today and fetching again
 * whenever a new day is picked. Setup runs in a fixed order: views are bound, listeners are
 * attached, today's date goes into SelectedDate, and then getScheduleData posts the stored user
 * name and that date. The reply, a JSON array, fills the shared
 * Application.dataModelsAllScheduleData list that the recycler adapter wraps. SelectedDate is the
 * state shared by the date picker and the network callback, which compares it with the date the
 * request was sent for. Depending on whether any entry parsed, either the list or the "no
 * appointment" text is made visible.
 */
package com.user.leadit.account_details;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllScheduleData;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks through onClick, for both the back icon and the date label.
 */
public class MyAppointmentsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_backBtn;
    RecyclerView lv_NearMe;
    MyTextView tv_selectedDate,tv_NoAppointment;
    /**
     * Day, numeric month and year joined by dashes with no zero padding, e.g. the 7th of the first
     * month gives "7-1-" plus the year; this is the value sent as "date" and the one each response
     * is checked against.
     */
    String SelectedDate;
    private int mYear, mMonth, mDay,mHour,mMinute;
    DialogLoadingIndicator progressIndicator;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappointments);

        initComponents();
        componentEvents();
    }

    private void initComponents() {
        iv_backBtn = findViewById(R.id.iv_backbtn);
        progressIndicator = DialogLoadingIndicator.getInstance();
        tv_selectedDate=findViewById(R.id.tv_selectDate);
        lv_NearMe = findViewById(R.id.lv_nearMe);
        // Tells the RecyclerView that changes to the adapter's contents do not change the view's
        // own size.
        lv_NearMe.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        lv_NearMe.setLayoutManager(layoutManager);
        tv_NoAppointment=findViewById(R.id.tv_noappoint);
    }

    private void componentEvents() {
        iv_backBtn.setOnClickListener(this);
        tv_selectedDate.setOnClickListener(this);
        // Must run before getScheduleData, which reads SelectedDate; a null date would make the
        // requestedDate.equals check throw in the response callback.
        setTodaysDate();
        getScheduleData();
    }


    /**
     * Reads SelectedDate when called, so the body always carries the date set just before
     * getScheduleData ran; the result has the shape {"userName": ..., "date": ...}.
     */
    private JsonObject createJsonObject_scheduleData(String userName) {
        JsonObject loginDetails = new JsonObject();
        try {
            loginDetails.addProperty("userName", userName);
            loginDetails.addProperty("date", SelectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginDetails;
    }

    private void getScheduleData() {
        if (InternetConnection.checkConnection(this)) {
            // The user name is read from the same preference file on every
            // fetch, so a null here means no stored name.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("MGarage_Customer",  MODE_PRIVATE);
            String userName=prefs.getString("userName",null);
            // The date this request asks for; the answer to an earlier pick is dropped.
            final String requestedDate = SelectedDate;
            // The call is asynchronous; the Retrofit callbacks below run later on the main thread,
            // after the user may already have picked another day.
            RetroClient.getApiService(MyAppointmentsActivity.this).getScheduleData(createJsonObject_scheduleData(userName)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // If the day-5 reply arrives after the user has switched to day 6,
                    // SelectedDate no longer matches and the reply is ignored; the list, the views
                    // and the progress indicator are left as they are for the newer request's
                    // callback to update.
                    if (!requestedDate.equals(SelectedDate)) {
                        return;
                    }

                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            // Clearing empties the same list object that any earlier adapter
                            // holds, so that adapter's contents change at once, before any
                            // parsing.
                            Application.dataModelsAllScheduleData.clear();
                            // The body stream can be read only once; the whole reply is taken as a
                            // string and parsed as a top-level JSON array.
                            String jsonResponse = response.body().string();
                            JSONArray appointments = new JSONArray(jsonResponse);
                            for(int i=0;i<appointments.length();i++){
                                GetAllScheduleData model=new GetAllScheduleData();
                                JSONObject entry=appointments.getJSONObject(i);
                                // Each element needs an "appointment" object and every field read
                                // below. A missing key throws, ends the loop and lands in the
                                // catch, which shows the partly filled list and an error.
                                JSONObject appointment=entry.getJSONObject("appointment");
                                model.setName(entry.getString("appointee"));
                                model.setMobile_no(entry.getString("mobileNo"));
                                model.setId(appointment.getString("id"));
                                model.setPickUp(appointment.getString("pickUp"));
                                model.setAppointmentFor(appointment.getString("appointmentFor"));
                                model.setDate(appointment.getString("appDate"));
                                model.setTime(appointment.getString("appTime"));
                                model.setPickupAt(appointment.getString("pickUpAt"));
                                model.setService_required(entry.getString("services"));
                                model.setProfile_pic(entry.getString("userProfilePic"));
                                // The check is case-sensitive: "10:30 am" becomes AM, while "10:30
                                // AM" or a time with no suffix becomes PM.
                                if (appointment.getString("appTime").contains("am")){
                                    model.setAmpm("AM");}
                                else{
                                    model.setAmpm("PM");
                                }
                                Application.dataModelsAllScheduleData.add(model);
                            }
                            // A new adapter over the shared list is built on each successful load,
                            // and the list and the empty-state text are swapped by visibility.
                            if (!Application.dataModelsAllScheduleData.isEmpty() ){
                                lv_NearMe.setVisibility(View.VISIBLE);
                                mAdapter = new Schedule_CustomRecyclerAdapter(MyAppointmentsActivity.this, Application.dataModelsAllScheduleData);
                                lv_NearMe.setAdapter(mAdapter);
                                tv_NoAppointment.setVisibility(View.GONE);}
                            else
                            {
                                lv_NearMe.setVisibility(View.GONE);
                                tv_NoAppointment.setVisibility(View.VISIBLE);
                            }


                        } else {
                            // A non-200 status leaves the previous list and adapter untouched and
                            // only shows the error.
                            dismissDialog();
                            Toast.makeText(MyAppointmentsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        // mAdapter exists only after an earlier non-empty load and holds the same
                        // list, so this redraws it with whatever entries were parsed before the
                        // failure; with no adapter yet, the views stay as they were.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(MyAppointmentsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // A transport failure does not clear the list, so the last successful
                        // result stays on screen under the toast.
                        Toast.makeText(MyAppointmentsActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    } catch (Exception e) {
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // No request is sent, so the previous results stay visible even though a date picked
            // in the dialog is already shown on the label.
            Toast.makeText(MyAppointmentsActivity.this, "No Netwrok Connection Please try again", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Shows the shared loading indicator over this activity; dismissDialog hides it again.
     */
    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    public void dismissDialog() {
        // progressIndicator is assigned in initComponents, so the check only matters if this runs
        // before setup.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    private void setTodaysDate()
    {
        Calendar c;
        c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1; the request format uses the numeric month.
        SelectedDate=date+"-"+(month+1)+"-"+year;
        tv_selectedDate.setText(SelectedDate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backbtn:
                onBackPressed();
                break;

            case R.id.tv_selectDate:
                // The picker opens on the current date each time, not on the last selected one.
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MyAppointmentsActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            // The request value keeps the numeric month, while the label below
                            // uses the month name.
                            SelectedDate=dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year;
                            // For example, month index 2 gives "3", which formats as "March" in an
                            // English locale, so the label reads "5-March-yyyy" while SelectedDate
                            // holds "5-3-yyyy".
                            String formattedMonth = formatMonth(String.valueOf(monthOfYear + 1));
                            tv_selectedDate.setText(dayOfMonth + "-"
                                    + formattedMonth + "-" + year);
                            getScheduleData();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

        }

    }

    /**
     * Converts a month number to its full name in the default locale. "MM" parsing accepts one
     * digit, so "3" yields a date in March, and "MMMM" prints that month's name.
     */
    public String formatMonth(String monthNumber) throws ParseException {
        SimpleDateFormat input = new SimpleDateFormat("MM");
        SimpleDateFormat output = new SimpleDateFormat("MMMM");
        Date date = input.parse(monthNumber);
        return output.format(date);


    }
    /**
     * Appends twelve identical sample entries to the shared list without clearing it first, so
     * calling it after a fetch adds them after the fetched entries.
     */
    public void DatamodelData(){
        // Each branch sets the same values, so the index does not change what is added.
        for (int i = 0; i <= 11; i++) {
            GetAllScheduleData model = new GetAllScheduleData();
            if (i == 0) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 1) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 2) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 3) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 4) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 5) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 6) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 7) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 8) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 9) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 10) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            } else if (i == 11) {
                model.setDate("");
                model.setTime("12:36");
                model.setAmpm("PM");
                model.setName("Sample User");
                model.setService_required("Servicing, Washing");
                model.setMobile_no("5550100000");
                model.setProfile_pic("https://images.example/profile-sample.jpg");
            }


            Application.dataModelsAllScheduleData.add(model);
        }
        // The size is always greater than zero after the loop. No visibility is changed here, so
        // if the list was hidden by an empty fetch, it stays hidden.
        if (Application.dataModelsAllScheduleData.size() > 0) {
            mAdapter = new Schedule_CustomRecyclerAdapter(MyAppointmentsActivity.this, Application.dataModelsAllScheduleData);
            lv_NearMe.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default behaviour, so the back icon and the system back key act
        // the same way.
        super.onBackPressed();


    }
}
