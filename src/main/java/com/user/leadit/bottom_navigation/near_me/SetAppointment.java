/*
 * Books a garage appointment for the signed-in customer. The bike request's callback fills the
 * shared bike list and starts the car request. The car callback fills the car list and builds the
 * vehicle spinner from both lists. That step then fetches the profile, which supplies the user id
 * the booking needs. The date, time and services come from pickers and a multi-select spinner, and
 * are posted as JSON together with the garage id from the launching intent. A "201" reply body
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.guna.libmultispinner.MultiSelectionSpinner;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.TextViewBookman;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllSpinnerData;
import com.user.leadit.object.GetAppointmentsDetails;
import com.user.leadit.object.GetBikeDetails;
import com.user.leadit.object.GetCarDetails;
import com.user.leadit.object.GetUserProfileDataDetails;
import com.user.leadit.retrofit.RetroClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, spinner-selection and multi-select listener, so every UI callback lands
 * here and writes into the fields that createJsonObject_setAppointment reads when the booking is
 * sent.
 */
public class SetAppointment extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    /**
     * Request code for the profile screen; onActivityResult reacts only to results carrying this
     * code.
     */
    public static final int GO_TO_PROFILE = 1001;

    TextView tv_noVehicleDetails,tv_Profile;
    Button btn_setAppointment;
    TextView tv_selectedDate,tv_selectedTime;
    Spinner spinner_VehicleType;

    ImageView iv_btn_Back;

    MultiSelectionSpinner multiSelectionSpinnerServices;

    DialogLoadingIndicator progressIndicator;
    /**
     * Replaced in onCreate by the garageId extra, which is null if the launching intent lacks that
     * extra; it is sent as ownerId in the booking body.
     */
    String ownerId = "";
    String userId = "";
    /**
     * Registration number of the vehicle chosen in spinner_VehicleType, written by onItemSelected
     * and sent as appointmentFor.
     */
    String appointmentFor = "";
    /**
     * Sent as pickUp in the booking body; nothing in this class changes it from false.
     */
    boolean pickUp = false;
    /**
     * Matches the item preselected at index 0 in componentEvents, so a booking made without
     * touching the services spinner still sends this service. selectedStrings replaces it with the
     * bracketed List.toString form.
     */
    String SelectedServices = "Servicing & Maintenance";

    /**
     * mYear, mMonth and mDay only seed the date picker with today's date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    String garageId ="";


    Intent getDataFormGarageDetails;

    /**
     * Weekday name supplied by the caller, compared ignoring case with dayOfWeek both when a date
     * is picked and before booking.
     */
    String garageClosedOn = "";
    /**
     * Full weekday name of the picked date; it stays "" until a date is chosen.
     */
    String dayOfWeek = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setappointment);

        getDataFormGarageDetails = this.getIntent();
        if (getDataFormGarageDetails != null) {
            garageId = getDataFormGarageDetails.getStringExtra("garageId");
            garageClosedOn = getDataFormGarageDetails.getStringExtra("garageClosedOn");
            // The garage being booked doubles as the owner id in the booking payload.
            ownerId = garageId;
        }

        initialise();
        // Runs after initialise because it registers listeners on the views that initialise looks
        // up.
        componentEvents();
    }

    public void initialise(){
        // Must be assigned before getBikeDetails runs, because showDialog calls the indicator
        // without a null check.
        progressIndicator = DialogLoadingIndicator.getInstance();
        spinner_VehicleType = (Spinner) findViewById(R.id.sp_SelectVehicleType);
        tv_selectedDate = (TextView) findViewById(R.id.tv_set_selectedDate);
        tv_selectedTime = (TextView) findViewById(R.id.tv_set_selectedTime);
        btn_setAppointment = (Button) findViewById(R.id.btn_setAppointment);
        iv_btn_Back = (ImageView) findViewById(R.id.iv_backbtn);
        tv_noVehicleDetails = (TextViewBookman) findViewById(R.id.tv_noCarOrBikeDetails);
        tv_Profile = (TextViewBookman) findViewById(R.id.tv_Profile);

        multiSelectionSpinnerServices = (MultiSelectionSpinner) findViewById(R.id.sp_Concern_Services);

        // The car request is sent once the bikes have arrived, and only the car callback builds
        // the vehicle spinner, so the list holds both. The bike request shows the loading
        // indicator, and its success path leaves it up for the car callback to dismiss.
        getBikeDetails();

    }

    public void componentEvents(){

        spinner_VehicleType.setOnItemSelectedListener(this);
        tv_selectedDate.setOnClickListener(this);
        tv_selectedTime.setOnClickListener(this);
        btn_setAppointment.setOnClickListener(this);
        iv_btn_Back.setOnClickListener(this);

        // Order matters: setSelection with index 0 below preselects the first entry, which is the
        // same text SelectedServices starts with.
        String[] listItems = new String[]{"Servicing & Maintenance", "Washing", "Puncture Repair Shops", "Tyre", "Seat Covers",
               "Accessories", "Suspension", "Denting Painting", "Toeing", "Automobile Parts", "Electric Works", "Spa & Polish", "Teflon Coating", "Wheel Alignment",
               "Battery Works", "Lubricant", "Insurance", "Ac Repairing"};
        multiSelectionSpinnerServices.setItems(listItems);
        // Set which one to preselect
        multiSelectionSpinnerServices.setSelection(new int[]{0});
        multiSelectionSpinnerServices.setListener(this);


        tv_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToProfile = new Intent(SetAppointment.this, ProfileActivity.class);
                // The extra marks that the profile screen was opened from here; when it returns a
                // Success extra, onActivityResult rebuilds the vehicle spinner.
                goToProfile.putExtra("viaSetAppointment", "viaSetAppointment");
                startActivityForResult(goToProfile, GO_TO_PROFILE);
            }
        });
    }


    /**
     * Both Calendars snapshot the current moment on every click: c seeds the date picker and c1
     * the time picker, even when the button or back image was tapped.
     */
    @Override
    public void onClick( View v) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();

        // Get Current Time
        final Calendar c1 = Calendar.getInstance();
        int hours = c1.get(Calendar.HOUR_OF_DAY);
        int min = c1.get(Calendar.MINUTE);

        switch (v.getId()) {

            case R.id.btn_setAppointment:
                // A booking needs at least one vehicle in the spinner list, a date, a time, and a
                // picked weekday that differs from garageClosedOn ignoring case. If garageClosedOn
                // is null, equalsIgnoreCase returns false, so the closed-day check passes.
                if(Application.dataModelsVehicleTypeSpinnerData.size() > 0 &&
                        !UtilsExcessMethod.isEmpty(tv_selectedDate.getText().toString()) &&
                        !UtilsExcessMethod.isEmpty(tv_selectedTime.getText().toString()) &&
                        !dayOfWeek.equalsIgnoreCase(garageClosedOn)){
                    scheduleAppointment();
                }
                else{
                    Toast.makeText(SetAppointment.this, "Kindly fill all fields.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_backbtn:
                onBackPressed();
                break;

            case R.id.tv_set_selectedDate:
                // Launch Date Picker Dialog
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. Fields are not
                        // zero-padded, so day 5 with month index 2 shows as "5-3-" followed by the
                        // year. This text is sent unchanged as appDate.
                        tv_selectedDate.setText ( dayOfMonth + "-" + (monthOfYear + 1) + "-"+ year);
                        // "EEEE" formats the full weekday name in the device's default locale,
                        // which is the form garageClosedOn is compared against.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                        Date date = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
                        dayOfWeek = simpledateformat.format(date);

                        // Only warns; the date stays set, and the button check rejects the booking
                        // while dayOfWeek still matches.
                        if(dayOfWeek.equalsIgnoreCase(garageClosedOn)){
                            Toast.makeText(SetAppointment.this, "Garage is closed on " + tv_selectedDate.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.tv_set_selectedTime:

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        boolean isPM = (selectedHour >= 12);

                        // Converts the 24-hour picker value to a 12-hour label. Hour 0 gives
                        // "12:mm AM" and hour 12 gives "12:mm PM". Hour 15 with minute 5 gives
                        // "03:05 PM", since 15 % 12 is 3 and %02d pads it. This label is sent as
                        // appTime.
                        tv_selectedTime.setText (String.format("%02d:%02d %s", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, isPM ? "PM" : "AM"));

                    }
                }, hours, min, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Re-selects the chosen position. The item text is a registration number, because
        // displayVehicleNo fills the adapter only with those.
        spinner_VehicleType.setSelection(position);
        appointmentFor = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Rebuilds the shared spinner list from the bike and car lists already on Application, bikes
     * first and then cars, each titled with its registration number. It then sets the adapter,
     * toggles the no-vehicle notice and starts the profile request. It reads the bike and car
     * lists without fetching them again, so a call from onActivityResult reuses what the earlier
     * requests loaded.
     */
    public void displayVehicleNo(){
        // Cleared first so that repeated calls do not duplicate entries.
        Application.dataModelsVehicleTypeSpinnerData.clear();
        GetAllSpinnerData spinnerData;
        for(int i = 0; i < Application.dataModelsBikeDetails.size(); i++){
            spinnerData = new GetAllSpinnerData();
            String registrationNo = Application.dataModelsBikeDetails.get(i).getRegistrationNo();
            spinnerData.setTitle(registrationNo);
            Application.dataModelsVehicleTypeSpinnerData.add(spinnerData);
        }
        for(int i = 0; i < Application.dataModelsCarDetails.size(); i++){
            spinnerData = new GetAllSpinnerData();
            String registrationNo = Application.dataModelsCarDetails.get(i).getRegistrationNo();
            spinnerData.setTitle(registrationNo);
            Application.dataModelsVehicleTypeSpinnerData.add(spinnerData);
        }

        List<String> entities = new ArrayList<>();
        if (Application.dataModelsVehicleTypeSpinnerData.size()>0) {
            for (int i = 0; i < Application.dataModelsVehicleTypeSpinnerData.size(); i++) {
                entities.add(Application.dataModelsVehicleTypeSpinnerData.get(i).getTitle());
            }
        }
        // The same row layout serves the closed spinner and its drop-down, with the text placed in
        // tv_title.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.adapter_spinner_bikecardetails, R.id.tv_title, entities);
        adapter.setDropDownViewResource(R.layout.adapter_spinner_bikecardetails);

        spinner_VehicleType.setAdapter(adapter);

        // With an empty list the notice appears, and the button check rejects any booking because
        // the list size is zero.
        if(Application.dataModelsVehicleTypeSpinnerData.isEmpty()){
            tv_noVehicleDetails.setVisibility(View.VISIBLE);
        }
        else{
            tv_noVehicleDetails.setVisibility(View.GONE);
        }
        // Chained here so the profile loads after the vehicle list is in place. Its user id is
        // what createJsonObject_setAppointment reads from index 0.
        getUserProfile();
    }

    /**
     * Builds the profile request body from the userName stored in the "MGarage_Customer"
     * preferences, with null as the lookup default when the key is missing.
     */
    private JsonObject createJsonObject_GetProfile(){
        JsonObject js = new JsonObject();
        try {
            String uNameData = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);

            js.addProperty("userName", uNameData);
            js.addProperty("userType", "customerApp");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return js;
    }

    /**
     * Fetches the profile, stores the user id both in the shared profile list and in preferences,
     * and replaces the shared appointment list with the server's entries. Without internet it only
     * shows a toast and leaves both lists as they were.
     */
    private void getUserProfile(){
        if (InternetConnection.checkConnection(SetAppointment.this)) {

            showDialog();
            Call<ResponseBody> call = RetroClient.getApiService(this).getUserProfileData(createJsonObject_GetProfile());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if(response.code() == 200) {
                            // Dismissed before parsing and again in the catch, so a parse error
                            // still leaves the indicator hidden.
                            dismissDialog();
                            // Both lists are cleared before parsing. A missing key makes getInt or
                            // getString throw into the catch, which keeps whatever was added
                            // before the failure.
                            Application.dataModelsUserProfileData.clear();
                            Application.dataModelsAppointmentsDetails.clear();

                            String jsonstring = response.body().string();
                            JSONObject jo = new JSONObject(jsonstring);
                            GetUserProfileDataDetails getUserProfileDataDetails = new GetUserProfileDataDetails();

                            getUserProfileDataDetails.setUserId(jo.getInt("userId"));
                            getUserProfileDataDetails.setUserKey(jo.getString("userKey"));
                            getUserProfileDataDetails.setEmailId(jo.getString("emailId"));
                            getUserProfileDataDetails.setPhNo(jo.getString("phNo"));
                            getUserProfileDataDetails.setDisplayName(jo.getString("displayName"));
                            getUserProfileDataDetails.setCreDttm(jo.getString("creDttm"));
                            getUserProfileDataDetails.setUpdDttm(jo.getString("updDttm"));
                            getUserProfileDataDetails.setActive(jo.getString("active"));
                            getUserProfileDataDetails.setUserName(jo.getString("userName"));
                            getUserProfileDataDetails.setProfilePicurl(jo.getString("profilePicFileName"));

                            Application.dataModelsUserProfileData.add(getUserProfileDataDetails);

                            // The same preferences file and MODE_PRIVATE. commit writes
                            // synchronously, so userId is stored before the appointments are
                            // parsed.
                            SharedPreferences pref_setProfileData = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref_setProfileData.edit();
                            editor.putString("userId", String.valueOf(jo.getInt("userId")));
                            editor.commit();

                            jo.getJSONArray("cars");
                            JSONArray jaAppointmentDetails = jo.getJSONArray("appointments");

                            // Each array element becomes one appointment object added to the
                            // shared list, in server order.
                            for(int i = 0; i < jaAppointmentDetails.length(); i++){
                                GetAppointmentsDetails getAppointmentsDetails = new GetAppointmentsDetails();
                                JSONObject jo1 = jaAppointmentDetails.getJSONObject(i);
                                getAppointmentsDetails.setId(jo1.getInt("id"));
                                getAppointmentsDetails.setPickUp(jo1.getBoolean("pickUp"));
                                getAppointmentsDetails.setAppointmentFor(jo1.getString("appointmentFor"));
                                getAppointmentsDetails.setAppDate(jo1.getString("appDate"));
                                getAppointmentsDetails.setAppTime(jo1.getString("appTime"));
                                getAppointmentsDetails.setPickUpAt(jo1.getString("pickUpAt"));
                                Application.dataModelsAppointmentsDetails.add(getAppointmentsDetails);
                            }
                        }
                        else {
                            dismissDialog();
                            Toast.makeText(SetAppointment.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(SetAppointment.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            Toast.makeText(SetAppointment.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the booking body with ownerId and userId at the top level and an appointment object
     * holding pickUp, appointmentFor, appDate, appTime and typeOfService. The profile list must be
     * filled first: if it is empty, get(0) throws and the catch returns a body holding only
     * ownerId.
     */
    private JsonObject createJsonObject_setAppointment(){
        JsonObject appointmentRequest = new JsonObject();
        JsonObject appointmentJson = new JsonObject();
        try {
            String appTime = tv_selectedTime.getText().toString().trim();
            String appDate = tv_selectedDate.getText().toString().trim();

            appointmentRequest.addProperty("ownerId", ownerId);
            appointmentRequest.addProperty("userId", Application.dataModelsUserProfileData.get(0).getUserId());
            appointmentJson.addProperty("pickUp", pickUp);
            appointmentJson.addProperty("appointmentFor", appointmentFor);
            appointmentJson.addProperty("appDate", appDate);
            appointmentJson.addProperty("appTime", appTime);
            // selectedStrings stores List.toString, for example "[Washing, Tyre]", and stripping
            // the brackets sends "Washing, Tyre". The default "Servicing & Maintenance" has no
            // brackets and passes through unchanged. The field itself is overwritten, so later
            // calls see the stripped text.
            SelectedServices = SelectedServices.replace("[", "");
            SelectedServices = SelectedServices.replace("]", "");
            appointmentJson.addProperty("typeOfService", SelectedServices);

            appointmentRequest.add("appointment", appointmentJson);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return appointmentRequest;
    }

    /**
     * Posts the booking and reads its outcome from a status code in the plain-text body, checked
     * only after an HTTP 200.
     */
    private void scheduleAppointment(){
        if (InternetConnection.checkConnection(SetAppointment.this)) {
            showDialog();
            Call<ResponseBody> call = RetroClient.getApiService(this).setAppointment(createJsonObject_setAppointment());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // Reset on every response, before the HTTP status is checked.
                        Application.searchByArea = "";
                        if(response.code() == 200) {

                            dismissDialog();
                            String jsonStringLastResponse = response.body().string();

                            // "201" sends RESULT_OK with a Success extra back to the caller and
                            // closes the screen. The intent names GarageDetailsActivity, but
                            // setResult does not start it. "901", "900" and "500" map to the
                            // owner-not-found, user-not-found and server-error messages. Any other
                            // body shows nothing and the screen stays open.
                            if (jsonStringLastResponse.equalsIgnoreCase("201")) {
                                Intent goDetailsActivity = new Intent(SetAppointment.this, GarageDetailsActivity.class);
                                goDetailsActivity.putExtra("Success","Success");
                                setResult(RESULT_OK, goDetailsActivity);
                                finish();
                            } else if(jsonStringLastResponse.equalsIgnoreCase("901")){
                                Toast.makeText(SetAppointment.this, getResources().getString(R.string.ownerNotFound), Toast.LENGTH_SHORT).show();
                            } else if(jsonStringLastResponse.equalsIgnoreCase("900")){
                                Toast.makeText(SetAppointment.this, getResources().getString(R.string.userNotFound), Toast.LENGTH_SHORT).show();
                            } else if(jsonStringLastResponse.equalsIgnoreCase("500")){
                                Toast.makeText(SetAppointment.this, getResources().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            dismissDialog();
                            Toast.makeText(SetAppointment.this, "Something went wrong",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(SetAppointment.this, "Server connection lost",
                                Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            Toast.makeText(SetAppointment.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * progressIndicator comes from DialogLoadingIndicator.getInstance, so show and hide act on the
     * one instance shared across the chained requests.
     */
    public void showDialog() {
        progressIndicator.showProgress(SetAppointment.this);
    }
    public void dismissDialog() {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        // List.toString gives a bracketed, comma-separated string, which
        // createJsonObject_setAppointment strips before sending.
        SelectedServices = strings.toString();
    }

    /**
     * The bike and car requests send only the stored userName, with null as the lookup default
     * when the key is missing.
     */
    private JsonObject createJsonObject_getBikrDetails(){
        JsonObject js = new JsonObject();
        try {

            String uNameData = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);
            js.addProperty("userName", uNameData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return js;
    }

    /**
     * First step of the load chain. On 200 it replaces the shared bike list and calls
     * getCarDetails while the indicator is still shown. A non-200 response, a parse error or a
     * failure dismisses the indicator and ends the chain, so the car list, the spinner and the
     * profile are not loaded.
     */
    private void getBikeDetails(){
        if (InternetConnection.checkConnection(SetAppointment.this)) {
            showDialog();
            Call<ResponseBody> call = RetroClient.getApiService(this).getBikeDetails(createJsonObject_getBikrDetails());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if(response.code() == 200) {
                            String jsonstring = response.body().string();
                            JSONArray ja = new JSONArray(jsonstring);
                            // Cleared only after the body parses as an array, so a malformed body
                            // keeps the previous bikes.
                            Application.dataModelsBikeDetails.clear();

                            for (int i = 0; i < ja.length(); i++) {
                                GetBikeDetails bikeDetails = new GetBikeDetails();
                                JSONObject jo1 = ja.getJSONObject(i);
                                bikeDetails.setBikeId(jo1.getInt("bikeId"));
                                bikeDetails.setBrand(jo1.getString("brand"));
                                bikeDetails.setModelNo(jo1.getString("modelNo"));
                                bikeDetails.setModelYear(jo1.getString("modelYear"));
                                bikeDetails.setInsuranceComp(jo1.getString("insuranceComp"));
                                // org.json's getString returns the text "null" for a JSON null,
                                // and replace turns that into an empty string, so a missing expiry
                                // date is stored as "".
                                String insuranceExpDate = jo1.getString("insuranceExpDate").replace("null", "");
                                String pucExpDate = jo1.getString("pucExpDate").replace("null","");

                                bikeDetails.setInsuranceExpDate(insuranceExpDate);
                                bikeDetails.setPucExpDate(pucExpDate);
                                bikeDetails.setLastServiceDate(jo1.getString("lastServiceDate"));
                                bikeDetails.setRegistrationNo(jo1.getString("registrationNo"));
                                Application.dataModelsBikeDetails.add(bikeDetails);
                            }
                            getCarDetails();
                        }
                        else {
                            dismissDialog();
                            Toast.makeText(SetAppointment.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(SetAppointment.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            Toast.makeText(SetAppointment.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private JsonObject createJsonObject_getCarDetails(){
        JsonObject js = new JsonObject();
        try {

            String uNameData = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);
            js.addProperty("userName", uNameData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return js;
    }

    /**
     * Second step of the chain. It skips showDialog because the bike request's indicator is still
     * up. On 200 it dismisses the indicator, replaces the shared car list and calls
     * displayVehicleNo, which builds the spinner and starts the profile request.
     */
    private void getCarDetails(){
        if (InternetConnection.checkConnection(SetAppointment.this)) {

            Call<ResponseBody> call = RetroClient.getApiService(this).getCarDetails(createJsonObject_getCarDetails());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if(response.code() == 200) {
                            dismissDialog();
                            String jsonstring = response.body().string();
                            JSONArray ja = new JSONArray(jsonstring);
                            // As with bikes, the list is cleared only after the body parses as an
                            // array.
                            Application.dataModelsCarDetails.clear();
                            for (int i = 0; i < ja.length(); i++) {
                                GetCarDetails carDetails = new GetCarDetails();
                                JSONObject jo1 = ja.getJSONObject(i);
                                carDetails.setCarId(jo1.getInt("carId"));
                                carDetails.setBrand(jo1.getString("brand"));
                                carDetails.setModelNo(jo1.getString("modelNo"));
                                carDetails.setModelYear(jo1.getString("modelYear"));
                                carDetails.setInsuranceComp(jo1.getString("insuranceComp"));
                                // Same null-text handling as the bike parser: a JSON null expiry
                                // date becomes "".
                                String insuranceExpDate = jo1.getString("insuranceExpDate").replace("null", "");
                                String pucExpDate = jo1.getString("pucExpDate").replace("null","");

                                carDetails.setInsuranceExpDate(insuranceExpDate);
                                carDetails.setPucExpDate(pucExpDate);
                                carDetails.setLastServiceDate(jo1.getString("lastServiceDate"));
                                carDetails.setRegistrationNo(jo1.getString("registrationNo"));
                                Application.dataModelsCarDetails.add(carDetails);
                            }
                            displayVehicleNo();
                        }
                        else {
                            dismissDialog();
                            Toast.makeText(SetAppointment.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(SetAppointment.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }
                    catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            Toast.makeText(SetAppointment.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilds only when the profile screen returns extras that contain Success; resultCode is
        // not checked. displayVehicleNo then fetches the profile again as well.
        if (requestCode == GO_TO_PROFILE && data != null && data.getExtras() != null) {
            if (data.hasExtra("Success")){
                displayVehicleNo();
            }
        }
    }
}
