/*
 * Lets the user edit one of three cached addresses (home, work or other) and sends all three to a
 * server in one request. onCreate reads the "via" extra. componentEvents then rebuilds the fixed
 * city list in a shared list, prefills the fields from the cached address that via names, and
 * points the spinner at its stored city. Tapping one of three labels sets saveAs, and the save
 * button checks saveAs and three required fields before updateAddress posts the JSON built by
 * createJsonObject_updateAddress. On a "201" reply the edited values are copied into the matching
 * cached address and the display screen replaces this one.
 */
package com.user.leadit.account_details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllSpinnerData;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the click listener for the three labels and the save button, and as the
 * selection listener for the city spinner, so both callbacks share the fields below.
 */
public class ManageAddressActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    TextView tv_Homebtn, tv_WorkBtn, tv_OtherBtn;
    MyTextView btn_saveDetails;
    EditText et_EnterAddress1, et_EnterAddress2, et_EnterAddress3, et_EnterAddress4, et_EnterState, et_EnterCountry, et_Landmark;
    Spinner sp_City;
    /**
     * Holds the title of the spinner row last reported by onItemSelected. It is sent as the city
     * of the chosen address and written into the cache after a successful save, so it never comes
     * from a text field.
     */
    String selectedCity = "";
    DialogLoadingIndicator progressIndicator;
    boolean isHomeSelected = false, isWorkSelected = false, isOtherSelected = false;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Stays empty until one of the three labels is tapped, and the save button refuses to send
     * while it is empty. Its value ("Home", "Work" or "Other") later picks which cached address
     * takes the edited values, both in the request and after success.
     */
    String saveAs = "";
    /**
     * Names the cached address used to prefill the form. A null value or any text other than the
     * three names matched in componentEvents leaves every field blank.
     */
    String via;
    Intent fromDisplayAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        // Reading the intent is guarded so that a failure leaves via null, and the form then opens
        // blank rather than stopping the activity.
        try{
            fromDisplayAddress = getIntent();
            if(fromDisplayAddress!=null)
            {
                via = fromDisplayAddress.getStringExtra("via");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // initComponents must run first, because componentEvents writes into the views it looks up
        // and the later save reads pref.
        initComponents();
        componentEvents();
    }
    private void initComponents() {
        // Kept for the life of the activity and used by showDialog and dismissDialog around the
        // network call.
        progressIndicator = DialogLoadingIndicator.getInstance();
        //Shared Pref
        pref = getApplicationContext().getSharedPreferences("MGarage_Customer",MODE_PRIVATE);
        editor = pref.edit();

        // Each view is cast to the custom font class, so the layout must declare these ids with
        // that type or the cast throws a ClassCastException. The fields themselves only need the
        // plain EditText and TextView types.
        et_EnterAddress1 = (MyEditText)findViewById(R.id.et_EnterAddress1);
        et_EnterAddress2 = (MyEditText)findViewById(R.id.et_EnterAddress2);
        et_EnterAddress3 = (MyEditText)findViewById(R.id.et_EnterAddress3);
        et_EnterAddress4 = (MyEditText)findViewById(R.id.et_EnterAddress4);
        et_EnterState = (MyEditText)findViewById(R.id.et_EnterState);
        et_EnterCountry = (MyEditText)findViewById(R.id.et_EnterCountry);
        et_Landmark = (MyEditText)findViewById(R.id.et_EnterLandMark);
        sp_City = (Spinner)findViewById(R.id.sp_City);
        tv_Homebtn = (MyTextView)findViewById(R.id.tv_Home);
        tv_WorkBtn = (MyTextView)findViewById(R.id.tv_Work);
        tv_OtherBtn = (MyTextView)findViewById(R.id.tv_other);
        btn_saveDetails = (MyTextView)findViewById(R.id.btn_SaveDetails);
    }

    /**
     * Fills the city list, wires the listeners, prefills the fields from the cached address named
     * by "via", then attaches the city adapter and selects the stored city.
     */
    private void componentEvents() {
        // The city list must be rebuilt before the stored-city lookup and the adapter below,
        // because both read the shared city list.
        Spinner_CitySelect();
        // Android reports the initial selection as well, so once the adapter and selection are
        // set, selectedCity picks up the preselected title without a user tap.
        sp_City.setOnItemSelectedListener(this);

        btn_saveDetails.setOnClickListener(this);
        tv_Homebtn.setOnClickListener(this);
        tv_WorkBtn.setOnClickListener(this);
        tv_OtherBtn.setOnClickListener(this);
        // Position 0 is the first city built by Spinner_CitySelect. It stays in effect when via is
        // missing or unknown, or when the stored city matches no title.
        int spinnerPosition = 0;
        if(via != null)
        {
            // The null check comes first so that isEmpty and the equalsIgnoreCase calls below
            // never run on a null via.
            if(!UtilsExcessMethod.isEmpty(via))
            {
                // via is compared without case, so "homeaddress" selects this branch too. Each
                // branch reads entry 0 of its own cached list, so that list must hold an entry
                // whenever via names it.
                if(via.equalsIgnoreCase("HomeAddress"))
                {
                    et_EnterAddress1.setText(Application.dataModelsHomeAddressDetails.get(0).getAddressLine1());
                    et_EnterAddress2.setText(Application.dataModelsHomeAddressDetails.get(0).getAddressLine2());
                    et_EnterAddress3.setText(Application.dataModelsHomeAddressDetails.get(0).getAddressLine3());
                    et_EnterAddress4.setText(Application.dataModelsHomeAddressDetails.get(0).getAddressLine4());
                    et_Landmark.setText(Application.dataModelsHomeAddressDetails.get(0).getLandmark());
                    et_EnterState.setText(Application.dataModelsHomeAddressDetails.get(0).getState());
                    et_EnterCountry.setText(Application.dataModelsHomeAddressDetails.get(0).getCountry());

                    // Example: a stored city of "pune" matches the title "Pune" at index 5 in the
                    // loop below, so spinnerPosition becomes 5.
                    String storedCity = Application.dataModelsHomeAddressDetails.get(0).getCity();
                    if(Application.dataModelsCitySelectSpinnerData.size() > 0)
                    {
                        // The case-insensitive match lets a stored city differing only in case
                        // still select its position. A city not in the list keeps position 0.
                        for (int i = 0; i < Application.dataModelsCitySelectSpinnerData.size(); i++) {
                            // The loop does not stop at the first match, so with repeated titles
                            // the last one would win. A null storedCity makes equalsIgnoreCase
                            // return false and leaves the position at 0.
                            if (Application.dataModelsCitySelectSpinnerData.get(i).getTitle().equalsIgnoreCase(storedCity)) {
                                spinnerPosition = i;
                            }
                        }
                    }

                }
                else if(via.equalsIgnoreCase("WorkAddress"))
                {
                    et_EnterAddress1.setText(Application.dataModelsWorkAddressDetails.get(0).getAddressLine1());
                    et_EnterAddress2.setText(Application.dataModelsWorkAddressDetails.get(0).getAddressLine2());
                    et_EnterAddress3.setText(Application.dataModelsWorkAddressDetails.get(0).getAddressLine3());
                    et_EnterAddress4.setText(Application.dataModelsWorkAddressDetails.get(0).getAddressLine4());
                    et_Landmark.setText(Application.dataModelsWorkAddressDetails.get(0).getLandmark());
                    et_EnterState.setText(Application.dataModelsWorkAddressDetails.get(0).getState());
                    et_EnterCountry.setText(Application.dataModelsWorkAddressDetails.get(0).getCountry());

                    // Same lookup as for the home address, run against the work address's stored
                    // city.
                    String storedCity = Application.dataModelsWorkAddressDetails.get(0).getCity();
                    if(Application.dataModelsCitySelectSpinnerData.size() > 0)
                    {
                        for (int i = 0; i < Application.dataModelsCitySelectSpinnerData.size(); i++) {
                            if (Application.dataModelsCitySelectSpinnerData.get(i).getTitle().equalsIgnoreCase(storedCity)) {
                                spinnerPosition = i;
                            }
                        }
                    }
                }
                else if(via.equalsIgnoreCase("OtherAddress"))
                {
                    et_EnterAddress1.setText(Application.dataModelsOtherAddressDetails.get(0).getAddressLine1());
                    et_EnterAddress2.setText(Application.dataModelsOtherAddressDetails.get(0).getAddressLine2());
                    et_EnterAddress3.setText(Application.dataModelsOtherAddressDetails.get(0).getAddressLine3());
                    et_EnterAddress4.setText(Application.dataModelsOtherAddressDetails.get(0).getAddressLine4());
                    et_Landmark.setText(Application.dataModelsOtherAddressDetails.get(0).getLandmark());
                    et_EnterState.setText(Application.dataModelsOtherAddressDetails.get(0).getState());
                    et_EnterCountry.setText(Application.dataModelsOtherAddressDetails.get(0).getCountry());
                    // Same lookup again, for the other address; a city absent from the list keeps
                    // position 0.
                    String storedCity = Application.dataModelsOtherAddressDetails.get(0).getCity();
                    if(Application.dataModelsCitySelectSpinnerData.size() > 0)
                    {
                        for (int i = 0; i < Application.dataModelsCitySelectSpinnerData.size(); i++) {
                            if (Application.dataModelsCitySelectSpinnerData.get(i).getTitle().equalsIgnoreCase(storedCity)) {
                                spinnerPosition = i;
                            }
                        }
                    }
                }
            }
        }

        // Titles are copied in list order, so each adapter position equals the index in the shared
        // list, and the spinnerPosition found above lands on the same row.
        List<String> listCities = new ArrayList<>();
        if(Application.dataModelsCitySelectSpinnerData.size() > 0)
        {
            for (int i = 0; i < Application.dataModelsCitySelectSpinnerData.size(); i++) {
                listCities.add(Application.dataModelsCitySelectSpinnerData.get(i).getTitle());
            }
        }
        // The row layout must contain a view with id tv_title, which receives each city string.
        // The same layout also serves the drop-down rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManageAddressActivity.this, R.layout.adapter_spinner_select_city, R.id.tv_title, listCities);
        dataAdapter.setDropDownViewResource(R.layout.adapter_spinner_select_city);
        sp_City.setAdapter(dataAdapter);
        // Setting the adapter resets the selection to 0, so the stored city is selected after it.
        sp_City.setSelection(spinnerPosition);

    }

    /**
     * Clears the shared city list and refills it with nine unselected entries, one title per
     * index. Clearing first stops entries from piling up each time the activity is created again.
     */
    public void Spinner_CitySelect()
    {
        GetAllSpinnerData baseSpinnerData;
        Application.dataModelsCitySelectSpinnerData.clear();
        // The bound is inclusive, so indices 0 to 8 give nine passes and each pass matches exactly
        // one branch. Adding a city means adding a branch and raising the bound together.
        for (int i = 0; i <= 8; i++) {
            baseSpinnerData = new GetAllSpinnerData();

            if (i == 0) {
                baseSpinnerData.setTitle("Ahmednagar");
                baseSpinnerData.setSelected(false);
            } else if (i == 1) {
                baseSpinnerData.setTitle("Aurangabad");
                baseSpinnerData.setSelected(false);
            } else if (i == 2) {
                baseSpinnerData.setTitle("Amravati");
                baseSpinnerData.setSelected(false);
            } else if (i == 3) {
                baseSpinnerData.setTitle("Mumbai");
                baseSpinnerData.setSelected(false);
            } else if (i == 4) {
                baseSpinnerData.setTitle("Nashik");
                baseSpinnerData.setSelected(false);
            } else if (i == 5) {
                baseSpinnerData.setTitle("Pune");
                baseSpinnerData.setSelected(false);
            } else if (i == 6) {
                baseSpinnerData.setTitle("Solapur");
                baseSpinnerData.setSelected(false);
            } else if (i == 7) {
                baseSpinnerData.setTitle("Dhule");
                baseSpinnerData.setSelected(false);
            } else if (i == 8) {
                baseSpinnerData.setTitle("Jalgaon");
                baseSpinnerData.setSelected(false);
            }

            // Every index from 0 to 8 sets a title before this add, so the list never holds an
            // untitled entry.
            Application.dataModelsCitySelectSpinnerData.add(baseSpinnerData);
        }
    }
    @Override
    public void onClick(View view) {
        // Views are told apart by resource id, because this single listener is attached to four
        // views.
        switch (view.getId()){
            case R.id.btn_SaveDetails:

                if(!UtilsExcessMethod.isEmpty(saveAs) && (!UtilsExcessMethod.isEmpty(et_EnterAddress1.getText().toString().trim())
                   && !UtilsExcessMethod.isEmpty(et_EnterAddress2.getText().toString().trim()) && !UtilsExcessMethod.isEmpty(et_Landmark.getText().toString().trim())))
                {
                    // All three labels go back to grey before sending, but saveAs keeps its value,
                    // because the JSON builder and the response handler both read it later.
                    tv_Homebtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                    tv_WorkBtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                    tv_OtherBtn.setTextColor(getResources().getColor(R.color.md_grey_600));

                    // All three branches make the same call; the saved address is told apart
                    // inside createJsonObject_updateAddress and the response handler through
                    // saveAs.
                    if(saveAs.equalsIgnoreCase("Home"))
                    {
                        updateAddress();
                    }
                    else if(saveAs.equalsIgnoreCase("Work"))
                    {
                        updateAddress();
                    }
                    else if(saveAs.equalsIgnoreCase("Other"))
                    {
                        updateAddress();
                    }
                }
                else
                {
                    Toast.makeText(ManageAddressActivity.this, "Please select Save As option",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_Home:
                // Each label sets saveAs and turns itself orange while greying the other two, so
                // at any time at most one label shows as chosen.
                isHomeSelected = true;
                saveAs = "Home";
                tv_Homebtn.setTextColor(getResources().getColor(R.color.md_orange_700));
                tv_WorkBtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                tv_OtherBtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                break;
            case R.id.tv_Work:
                saveAs = "Work";
                tv_Homebtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                tv_WorkBtn.setTextColor(getResources().getColor(R.color.md_orange_700));
                tv_OtherBtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                break;
            case R.id.tv_other:
                saveAs = "Other";
                tv_Homebtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                tv_WorkBtn.setTextColor(getResources().getColor(R.color.md_grey_600));
                tv_OtherBtn.setTextColor(getResources().getColor(R.color.md_orange_700));
                break;
        }
    }

    // Sends all three addresses; only the one chosen by saveAs takes the edited values.
    private JsonObject createJsonObject_updateAddress() {

        // The three address objects and the user fields are added to this root only at the end of
        // the try block. An exception before that point returns it empty.
        JsonObject rootJsonObjectUserDetails = new JsonObject();

        String getUserNameFromSharedPref = "";
        try {
            // Returns null when no user name is stored; Gson then writes "userName" as a JSON
            // null.
            getUserNameFromSharedPref = pref.getString("userName", null);

            JsonObject jsonHomeAddressDeatils;
            jsonHomeAddressDeatils = new JsonObject();
            JsonObject jsonWorkAddressDeatils = new JsonObject();
            JsonObject jsonOtherAddressDeatils = new JsonObject();


            // The address picked by saveAs takes the trimmed field text and selectedCity. The
            // other two are copied unchanged from the cache, so one request rewrites all three
            // addresses. Example: with saveAs "Work", home and other echo their cached values and
            // work carries the form. Each object keeps its cached addressId.
            if(saveAs.equalsIgnoreCase("Home"))
            {
                jsonHomeAddressDeatils.addProperty("addressId",Application.dataModelsHomeAddressDetails.get(0).getAddressId());
                jsonHomeAddressDeatils.addProperty("addressLine1", et_EnterAddress1.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("addressLine2", et_EnterAddress2.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("addressLine3", et_EnterAddress3.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("addressLine4", et_EnterAddress4.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("landmark", et_Landmark.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("state", et_EnterState.getText().toString().trim());
                jsonHomeAddressDeatils.addProperty("country", et_EnterCountry.getText().toString().trim());
                // The city comes from the spinner selection, not from a text field.
                jsonHomeAddressDeatils.addProperty("city", selectedCity);
            }
            else
            {
                jsonHomeAddressDeatils.addProperty("addressId",Application.dataModelsHomeAddressDetails.get(0).getAddressId());
                jsonHomeAddressDeatils.addProperty("addressLine1", Application.dataModelsHomeAddressDetails.get(0).getAddressLine1());
                jsonHomeAddressDeatils.addProperty("addressLine2", Application.dataModelsHomeAddressDetails.get(0).getAddressLine2());
                jsonHomeAddressDeatils.addProperty("addressLine3", Application.dataModelsHomeAddressDetails.get(0).getAddressLine3());
                jsonHomeAddressDeatils.addProperty("addressLine4", Application.dataModelsHomeAddressDetails.get(0).getAddressLine4());
                jsonHomeAddressDeatils.addProperty("landmark", Application.dataModelsHomeAddressDetails.get(0).getLandmark());
                jsonHomeAddressDeatils.addProperty("city", Application.dataModelsHomeAddressDetails.get(0).getCity());
                jsonHomeAddressDeatils.addProperty("state", Application.dataModelsHomeAddressDetails.get(0).getState());
                jsonHomeAddressDeatils.addProperty("country", Application.dataModelsHomeAddressDetails.get(0).getCountry());
            }

            // The work address follows the same rule: edited values only when saveAs is "Work",
            // cached values otherwise.
            if(saveAs.equalsIgnoreCase("Work"))
            {
                jsonWorkAddressDeatils.addProperty("addressId",Application.dataModelsWorkAddressDetails.get(0).getAddressId());
                jsonWorkAddressDeatils.addProperty("addressLine1", et_EnterAddress1.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("addressLine2", et_EnterAddress2.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("addressLine3", et_EnterAddress3.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("addressLine4", et_EnterAddress4.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("landmark", et_Landmark.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("state", et_EnterState.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("country", et_EnterCountry.getText().toString().trim());
                jsonWorkAddressDeatils.addProperty("city", selectedCity);

            }
            else
            {
                jsonWorkAddressDeatils.addProperty("addressId",Application.dataModelsWorkAddressDetails.get(0).getAddressId());
                jsonWorkAddressDeatils.addProperty("addressLine1", Application.dataModelsWorkAddressDetails.get(0).getAddressLine1());
                jsonWorkAddressDeatils.addProperty("addressLine2", Application.dataModelsWorkAddressDetails.get(0).getAddressLine2());
                jsonWorkAddressDeatils.addProperty("addressLine3", Application.dataModelsWorkAddressDetails.get(0).getAddressLine3());
                jsonWorkAddressDeatils.addProperty("addressLine4", Application.dataModelsWorkAddressDetails.get(0).getAddressLine4());
                jsonWorkAddressDeatils.addProperty("landmark", Application.dataModelsWorkAddressDetails.get(0).getLandmark());
                jsonWorkAddressDeatils.addProperty("city", Application.dataModelsWorkAddressDetails.get(0).getCity());
                jsonWorkAddressDeatils.addProperty("state", Application.dataModelsWorkAddressDetails.get(0).getState());
                jsonWorkAddressDeatils.addProperty("country", Application.dataModelsWorkAddressDetails.get(0).getCountry());
            }

            // The other address follows the same rule, keyed on "Other". Each branch here calls
            // get(0) on its cached list, so all three cached lists must hold an entry for the
            // build to succeed.
            if(saveAs.equalsIgnoreCase("Other"))
            {
                jsonOtherAddressDeatils.addProperty("addressId",Application.dataModelsOtherAddressDetails.get(0).getAddressId());
                jsonOtherAddressDeatils.addProperty("addressLine1", et_EnterAddress1.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("addressLine2", et_EnterAddress2.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("addressLine3", et_EnterAddress3.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("addressLine4", et_EnterAddress4.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("landmark", et_Landmark.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("state", et_EnterState.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("country", et_EnterCountry.getText().toString().trim());
                jsonOtherAddressDeatils.addProperty("city", selectedCity);

            }
            else
            {
                jsonOtherAddressDeatils.addProperty("addressId",Application.dataModelsOtherAddressDetails.get(0).getAddressId());
                jsonOtherAddressDeatils.addProperty("addressLine1", Application.dataModelsOtherAddressDetails.get(0).getAddressLine1());
                jsonOtherAddressDeatils.addProperty("addressLine2", Application.dataModelsOtherAddressDetails.get(0).getAddressLine2());
                jsonOtherAddressDeatils.addProperty("addressLine3", Application.dataModelsOtherAddressDetails.get(0).getAddressLine3());
                jsonOtherAddressDeatils.addProperty("addressLine4", Application.dataModelsOtherAddressDetails.get(0).getAddressLine4());
                jsonOtherAddressDeatils.addProperty("landmark", Application.dataModelsOtherAddressDetails.get(0).getLandmark());
                jsonOtherAddressDeatils.addProperty("city", Application.dataModelsOtherAddressDetails.get(0).getCity());
                jsonOtherAddressDeatils.addProperty("state", Application.dataModelsOtherAddressDetails.get(0).getState());
                jsonOtherAddressDeatils.addProperty("country", Application.dataModelsOtherAddressDetails.get(0).getCountry());
            }

            // The request body carries "homeAddress", "workAddress" and "otherAddress" objects
            // next to "userName" and the constant "userType".
            rootJsonObjectUserDetails.add("homeAddress", jsonHomeAddressDeatils);
            rootJsonObjectUserDetails.add("workAddress", jsonWorkAddressDeatils);
            rootJsonObjectUserDetails.add("otherAddress", jsonOtherAddressDeatils);
            rootJsonObjectUserDetails.addProperty("userName", getUserNameFromSharedPref);
            rootJsonObjectUserDetails.addProperty("userType", "customerApp");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootJsonObjectUserDetails;
    }
    /**
     * Checks connectivity, shows the progress indicator and sends the request without blocking.
     * The response comes back through the callback, which closes the indicator on each exit path
     * that runs. With no connection no request is made.
     */
    private void updateAddress() {
        if (InternetConnection.checkConnection(ManageAddressActivity.this)) {
            showDialog();
            // The JSON is built at the moment of the tap, so it captures the fields and
            // selectedCity as they stand then.
            Call<ResponseBody> callUpdateAddress = RetroClient.getApiService(ManageAddressActivity.this).updateUserDetailAddressData(createJsonObject_updateAddress());

            callUpdateAddress.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only HTTP 200 reaches the body check; any other status closes the
                        // indicator and shows a generic error message.
                        if (response.code() == 200) {

                            // The indicator closes before the body is read, so every 200 reply
                            // closes it, including replies whose body matches neither code below.
                            dismissDialog();
                            // The whole body is read as one string and compared with fixed reply
                            // codes, without regard to case.
                            String str_response = response.body().string();
                            if (str_response.equalsIgnoreCase("201")) {
                                // The matching cached address is updated with the same trimmed
                                // values and city that were sent, so the display screen reflects
                                // the saved data without another request.
                                if(saveAs.equalsIgnoreCase("Home"))
                                {
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine1(et_EnterAddress1.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine2(et_EnterAddress2.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine3(et_EnterAddress3.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine4(et_EnterAddress4.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setLandmark(et_Landmark.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setState(et_EnterState.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setCountry(et_EnterCountry.getText().toString().trim());
                                    Application.dataModelsHomeAddressDetails.get(0).setCity(selectedCity);
                                }
                                else
                                if(saveAs.equalsIgnoreCase("Work"))
                                {
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine1(et_EnterAddress1.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine2(et_EnterAddress2.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine3(et_EnterAddress3.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine4(et_EnterAddress4.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setLandmark(et_Landmark.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setState(et_EnterState.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setCountry(et_EnterCountry.getText().toString().trim());
                                    Application.dataModelsWorkAddressDetails.get(0).setCity(selectedCity);
                                }
                                else
                                if(saveAs.equalsIgnoreCase("Other"))
                                {
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine1(et_EnterAddress1.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine2(et_EnterAddress2.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine3(et_EnterAddress3.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine4(et_EnterAddress4.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setLandmark(et_Landmark.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setState(et_EnterState.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setCountry(et_EnterCountry.getText().toString().trim());
                                    Application.dataModelsOtherAddressDetails.get(0).setCity(selectedCity);
                                }

                                Toast.makeText(ManageAddressActivity.this, "Address updated successfully.", Toast.LENGTH_SHORT).show();

                                // The display screen is started and this activity finished, so
                                // pressing back does not return to the edited form.
                                Intent intent = new Intent(ManageAddressActivity.this, DisplayAddressActivity.class);
                                startActivity(intent);
                                finish();

                            }
                            else if (str_response.equalsIgnoreCase("905")) {
                                Toast.makeText(ManageAddressActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dismissDialog();
                            Toast.makeText(ManageAddressActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        dismissDialog();
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(ManageAddressActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            // With no connection nothing is sent, and the user only sees a message.
            Toast.makeText(ManageAddressActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the shared progress indicator on this activity while the update request is pending.
     */
    public void showDialog() {
        progressIndicator.showProgress(ManageAddressActivity.this);
    }

    /**
     * The null check lets this run safely even if the indicator was never obtained.
     */
    public void dismissDialog() {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Each adapter item is a String title, so toString gives the city name stored for the
        // request.
        selectedCity = adapterView.getItemAtPosition(i).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
