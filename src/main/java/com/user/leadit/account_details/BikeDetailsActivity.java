/*
 * Shows a form for one two-wheeler's brand, model, insurance, registration and expiry dates, fills
 * it from the last record of a shared list, and posts the edited values to the server. onCreate
 * binds the views and then wires listeners. It rebuilds the shared brand list and the spinner,
 * starts an asynchronous fetch keyed on the stored user name, and fills the fields from whatever
 * the list already holds. When the fetch returns, it replaces that list and fills the fields
 * again. The chosen brand lives in selectedBrand, which the spinner listener and each fill update.
 * Saving runs three non-empty checks and builds a bike-plus-user JSON body; a "201" reply opens
 * ProfileActivity and closes this screen.
 */
package com.user.leadit.account_details;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.user.leadit.object.GetBikeDetails;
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

/**
 * Acts as click listener for the back icon and both date fields, and as item listener for the
 * brand spinner; the save button gets its own anonymous listener.
 */
public class BikeDetailsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    ImageView iv_backBtn;
    Spinner sp_BrandName;
    TextView tv_InsuranceExpiry, tv_PucExpiry;
    MyTextView btn_SaveDetails;
    DialogLoadingIndicator progressIndicator;
    private EditText et_input_ModelNo, et_input_ModelYear, et_input_InsuranceComp, et_input_RegistrationNo;
    /**
     * mYear, mMonth and mDay are reset to today's date just before each picker opens, so a picker
     * always starts on today rather than on the date already shown.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Brand name sent on save; it stays empty until the spinner reports a selection or a fill sets
     * it.
     */
    String selectedBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bikedetails);
        // Views must be bound before componentEvents, which attaches listeners to them and writes
        // text into them.
        initComponents();
        componentEvents();

    }

    /**
     * Looks up each view once. The four inputs are cast to MyEditText but kept in EditText fields,
     * so only EditText methods are used on them.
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

    private void componentEvents() {

        iv_backBtn.setOnClickListener(this);
        tv_InsuranceExpiry.setOnClickListener(this);
        tv_PucExpiry.setOnClickListener(this);
        // Must run before the adapter list is built below, since it clears and refills the shared
        // brand list that the list is copied from.
        Spinner_SelectBrand();
        sp_BrandName.setOnItemSelectedListener(this);

        et_input_ModelNo.addTextChangedListener(new MyTextWatcher(et_input_ModelNo));
        et_input_ModelYear.addTextChangedListener(new MyTextWatcher(et_input_ModelYear));

        et_input_RegistrationNo.addTextChangedListener(new MyTextWatcher(et_input_RegistrationNo));
        // Letters entered into the registration field are turned to upper case as they go in.
        et_input_RegistrationNo.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        btn_SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        // Copies the brand titles in order, so spinner position n shows entry n of
        // Spinner_SelectBrand; the setSelection indices further down depend on that order.
        List<String> listString = new ArrayList<String>();
        if (Application.dataModelsSelectBrandNameSpinnerData.size() > 0) {
            for (int i = 0; i < Application.dataModelsSelectBrandNameSpinnerData.size(); i++) {
                listString.add(Application.dataModelsSelectBrandNameSpinnerData.get(i).getTitle());
            }
        }
        // The same row layout serves the closed spinner and its dropdown, with each title placed
        // in tv_title.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BikeDetailsActivity.this, R.layout.adapter_spinner_bikecardetails, R.id.tv_title, listString);
        dataAdapter.setDropDownViewResource(R.layout.adapter_spinner_bikecardetails);
        sp_BrandName.setAdapter(dataAdapter);

        // The request is asynchronous, so the prefill below runs first and reads whatever the
        // shared list already held from an earlier fetch. The response later replaces the list and
        // rewrites every field from its last record.
        getBikeDetails();

        // Each branch maps a stored brand, ignoring case, to its spinner index. A brand that
        // matches none of the nine leaves the spinner where it is, while selectedBrand still takes
        // the stored name.
        if (Application.dataModelsBikeDetails != null) {
            if (Application.dataModelsBikeDetails.size() > 0) {
                selectedBrand = Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand();
                et_input_ModelNo.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getModelNo());
                et_input_ModelYear.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getModelYear());
                et_input_InsuranceComp.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getInsuranceComp());
                et_input_RegistrationNo.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getRegistrationNo());
                tv_InsuranceExpiry.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getInsuranceExpDate());
                tv_PucExpiry.setText(Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getPucExpDate());
                if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Honda")) {
                    sp_BrandName.setSelection(0);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Hero")) {
                    sp_BrandName.setSelection(1);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("TVS")) {
                    sp_BrandName.setSelection(2);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Royal Enfield")) {
                    sp_BrandName.setSelection(3);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Yamaha")) {
                    sp_BrandName.setSelection(4);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Bajaj")) {
                    sp_BrandName.setSelection(5);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Suzuki")) {
                    sp_BrandName.setSelection(6);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Piaggio")) {
                    sp_BrandName.setSelection(7);
                } else if (Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBrand().equalsIgnoreCase("Other")) {
                    sp_BrandName.setSelection(8);
                }
            }
        }

    }

    /**
     * One watcher per field; the field's view id picks which check runs, so an edit re-validates
     * only the field it came from.
     */
    class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        /**
         * Also runs when setText writes a field. If a fill writes an empty model number, year or
         * registration, that field gets its error and takes focus.
         */
        public void afterTextChanged(Editable editable) {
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

    /**
     * Checks run in field order and stop at the first failure, so a tap marks at most one field.
     * The insurance company and both dates are sent as they are, even when empty.
     */
    public void submitForm() {
        if (!validateModelNo()) {

            return;
        }
        if (!validateModelYear()) {
            return;
        }

        if (!validateRegistration()) {
            return;
        }

        registerBikeDeatils();
    }

    /**
     * The fetch body is only the user name read from private preferences; if none is stored, it
     * goes out as JSON null.
     */
    private JsonObject createJsonObject_getBikrDetails() {
        JsonObject jsonObject = new JsonObject();

        try {
            String userName = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);
            jsonObject.addProperty("userName", userName);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;

    }

    /**
     * Without a connection, only a toast appears and the fields keep what the earlier fill wrote.
     * The loading dialog is shown before the call and hidden on each path of both callbacks.
     */
    private void getBikeDetails() {
        if (InternetConnection.checkConnection(this)) {
            showDialog();
            RetroClient.getApiService(this).getBikeDetails(createJsonObject_getBikrDetails()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Only status 200 is parsed, and the body is read as a JSON array of bike
                        // records.
                        if (response.code() == 200) {
                            dismissDialog();

                            String strResponse = response.body().string();
                            JSONArray array_object = new JSONArray(strResponse);
                            // The list is cleared before parsing. A record missing any key read
                            // here makes getInt or getString throw, which leaves only the earlier
                            // records in the list; the catch below just hides the dialog.
                            Application.dataModelsBikeDetails.clear();
                            for (int i = 0; i < array_object.length(); i++) {
                                GetBikeDetails getBikeDetails = new GetBikeDetails();
                                JSONObject object = array_object.getJSONObject(i);
                                getBikeDetails.setBikeId(object.getInt("bikeId"));
                                getBikeDetails.setBrand(object.getString("brand"));
                                getBikeDetails.setModelNo(object.getString("modelNo"));
                                getBikeDetails.setModelYear(object.getString("modelYear"));
                                getBikeDetails.setInsuranceComp(object.getString("insuranceComp"));
                                // A JSON null reads back as the text null, so removing that word
                                // shows an empty expiry date instead of the word.
                                String insuredDate = object.getString("insuranceExpDate").replace("null", "");
                                String pucDate = object.getString("pucExpDate").replace("null", "");
                                getBikeDetails.setInsuranceExpDate(insuredDate);
                                getBikeDetails.setPucExpDate(pucDate);
                                getBikeDetails.setLastServiceDate(object.getString("lastServiceDate"));
                                getBikeDetails.setRegistrationNo(object.getString("registrationNo"));

                                Application.dataModelsBikeDetails.add(getBikeDetails);
                            }

                            if (Application.dataModelsBikeDetails != null && !Application.dataModelsBikeDetails.isEmpty()) {
                                // After a fetch, every field is overwritten from the last record,
                                // the one the prefill shows and the save updates, even if the user
                                // already edited it. A brand missing from the spinner leaves it
                                // where it is.
                                GetBikeDetails lastBike = Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1);
                                selectedBrand = lastBike.getBrand();
                                // getPosition compares with equals, so here the brand's case must
                                // match the title exactly, unlike the case-ignoring chain in
                                // componentEvents.
                                sp_BrandName.setSelection(((ArrayAdapter<String>) sp_BrandName.getAdapter()).getPosition(lastBike.getBrand()));
                                et_input_ModelNo.setText(lastBike.getModelNo());
                                et_input_ModelYear.setText(lastBike.getModelYear());
                                et_input_InsuranceComp.setText(lastBike.getInsuranceComp());
                                et_input_RegistrationNo.setText(lastBike.getRegistrationNo());
                                tv_InsuranceExpiry.setText(lastBike.getInsuranceExpDate());
                                tv_PucExpiry.setText(lastBike.getPucExpDate());
                            }


                            if (strResponse.equalsIgnoreCase("201")) {
                                Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.detailsUpdatedSuccess), Toast.LENGTH_SHORT).show();


                            } else if (strResponse.equalsIgnoreCase("905")) {
                                Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            dismissDialog();
                            Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();
                    }


                }

                // Covers a network failure or a failed conversion. It shows a toast and logs the
                // cause, and the fields keep what the earlier fill wrote.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Each validator counts whitespace-only text as empty. On failure it sets the field's error
     * text, moves focus to the field and returns false, and it never changes the field's contents.
     */
    private boolean validateModelNo() {
        if (et_input_ModelNo.getText().toString().trim().isEmpty()) {
            et_input_ModelNo.setError(getString(R.string.err_msg_modelNo));
            requestFocus(et_input_ModelNo);
            return false;
        }
        return true;
    }

    private boolean validateModelYear() {
        if (et_input_ModelYear.getText().toString().trim().isEmpty()) {
            et_input_ModelYear.setError(getString(R.string.err_msg_modelyear));
            requestFocus(et_input_ModelYear);
            return false;
        }
        return true;
    }


    private boolean validateRegistration() {
        if (et_input_RegistrationNo.getText().toString().trim().isEmpty()) {
            et_input_RegistrationNo.setError(getString(R.string.err_msg_registration_No));
            requestFocus(et_input_RegistrationNo);
            return false;
        }
        return true;
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds {"bike": {...}, "user": {"userName": ...}} from the trimmed field text plus
     * selectedBrand. The dates go as shown: in the month-day-year form the pickers write, or as
     * the fetch returned them.
     */
    private JsonObject createJsonObject_RegisterBike() {

        JsonObject jsonAllData = new JsonObject();

        try {

            JsonObject jobj_bike = new JsonObject();
            JsonObject jobj_user = new JsonObject();
            // If no user name was stored, Gson adds it as JSON null, not
            // as a missing key.
            String userName = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);

            // bikeId is the last record's id when the list is non-empty and the first record's id,
            // as text, is neither "null" nor empty; otherwise it is 0. An empty list, as when
            // nothing was fetched, always sends 0.
            if (Application.dataModelsBikeDetails.size() > 0) {
                if (!String.valueOf(Application.dataModelsBikeDetails.get(0).getBikeId()).equalsIgnoreCase("null") && !UtilsExcessMethod.isEmpty(String.valueOf(Application.dataModelsBikeDetails.get(0).getBikeId()))) {
                    jobj_bike.addProperty("bikeId", Application.dataModelsBikeDetails.get(Application.dataModelsBikeDetails.size() - 1).getBikeId());
                } else {
                    jobj_bike.addProperty("bikeId", 0);
                }
            } else {
                jobj_bike.addProperty("bikeId", 0);
            }
            jobj_bike.addProperty("brand", selectedBrand);
            jobj_bike.addProperty("modelNo", et_input_ModelNo.getText().toString().trim());
            jobj_bike.addProperty("modelYear", et_input_ModelYear.getText().toString().trim());
            jobj_bike.addProperty("insuranceComp", et_input_InsuranceComp.getText().toString().trim());
            jobj_bike.addProperty("registrationNo", et_input_RegistrationNo.getText().toString().trim());
            jobj_bike.addProperty("insuranceExpDate", tv_InsuranceExpiry.getText().toString().trim());
            jobj_bike.addProperty("pucExpDate", tv_PucExpiry.getText().toString().trim());
            jobj_user.addProperty("userName", userName);

            jsonAllData.add("bike", jobj_bike);
            jsonAllData.add("user", jobj_user);

        } catch (Exception e) {
            // If an exception is thrown, the body keeps whatever was added before it and is still
            // returned and sent.
            e.printStackTrace();
        }
        return jsonAllData;

    }

    /**
     * Posts the body only when a connection exists. On status 200, the plain-text reply decides
     * the outcome, and any body other than "201" or "905" just hides the dialog.
     */
    private void registerBikeDeatils() {
        if (InternetConnection.checkConnection(this)) {
            showDialog();

            RetroClient.getApiService(this).newsaveBikeDetails(createJsonObject_RegisterBike()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        if (response.code() == 200) {
                            dismissDialog();

                            String strResponse = response.body().string();
                            if (strResponse.equalsIgnoreCase("201")) {
                                Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.detailsUpdatedSuccess), Toast.LENGTH_SHORT).show();

                                // A "201" reply opens the profile screen and finishes this one, so
                                // back does not return to the form.
                                Intent intent = new Intent(BikeDetailsActivity.this, ProfileActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (strResponse.equalsIgnoreCase("905")) {
                                // A "905" reply keeps the user on the form with its values intact.
                                Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            dismissDialog();
                            Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(BikeDetailsActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onClick(View v) {

        // Each date field's picker is seeded with today's year, month and day from a single
        // Calendar read.
        final Calendar c = Calendar.getInstance();

        switch (v.getId()) {
            case R.id.et_InsuranceExpiry:
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog datePickerDialog_insuranceExpiry = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months count from zero, hence the +1. For example,
                                // monthOfYear 2, dayOfMonth 5 and year y give "3-5-y", with no
                                // leading zeros.
                                tv_InsuranceExpiry.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog_insuranceExpiry.show();
                break;
            case R.id.et_PucExpiry:
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog datePickerDialog_pucExpiry = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Uses the same month-day-year format as the insurance date, so
                                // both dates reach the save body in one form.
                                tv_PucExpiry.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog_pucExpiry.show();
                break;
            case R.id.iv_backbtn:
                // The back icon behaves exactly like the system back action.
                onBackPressed();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Stores the title at the chosen position. It is also reached when a fill calls setSelection
     * and the spinner reports the new position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        selectedBrand = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Replaces the shared brand list with nine entries, Honda at 0 through Other at 8, all
     * unselected; the spinner positions and the fill indices rely on this order. Clearing first
     * keeps repeated calls from adding duplicates.
     */
    public void Spinner_SelectBrand() {

        Application.dataModelsSelectBrandNameSpinnerData.clear();
        for (int i = 0; i <= 8; i++) {
            GetAllSpinnerData dataModelsSpinnerData = new GetAllSpinnerData();

            if (i == 0) {
                dataModelsSpinnerData.setTitle("Honda");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 1) {
                dataModelsSpinnerData.setTitle("Hero");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 2) {
                dataModelsSpinnerData.setTitle("TVS");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 3) {
                dataModelsSpinnerData.setTitle("Royal Enfield");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 4) {
                dataModelsSpinnerData.setTitle("Yamaha");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 5) {
                dataModelsSpinnerData.setTitle("Bajaj");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 6) {
                dataModelsSpinnerData.setTitle("Suzuki");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 7) {
                dataModelsSpinnerData.setTitle("Piaggio");
                dataModelsSpinnerData.setSelected(false);
            } else if (i == 8) {
                dataModelsSpinnerData.setTitle("Other");
                dataModelsSpinnerData.setSelected(false);
            }
            Application.dataModelsSelectBrandNameSpinnerData.add(dataModelsSpinnerData);
        }


    }

    /**
     * The indicator comes from DialogLoadingIndicator.getInstance and is shown against this
     * activity.
     */
    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    /**
     * The null check lets every callback path call this, even if initComponents has not set the
     * indicator.
     */
    public void dismissDialog() {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

}
