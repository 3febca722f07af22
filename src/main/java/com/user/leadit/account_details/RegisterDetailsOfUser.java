/*
 * Collects a user's name, contact details and home address on a form, validates it, and registers
 * the user with the server through two chained requests. onCreate binds the views, then
 * componentEvents fills the city spinner from a fixed list kept in the shared Application list,
 * prefills mobile, email and user name from shared preferences, and wires live validation. On
 * submit, the fields are checked in a fixed order and the first failure stops the submit; state
 * and country are checked after that, and registerUser then posts the user and appUser JSON. Only
 * a 200 reply whose body is 201 saves the name and joined address to preferences and sends
 * updateAddress. A 201 reply to that second request either returns a result to a caller that
 * passed viaGarageDetails or opens ProfileActivity, and then finishes the screen.
 */
package com.user.leadit.account_details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllSpinnerData;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the city spinner's selection listener, so selectedCity follows whatever item the
 * user picks.
 */
public class RegisterDetailsOfUser extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * State and Country are plain text fields that are read directly at submit time and by both
     * JSON builders, not passed in as parameters.
     */
    private EditText et_inputName, et_inputMobileNo, et_inputuserName,et_input_addressLine2,  et_input_addressLine1, et_input_landmark, et_input_Email,
            et_input_city,et_input_State,et_input_Country,
            et_input_registrationNo,et_input_pincode;

    ImageView iv_backBtn;
    MyTextView btn_register_User;

    DialogLoadingIndicator progressIndicator;
    LocationManager locationManager;
    Spinner sp_City;

    /**
     * Launch intent; whether it carries the viaGarageDetails extra decides where the screen goes
     * after a successful address update.
     */
    Intent via;
    /**
     * Holds the title of the spinner item last reported by onItemSelected; until a selection is
     * reported it stays the empty string, and that is what gets sent as the city.
     */
    String selectedCity="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_details_of_user);

        // initComponents must run first, because componentEvents dereferences every view field it
        // binds.
        initComponents();
        componentEvents();


    }

    public void initComponents(){
        via = getIntent();
        // Loading dialog that showDialog and dismissDialog drive around the register request.
        progressIndicator = DialogLoadingIndicator.getInstance();


        // Views are cast to MyEditText but stored as EditText, so only EditText methods are used
        // on them.
        et_inputName = (MyEditText) findViewById(R.id.et_name);
        et_inputMobileNo = (MyEditText) findViewById(R.id.et_mobileNo);
        et_inputuserName = (MyEditText) findViewById(R.id.et_userName);

        et_input_addressLine1 = (MyEditText) findViewById(R.id.et_address_line_1);
        et_input_addressLine2 = (MyEditText) findViewById(R.id.et_address_line_2);
        et_input_landmark = (MyEditText) findViewById(R.id.et_landmark);
        et_input_Email = (MyEditText) findViewById(R.id.input_email);
        et_input_pincode = (MyEditText) findViewById(R.id.et_pinCode);
        et_input_State = (MyEditText) findViewById(R.id.et_State);
        et_input_Country = (MyEditText) findViewById(R.id.et_Country);
        sp_City = (Spinner) findViewById(R.id.sp_City);
        btn_register_User = (MyTextView) findViewById(R.id.btn_register_User);

    }
    public void componentEvents(){

        // Must run before cityList is built below, since it clears and refills the Application
        // list that the loop reads.
        Spinner_CitySelect();

        sp_City.setOnItemSelectedListener(this);

        // Values saved under these keys earlier; a missing key gives null.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
        String userName = prefs.getString("userName", null);
        String mobileNo = prefs.getString("mobileNo", null);
        String emailId = prefs.getString("emailId", null);

        et_inputMobileNo.setText(mobileNo);
        et_input_Email.setText(emailId);
        et_inputuserName.setText(userName);
        // The user name comes only from preferences and is sent as the appUser userName, so it is
        // shown but locked against editing.
        et_inputuserName.setEnabled(false);
        // register edit text listener for validation
        et_inputName.addTextChangedListener(new MyTextWatcher(et_inputName));
        et_input_addressLine1.addTextChangedListener(new MyTextWatcher(et_input_addressLine1));
        et_input_landmark.addTextChangedListener(new MyTextWatcher(et_input_landmark));
        et_inputMobileNo.addTextChangedListener(new MyTextWatcher(et_inputMobileNo));
        et_input_pincode.addTextChangedListener(new MyTextWatcher(et_input_pincode));
        et_input_Email.addTextChangedListener(new MyTextWatcher(et_input_Email));

        btn_register_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        // Titles are copied in list order, so spinner position i shows entry i of the Application
        // list; after Spinner_CitySelect that is nine cities, so the size check always passes
        // here.
        List<String> cityList = new ArrayList<>();

        if (Application.dataModelsCitySelectSpinnerData.size() > 0) {
            for (int i = 0; i < Application.dataModelsCitySelectSpinnerData.size(); i++) {
                cityList.add(Application.dataModelsCitySelectSpinnerData.get(i).getTitle());

            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterDetailsOfUser.this,
                R.layout.adapter_spinner_select_city,R.id.tv_title, cityList);

        // Drop down layout style
        adapter.setDropDownViewResource(R.layout.adapter_spinner_select_city);

        // attaching data adapter to spinner
        sp_City.setAdapter(adapter);

    }


    /**
     * Validating form
     */
    private void submitForm() {
        if (!validateName()) {
            return;
        }

        if (!validateMobileNo()) {
            return;
        }

        if (!validateAddressLine1()) {
            return;
        }


        if (!validateLandmark()) {
            return;
        }

        if (!validateEmail()) {
            return;
        }

        if (!validatepincode()) {
            return;
        }

        // State and country only show a toast rather than a field error, and nothing is sent while
        // either is blank.
        if(UtilsExcessMethod.isEmpty(et_input_State.getText().toString().trim())){
            Toast.makeText(getApplicationContext(),"State cannot be empty",Toast.LENGTH_SHORT).show();
        }
        else if(UtilsExcessMethod.isEmpty(et_input_Country.getText().toString().trim())){
            Toast.makeText(getApplicationContext(),"Country cannot be empty",Toast.LENGTH_SHORT).show();
        }else{

            // The user name comes from the locked field and the city comes from selectedCity
            // rather than from a text field.
            registerUser( et_inputName.getText().toString().trim(),
                    et_inputuserName.getText().toString().trim(),
                    et_input_addressLine1.getText().toString().trim(),
                    et_input_addressLine2.getText().toString().trim(),
                    et_input_landmark.getText().toString().trim(),
                    selectedCity,
                    et_input_pincode.getText().toString().trim(),
                    et_inputMobileNo.getText().toString().trim(),
                    et_input_Email.getText().toString().trim());
        }



    }

    /**
     * Builds the updateAddress body. homeAddress is filled from the form with addressId 0, while
     * workAddress and otherAddress carry addressId 0 and empty strings everywhere. No pincode key
     * is included. The user name is read again from preferences, and userName and userType are set
     * at the top level.
     */
    private JsonObject createJsonObject_updateAddress(){

        JsonObject returnData = new JsonObject();
        try
        {
            final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
            String userName = prefs.getString("userName", null);

            JsonObject homeAddress = new JsonObject();
            JsonObject workAddress = new JsonObject();
            JsonObject otherAddress = new JsonObject();
            JsonObject appUser = new JsonObject();



            homeAddress.addProperty("addressId", 0);
            homeAddress.addProperty("addressLine1", et_input_addressLine1.getText().toString().trim());
            homeAddress.addProperty("addressLine2", et_input_addressLine2.getText().toString().trim());
            homeAddress.addProperty("addressLine3", "");
            homeAddress.addProperty("addressLine4", "");
            homeAddress.addProperty("landmark", et_input_landmark.getText().toString().trim());
            homeAddress.addProperty("state", et_input_State.getText().toString().trim());
            homeAddress.addProperty("country", et_input_Country.getText().toString().trim());
            homeAddress.addProperty("city", selectedCity);

            workAddress.addProperty("addressId", 0);
            workAddress.addProperty("addressLine1", "");
            workAddress.addProperty("addressLine2", "");
            workAddress.addProperty("addressLine3", "");
            workAddress.addProperty("addressLine4", "");
            workAddress.addProperty("landmark", "");
            workAddress.addProperty("state", "");
            workAddress.addProperty("country", "");
            workAddress.addProperty("city", "");


            otherAddress.addProperty("addressId", 0);
            otherAddress.addProperty("addressLine1", "");
            otherAddress.addProperty("addressLine2", "");
            otherAddress.addProperty("addressLine3", "");
            otherAddress.addProperty("addressLine4", "");
            otherAddress.addProperty("landmark", "");
            otherAddress.addProperty("state", "");
            otherAddress.addProperty("country", "");
            otherAddress.addProperty("city", "");

            appUser.addProperty("userName", userName);
            appUser.addProperty("userType", "customerApp");

            returnData.add("homeAddress", homeAddress);
            returnData.add("workAddress", workAddress);
            returnData.add("otherAddress", otherAddress);
            returnData.addProperty("userName", userName);
            returnData.addProperty("userType", "customerApp");



        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return returnData;
    }
    /**
     * Runs only after registerUser has received 201. The loading dialog was already dismissed
     * there, so this request shows no progress indicator.
     */
    private void updateAddress() {

        if (InternetConnection.checkConnection(RegisterDetailsOfUser.this)) {


            Call<ResponseBody> updateAddressCall = RetroClient.getApiService(RegisterDetailsOfUser.this).updateUserDetailAddressData(createJsonObject_updateAddress());
            updateAddressCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than 200, or any body other than 201, leaves the screen
                        // open with no message.
                        if (response.code() == 200) {

                            // string() reads the whole response body in one pass, and the body can
                            // be read only once.
                            String serverResponse = response.body().string();
                            if(serverResponse.equalsIgnoreCase("201")){

                                // A caller that passed viaGarageDetails gets result code 3000 with
                                // a Success extra; the explicit target class only carries the
                                // extras. Any other caller gets ProfileActivity started. Both
                                // paths then close this screen.
                                if( via.hasExtra("viaGarageDetails")) {
                                    Intent intent = new Intent(RegisterDetailsOfUser.this, GarageDetailsActivity.class);
                                    intent.putExtra("Success","Success");
                                    setResult(3000,intent);
                                }
                                else{
                                    Intent intent = new Intent(RegisterDetailsOfUser.this, ProfileActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            }

                        }
                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {

                        // Network or conversion failure: shows the lost-connection message and
                        // clears any dialog.
                        Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            // With no connection, no request is made and the user stays on the form.
            Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Create Json for register user API
     */
    private JsonObject createJsonObject_RegisterUser(String name,
                                                    String userName,
                                                    String addressLine1,
                                                    String addressLine2,
                                                    String landmark,
                                                    String city,
                                                    String pincode,
                                                    String mobileNo,
                                                    String emailId) {
        // Produces {"user":{phNo, displayName, email, address:[one address object]},
        // "appUser":{userName, userType:"customerApp"}}. The address is wrapped in a one-element
        // array, and its state and country are read straight from the fields.
        JsonObject returnData = new JsonObject();
        try
        {
            JsonObject user = new JsonObject();
            JsonObject app_user = new JsonObject();
            JsonObject address = new JsonObject();
            JsonArray addressArray = new JsonArray();

            user.addProperty("phNo", mobileNo);
            user.addProperty("displayName", name);
            user.addProperty("email", emailId);

            address.addProperty("addressLine1", addressLine1);
            address.addProperty("addressLine2", addressLine2);
            address.addProperty("addressLine3", "");
            address.addProperty("addressLine4", "");
            address.addProperty("landmark", landmark);
            address.addProperty("pincode", pincode);
            address.addProperty("city", city);
            address.addProperty("state", et_input_State.getText().toString().trim());
            address.addProperty("country", et_input_Country.getText().toString().trim());
            addressArray.add(address);

            user.add("address", addressArray);

            app_user.addProperty("userName", userName);
            app_user.addProperty("userType", "customerApp");

            returnData.add("user", user);
            returnData.add("appUser", app_user);



        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return returnData;
    }
    /**
     * Parameters are final so the asynchronous callback can still use them to build the saved
     * owner address.
     */
    private void registerUser(final  String name,
                              final String userName,
                              final String addressLine1,
                              final  String addressLine2,
                              final  String landmark,
                              final  String city,
                              final  String pincode,
                              final String mobileNo,
                              final String emailId
                              ) {

        if (InternetConnection.checkConnection(RegisterDetailsOfUser.this)) {


            // The dialog opened here is dismissed on every callback path: at 391 for status 200,
            // at 409 for other statuses, and in the exception and failure handlers.
            showDialog();

            Call<ResponseBody> registerUserCall = RetroClient.getApiService(RegisterDetailsOfUser.this).registerUserDetails(createJsonObject_RegisterUser(name,userName,
                    addressLine1,addressLine2,landmark,city,pincode,mobileNo,emailId));
            registerUserCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            dismissDialog();
                            String serverResponse = response.body().string();
                            // Only body 201 counts as success. The result is saved locally first
                            // and then the address update is chained.
                            if(serverResponse.equalsIgnoreCase("201")){
                                // Parts are joined with commas even when they are empty; for
                                // example "12 Main Rd", "", "Near Park" and "Pune" give "12 Main
                                // Rd,,Near Park,Pune".
                                String ownerAddress=addressLine1+","+addressLine2+","+landmark+","+city;
                                final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("ownerName", name);
                                editor.putString("ownerAddress", ownerAddress);
                                // commit writes synchronously, so the saved values are in place
                                // before updateAddress starts.
                                editor.commit();

                                updateAddress();


                            }else if(serverResponse.equalsIgnoreCase("905")){
                                // Body 905 shows the user-name-already-exists message. Any other
                                // 200 body closes the dialog and shows nothing.
                                Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            dismissDialog();

                            Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {

                        Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(RegisterDetailsOfUser.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Clears the shared Application list before refilling it, so recreating the screen does not
     * add duplicate cities. Each of the nine entries (i from 0 to 8) gets a title and starts
     * unselected.
     */
    public void Spinner_CitySelect() {
        Application.dataModelsCitySelectSpinnerData.clear();
        for (int i = 0; i <=8; i++) {
            GetAllSpinnerData spinnerData = new GetAllSpinnerData();
            if (i == 0) {
                spinnerData.setTitle("Ahmednagar");
                spinnerData.setSelected(false);
            } else if (i == 1) {
                spinnerData.setTitle("Aurangabad");
                spinnerData.setSelected(false);
            }  else if (i == 2) {
                spinnerData.setTitle("Amravati");
                spinnerData.setSelected(false);
            } else if (i == 3) {
                spinnerData.setTitle("Mumbai");
                spinnerData.setSelected(false);
            } else if (i == 4) {
                spinnerData.setTitle("Nashik");
                spinnerData.setSelected(false);
            } else if (i == 5) {
                spinnerData.setTitle("Pune");
                spinnerData.setSelected(false);
            } else if (i == 6) {
                spinnerData.setTitle("Solapur");
                spinnerData.setSelected(false);
            } else if (i == 7) {
                spinnerData.setTitle("Dhule");
                spinnerData.setSelected(false);
            } else if (i == 8) {
                spinnerData.setTitle("Jalgaon");
                spinnerData.setSelected(false);
            }
            // Each iteration adds exactly one entry, because every i from 0 to 8 matches one
            // branch.
            Application.dataModelsCitySelectSpinnerData.add(spinnerData);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds plain String titles, so toString returns the city title itself.
        selectedCity = parent.getItemAtPosition(position).toString();
    }

    /**
     * Leaves selectedCity at its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    // Validations...
    private boolean validateName() {
        // Trimming first means input of only spaces counts as empty.
        if (et_inputName.getText().toString().trim().isEmpty()) {
            et_inputName.setError(getString(R.string.err_msg_name));
            requestFocus(et_inputName);
            return false;
        }
        return true;
    }

    private boolean validateAddressLine1() {
        if (et_input_addressLine1.getText().toString().trim().isEmpty()) {
            et_input_addressLine1.setError(getString(R.string.err_msg_address));
            requestFocus(et_input_addressLine1);
            return false;
        }
        return true;
    }

    private boolean validateLandmark() {
        if (et_input_landmark.getText().toString().trim().isEmpty()) {
            et_input_landmark.setError(getString(R.string.err_msg_landmark));
            requestFocus(et_input_landmark);
            return false;
        }
        return true;
    }



    /**
     * The empty check runs before the format check, and both cases show the same error message.
     */
    private boolean validateEmail() {
        String email = et_input_Email.getText().toString().trim();

        if (email.isEmpty() || !UtilsExcessMethod.isValidEmail(email)) {
            et_input_Email.setError(getString(R.string.err_msg_email));
            requestFocus(et_input_Email);
            return false;
        }

        return true;
    }

    private boolean validateMobileNo() {
        if ( et_inputMobileNo.getText().toString().trim().isEmpty()) {
            et_inputMobileNo.setError(getString(R.string.err_msg_mobileno));
            requestFocus(et_inputMobileNo);
            return  false;
        }
        return true;
    }

    /**
     * Only checks that the pincode is non-empty; length and digits are not checked.
     */
    private boolean validatepincode() {
        String pincode = et_input_pincode.getText().toString().trim();
        if (pincode.isEmpty()) {
            et_input_pincode.setError(getString(R.string.err_msg_pincode));
            requestFocus(et_input_pincode);
            return  false;
        }
        return true;
    }


    private boolean validateRegistrationNo() {
        if (et_input_registrationNo.getText().toString().trim().isEmpty()) {
            et_input_registrationNo.setError(getString(R.string.err_msg_registrationNo));
            requestFocus(et_input_registrationNo);
            return false;
        }
        return true;
    }


    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    /**
     * Remembers the view it watches and picks a validator by that view's id in afterTextChanged;
     * ids outside the switch do nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after each change, so validation sees the final text of the edit.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_name:
                    validateName();
                    break;
                case R.id.et_address_line_1:
                    validateAddressLine1();
                    break;
                case R.id.et_landmark:
                    validateLandmark();
                    break;
                case R.id.et_pinCode:
                    validatepincode();
                    break;
                case R.id.et_mobileNo:
                    validateMobileNo();
                    break;
                case R.id.input_email:
                    validateEmail();
                    break;

            }
        }
    }


    /**
     * Passes this activity as the host for the progress dialog.
     */
    public void showDialog() {
        progressIndicator.showProgress(this);

    }

    /**
     * Null check guards against a call made before initComponents has set the indicator.
     */
    public void dismissDialog() {
        if(progressIndicator!=null)
            progressIndicator.hideProgress();

    }

}
