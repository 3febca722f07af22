/*
 * onCreate finds the views, then wires both clicks to onClick. The login button validates the
 * trimmed email and calls loginUser, which posts it through RetroClientLogin and handles the
 * answer in an asynchronous callback. A loading dialog from the shared DialogLoadingIndicator
 * covers the request. It is shown just before the call and hidden on every exit from the callback.
 */
package com.user.leadit.account_details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.retrofit.RetroClientLogin;

import custom_font.MyEditText;
import custom_font.MyTextView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login by email. A known email is stored as the logged-in user and the caller gets a result with
 * a "Success" extra. An unknown email, or the Sign up link, opens SignUpActivity, which then
 * answers the caller in this screen's place.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Declared as plain widgets but cast from the custom font classes in initComponents.
     */
    EditText et_Email;
    Button btn_Login;
    MyTextView tv_SignUp;
    DialogLoadingIndicator progressIndicator;
    /**
     * The launching intent, kept so that its "viaGarageDetails" extra can be handed on.
     */
    Intent via;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initComponents();
        componentEvents();
    }

    public void initComponents() {
        // A shared instance, so showing or hiding it here also affects any dialog another screen
        // opened through it.
        progressIndicator = DialogLoadingIndicator.getInstance();
        via = getIntent();
        et_Email = (MyEditText) findViewById(R.id.et_email);
        btn_Login = (Button) findViewById(R.id.btn_login);
        tv_SignUp = (MyTextView) findViewById(R.id.tv_signUp);
    }

    public void componentEvents() {
        btn_Login.setOnClickListener(this);
        tv_SignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Trimmed so stray spaces do not fail the pattern check or reach the server.
                String email = et_Email.getText().toString().trim();
                if (!UtilsExcessMethod.isValidEmail(email)) {
                    et_Email.setError(getString(R.string.err_msg_email));
                } else {
                    loginUser(email);
                }
                break;
            case R.id.tv_signUp:
                openSignUp(null);
                break;
        }
    }

    private JsonObject createJsonObject_UserEmail(String emailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("emailId", emailId);
        jsonObject.addProperty("userType", "customerApp");
        return jsonObject;
    }

    /**
     * The server answers a known email with JSON {userName, userId} and an unknown one with "900".
     */
    private void loginUser(final String email) {
        // Without a connection no request is made and only a toast is shown.
        if (InternetConnection.checkConnection(this)) {
            showDialog();
            RetroClientLogin.getApiService(this)
                    .userEmail(createJsonObject_UserEmail(email))
                    .enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // Hidden first so every branch below, including the catch, leaves
                                // no dialog on screen.
                                dismissDialog();
                                if (response.code() == 200) {
                                    // The body can be read only once, so it is kept as a string
                                    // for both checks below.
                                    String resp = response.body().string();
                                    if (resp.equalsIgnoreCase("900")) {
                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.userNotFound), Toast.LENGTH_SHORT).show();
                                        openSignUp(email);
                                    } else {
                                        // A body that is not JSON, or lacks userName or an integer
                                        // userId, throws here; the catch then leaves the user on
                                        // this screen with no message.
                                        JSONObject user = new JSONObject(resp);
                                        // Written to the app's private preferences file so later
                                        // screens can read who is logged in.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).edit();
                                        editor.putString("userName", user.getString("userName"));
                                        // The numeric id is stored as text, e.g. 42 becomes "42".
                                        editor.putString("userId", String.valueOf(user.getInt("userId")));
                                        editor.putString("emailId", email);
                                        editor.putString("isLoginInApp", "yes");
                                        // commit writes synchronously, so the values are saved
                                        // before the result is set and the screen finishes.
                                        editor.commit();

                                        Intent intent = new Intent();
                                        intent.putExtra("Success", "Success");
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                } else {
                                    // Any status other than 200 keeps the user here with a generic
                                    // error.
                                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                dismissDialog();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network or conversion failure also hides the dialog, after the
                            // toast.
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                            Log.e("Error onFailure : ", t.toString());
                            dismissDialog();
                        }
                    });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller's result is forwarded, so the sign-up chain answers it; this screen finishes.
     * A null email leaves the sign-up field empty.
     */
    private void openSignUp(String email) {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        intent.putExtra("email", email);
        // The extra is copied only when the launching intent carries it.
        if (via.hasExtra("viaGarageDetails")) {
            intent.putExtra("viaGarageDetails", via.getStringExtra("viaGarageDetails"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    public void dismissDialog() {
        // Guarded in case a callback arrives before initComponents has set the indicator.
        if (progressIndicator != null)
            progressIndicator.hideProgress();
    }
}
