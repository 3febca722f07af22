/*
 * Lets a user pick a smiley rating and type a comment, then posts them as a review of the garage
 * whose id came in the launching intent. onSmileySelected turns the chosen face into a score
 * string and a label held in fields. The submit button refuses to post while that score is empty
 * or "0"; otherwise subMitFeedBack builds the JSON body and sends it asynchronously behind a
 * loading dialog. A "201" response body sets result 1000 with a "Success" extra and closes the
 * screen, and the other codes it knows show a snackbar. A back press also sets result 1000, but
 * without that extra.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hsalf.smilerating.SmileRating;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.retrofit.ApiInterface;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyEditText;
import custom_font.MyTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiveFeedBackActivity extends AppCompatActivity implements SmileRating.OnSmileySelectionListener,SmileRating.OnRatingSelectedListener {

    private static final String TAG = "MainActivity";
    private SmileRating mSmileRating;
    TextView tv_Submit_btn;
    RelativeLayout rootLayout;
    DialogLoadingIndicator progressIndicator;
    EditText et_Comment;
    /**
     * Empty until a face is chosen and "0" after the NONE face; the submit check rejects both.
     */
    String feedBackScore = "";
    String recommendation = "";
    /**
     * Filled in componentEvent from the "garageId" extra; getStringExtra returns null when the
     * intent lacks that extra.
     */
    String garageId = "";
    Intent getGarageDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_givefeedback);
        mSmileRating = (SmileRating) findViewById(R.id.ratingView);
        tv_Submit_btn = (MyTextView)findViewById(R.id.tv_Submit);
        rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
        // Shared loading dialog used by showDialog and dismissDialog around the network call.
        progressIndicator = DialogLoadingIndicator.getInstance();
        et_Comment = (MyEditText)findViewById(R.id.et_Comment);

        // Both listeners are this activity, but only the smiley listener sets the score and label;
        // the rating listener only logs.
        mSmileRating.setOnSmileySelectionListener(this);
        mSmileRating.setOnRatingSelectedListener(this);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "MetalMacabre.ttf");
        mSmileRating.setTypeface(typeface);

        // Runs after the views are found because it attaches the click listener to tv_Submit_btn.
        componentEvent();
    }


    public void componentEvent(){
        getGarageDetails = getIntent();
        if (getGarageDetails != null) {
            garageId  = getGarageDetails.getStringExtra("garageId");
        }

        tv_Submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a submit when no face has been chosen (empty) or the NONE face was
                // chosen ("0").
                if(UtilsExcessMethod.isEmpty(feedBackScore) || feedBackScore.equalsIgnoreCase("0")){
                    showSnackbarErrorMsg("Please select rating and try again.");
                }else{
                    subMitFeedBack();
                }

            }
        });
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        // Maps each face to a score from "1" to "5" and a matching label. For example, GOOD gives
        // "4" and "Good". A value that matches no case leaves both fields unchanged.
        switch (smiley) {
            case SmileRating.NONE:
                Log.i(TAG, "None");
                feedBackScore = "0";
                recommendation = "";
                break;
            case SmileRating.TERRIBLE:
                Log.i(TAG, "Terrible");
                feedBackScore = "1";
                recommendation = "Terrible";
                break;
            case SmileRating.BAD:
                Log.i(TAG, "Bad");
                feedBackScore = "2";
                recommendation = "Bad";
                break;
            case SmileRating.OKAY:
                Log.i(TAG, "Okay");
                feedBackScore = "3";
                recommendation = "Okay";
                break;
            case SmileRating.GOOD:
                Log.i(TAG, "Good");
                feedBackScore = "4";
                recommendation = "Good";
                break;
            case SmileRating.GREAT:
                Log.i(TAG, "Great");
                feedBackScore = "5";
                recommendation = "Great";
                break;
        }
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        // The level only goes to the log; the submitted score comes from onSmileySelected.
        Log.i(TAG, "Rated as: " + level + " - " + reselected);

    }


    public void showSnackbarErrorMsg(String msg) {
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds {"review": {comments, rating, serviceRating, attitudeRating, recommendation},
     * "garageId", "userId"}. The one face score goes into all three rating fields. Example: GOOD
     * with the comment " fine " gives comments "fine", all three ratings "4" and recommendation
     * "Good". If an exception is caught, the object is returned with only the fields added before
     * it.
     */
    private JsonObject createJsonObject_submitFeedback() {
        JsonObject jsonObject = new JsonObject();
        JsonObject reviewJson = new JsonObject();
        try {
            SharedPreferences preferencesLogin = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
            // The "userName" preference is sent as "userId" and is null if that key was never
            // stored.
            String userName = preferencesLogin.getString("userName", null);
            reviewJson.addProperty("comments", et_Comment.getText().toString().trim());
            reviewJson.addProperty("rating", feedBackScore);
            reviewJson.addProperty("serviceRating", feedBackScore);
            reviewJson.addProperty("attitudeRating", feedBackScore);
            reviewJson.addProperty("recommendation", recommendation);

            jsonObject.add("review",reviewJson);
            jsonObject.addProperty("garageId", garageId);
            jsonObject.addProperty("userId", userName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void subMitFeedBack() {
        // When offline it shows a toast and makes no call and no dialog.
        if (InternetConnection.checkConnection(GiveFeedBackActivity.this)) {

            // The dialog opens before the call is queued; every response, failure and exception
            // path below dismisses it.
            showDialog();
            ApiInterface apiService = RetroClient.getApiService(GiveFeedBackActivity.this);
            Call<ResponseBody> call = apiService.submitReview(createJsonObject_submitFeedback());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Cleared on every response, before the status code is checked.
                        Application.searchByArea = "";
                        if (response.code() == 200) {
                            dismissDialog();
                            // The body text is compared with fixed code strings. A body that
                            // matches none of them, for example "202", only closes the dialog and
                            // keeps the screen open.
                            String ResultResp = response.body().string();
                            if (ResultResp.equalsIgnoreCase("201")) {
                                Intent intent = new Intent(GiveFeedBackActivity.this, GarageDetailsActivity.class);
                                intent.putExtra("Success","Success");
                                // Result code 1000 with the "Success" extra goes to the activity
                                // that started this one for a result, and then the screen closes.
                                setResult(1000,intent);
                                finish();
                            }else if(ResultResp.equalsIgnoreCase("901")){
                                showSnackbarErrorMsg(getResources().getString(R.string.ownerNotFound));
                            }else if(ResultResp.equalsIgnoreCase("900")){
                                showSnackbarErrorMsg(getResources().getString(R.string.userNotFound));
                            }else if(ResultResp.equalsIgnoreCase("500")){
                                showSnackbarErrorMsg(getResources().getString(R.string.serverError));
                            }
                        } else {
                            // Any HTTP status other than 200 gives a generic toast and the screen
                            // stays open.
                            dismissDialog();
                            Toast.makeText(GiveFeedBackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    try {
                        // Called when the request gets no HTTP response at all; the user sees a
                        // toast and may submit again.
                        Toast.makeText(GiveFeedBackActivity.this, "Server connection lost", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(GiveFeedBackActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog() {
        progressIndicator.showProgress(GiveFeedBackActivity.this);
    }

    public void dismissDialog() {
        // Guards against a dialog that was never obtained.
        if (progressIndicator != null)
            progressIndicator.hideProgress();
    }

    @Override
    public void onBackPressed() {
        Intent done = new Intent(GiveFeedBackActivity.this,GarageDetailsActivity.class);
        // Uses the same result code 1000 as a successful post, told apart only by the missing
        // "Success" extra.
        setResult(1000,done);
        super.onBackPressed();
        finish();
    }
}
