/*
 * Shows the signed-in user's car record and saves edits back to the server. onCreate binds the
 * views, then componentEvents builds the nine-brand spinner and prefills the form from the cached
 * Application.dataModelsCarDetails list. It then starts a fetch whose callback rebuilds that list
 * and fills the form again. Saving runs three field checks in order, then posts a car-and-user
 * JSON body; a "201" reply opens the profile screen and closes this one. The shared static lists
 * in Application and the selectedBrand field carry state between these steps.
 */
package com.user.leadit.account_details;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.user.leadit.object.GetCarDetails;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
this activity shows the user's car details and lets them edit and save them to the server.
 */
public class CarDetailsActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    /**
     * Hold the current date read just before a date picker opens, so each picker starts on today;
     * they are overwritten on every click.
     */
    private int mYear;
    private int mHour;
    private int mMinute;
    private int mDay,mMonth;

    private EditText et_input_ModelYear;
    private EditText et_input_ModelNo;
    private EditText et_input_InsuranceComp;
    private EditText et_input_RegistrationNo;
    /**
     * Brand string sent on save. It is set from cached or fetched data and also by onItemSelected
     * whenever the spinner reports a selection, so the spinner title usually ends up here.
     */
    String selectedBrand = "";

    MyTextView btn_SaveDetails;

    ImageView iv_backBtn;
    Spinner sp_BrandName;

    TextView tv_InsuranceExpiry,tv_PucExpiry;

    /**
     * Shared loading dialog from getInstance; both network calls show it before enqueuing and hide
     * it in their callbacks.
     */
    DialogLoadingIndicator progressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardetails);
        // initComponents must run first, because componentEvents attaches listeners to the views
        // it looks up.
        initComponents();
        componentEvents();
    }

    /**
     * Looks up every view this screen uses; the four inputs are cast to MyEditText, so the layout
     * must hold that type under these ids.
     */
    private void initComponents() {
        iv_backBtn = (ImageView) findViewById(R.id.iv_backbtn);
        progressIndicator = DialogLoadingIndicator.getInstance();
        et_input_ModelNo = (MyEditText) findViewById(R.id.et_input_ModelNo);
        et_input_ModelYear = (MyEditText) findViewById(R.id.et_input_ModelYear);
        et_input_InsuranceComp = (MyEditText) findViewById(R.id.et_input_InsuranceComp);
        et_input_RegistrationNo = (MyEditText) findViewById(R.id.et_input_RegistrationNo);

        sp_BrandName = (Spinner) findViewById(R.id.sp_SelectVehicleBrand);

        btn_SaveDetails = (MyTextView) findViewById(R.id.btn_SaveDetails);

        tv_InsuranceExpiry = (TextView) findViewById(R.id.et_InsuranceExpiry);
        tv_PucExpiry = (TextView) findViewById(R.id.et_PucExpiry);

    }



    /**
     * Wires the click, selection and text listeners, builds the brand adapter, starts the server
     * fetch and prefills the form from cached data, in that order.
     */
    private void componentEvents() {

        iv_backBtn.setOnClickListener(CarDetailsActivity.this);
        tv_InsuranceExpiry.setOnClickListener(CarDetailsActivity.this);
        tv_PucExpiry.setOnClickListener(CarDetailsActivity.this);

        // Must run before the adapter is built below, since the adapter titles are copied from the
        // list this call fills.
        Spinner_SelectBrand();
        sp_BrandName.setOnItemSelectedListener(CarDetailsActivity.this);

        et_input_ModelNo.addTextChangedListener(new MyTextWatcher(et_input_ModelNo));
        et_input_ModelYear.addTextChangedListener(new MyTextWatcher(et_input_ModelYear));
        et_input_RegistrationNo.addTextChangedListener(new MyTextWatcher(et_input_RegistrationNo));
        // Uppercases registration letters as they are typed or pasted, so "ka01ab" is entered as
        // "KA01AB".
        et_input_RegistrationNo.setFilters(new InputFilter[] {new InputFilter.AllCaps()});


        // button save detaile click event
        btn_SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        // Copies the brand titles into a plain string list for the adapter; if the shared list
        // were empty the spinner would simply have no entries.
        List<String> array = new ArrayList<>();
        if (Application.dataModelsSelectBrandNameSpinnerData.size()>0){
            for (int i=0;i<Application.dataModelsSelectBrandNameSpinnerData.size();i++){
                array.add(Application.dataModelsSelectBrandNameSpinnerData.get(i).getTitle());
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.adapter_spinner_bikecardetails,R.id.tv_title,array);
        dataAdapter.setDropDownViewResource(R.layout.adapter_spinner_bikecardetails);
        sp_BrandName.setAdapter(dataAdapter);

        // The request is asynchronous, so its result arrives after the prefill below. When it
        // arrives, every field is overwritten from the last element of the fresh list.
        getCarDetails();

        // Prefills from whatever the previous fetch cached, using the last element of the list, so
        // the form is filled before the new fetch completes.
        if(Application.dataModelsCarDetails!=null  && Application.dataModelsCarDetails.size()>0){
            selectedBrand = Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand();


            et_input_ModelNo.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getModelNo());
            et_input_ModelYear.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getModelYear());
            et_input_InsuranceComp.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getInsuranceComp());

            et_input_RegistrationNo.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getRegistrationNo());

            // Removes any literal "null" text from the stored dates so an unset expiry shows
            // blank; note that replace would also strip that text from inside a longer string.
            tv_InsuranceExpiry.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getInsuranceExpDate().replace("null",""));
            tv_PucExpiry.setText(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getPucExpDate().replace("null",""));

            // set data to spinner
            if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Honda"))
            {
                // Positions 0 to 8 follow the order Spinner_SelectBrand creates, and matching
                // ignores case; a brand outside these nine leaves the spinner on its default
                // entry.
                sp_BrandName.setSelection(0);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Hyundai")){
                sp_BrandName.setSelection(1);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Maruti")){
                sp_BrandName.setSelection(2);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Tata")){
                sp_BrandName.setSelection(3);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Nexa")){
                sp_BrandName.setSelection(4);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Mercedes")){
                sp_BrandName.setSelection(5);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Audi")){
                sp_BrandName.setSelection(6);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Porche")){
                sp_BrandName.setSelection(7);
            }else if(Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getBrand().equalsIgnoreCase("Other")){
                sp_BrandName.setSelection(8);
            }
        }
    }

