/*
 * Shows the details of one garage, taken from the extras of the launching intent, together with
 * that garage's reviews loaded from the server. onCreate reads the extras, initalise binds the
 * views, and componentEvent fills the text, wires the listeners and the speed-dial menu, then
 * starts getComments. That request fills the shared Application review list, hands it to the
 * RecyclerView and opens the speed-dial menu. Booking an appointment needs a stored login flag;
 * otherwise the login screen is opened, and a successful login result triggers getUserProfile and
 * getUserDetailAddress, which refill other shared Application lists. All requests go through
 * RetroClient asynchronously and share one loading indicator.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.MyBounceInterpolator;
import com.user.leadit.Utils.TextViewBookman;
import com.user.leadit.Utils.TextViewBookmanBold;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.account_details.LoginActivity;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAppointmentsDetails;
import com.user.leadit.object.GetBikeDetails;
import com.user.leadit.object.GetCarDetails;
import com.user.leadit.object.GetHomeWorkAddressDetails;
import com.user.leadit.object.GetReviewComment;
import com.user.leadit.object.GetUserProfileDataDetails;
import com.user.leadit.retrofit.RetroClient;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so every view registered with setOnClickListener(this) is routed
 * through onClick by view id.
 */
public class GarageDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_BackBtn;
    TextView tv_Services, tv_RateUs;
    Animation shakeAnimation, myAnim_garage;
    TextView tv_GarageAddress, tv_StarRating, tv_Total_No_Ratings, tv_OpenTime, tv_CloseOn, tv_garageServices, tv_garageContact;
    TextView tv_GarageTitle;


    DialogLoadingIndicator progressIndicator;
    String garage_Total_ratig;

    /**
     * Filled from the intent extras in onCreate and left null for any extra the caller did not
     * put. The display text, the call and SMS numbers, the map coordinates and the request bodies
     * all read these fields.
     */
    String garageId, garageTitle, garageAddress, garageOpeningClosingTime, garageClosedOn, garageTotalRatings, garageStarRating, garagePhoneNo;
    String garageLatitude, garageLongitude, garageServices;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * which message to show and whether to reload the user data.
     */
    public static final int GO_TO_GIVE_FEEDBACK = 1000, GO_TO_SET_APPOINTMENT_ACTIVITY = 2000, GO_TO_LOGIN = 3000;

    RecyclerView lv_GarageReviewDetails;
    /**
     * Stays null until a review response arrives with at least one entry, so the list shows
     * nothing when there are no reviews.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the launching intent; only its string extras are used, each under the same key as the
     * field it fills.
     */
    Intent getDataFromadapter;
    LinearLayout ll_RootLayout;

    FabSpeedDial fabSpeedDial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garagedetails);
        getDataFromadapter = getIntent();

        if (getDataFromadapter != null) {
            garageId = getDataFromadapter.getStringExtra("garageId");
            garageTitle = getDataFromadapter.getStringExtra("garageTitle");
            garageAddress = getDataFromadapter.getStringExtra("garageAddress");
            garageOpeningClosingTime = getDataFromadapter.getStringExtra("garageOpeningClosingTime");
            garageClosedOn = getDataFromadapter.getStringExtra("garageClosedOn");
            garageTotalRatings = getDataFromadapter.getStringExtra("garageTotalRatings");
            garageStarRating = getDataFromadapter.getStringExtra("garageStarRating");
            garagePhoneNo = getDataFromadapter.getStringExtra("garagePhoneNo");
            garageLatitude = getDataFromadapter.getStringExtra("garageLatitude");
            garageLongitude = getDataFromadapter.getStringExtra("garageLongitude");
            garageServices = getDataFromadapter.getStringExtra("garageServices");
        }

        // initalise must run first because componentEvent sets text and listeners on the views
        // found there; reversing the calls would hit null views.
        initalise();
        componentEvent();


    }

    public void initalise() {

        // getInstance hands back a shared indicator, so showDialog and dismissDialog in every
        // request callback act on the same progress view.
        progressIndicator = DialogLoadingIndicator.getInstance();

        // Loaded once here and reused by the SMS dialog to shake a field whose input is rejected.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        iv_BackBtn = findViewById(R.id.iv_backbtn);
        // These casts require the layout to declare these ids as the matching custom text view
        // classes; any other view type throws ClassCastException when the screen is created.
        tv_GarageTitle = (TextViewBookmanBold) findViewById(R.id.tv_garageTitle);
        tv_GarageAddress = (TextViewBookman) findViewById(R.id.tv_garageAddress);

        tv_StarRating = (TextViewBookman) findViewById(R.id.tv_starRating);
        tv_Total_No_Ratings = (TextViewBookman) findViewById(R.id.tv_total_no_of_Ratings);

        tv_OpenTime = (TextViewBookman) findViewById(R.id.tv_openTime);
        tv_CloseOn = (TextViewBookman) findViewById(R.id.tv_closeOn);
        tv_Services = (TextViewBookman) findViewById(R.id.tv_services);

        tv_garageServices = (TextViewBookman) findViewById(R.id.tv_servicing);
        tv_garageContact = (TextViewBookman) findViewById(R.id.tv_garageContact);

        tv_RateUs = (TextViewBookmanBold) findViewById(R.id.tv_RateUs);
        ll_RootLayout = findViewById(R.id.ll_RootLayout);

        fabSpeedDial = findViewById(R.id.fab_speed);
        lv_GarageReviewDetails = (RecyclerView) findViewById(R.id.lv_garageReviewDetails);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout when the review list changes.
        lv_GarageReviewDetails.setHasFixedSize(true);

        // A vertical linear layout manager is set before any adapter exists, so the list is ready
        // when getComments attaches one.
        layoutManager = new LinearLayoutManager(this);
        lv_GarageReviewDetails.setLayoutManager(layoutManager);
    }

    public void componentEvent() {

        myAnim_garage = AnimationUtils.loadAnimation(this, R.anim.bounce_btn_effect);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim_garage.setInterpolator(interpolator);

        // The back button and the two labels all go to this activity's onClick, which picks the
        // action by view id.
        iv_BackBtn.setOnClickListener(this);

        tv_Services.setOnClickListener(this);
        tv_RateUs.setOnClickListener(this);

        tv_GarageTitle.setText(garageTitle);
        tv_GarageAddress.setText(garageAddress);

        tv_StarRating.setText(garageStarRating);
        // The count is shown as is with a suffix, so an extra of "12" appears as "12 Likes".
        tv_Total_No_Ratings.setText(garageTotalRatings + " Likes");

        tv_OpenTime.setText(garageOpeningClosingTime);
        tv_CloseOn.setText(garageClosedOn);

        // The services extra arrives as a bracketed list text, and both brackets are stripped:
        // "[Oil change, Washing]" becomes "Oil change, Washing". When the extra is missing, a
        // fixed notice is shown in its place.
        if (garageServices != null) {
            garageServices = garageServices.replace("[", "");
            garageServices = garageServices.replace("]", "");
        } else {
            garageServices = "Services Will be updated soon.";
        }

        tv_garageServices.setText(garageServices);
        tv_garageContact.setText("Mob No: " + garagePhoneNo);

        // Menu items are matched by title text, compared ignoring case, so the titles in the menu
        // resource must stay "Call", "Get Direction" and "Set Appointment" for these branches to
        // fire.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @SuppressLint("MissingPermission")
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                if (menuItem.getTitle().toString().equalsIgnoreCase("Call")) {

                    // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission
                    // at run time. Without it the permission is asked for, and the next Call dials
                    // once it is granted.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + garagePhoneNo));
                    if (ContextCompat.checkSelfPermission(GarageDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(i);
                    } else {
                        ActivityCompat.requestPermissions(GarageDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    }
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Get Direction")) {
                    // The garage coordinates are passed on as the strings received, under the keys
                    // the map screen reads.
                    Intent i = new Intent(GarageDetailsActivity.this, TrackDriverOnMap.class);
                    i.putExtra("trackDriver_Latitude", garageLatitude);
                    i.putExtra("trackDriver_Longitude", garageLongitude);
                    startActivity(i);
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Set Appointment")) {
                    // Login state is a string flag in the "MGarage_Customer" preferences; only a
                    // value equal to "yes", in any letter case, counts as logged in, and a missing
                    // key gives null and takes the login path.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
                    String isLogin = sharedPreferences.getString("isLoginInApp", null);
                    if (isLogin != null && isLogin.equalsIgnoreCase("yes")) {
                        // The appointment screen gets the garage id and its closed-on text; its
                        // result arrives in onActivityResult under GO_TO_SET_APPOINTMENT_ACTIVITY.
                        Intent i = new Intent(GarageDetailsActivity.this, SetAppointment.class);
                        i.putExtra("garageId", garageId);
                        i.putExtra("garageClosedOn", garageClosedOn);
                        startActivityForResult(i, GO_TO_SET_APPOINTMENT_ACTIVITY);
                    } else {
                        Toast.makeText(GarageDetailsActivity.this, "Please login and try again!!!", Toast.LENGTH_SHORT).show();
                        // The extra tells the login screen it was opened from here; its result
                        // comes back under GO_TO_LOGIN, where a success reloads the user data.
                        Intent i = new Intent(GarageDetailsActivity.this, LoginActivity.class);
                        i.putExtra("viaGarageDetails", "viaGarageDetails");
                        startActivityForResult(i, GO_TO_LOGIN);
                    }
                }
                return false;
            }
        });


        // Started last so the speed-dial menu it opens on success has already been given its
        // listener.
        getComments();
    }

    /**************** create json object **************/
    private JsonObject createJsonObject_getCommentDetails() {
        // Builds the review request body, a single "garageId" property taken from the intent
        // extra.
        JsonObject gsonObject = new JsonObject();
        try {

            gsonObject.addProperty("garageId", garageId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    private void getComments() {
        // With no connection no request is made and only a toast is shown, so the loading
        // indicator is never opened.
        if (InternetConnection.checkConnection(GarageDetailsActivity.this)) {

            showDialog();

            // The request runs on Retrofit's background thread, and the callbacks come back on the
            // main thread, where they update the views.
            Call<ResponseBody> myCall = RetroClient.getApiService(GarageDetailsActivity.this).getReview(createJsonObject_getCommentDetails());//pass json class here
            myCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        int statusCode = response.code();

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, gets the generic error toast.
                        if (statusCode == 200) {

                            dismissDialog();

                            // The body can be read only once, so its text is kept in jsonData for
                            // logging and parsing.
                            String jsonData = response.body().string();
                            Log.e("**********", jsonData);

                            // The response must be a top-level JSON array; an object or invalid
                            // text throws, and the catch below hides the indicator without showing
                            // any message.
                            JSONArray jsonDataGetReview = new JSONArray(jsonData);

                            // The shared list is cleared before it is refilled, so repeated loads
                            // don't pile up duplicates from an earlier garage.
                            Application.dataModelsGetReviewComment.clear();

                            for (int i = 0; i < jsonDataGetReview.length(); i++) {
                                GetReviewComment getReviewComment = new GetReviewComment();
                                JSONObject jsonObject = jsonDataGetReview.getJSONObject(i);

                                // getInt and getString throw when a key is missing, which ends the
                                // loop in the catch block and leaves the shared list with only the
                                // entries parsed before the failing one.
                                getReviewComment.setId(jsonObject.getInt("id"));
                                getReviewComment.setGarageId(jsonObject.getString("garageId"));
                                getReviewComment.setComments(jsonObject.getString("comments"));
                                getReviewComment.setRating(jsonObject.getString("rating"));
                                getReviewComment.setReviewBy(jsonObject.getString("reviewBy"));
                                getReviewComment.setCreDttm(jsonObject.getString("creDttm"));
                                getReviewComment.setServiceRating(jsonObject.getString("serviceRating"));
                                getReviewComment.setAttitudeRating(jsonObject.getString("attitudeRating"));
                                getReviewComment.setRecommendation(jsonObject.getString("recommendation"));

                                Application.dataModelsGetReviewComment.add(getReviewComment);
                            }

                            // An adapter is attached only for a non-empty result; with zero
                            // reviews the list has no adapter and stays blank.
                            if (Application.dataModelsGetReviewComment.size() > 0) {
                                mAdapter = new GarageReviewDetails_CustomRecyclerAdapter(GarageDetailsActivity.this, Application.dataModelsGetReviewComment);
                                lv_GarageReviewDetails.setAdapter(mAdapter);
                            }

                            // The speed-dial menu is opened only after a successful load,
                            // including one that returns no reviews.
                            fabSpeedDial.openMenu();

                        } else {

                            // Non-200 answers hide the indicator and show the generic error text
                            // from resources.
                            dismissDialog();
                            Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {

                        // Any parse or read failure lands here and only hides the indicator; the
                        // user sees no toast for it.
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        // Called for network or conversion failures where no HTTP response exists;
                        // a toast is shown and the indicator is hidden.
                        Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();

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

            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {

        // Ids without a case, such as other registered views, fall through with no action.
        switch (v.getId()) {

            case R.id.iv_backbtn:
                onBackPressed();
                break;

            case R.id.tv_RateUs:
                // The feedback screen gets only the garage id; its result comes back under
                // GO_TO_GIVE_FEEDBACK.
                Intent giveFeedback = new Intent(GarageDetailsActivity.this, GiveFeedBackActivity.class);
                giveFeedback.putExtra("garageId", garageId);
                startActivityForResult(giveFeedback, GO_TO_GIVE_FEEDBACK);
                break;

        }
    }

    public void showSMSAlert() {
        // Builds the SMS dialog each time it is called, so its fields start fresh and their
        // listener captures this instance.
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.customdialog_send_sms);

        // The window's current attributes are copied before width and height are overridden, so
        // the dialog spans the screen width and keeps its other settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        openDialog.getWindow().setAttributes(lp);

        final EditText et_MobileNumber = openDialog.findViewById(R.id.et_MobileNo);
        final EditText et_SmsText = openDialog.findViewById(R.id.et_smsText);

        Button btn_SendSMS = (Button) openDialog.findViewById(R.id.btn_SendSms);

        // The number field is filled from the garage extra and disabled, so the user can edit only
        // the message text.
        et_MobileNumber.setText(garagePhoneNo);
        et_MobileNumber.setEnabled(false);

        btn_SendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fields are read here, at click time, so the check sees what the user
                // entered.
                if (!et_MobileNumber.getText().toString().trim().isEmpty()) {
                    // Numbers shorter than 10 characters after trimming are rejected with a shake
                    // and a vibration; a 9-character number fails, while 10 or more passes.
                    if (et_MobileNumber.getText().toString().trim().length() >= 10) {
                        // An empty or blank message is rejected the same way, shaking the message
                        // field instead of the number field.
                        if (et_SmsText.getText().toString().trim().isEmpty()) {

                            et_SmsText.startAnimation(shakeAnimation);
                            UtilsExcessMethod.vibe(GarageDetailsActivity.this);
                        } else {
                            try {
                                // ACTION_SENDTO hands the message to an SMS app; if no app can
                                // take it, startActivity throws and the catch shows a toast.
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);

                                sendIntent.setType("vnd.android-dir/mms-sms");

                                // The recipient is built from garagePhoneNo directly; it matches
                                // the disabled field, which the user cannot change.
                                sendIntent.setData(Uri.parse("sms:" + garagePhoneNo));
                                sendIntent.putExtra("sms_body", et_SmsText.getText().toString().trim());
                                startActivity(sendIntent);

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                            // The dialog closes after any send attempt, whether it succeeded or
                            // failed.
                            openDialog.dismiss();
                        }
                    } else {
                        et_MobileNumber.startAnimation(shakeAnimation);
                        UtilsExcessMethod.vibe(GarageDetailsActivity.this);
                    }
                } else {
                    et_MobileNumber.startAnimation(shakeAnimation);
                    UtilsExcessMethod.vibe(GarageDetailsActivity.this);
                }

            }
        });

        openDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a message when the feedback, appointment or login screen returns with "Success".
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result handling keys only on the request code and on whether the returned intent carries
        // a "Success" extra; resultCode is never checked.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GO_TO_GIVE_FEEDBACK: {

                // A screen closed without returning data, such as by the back key, gives null data
                // and no message.
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.hasExtra("Success")) {

                            showSnackbarErrorMsg(getResources().getString(R.string.feedbacksubmitSuccessful));
                        }
                    }
                }
                break;
            }
            case GO_TO_SET_APPOINTMENT_ACTIVITY:
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.hasExtra("Success")) {

                            showSnackbarErrorMsg(getResources().getString(R.string.appointmentSuccess));
                        }
                    }
                }
                break;

            case GO_TO_LOGIN:
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.hasExtra("Success")) {
                            // After a successful login, the profile and address requests run in
                            // parallel; each refills its own shared lists, and the snackbar is
                            // shown without waiting for either.
                            getUserProfile();
                            getUserDetailAddress();
                            showSnackbarErrorMsg(getResources().getString(R.string.setAppointMent));
                        }
                    }
                }
                break;
        }
    }

    public void showSnackbarErrorMsg(String msg) {
        // Any message is shown as a long snackbar anchored to the root layout, success messages
        // included.
        final Snackbar snackbar = Snackbar.make(ll_RootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void showDialog() {
        // Shows the shared progress indicator over this activity until a callback calls
        // dismissDialog.
        progressIndicator.showProgress(GarageDetailsActivity.this);
    }

    public void dismissDialog() {
        // Guarded because the callbacks call this on every path, and it must not fail if the
        // indicator was never set.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    /**************** create json object **************/
    private JsonObject createJsonObject_GetProfile() {
        JsonObject gsonObject = new JsonObject();
        try {

            // The user name saved by the login flow is read from the shared preferences; if it was
            // never stored, the request carries null for it.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);

            String userName = sharedPreferences.getString("userName", null);

            gsonObject.addProperty("userName", userName);
            // userType is fixed to "customerApp" for this client; the address request sends the
            // same pair.
            gsonObject.addProperty("userType", "customerApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    private void getUserProfile() {
        if (InternetConnection.checkConnection(GarageDetailsActivity.this)) {

            // The indicator opened here is also hidden by whichever of this request and the
            // address request answers first, because both use the same instance.
            showDialog();

            Call<ResponseBody> myCall = RetroClient.getApiService(GarageDetailsActivity.this).getUserProfileData(createJsonObject_GetProfile());//pass json class here
            myCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        int statusCode = response.code();

                        if (statusCode == 200) {

                            dismissDialog();

                            // The vehicle, profile and appointment lists are cleared before the
                            // body is parsed, so a parse failure leaves them empty or partly
                            // filled, not holding stale data.
                            Application.dataModelsBikeDetails.clear();
                            Application.dataModelsCarDetails.clear();
                            Application.dataModelsUserProfileData.clear();
                            Application.dataModelsAppointmentsDetails.clear();

                            String jsonData = response.body().string();

                            // The profile must be a single JSON object; the profile fields, the
                            // userId and the three arrays are all required keys.
                            JSONObject jsonDataGetProfile = new JSONObject(jsonData);

                            GetUserProfileDataDetails getUserProfileDataDetails = new GetUserProfileDataDetails();

                            getUserProfileDataDetails.setUserId(jsonDataGetProfile.getInt("userId"));
                            getUserProfileDataDetails.setUserKey(jsonDataGetProfile.getString("userKey"));
                            getUserProfileDataDetails.setEmailId(jsonDataGetProfile.getString("emailId"));
                            getUserProfileDataDetails.setPhNo(jsonDataGetProfile.getString("phNo"));
                            getUserProfileDataDetails.setDisplayName(jsonDataGetProfile.getString("displayName"));
                            getUserProfileDataDetails.setCreDttm(jsonDataGetProfile.getString("creDttm"));
                            getUserProfileDataDetails.setUpdDttm(jsonDataGetProfile.getString("updDttm"));
                            getUserProfileDataDetails.setActive(jsonDataGetProfile.getString("active"));
                            getUserProfileDataDetails.setUserName(jsonDataGetProfile.getString("userName"));
                            getUserProfileDataDetails.setProfilePicurl(jsonDataGetProfile.getString("profilePicFileName"));

                            Application.dataModelsUserProfileData.add(getUserProfileDataDetails);

                            // commit writes the userId synchronously before parsing goes on, so it
                            // is stored even if a later array fails to parse.
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("userId", String.valueOf(jsonDataGetProfile.getInt("userId")));
                            editor.commit();


                            // Cars, bikes and appointments are each read from a required array; a
                            // missing array or key throws, and the catch leaves the lists filled
                            // up to that point.
                            JSONArray jsonArrayCarDetails = jsonDataGetProfile.getJSONArray("cars");

                            for (int i = 0; i < jsonArrayCarDetails.length(); i++) {
                                GetCarDetails carDetails = new GetCarDetails();
                                JSONObject jsonObject = jsonArrayCarDetails.getJSONObject(i);

                                carDetails.setCarId(jsonObject.getInt("carId"));
                                carDetails.setBrand(jsonObject.getString("brand"));
                                carDetails.setModelNo(jsonObject.getString("modelNo"));
                                carDetails.setModelYear(jsonObject.getString("modelYear"));
                                carDetails.setInsuranceComp(jsonObject.getString("insuranceComp"));
                                carDetails.setInsuranceExpDate(jsonObject.getString("insuranceExpDate"));
                                carDetails.setPucExpDate(jsonObject.getString("pucExpDate"));
                                carDetails.setLastServiceDt(jsonObject.getString("lastServiceDt"));
                                carDetails.setLastServiceDate(jsonObject.getString("lastServiceDate"));
                                carDetails.setRegistrationNo(jsonObject.getString("registrationNo"));

                                Application.dataModelsCarDetails.add(carDetails);
                            }

                            JSONArray jsonArrayBikeDetails = jsonDataGetProfile.getJSONArray("bikes");

                            for (int i = 0; i < jsonArrayBikeDetails.length(); i++) {
                                GetBikeDetails bikeDetails = new GetBikeDetails();
                                JSONObject jsonObject = jsonArrayBikeDetails.getJSONObject(i);

                                bikeDetails.setBikeId(jsonObject.getInt("bikeId"));
                                bikeDetails.setBrand(jsonObject.getString("brand"));
                                bikeDetails.setModelNo(jsonObject.getString("modelNo"));
                                bikeDetails.setModelYear(jsonObject.getString("modelYear"));
                                bikeDetails.setInsuranceComp(jsonObject.getString("insuranceComp"));
                                bikeDetails.setInsuranceExpDate(jsonObject.getString("insuranceExpDate"));
                                bikeDetails.setLastServiceDate(jsonObject.getString("lastServiceDate"));
                                bikeDetails.setRegistrationNo(jsonObject.getString("registrationNo"));

                                Application.dataModelsBikeDetails.add(bikeDetails);
                            }

                            JSONArray jsonArrayAppointmentDetails = jsonDataGetProfile.getJSONArray("appointments");

                            for (int i = 0; i < jsonArrayAppointmentDetails.length(); i++) {
                                GetAppointmentsDetails appointmentsDetails = new GetAppointmentsDetails();
                                JSONObject jsonObject = jsonArrayAppointmentDetails.getJSONObject(i);

                                appointmentsDetails.setId(jsonObject.getInt("id"));
                                // pickUp must be a JSON boolean or a boolean-like string; any
                                // other value throws like a missing key.
                                appointmentsDetails.setPickUp(jsonObject.getBoolean("pickUp"));
                                appointmentsDetails.setAppointmentFor(jsonObject.getString("appointmentFor"));
                                appointmentsDetails.setAppDate(jsonObject.getString("appDate"));
                                appointmentsDetails.setAppTime(jsonObject.getString("appTime"));
                                appointmentsDetails.setPickUpAt(jsonObject.getString("pickUpAt"));

                                Application.dataModelsAppointmentsDetails.add(appointmentsDetails);
                            }

                        } else {

                            dismissDialog();
                            Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();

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

            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    private void getUserDetailAddress() {
        if (InternetConnection.checkConnection(GarageDetailsActivity.this)) {

            // No showDialog here; this request is started right after getUserProfile and hides the
            // indicator that request opened, on whichever path it ends.
            Call<ResponseBody> myCall = RetroClient.getApiService(GarageDetailsActivity.this).getUserDetailAddressData(createJsonObject_GetAddress());//pass json class here
            myCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        int statusCode = response.code();

                        if (statusCode == 200) {

                            dismissDialog();

                            // All three address lists are cleared first, and each then receives
                            // exactly one entry when parsing succeeds.
                            Application.dataModelsHomeAddressDetails.clear();
                            Application.dataModelsWorkAddressDetails.clear();
                            Application.dataModelsOtherAddressDetails.clear();

                            String jsonData = response.body().string();

                            JSONObject jsonDataGetAddress = new JSONObject(jsonData);

                            // The homeAddress, workAddress and otherAddress objects are all
                            // required; if any is missing, the lists after the failure point stay
                            // empty.
                            JSONObject homeAddressJson = jsonDataGetAddress.getJSONObject("homeAddress");

                            GetHomeWorkAddressDetails homeAddressDetails = new GetHomeWorkAddressDetails();

                            if (homeAddressJson.getString("addressLine1") != null) {
                                homeAddressDetails.setAddressLine1(homeAddressJson.getString("addressLine1"));
                            }
                            if (homeAddressJson.getString("addressLine2") != null) {
                                homeAddressDetails.setAddressLine2(homeAddressJson.getString("addressLine2"));
                            }
                            if (homeAddressJson.getString("addressLine3") != null) {
                                homeAddressDetails.setAddressLine3(homeAddressJson.getString("addressLine3"));
                            }
                            if (homeAddressJson.getString("addressLine4") != null) {
                                homeAddressDetails.setAddressLine4(homeAddressJson.getString("addressLine4"));
                            }
                            if (homeAddressJson.getString("landmark") != null) {
                                homeAddressDetails.setLandmark(homeAddressJson.getString("landmark"));
                            }
                            if (homeAddressJson.getString("city") != null) {
                                homeAddressDetails.setCity(homeAddressJson.getString("city"));
                            }
                            if (homeAddressJson.getString("state") != null) {
                                homeAddressDetails.setState(homeAddressJson.getString("state"));
                            }
                            if (homeAddressJson.getString("country") != null) {
                                homeAddressDetails.setCountry(homeAddressJson.getString("country"));
                            }
                            // addressId must be an integer value, or this throws and the entry is
                            // not added to its list.
                            homeAddressDetails.setAddressId(homeAddressJson.getInt("addressId"));

                            Application.dataModelsHomeAddressDetails.add(homeAddressDetails);

                            JSONObject workAddressJson = jsonDataGetAddress.getJSONObject("workAddress");

                            GetHomeWorkAddressDetails getWorkAddressDetails = new GetHomeWorkAddressDetails();

                            if (workAddressJson.getString("addressLine1") != null) {
                                getWorkAddressDetails.setAddressLine1(workAddressJson.getString("addressLine1"));
                            }
                            if (workAddressJson.getString("addressLine2") != null) {
                                getWorkAddressDetails.setAddressLine2(workAddressJson.getString("addressLine2"));
                            }
                            if (workAddressJson.getString("addressLine3") != null) {
                                getWorkAddressDetails.setAddressLine3(workAddressJson.getString("addressLine3"));
                            }
                            if (workAddressJson.getString("addressLine4") != null) {
                                getWorkAddressDetails.setAddressLine4(workAddressJson.getString("addressLine4"));
                            }
                            if (workAddressJson.getString("landmark") != null) {
                                getWorkAddressDetails.setLandmark(workAddressJson.getString("landmark"));
                            }
                            if (workAddressJson.getString("city") != null) {
                                getWorkAddressDetails.setCity(workAddressJson.getString("city"));
                            }
                            if (workAddressJson.getString("state") != null) {
                                getWorkAddressDetails.setState(workAddressJson.getString("state"));
                            }
                            if (workAddressJson.getString("country") != null) {
                                getWorkAddressDetails.setCountry(workAddressJson.getString("country"));
                            }
                            getWorkAddressDetails.setAddressId(workAddressJson.getInt("addressId"));

                            Application.dataModelsWorkAddressDetails.add(getWorkAddressDetails);

                            JSONObject otherAddressJson = jsonDataGetAddress.getJSONObject("otherAddress");

                            GetHomeWorkAddressDetails getOtherAddressDetails = new GetHomeWorkAddressDetails();

                            if (otherAddressJson.getString("addressLine1") != null) {
                                getOtherAddressDetails.setAddressLine1(otherAddressJson.getString("addressLine1"));
                            }
                            if (otherAddressJson.getString("addressLine2") != null) {
                                getOtherAddressDetails.setAddressLine2(otherAddressJson.getString("addressLine2"));
                            }
                            if (otherAddressJson.getString("addressLine3") != null) {
                                getOtherAddressDetails.setAddressLine3(otherAddressJson.getString("addressLine3"));
                            }
                            if (otherAddressJson.getString("addressLine4") != null) {
                                getOtherAddressDetails.setAddressLine4(otherAddressJson.getString("addressLine4"));
                            }
                            if (otherAddressJson.getString("landmark") != null) {
                                getOtherAddressDetails.setLandmark(otherAddressJson.getString("landmark"));
                            }
                            if (otherAddressJson.getString("city") != null) {
                                getOtherAddressDetails.setCity(otherAddressJson.getString("city"));
                            }
                            if (otherAddressJson.getString("state") != null) {
                                getOtherAddressDetails.setState(otherAddressJson.getString("state"));
                            }
                            if (otherAddressJson.getString("country") != null) {
                                getOtherAddressDetails.setCountry(otherAddressJson.getString("country"));
                            }
                            getOtherAddressDetails.setAddressId(otherAddressJson.getInt("addressId"));

                            Application.dataModelsOtherAddressDetails.add(getOtherAddressDetails);

                        } else {

                            dismissDialog();
                            Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {

                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        Toast.makeText(GarageDetailsActivity.this, GarageDetailsActivity.this.getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();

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

            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**************** create json object **************/
    private JsonObject createJsonObject_GetAddress() {
        // Builds the same userName and userType body as createJsonObject_GetProfile, reading the
        // user name from the same preferences key.
        JsonObject gsonObject = new JsonObject();
        try {

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);

            String userName = sharedPreferences.getString("userName", null);

            gsonObject.addProperty("userName", userName);
            gsonObject.addProperty("userType", "customerApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

}
