/*
 * Collects a name, email and mobile number, checks them, and posts them as a JSON registration
 * request through the Retrofit API service. The mobile number and email may arrive prefilled from
 * the starting intent's extras. An inner text watcher rechecks name and email on every edit, while
 * the mobile number is checked only on submit. A response body of "201" saves the user's details
 * and a login flag to shared preferences, then moves on to RegisterDetailsOfUser; "905" shows a
 * duplicate-user message. A loading dialog is shown before the call and dismissed in each response
 * and failure path, and pressing back asks for confirmation before finishing.
 */
package com.user.leadit.account_details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.customDialogs.CustomDialog;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyEditText;
import custom_font.MyTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText inputName, inputEmail, et_MobileNo;
    private MyTextView btnSignUp;
    /**
     * Both first hold the intent extras; submitForm later overwrites mobileNo with the trimmed
     * field text.
     */
    String email, mobileNo;
    ScrollView rootLayout;
    /**
     * Kept after onCreate because the response handler reads the "viaGarageDetails" extra from it.
     */
    Intent via;
    DialogLoadingIndicator progressIndicator;
    ImageView iv_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysignup);

        // Order matters: initComponents binds the views and reads the extras that componentEvents
        // writes into those views.
        initComponents();
        componentEvents();
    }

    public void initComponents() {
        progressIndicator = DialogLoadingIndicator.getInstance();
        via = getIntent();
        // Either extra may be absent, which leaves the matching field null.
        if (via != null) {
            mobileNo = via.getStringExtra("mobileNo");
            email = via.getStringExtra("email");
        }
        et_MobileNo = (MyEditText) findViewById(R.id.et_mobileNo);
        rootLayout = (ScrollView) findViewById(R.id.scrollLayout);
        inputName = (MyEditText) findViewById(R.id.input_name);
        inputEmail = (MyEditText) findViewById(R.id.input_email);
        btnSignUp = (MyTextView) findViewById(R.id.login);

        // Watchers are attached before componentEvents sets text, so a prefilled email is
        // validated once right away.
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));

    }

    public void componentEvents() {
        // A null mobile number shows an empty field, because setText treats null as empty.
        et_MobileNo.setText(mobileNo);
        // The email field's watcher runs on setText, so only a given email is filled in; an
        // empty one would be flagged before the user typed anything.
        if (!TextUtils.isEmpty(email)) {
            inputEmail.setText(email);
        }
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                submitForm();
                break;
        }
    }

    /**
     * Checks run in the order name, email, mobile, and the first failure stops the submit after
     * showing its own message.
     */
    private void submitForm() {

        if (!validateName()) {
            return;
        }

        if (!validateEmail()) {
            return;
        }
        mobileNo = et_MobileNo.getText().toString().trim();
        // An empty field shows one message, and a shorter one shows another; for example "98765"
        // has length 5 and is rejected. Only the length is tested here, so any 10 or more
        // characters pass.
        if (et_MobileNo.getText().toString().trim().equalsIgnoreCase("")) {

            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.enterMobileNo), Toast.LENGTH_SHORT).show();
        } else if (et_MobileNo.getText().toString().trim().length() < 10) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.enterValidMobileNo), Toast.LENGTH_SHORT).show();
        }

        else {
            RegisterUser(inputName.getText().toString().trim(), inputEmail.getText().toString().trim(), mobileNo);
        }

    }

    /**
     * Builds the request body from the three user values plus two fixed string properties,
     * validUpto and userType.
     */
    private JsonObject createJsonObject_RegisterUser(String userName, String emailId, String mobileNo) {
        JsonObject jsonObject = new JsonObject();

        try {
            jsonObject.addProperty("userName", userName);
            jsonObject.addProperty("emailId", emailId);
            jsonObject.addProperty("validUpto", "27-07-2018");
            jsonObject.addProperty("mobileNo", mobileNo);
            jsonObject.addProperty("userType", "customerApp");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void RegisterUser(final String userName, final String email, final String mobileNo) {
        // With no connection only a toast is shown, and no request or loading dialog is started.
        if (InternetConnection.checkConnection(this)) {
            showDialog();
            RetroClient.getApiService(this)
                    .registerUser(createJsonObject_RegisterUser(userName, email, mobileNo))
                    .enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // Only HTTP 200 reads the body, and any other status shows the
                                // generic error. The "201" and "905" tested below are body text,
                                // not HTTP codes.
                                if (response.code() == 200) {
                                    dismissDialog();
                                    // string() reads the whole body. A null body throws into the
                                    // catch below, which still hides the loading dialog.
                                    String resp = response.body().string();
                                    if (resp.equalsIgnoreCase("201")) {
                                        // AccountFragment reads this same
                                        // preferences file.
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();

                                        editor.putString("userName", userName);
                                        editor.putString("emailId", email);
                                        editor.putString("mobileNo", mobileNo);
                                        editor.putString("isLoginInApp", "yes");

                                        // commit() writes at once, so the flag is stored before
                                        // the next screen opens and before AccountFragment's
                                        // onResume reads it.
                                        editor.commit();
                                        Intent intent = new Intent(SignUpActivity.this, RegisterDetailsOfUser.class);
                                        // FLAG_ACTIVITY_FORWARD_RESULT passes the result slot of
                                        // whoever started this activity to the next one, because
                                        // finish() follows right after.
                                        if (via.hasExtra("viaGarageDetails")) {
                                            intent.putExtra("viaGarageDetails", via.getStringExtra("viaGarageDetails"));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        }
                                        startActivity(intent);
                                        finish();
                                    } else if (resp.equalsIgnoreCase("905")) {
                                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();

                                    }

                                } else {
                                    dismissDialog();
                                    Toast.makeText(SignUpActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception ex) {
                                dismissDialog();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            try {
                                Toast.makeText(SignUpActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                                Log.e("Error onFailure : ", t.toString());
                                t.printStackTrace();
                                dismissDialog();
                            } catch (Exception ex) {
                                dismissDialog();
                                ex.printStackTrace();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean validateName() {
        // Trimming makes a name of only spaces count as empty.
        if (inputName.getText().toString().trim().isEmpty()) {
            showSnackbarErrorMsg(getString(R.string.err_msg_name));
            requestFocus(inputName);
            return false;
        }

        return true;
    }

    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            showSnackbarErrorMsg(getString(R.string.err_msg_email));
            requestFocus(inputEmail);
            return false;
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced open only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One instance per field. The stored view's id decides which validator runs.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Runs after every change, including programmatic setText, so each keystroke can show a
         * Snackbar.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_email:
                    validateEmail();
                    break;
                case R.id.input_name:
                    validateName();
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {

        final CustomDialog mDialogMessage = new CustomDialog(this, "Discard Progress?", CustomDialog.Type.SPLASH_POP, R.layout.custom_dialog);
        mDialogMessage.createDialog();
        Window window = mDialogMessage.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL;
        // Assigning flags replaces all existing window flags with dim-behind alone.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 1.0f;
        window.setAttributes(wlp);
        // Outside touches leave the dialog open, but the back key can still cancel it.
        mDialogMessage.setCanceledOnTouchOutside(false);
        mDialogMessage.setCancelable(true);

        mDialogMessage.setTitleTextWithoutColor("Exit Wheels?");
        mDialogMessage.setSubtext("Are you sure you want to close this application?");
        // Set after window.setAttributes, so 0.6 replaces the 1.0 dim set above.
        mDialogMessage.getWindow().setDimAmount(0.6f);
        mDialogMessage.setOKTextWithoutColor("Yes");
        mDialogMessage.setCancelTextWithoutColor("No");
        // Both the OK tab and its text finish the activity, so a tap on either area works.
        mDialogMessage.findViewById(R.id.OK_tab).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mDialogMessage.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Both cancel views only dismiss the dialog and leave the form as it was.
        mDialogMessage.findViewById(R.id.cancel_tab).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogMessage.dismiss();

            }
        });

        mDialogMessage.findViewById(R.id.cancelText).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogMessage.dismiss();

            }
        });

        mDialogMessage.show();


    }

    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    public void dismissDialog() {
        // Guards against the indicator never having been set, since this is called from callbacks
        // and catch blocks.
        if (progressIndicator != null)
            progressIndicator.hideProgress();
    }

    public void showSnackbarErrorMsg(String msg) {
        // The Snackbar is anchored on the scroll view that wraps the form.
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
    }
}