// ============ insert car details ==============

    public void submitForm() {
        // The checks run top to bottom and the first failure stops the save, leaving the error and
        // focus on that one field, so only one error is raised per tap.
        if (!validateModelNo()) {
            return;
        }

        if (!validateModelYear()) {
            return;
        }

        if (!validateRegistration()) {
            return;
        }


        // send data to server to add car details
        registerCarDetails();

    }


    /**
     * Whitespace-only input counts as empty because the text is trimmed before the check.
     */
    private boolean validateModelNo() {
        if (et_input_ModelNo.getText().toString().trim().isEmpty()) {
            et_input_ModelNo.setError(getString(R.string.err_msg_modelNo));
            requestFocus(et_input_ModelNo);

            return false;
        }

        return true;
    }

    /**
     * Rejects an empty model year or one later than the current calendar year. A value equal to
     * the current year passes: typed "2025" in 2025 is accepted, "2026" is not.
     */
    private boolean validateModelYear() {
        // The current year is taken as text and parsed back below, so the comparison is numeric: a
        // model year of 1999 against 2025 compares 1999 > 2025, which is false, and the value
        // passes.
        Calendar cal = Calendar.getInstance();
        String currentYear = cal.get(Calendar.YEAR)+"";

        String modelyear = et_input_ModelYear.getText().toString().trim();

        // The empty check comes first so parseInt is never reached for an empty field; because the
        // watcher also calls this on each keystroke, a partial entry like "20" passes as 20.
        if (et_input_ModelYear.getText().toString().trim().isEmpty() || Integer.parseInt(modelyear) >Integer.parseInt(currentYear)) {
            et_input_ModelYear.setError(getString(R.string.err_msg_modelyear));
            requestFocus(et_input_ModelYear);
            return false;
        }

        return true;
    }

    /**
     * Same empty-after-trim rule as the model number; the format of the registration number is not
     * checked.
     */
    private boolean validateRegistration() {
        if (et_input_RegistrationNo.getText().toString().trim().isEmpty()) {
            et_input_RegistrationNo.setError(getString(R.string.err_msg_registration_No));
            requestFocus(et_input_RegistrationNo);
            return false;
        }

        return true;
    }


    /**
     * Shows the soft keyboard only when the view actually took focus, so the user can correct the
     * flagged field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

//============= get car details from server and show them ============


    private JsonObject createJsonObject_getCarDetails() {
        // Builds the fetch body {"userName": ...} from the private "MGarage_Customer" preferences;
        // if no name was stored the value is null.
        JsonObject param = new JsonObject();
        try {
            SharedPreferences sp_getUserName = this.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
            String userName = sp_getUserName.getString("userName",null);
            param.addProperty("userName", userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Without a connection only a toast is shown and the dialog never opens. Otherwise the request
     * runs asynchronously and its callbacks run on the main thread, which is why they can touch
     * the views.
     */
    private void getCarDetails()
    {
        if (InternetConnection.checkConnection(this)) {
            showDialog();

            Call<ResponseBody> myCall = RetroClient.getApiService(this).getCarDetails(createJsonObject_getCarDetails());
            myCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    // use the response variable to get value of the response
                    try {
                        if (response.code() == 200) {
                            dismissDialog( );

                            // The body can be read only once, so it is kept in jsonresult for both
                            // the array parse and the later string checks.
                            String jsonresult = response.body().string();
                            JSONArray jsonArray = new JSONArray(jsonresult);
                            // Cleared only after the body has parsed as an array, so a malformed
                            // reply throws before the cached list is touched and the prefilled
                            // form remains.
                            Application.dataModelsCarDetails.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                GetCarDetails getCarDetails = new GetCarDetails();

                                JSONObject json = jsonArray.getJSONObject(i);

                                // getInt and getString throw if a key is absent, which aborts the
                                // whole loop into the catch below with the list only partly
                                // refilled.
                                getCarDetails.setCarId(json.getInt("carId"));
                                getCarDetails.setBrand(json.getString("brand"));
                                getCarDetails.setModelNo(json.getString("modelNo"));
                                getCarDetails.setModelYear(json.getString("modelYear"));
                                getCarDetails.setInsuranceComp(json.getString("insuranceComp"));
                                // The two expiry dates have "null" text stripped here as they are
                                // stored, so later reads show blank for unset dates.
                                String insuranceExpDate = json.getString("insuranceExpDate").replace("null", "");
                                String pucExpDate = json.getString("pucExpDate").replace("null", "");
                                getCarDetails.setInsuranceExpDate(insuranceExpDate);
                                getCarDetails.setPucExpDate(pucExpDate);
                                getCarDetails.setLastServiceDate(json.getString("lastServiceDate"));
                                getCarDetails.setRegistrationNo(json.getString("registrationNo"));

                                Application.dataModelsCarDetails.add(getCarDetails);
                            }

                            // Every field is rewritten from the last element, the one the prefill
                            // shows and the save updates. A brand missing from the spinner leaves
                            // it where it is.
                            if (Application.dataModelsCarDetails!=null && !Application.dataModelsCarDetails.isEmpty()){
                                GetCarDetails lastCar = Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1);
                                selectedBrand = lastCar.getBrand();
                                sp_BrandName.setSelection(((ArrayAdapter<String>) sp_BrandName.getAdapter()).getPosition(lastCar.getBrand()));
                                et_input_ModelNo.setText(lastCar.getModelNo());
                                et_input_ModelYear.setText(lastCar.getModelYear());
                                et_input_InsuranceComp.setText(lastCar.getInsuranceComp());
                                et_input_RegistrationNo.setText(lastCar.getRegistrationNo());
                                tv_InsuranceExpiry.setText(lastCar.getInsuranceExpDate());
                                tv_PucExpiry.setText(lastCar.getPucExpDate());

                            }

                            if (jsonresult.equalsIgnoreCase("201")) {
                                Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.detailsUpdatedSuccess), Toast.LENGTH_SHORT).show();

                            } else if (jsonresult.equalsIgnoreCase("905")) {
                                Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            // A non-200 status shows a generic error and keeps the cached list and
                            // the form unchanged.
                            dismissDialog( );

                            Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse or read failure only hides the dialog and logs; the user sees
                        // no message.
                        dismissDialog( );
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // Network-level failure, such as no reply: the message is shown before the
                        // dialog is hidden, and the cached data stays as it was.
                        Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ",t.toString());
                        t.printStackTrace();
                        dismissDialog( );

                    } catch (Exception e) {
                        dismissDialog( );
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

// =================  insert car details to server ===================



    private JsonObject createJsonObject_RegisterCar() {
        // Builds {"car": {...}, "user": {"userName": ...}}. The car fields come from the current
        // form text and selectedBrand, and the username comes from the same preferences as the
        // fetch.
        JsonObject param = new JsonObject();
        try {
            JsonObject carobject = new JsonObject();
            JsonObject userobject = new JsonObject();

            SharedPreferences sp_getUserName = this.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
            String userName = sp_getUserName.getString("userName",null);

            // With no cached car the id is 0; when cars are cached, the id of the last one is
            // sent, the same record the form was filled from.
            if(Application.dataModelsCarDetails.size()>0) {
                if(!String.valueOf(Application.dataModelsCarDetails.get(0).getCarId()).equalsIgnoreCase("null") && !UtilsExcessMethod.isEmpty(String.valueOf(Application.dataModelsCarDetails.get(0).getCarId()))){
                    carobject.addProperty("carId", Application.dataModelsCarDetails.get(Application.dataModelsCarDetails.size()-1).getCarId());
                }else{
                    carobject.addProperty("carId", 0);
                }
            }else {
                carobject.addProperty("carId", 0);
            }
            // Taken from the field rather than the spinner view, so it is whatever onItemSelected
            // or the loaders last stored.
            carobject.addProperty("brand", selectedBrand);
            carobject.addProperty("modelNo", et_input_ModelNo.getText().toString().trim());
            carobject.addProperty("modelYear", et_input_ModelYear.getText().toString().trim());
            carobject.addProperty("insuranceComp", et_input_InsuranceComp.getText().toString().trim());
            carobject.addProperty("registrationNo", et_input_RegistrationNo.getText().toString().trim());
            // The dates are sent exactly as shown, month-day-year from the picker or the fetched
            // text; an unset date goes as an empty string.
            carobject.addProperty("insuranceExpDate", tv_InsuranceExpiry.getText().toString().trim());
            carobject.addProperty("pucExpDate", tv_PucExpiry.getText().toString().trim());
            userobject.addProperty("userName",userName );

            param.add("car",carobject);
            param.add("user",userobject);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Posts the form after validation has passed. Only the exact reply "201" (compared ignoring
     * case) counts as success; "905" shows its own message, and any other 200 body just closes the
     * dialog with no message.
     */
    private void registerCarDetails(){
        if (InternetConnection.checkConnection(CarDetailsActivity.this)) {
            showDialog();

            Call<ResponseBody> myCall = RetroClient.getApiService(this).newsaveCarDetails(createJsonObject_RegisterCar());
            myCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    // use the response variable to get value of the response
                    try {
                        if (response.code() == 200) {
                            dismissDialog();

                            String jsonresult = response.body().string();

                            if (jsonresult.equalsIgnoreCase("201")) {

                                Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.detailsUpdatedSuccess), Toast.LENGTH_SHORT).show();

                                // On success the profile screen opens and this activity finishes,
                                // so pressing back there does not return to the form.
                                Intent ii = new Intent(CarDetailsActivity.this,ProfileActivity.class);
                                startActivity(ii);
                                finish();

                            } else if (jsonresult.equalsIgnoreCase("905")) {
                                Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dismissDialog( );
                            Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismissDialog( );
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ",t.toString());
                        t.printStackTrace();
                        dismissDialog( );

                    } catch (Exception e) {
                        dismissDialog( );
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(CarDetailsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

// ================ on click methods ================================

    @Override
    public void onClick(View view) {

        // Taken once per click so both pickers open on today's date.
        final Calendar c = Calendar.getInstance(); // Get Current Date

        switch (view.getId()) {
            case R.id.iv_backbtn:
                onBackPressed();
                break;

            case R.id.et_InsuranceExpiry:

                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so one is added; picking 5 March 2025
                                // stores "3-5-2025", with no zero padding.
                                tv_InsuranceExpiry.setText((monthOfYear +1) + "-" + dayOfMonth  + "-" + year) ;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();



                break;

            case R.id.et_PucExpiry:
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog_Puc = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same month-day-year format as the insurance date, so both are
                                // sent in one form.
                                tv_PucExpiry.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year) ;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog_Puc.show();

                break;

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
    //============== Spinner Select Brand ==============
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Also called when the spinner first lays out and after a programmatic setSelection, so
        // loading data into the spinner also updates the brand that will be saved.
        selectedBrand=adapterView.getItemAtPosition(i).toString();

    }

    // Setting Data for Select Brand Spinner
    public void Spinner_SelectBrand(){
        // The shared list is cleared first so that reopening this screen does not append duplicate
        // titles. The loop adds entries for i from 0 to 8.
        Application.dataModelsSelectBrandNameSpinnerData.clear();
        // Index i fixes each title's position, and the prefill chain in componentEvents depends on
        // exactly this order.
        for (int i=0;i<=8;i++){

            GetAllSpinnerData getAllSpinnerData = new GetAllSpinnerData();
            if(i==0){
                getAllSpinnerData.setTitle("Honda");
                getAllSpinnerData.setSelected(false);
            }else if(i==1){
                getAllSpinnerData.setTitle("Hyundai");
                getAllSpinnerData.setSelected(false);
            }else if(i==2){
                getAllSpinnerData.setTitle("Maruti");
                getAllSpinnerData.setSelected(false);
            }else if(i==3){
                getAllSpinnerData.setTitle("Tata");
                getAllSpinnerData.setSelected(false);
            }else if(i==4){
                getAllSpinnerData.setTitle("Nexa");
                getAllSpinnerData.setSelected(false);
            }else if(i==5){
                getAllSpinnerData.setTitle("Mercedes");
                getAllSpinnerData.setSelected(false);
            }else if(i==6){
                getAllSpinnerData.setTitle("Audi");
                getAllSpinnerData.setSelected(false);
            }else if(i==7){
                getAllSpinnerData.setTitle("Porche");
                getAllSpinnerData.setSelected(false);
            }else if(i==8){
                getAllSpinnerData.setTitle("Other");
                getAllSpinnerData.setSelected(false);
            }

            // Every entry starts unselected; only the title is read by this screen.
            Application.dataModelsSelectBrandNameSpinnerData.add(getAllSpinnerData);

        }
    }


    //================ diloague ===================

    public void showDialog() {
        // Passes this activity as the host for the shared indicator.
        progressIndicator.showProgress(this);
    }

    public void dismissDialog() {
        // Guards against a missing indicator, since callbacks call this on every path.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }





    /**
     * One watcher per input, keyed by its view id, so each edit re-runs only that field's check
     * and shows or keeps its error live.
     */
    class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {

            // Ids without a case, such as the insurance company field which has no watcher, are
            // ignored.
            switch (view.getId()) {

                case R.id.et_input_ModelNo:
                    validateModelNo();
                    break;

                case R.id.et_input_ModelYear:
                    validateModelYear();
                    break;

                case R.id.et_input_RegistrationNo:
                    validateRegistration();
                    break;



            }
        }
    }

}
