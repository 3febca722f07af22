/*
 * Runs the account profile screen. On creation it wires the views, then fetches the user's profile
 * and saved addresses from the server, copies them into the shared lists on Application, and fills
 * in the name, phone, email and picture. The screen's rows open related screens, and an edit
 * dialog posts a new phone and email, then logs the user out when the server accepts them. Logout
 * clears the stored login flag and signs out of Firebase, Facebook and Google Sign-In. A new
 * picture comes either from the gallery through a crop step or from the camera; onActivityResult
 * checks its size, compresses gallery crops to JPEG and uploads the file as Base64. Every request
 * reads the stored user name from the same shared preferences file.
 */
package com.user.leadit.account_details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListenerNormal;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogNormal;
import com.user.leadit.R;
import com.user.leadit.Utils.ActionSheet;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.CameraUtils;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.TextViewBookmanBold;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.Utils.asyncimageview.ChainImageProcessor;
import com.user.leadit.Utils.asyncimageview.ProfileImageProcessor;
import com.user.leadit.bottom_navigation.near_me.SetAppointment;
import com.user.leadit.customDialogs.CustomDialog;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.main.MainActivity;
import com.user.leadit.object.GetAppointmentsDetails;
import com.user.leadit.object.GetBikeDetails;
import com.user.leadit.object.GetCarDetails;
import com.user.leadit.object.GetHomeWorkAddressDetails;
import com.user.leadit.object.GetUserProfileDataDetails;
import com.user.leadit.retrofit.RetroClient;
import com.user.leadit.retrofit.RetroClientLogin;

import custom_font.MyTextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the screen's row taps through onClick, and the photo-source choices of the ActionSheet
 * through onOtherButtonClick. Results from the gallery, crop and camera activities all come back
 * through onActivityResult and are told apart by the request-code constants declared below.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, ActionSheet.ActionSheetListener  {

    /**
     * Row views found in initComponents. The mobile and email views also act as the source of the
     * prefilled values in the edit dialog, so whatever they show is what the user starts editing.
     */
    TextView tv_MobileNo, tv_EmailID, tv_logout, tv_Manage_Address, tv_Bike_Deatils, tv_Car_Details, tv_Favourites, tv_offers;
    TextView tv_Edit;
    ImageView img_profImg;
    /**
     * Absolute path the camera app is told to write to. It is static and is also saved in the
     * instance state, so the camera result can still find the photo if the activity is recreated
     * while the camera app is in front.
     */
    private static String imageStoragePath;
    RelativeLayout rl_Help;
    TextView tv_ProfileName;
    ImageView iv_ProfileImg;
    LinearLayout rootLayout;

    /**
     * Request codes passed to startActivityForResult and matched in the switch of
     * onActivityResult; each must stay distinct from the others or results would be routed to the
     * wrong branch.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1003;
    public static final int LOAD_IMAGE_RESULTS = 1001;
    public static final int CROP_INTENT = 1002;
    /**
     * Selects the three-button photo sheet (with "Remove Photo") instead of the two-button one;
     * the button indexes handled in onOtherButtonClick depend on which sheet was shown.
     */
    boolean removeImg = false;

    DialogLoadingIndicator progressIndicator;
    Animation shakeAnimation;

    /**
     * Set after a gallery pick starts the crop step; when the crop result arrives it picks the
     * gallery branch. Nothing in this class sets it back to false.
     */
    private boolean fromGallery = false;
    /**
     * Path of the file that uploadFile checks and getByte reads. Each image branch of
     * onActivityResult sets it before calling uploadFile.
     */
    public String attachmentFile = "";
    public String extension = "";

    /**
     * Size of the chosen file in whole kilobytes (bytes divided by 1024, rounded down), compared
     * against the 5120 KB limit.
     */
    private int fileLength = 0;
    private boolean isURL = false;
    String ext = "";
    String blnImage = "";
    String strImage = "";
    Uri pickedImage;
    private Bitmap bMap = null;

    /**
     * Both values are captured once, when the activity object is constructed, and are only read by
     * displayImageThumnail.
     */
    int currentapiVersion = Build.VERSION.SDK_INT;
    String mDeviceManufacture = UtilsExcessMethod.getDeviceName();

    public String IMAGE_DIRECTORY_NAME = "My_Wheels";

    // Profile Photo
    public static final int REMOVE_PROF_PIC = 1009;
    /**
     * File URI that the crop activity is asked to write into. cropCapturedImage sets it, and the
     * CROP_INTENT branch of onActivityResult reads it back.
     */
    Uri mCropImagedUri;

    /**
     * Written by createImageFile with the path of the temporary file it creates.
     */
    String imageFilePath;

    //Validation Layout
    RelativeLayout alertValidationlayout, alertCancelValidationPop;
    TextView alert_msg_text, alert_resetopacity_text;
    ImageView alert_warning_img, alert_close_img;

    /**
     * Rounded drawable built from the decoded picture; displayImageThumnail puts it into the
     * profile image view.
     */
    public Drawable usrImage;

    /**
     * Intent that started this screen. onBackPressed checks it for the "viaSetAppointment" extra
     * to decide whether to return a result.
     */
    Intent via;

    //server call

    public static final int POST_IMAGE_DATA = 1007;

    /**
     * Frame processor created by prepareImageProcessor; it must exist before displayImageThumnail
     * calls processImage on it.
     */
    public ChainImageProcessor mImageProcessorUesrPic;

    public static final String VIDEO_EXTENSION = "mp4";
    public static final String IMAGE_EXTENSION = "jpg";

    public static final int MEDIA_TYPE_IMAGE = 1004;

    /**
     * Last path segment of the cropped file's URI. It is sent to the server as the image name in
     * the upload body.
     */
    public static String path = "";
    /**
     * cd is a list dialog that choose() dismisses before showing the photo sheet; ad is the
     * validation popup whose child views initComponents looks up once and onActivityResult fills
     * in before showing it.
     */
    CustomDialog cd, ad;

    public static final int Progress_Dialog_Progress = 0;

    public String uploadId_myProfile;

    public static final int GO_EDIT_CAR_PROFILE = 1005;
    public static final int SAVE_PROF_INFO = 1008;

    public static final String GALLERY_DIRECTORY_NAME = "Hello Camera";
    public static final String KEY_IMAGE_STORAGE_PATH = "image_path";
    /**
     * Declared sampling factor for bitmap decoding; the decode code shown here uses its own
     * factors instead.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;


    /**
     * The order matters: initComponents must run before componentEvents and the two requests,
     * because listeners are set on the views it finds and the response callbacks write into them.
     * The profile and address requests are queued one after the other and run at the same time;
     * only the profile request shows the progress indicator, and either response can hide it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        via = getIntent();
        initComponents();
        componentEvents();
        getUserProfile();
        getUserDetailAddress();
    }

    //-------------------- Server Json------------------------------//

    //Json For get profile data
    private JsonObject createJsonObject_GetProfile() {
        // Request body for the profile fetch: the stored user name, and a fixed user type. If no
        // user name is stored, the default passed to getString is null and that is what gets
        // added.
        JsonObject jsonObject = new JsonObject();
        try {
            SharedPreferences userInfo = getApplicationContext().getSharedPreferences("MGarage_Customer",
                    Context.MODE_PRIVATE);
            jsonObject.addProperty("userName", userInfo.getString("userName", null));
            jsonObject.addProperty("userType", "customerApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //Json For get profile Address data
    private JsonObject createJsonObject_GetAddress() {
        // Builds the same two properties as the profile body; the address endpoint is sent an
        // identical payload.
        JsonObject jsonObject = new JsonObject();
        try {
            SharedPreferences userInfo = getApplicationContext().getSharedPreferences("MGarage_Customer",
                    Context.MODE_PRIVATE);
            jsonObject.addProperty("userName", userInfo.getString("userName", null));
            jsonObject.addProperty("userType", "customerApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //UpdateUser Detail
    private JsonObject createJsonObject_updateUserData(String mobileNo, String emailId) {
        // Body for the contact update: user name, new mobile number and email. Unlike the fetch
        // bodies it carries no userType.
        JsonObject jsonObject = new JsonObject();
        try {
            SharedPreferences userInfo = getApplicationContext().getSharedPreferences("MGarage_Customer",
                    Context.MODE_PRIVATE);
            jsonObject.addProperty("userName", userInfo.getString("userName", null));
            jsonObject.addProperty("mobileNo", mobileNo);
            jsonObject.addProperty("emailId", emailId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Shows the photo-source sheet. If the list dialog cd is open it is dismissed first, so only
     * one chooser is on screen. cd must already exist, which initComponents ensures.
     */
    public void choose(View v){

        //This Will Display Profile Pic Options
        if (!cd.isShowing ()){
            displayOption();
        }else{
            cd.dismiss();
            displayOption();
        }
    }

    void displayOption (){
        // The theme is set before the sheet is built so the sheet picks up the iOS-like style
        // attributes.
        setTheme(R.style.ActionSheetStyleIOS7);
        showActionSheet();
    }

    public void showActionSheet(){
        // The button titles are given in a fixed order, and onOtherButtonClick maps index 0 to the
        // gallery, 1 to the camera and, only on the three-button sheet, 2 to removal. Reordering
        // these titles means changing that mapping too.
        if (removeImg){
            ActionSheet.createBuilder(this, getSupportFragmentManager ())
                    .setCancelButtonTitle("Cancel")
                    .setOtherButtonTitles("Choose From Library", "Take Photo","Remove Photo")
                    .setCancelableOnTouchOutside(false).setListener(this).show();
        }else {

            ActionSheet.createBuilder(this, getSupportFragmentManager ())
                    .setCancelButtonTitle("Cancel")
                    .setOtherButtonTitles("Choose From Library", "Take Photo")
                    .setCancelableOnTouchOutside(false).setListener(this).show();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // With removeImg true, indexes 0, 1 and 2 are handled; otherwise only 0 and 1, because the
        // sheet then has just two buttons. For example, tapping "Take Photo" gives index 1 on
        // either sheet and calls captureImage.
        if (removeImg){
            if (index == 0) {
                ImagePicker();
            }else if (index == 1) {
                captureImage();
            }else if (index == 2){
                // Confirmation for removal. "Yes" only clears removeImg, so the next sheet is the
                // two-button one; "No" cancels the dialog and changes nothing.
                new AlertDialog.Builder(ProfileActivity.this).setMessage("Do you want to remove the profile photo?")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeImg = false;
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show ();
            }
        }else {
            if (index == 0) {
                ImagePicker();
            }else if (index == 1) {
                captureImage();
            }
        }
    }

    public void ImagePicker() {

        // Opens the system picker over external images. The chosen content URI comes back with
        // LOAD_IMAGE_RESULTS and is sent on to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, LOAD_IMAGE_RESULTS);
    }

    void captureImage(){
        captureImageStartUP();
    }

    /**
     * Starts the camera with an output file prepared in advance, so the full-size photo is written
     * to disk instead of being returned as a thumbnail in the result intent.
     */
    public void captureImageStartUP(){

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no file can be created, imageStoragePath keeps whatever value it already had, and the
        // camera result branch will use that older path.
        File file = CameraUtils.getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (file != null) {
            imageStoragePath = file.getAbsolutePath();
        }

        Uri fileUri = CameraUtils.getOutputMediaFileUri(getApplicationContext(), file);
        // Because EXTRA_OUTPUT is set, the camera writes to this URI and the result branch works
        // from imageStoragePath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persists the pending camera path, since the system may destroy this activity while the
        // camera app is in the foreground.
        super.onSaveInstanceState(outState);

        // save the image path in bundle
        outState.putString(KEY_IMAGE_STORAGE_PATH, imageStoragePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera path before onActivityResult runs, so the capture branch can find
        // the photo after the activity is recreated.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        imageStoragePath = savedInstanceState.getString(KEY_IMAGE_STORAGE_PATH);
    }

    /**
     * Asks Dexter for camera, storage-write and audio permissions together. Capture starts only
     * when all three are granted and the type is MEDIA_TYPE_IMAGE; if any is permanently denied,
     * the settings alert is shown; any other denial does nothing.
     */
    private void requestCameraPermission(final int type) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (type == MEDIA_TYPE_IMAGE) {
                                captureImage();
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionsAlert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission dialog proceed without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a file for saving an image */
    File getOutputMediaFile(int type) {
        // Builds a path in a named folder under the shared Pictures directory, creating the folder
        // if needed. If the folder cannot be created it logs and returns null.
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME,
                        "Oops! Failed create "
                                + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE produces a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's own external Pictures directory.
     * createTempFile appends generated characters after the "IMG_<timestamp>_" prefix, and the
     * absolute path is kept in imageFilePath.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Fetches the full profile when a connection is available: it shows the indicator, queues the
     * call, and parses the body on the callback. Without a connection it only shows a toast and
     * sends nothing.
     */
    private void getUserProfile(){
        if (InternetConnection.checkConnection(this)){
            showDialog();
            Call<ResponseBody> call = RetroClient.getApiService(this).getUserProfileData(
                    createJsonObject_GetProfile());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            // All four shared lists are emptied before parsing. If parsing fails
                            // partway, they are left holding only the items added before the
                            // failure, and the views are not updated.
                            Application.dataModelsBikeDetails.clear();
                            Application.dataModelsCarDetails.clear();
                            Application.dataModelsUserProfileData.clear();
                            Application.dataModelsAppointmentsDetails.clear();
                            // The response body can be read only once, so it is kept in a string
                            // before parsing.
                            String responce = response.body().string();

                            JSONObject jobj = new JSONObject(responce);
                            GetUserProfileDataDetails getUserProfileDetails= new GetUserProfileDataDetails();
                            // getInt and getString throw JSONException when a key is missing; that
                            // exception lands in the catch below, which hides the indicator
                            // without showing a message.
                            getUserProfileDetails.setUserId(jobj.getInt("userId"));
                            getUserProfileDetails.setUserKey(jobj.getString("userKey"));
                            getUserProfileDetails.setEmailId(jobj.getString("emailId"));
                            getUserProfileDetails.setPhNo(jobj.getString("phNo"));
                            getUserProfileDetails.setDisplayName(jobj.getString("displayName"));
                            getUserProfileDetails.setCreDttm(jobj.getString("creDttm"));
                            getUserProfileDetails.setUpdDttm(jobj.getString("updDttm"));
                            getUserProfileDetails.setActive(jobj.getString("active"));
                            getUserProfileDetails.setUserName(jobj.getString("userName"));
                            getUserProfileDetails.setProfilePicurl(jobj.getString("profilePicFileName"));
                            Application.dataModelsUserProfileData.add(getUserProfileDetails);
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Stores the numeric user id as a string. commit writes synchronously,
                            // so the value is already on disk before the arrays are parsed.
                            editor.putString("userId", String.valueOf(jobj.getInt("userId")));
                            editor.commit();

                            // The "cars", "bikes" and "appointments" arrays must all be present.
                            // Each element becomes one model object appended to its shared list,
                            // in server order; an empty array leaves that list empty.
                            JSONArray jsonArrayCars = jobj.getJSONArray("cars");

                            for (int i = 0; i < jsonArrayCars.length(); i++) {
                                GetCarDetails getCarDetails = new GetCarDetails();
                                JSONObject json_data = jsonArrayCars.getJSONObject(i);
                                getCarDetails.setCarId(json_data.getInt("carId"));
                                getCarDetails.setBrand(json_data.getString("brand"));
                                getCarDetails.setModelNo(json_data.getString("modelNo"));
                                getCarDetails.setModelYear(json_data.getString("modelYear"));
                                getCarDetails.setInsuranceComp(json_data.getString("insuranceComp"));
                                getCarDetails.setInsuranceExpDate(json_data.getString("insuranceExpDate"));
                                getCarDetails.setPucExpDate(json_data.getString("pucExpDate"));
                                getCarDetails.setLastServiceDt(json_data.getString("lastServiceDt"));
                                getCarDetails.setLastServiceDate(json_data.getString("lastServiceDate"));
                                getCarDetails.setRegistrationNo(json_data.getString("registrationNo"));
                                Application.dataModelsCarDetails.add(getCarDetails);
                            }

                            JSONArray jsonArrayBikes = jobj.getJSONArray("bikes");

                            for (int i = 0; i < jsonArrayBikes.length(); i++) {
                                GetBikeDetails getBikeDetails = new GetBikeDetails();
                                JSONObject json_data = jsonArrayBikes.getJSONObject(i);
                                getBikeDetails.setBikeId(json_data.getInt("bikeId"));
                                getBikeDetails.setBrand(json_data.getString("brand"));
                                getBikeDetails.setModelNo(json_data.getString("modelNo"));
                                getBikeDetails.setModelYear(json_data.getString("modelYear"));
                                getBikeDetails.setInsuranceComp(json_data.getString("insuranceComp"));
                                getBikeDetails.setInsuranceExpDate(json_data.getString("insuranceExpDate"));
                                getBikeDetails.setLastServiceDate(json_data.getString("lastServiceDate"));
                                getBikeDetails.setRegistrationNo(json_data.getString("registrationNo"));
                                Application.dataModelsBikeDetails.add(getBikeDetails);
                            }

                            JSONArray jsonArrayAppointments = jobj.getJSONArray("appointments");

                            for (int i = 0; i < jsonArrayAppointments.length(); i++) {
                                GetAppointmentsDetails getAppointmentsDetails = new GetAppointmentsDetails();
                                JSONObject json_data = jsonArrayAppointments.getJSONObject(i);
                                getAppointmentsDetails.setId(json_data.getInt("id"));
                                // pickUp is read as a JSON boolean; a string or number in that
                                // field would throw and abort the rest of the parse.
                                getAppointmentsDetails.setPickUp(json_data.getBoolean("pickUp"));
                                getAppointmentsDetails.setAppointmentFor(json_data.getString("appointmentFor"));
                                getAppointmentsDetails.setAppDate(json_data.getString("appDate"));
                                getAppointmentsDetails.setAppTime(json_data.getString("appTime"));
                                getAppointmentsDetails.setPickUpAt(json_data.getString("pickUpAt"));
                                Application.dataModelsAppointmentsDetails.add(getAppointmentsDetails);
                            }
                            // Index 0 is the single profile entry added above, since the list was
                            // cleared at the start of this response.
                            tv_ProfileName.setText(Application.dataModelsUserProfileData.get(0).getDisplayName());
                            tv_MobileNo.setText(Application.dataModelsUserProfileData.get(0).getPhNo());
                            tv_EmailID.setText(Application.dataModelsUserProfileData.get(0).getEmailId());
                            // Glide loads the picture from the profilePicFileName value and places
                            // it into the profile image view.
                            Glide.with(ProfileActivity.this).load(Application.dataModelsUserProfileData.get(0).getProfilePicurl()).into(iv_ProfileImg);

                        } else {
                            // A non-200 status leaves the previously cleared lists empty and only
                            // shows a generic error toast.
                            dismissDialog();
                            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(ProfileActivity.this,getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        }else {
            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Fetches the home, work and other addresses. It does not show the indicator itself, but its
     * callbacks hide the shared one, which may still belong to the profile request if this
     * response arrives first.
     */
    private void getUserDetailAddress(){
        if (InternetConnection.checkConnection(this)){
            Call<ResponseBody> call = RetroClient.getApiService(this).getUserDetailAddressData(
                    createJsonObject_GetAddress());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            // The three address lists are cleared first. After a fully successful
                            // parse each one holds exactly one entry.
                            Application.dataModelsHomeAddressDetails.clear();
                            Application.dataModelsWorkAddressDetails.clear();
                            Application.dataModelsOtherAddressDetails.clear();
                            String responce = response.body().string();
                            JSONObject jobj = new JSONObject(responce);
                            // homeAddress, workAddress and otherAddress must all be JSON objects
                            // in the body; getJSONObject throws if any is missing, and the lists
                            // parsed before that point keep their entries.
                            JSONObject addressHome = jobj.getJSONObject("homeAddress");
                            GetHomeWorkAddressDetails getHomeAddressDetails = new GetHomeWorkAddressDetails();
                            if (addressHome.getString("addressLine1")!=null){
                                getHomeAddressDetails.setAddressLine1(addressHome.getString("addressLine1"));
                            }
                            if (addressHome.getString("addressLine2")!=null){
                                getHomeAddressDetails.setAddressLine2(addressHome.getString("addressLine2"));
                            }
                            if (addressHome.getString("addressLine3")!=null){
                                getHomeAddressDetails.setAddressLine3(addressHome.getString("addressLine3"));
                            }
                            if (addressHome.getString("addressLine4")!=null){
                                getHomeAddressDetails.setAddressLine4(addressHome.getString("addressLine4"));
                            }
                            if (addressHome.getString("landmark")!=null){
                                getHomeAddressDetails.setLandmark(addressHome.getString("landmark"));
                            }
                            if (addressHome.getString("city")!=null){
                                getHomeAddressDetails.setCity(addressHome.getString("city"));
                            }
                            if (addressHome.getString("state")!=null){
                                getHomeAddressDetails.setState(addressHome.getString("state"));
                            }
                            if (addressHome.getString("country")!=null){
                                getHomeAddressDetails.setCountry(addressHome.getString("country"));
                            }

                            // addressId must be numeric; getInt throws on any other value, and
                            // that also ends the parse.
                            getHomeAddressDetails.setAddressId(addressHome.getInt("addressId"));


                            // tv_ManageAddress reads these list sizes to decide between the
                            // display screen and the entry screen.
                            Application.dataModelsHomeAddressDetails.add(getHomeAddressDetails);

                            JSONObject addressWork = jobj.getJSONObject("workAddress");
                            GetHomeWorkAddressDetails getWorkAddressDetails = new GetHomeWorkAddressDetails();
                            if (addressWork.getString("addressLine1")!=null){
                                getWorkAddressDetails.setAddressLine1(addressWork.getString("addressLine1"));
                            }
                            if (addressWork.getString("addressLine2")!=null){
                                getWorkAddressDetails.setAddressLine2(addressWork.getString("addressLine2"));
                            }
                            if (addressWork.getString("addressLine3")!=null){
                                getWorkAddressDetails.setAddressLine3(addressWork.getString("addressLine3"));
                            }
                            if (addressWork.getString("addressLine4")!=null){
                                getWorkAddressDetails.setAddressLine4(addressWork.getString("addressLine4"));
                            }
                            if (addressWork.getString("landmark")!=null){
                                getWorkAddressDetails.setLandmark(addressWork.getString("landmark"));
                            }
                            if (addressWork.getString("city")!=null){
                                getWorkAddressDetails.setCity(addressWork.getString("city"));
                            }
                            if (addressWork.getString("state")!=null){
                                getWorkAddressDetails.setState(addressWork.getString("state"));
                            }
                            if (addressWork.getString("country")!=null){
                                getWorkAddressDetails.setCountry(addressWork.getString("country"));
                            }

                            getWorkAddressDetails.setAddressId(addressWork.getInt("addressId"));
                            Application.dataModelsWorkAddressDetails.add(getWorkAddressDetails);

                            // The third address is parsed the same way as the first two and goes
                            // into its own list.
                            JSONObject addressOther = jobj.getJSONObject("otherAddress");
                            GetHomeWorkAddressDetails getOtherAddressDetails = new GetHomeWorkAddressDetails();
                            if (addressOther.getString("addressLine1")!=null){
                                getOtherAddressDetails.setAddressLine1(addressOther.getString("addressLine1"));
                            }
                            if (addressOther.getString("addressLine2")!=null){
                                getOtherAddressDetails.setAddressLine2(addressOther.getString("addressLine2"));
                            }
                            if (addressOther.getString("addressLine3")!=null){
                                getOtherAddressDetails.setAddressLine3(addressOther.getString("addressLine3"));
                            }
                            if (addressOther.getString("addressLine4")!=null){
                                getOtherAddressDetails.setAddressLine4(addressOther.getString("addressLine4"));
                            }
                            if (addressOther.getString("landmark")!=null){
                                getOtherAddressDetails.setLandmark(addressOther.getString("landmark"));
                            }
                            if (addressOther.getString("city")!=null){
                                getOtherAddressDetails.setCity(addressOther.getString("city"));
                            }
                            if (addressOther.getString("state")!=null){
                                getOtherAddressDetails.setState(addressOther.getString("state"));
                            }
                            if (addressOther.getString("country")!=null){
                                getOtherAddressDetails.setCountry(addressOther.getString("country"));
                            }

                            getOtherAddressDetails.setAddressId(addressOther.getInt("addressId"));
                            Application.dataModelsOtherAddressDetails.add(getOtherAddressDetails);
                        } else {
                            dismissDialog();
                            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(ProfileActivity.this,getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        }else {
            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

//---------------------------------------------------------------------------------------------------//
    public void initComponents(){

        // The loading indicator comes from getInstance, so every screen calling it may share the
        // same object.
        progressIndicator = DialogLoadingIndicator.getInstance();


        // One shake animation is loaded here and reused by both field checks in the edit dialog.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The casts require these ids to be MyTextView instances in the layout; any other view
        // type there throws ClassCastException at startup.
        tv_Edit = (MyTextView)findViewById(R.id.tv_edit);
        tv_MobileNo = (MyTextView)findViewById(R.id.tv_mobile);
        tv_EmailID = (MyTextView)findViewById(R.id.tv_emailid);
        tv_logout = (MyTextView)findViewById(R.id.tv_logout);
        tv_Manage_Address = (MyTextView)findViewById(R.id.tv_ManageAddress);
        tv_Bike_Deatils = (MyTextView)findViewById(R.id.tv_BikeDetails);
        tv_Car_Details = (MyTextView)findViewById(R.id.tv_CarDetails);
        tv_Favourites = (MyTextView)findViewById(R.id.tv_favourites);
        tv_offers = (MyTextView)findViewById(R.id.tv_offers_profile);
        rl_Help = (RelativeLayout)findViewById(R.id.rl_help);
        tv_ProfileName = (TextViewBookmanBold)findViewById(R.id.tv_profileName);
        iv_ProfileImg = (ImageView)findViewById(R.id.iv_Car_profileImg);
        rootLayout = (LinearLayout)findViewById(R.id.rootLayout);
        // Both custom dialogs are built here so that choose() and onActivityResult can use them
        // without null checks.
        cd = new CustomDialog(this, "", CustomDialog.Type.LIST, R.layout.custom_dialog);
        ad = new CustomDialog(this, CustomDialog.Type.VALIDATION_POP, R.layout.custom_validation_pop);
        // The validation popup's child views are looked up once here; onActivityResult sets their
        // colour, icon and text each time before showing ad.
        alertValidationlayout = (RelativeLayout) ad.findViewById(R.id.alertValidationlayout);
        alert_msg_text = (TextView) ad.findViewById(R.id.alert_msg_text);
        alert_resetopacity_text = (TextView) ad.findViewById(R.id.alert_resetopacity_text);
        alert_warning_img = (ImageView) ad.findViewById(R.id.alert_warning_img);


    }

    /**
     * Routes taps on every row and on the help layout to onClick, which tells them apart by view
     * id.
     */
    public void componentEvents(){
        tv_Edit.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        tv_Manage_Address.setOnClickListener(this);
        tv_Bike_Deatils.setOnClickListener(this);
        tv_Car_Details.setOnClickListener(this);
        tv_Favourites.setOnClickListener(this);
        tv_offers.setOnClickListener(this);
        rl_Help.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Each case either opens a dialog or starts a screen; ids without a case are ignored.
        switch(v.getId()){
            case R.id.tv_edit:
                showUpdateAlert();
                break;

            case R.id.tv_logout:
                // A confirmation dialog for logout: the positive button calls logOut, and the
                // negative button does nothing, leaving the user signed in.
                new FancyGifDialogNormal.Builder(this)
                        .setTitle("Log Out")
                        .setMessage("Are you sure you want to logout.")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground("#FF4081")
                        .setPositiveBtnText("Ok")
                        .setNegativeBtnBackground("#FFA9A7A8")
                        .setGifResource(R.drawable.logoutbrum)
                        .isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListenerNormal() {
                            @Override
                            public void OnClick() {
                                logOut();
                            }
                        })
                        .OnNegativeClicked(new FancyGifDialogListenerNormal() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

                break;

            case R.id.tv_ManageAddress:
                // Opens the address list when any of the three cached lists has an entry,
                // otherwise the address entry screen. If the address request has not returned yet,
                // or it failed before adding anything, the lists are empty and the entry screen
                // opens.
                if (Application.dataModelsHomeAddressDetails.size()>0 || Application.dataModelsWorkAddressDetails.size()>0 || Application.dataModelsOtherAddressDetails.size()>0){
                    Intent intentDisplayAddress = new Intent(this, DisplayAddressActivity.class);
                    startActivity(intentDisplayAddress);
                }else {
                    Intent intentAddress = new Intent(this, ManageAddressActivity.class);
                    startActivity(intentAddress);

                }
                break;

            case R.id.tv_BikeDetails:
                Intent intentBike= new Intent(this, BikeDetailsActivity.class);
                startActivity(intentBike);
                break;

            case R.id.tv_CarDetails:
                Intent intentCar= new Intent(this, CarDetailsActivity.class);
                startActivity(intentCar);
                break;

            case R.id.tv_favourites:
                Intent intentFav= new Intent(this, FavouritesActivity.class);
                startActivity(intentFav);
                break;

            case R.id.tv_offers_profile:
                // The offers row opens the appointments screen.
                Intent intentOffers = new Intent(this, MyAppointmentsActivity.class);
                startActivity(intentOffers);
                break;
            case R.id.rl_help:
                Intent intentHelp= new Intent(this, HelpActivity.class);
                startActivity(intentHelp);
                break;
        }

    }

    public void showUpdateAlert(){
        // A title-less dialog stretched to the full screen width; its height wraps the content.
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.customdialog_updateprofile_account);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        openDialog.getWindow().setAttributes(lp);
        final EditText et_MobileNumber= (EditText) openDialog.findViewById(R.id.et_updateMobileNo);
        final EditText et_email_ID= (EditText) openDialog.findViewById(R.id.et_updateemail_id);

        // The fields are prefilled from the values currently on screen, trimmed.
        et_MobileNumber.setText(tv_MobileNo.getText().toString().trim());
        et_email_ID.setText(tv_EmailID.getText().toString().trim());

        MyTextView btn_update = (MyTextView) openDialog.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number must be at least 10 characters after trimming; "98765" has 5
                // and makes the field shake with a vibration. Length is the only check, so letters
                // pass. The email is checked only once the number passes.
                if(et_MobileNumber.getText().toString().trim().isEmpty() || et_MobileNumber.getText().toString().trim().length()<10)
                {
                    et_MobileNumber.startAnimation(shakeAnimation);
                    UtilsExcessMethod.vibe(ProfileActivity.this);
                }
                else if(!UtilsExcessMethod.isValidEmail(et_email_ID.getText().toString().trim()))
                {
                    et_email_ID.startAnimation(shakeAnimation);
                    UtilsExcessMethod.vibe(ProfileActivity.this);
                }else{
                    // The screen shows the new values as soon as they pass validation, before the
                    // server answers, so they stay visible even if the update is rejected.
                    tv_MobileNo.setText(et_MobileNumber.getText().toString().trim());
                    tv_EmailID.setText(et_email_ID.getText().toString().trim());
                    openDialog.dismiss();
                    String mobileno = et_MobileNumber.getText().toString().trim();
                    String emailid = et_email_ID.getText().toString().trim();
                    UpdateUserDetails(mobileno,emailid);
                }
            }
        });

        openDialog.show();

    }
    /**
     * Shows the shared loading indicator for this activity; each request path pairs it with
     * dismissDialog.
     */
    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    /**
     * The null check covers callbacks that might arrive before initComponents has set the
     * indicator.
     */
    public void dismissDialog() {
            if (progressIndicator!=null)
            progressIndicator.hideProgress();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with the "viaSetAppointment" extra, back returns RESULT_OK
        // with a "Success" extra to the caller and finishes; otherwise it uses normal back
        // handling.
        if (via.hasExtra("viaSetAppointment")){
            Intent intent = new Intent (this, SetAppointment.class);
            intent.putExtra("Success", "Success");
            setResult(RESULT_OK, intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    //------------------------------------- Log Out -------------------------------------------//

    //Json for log out user
    private JsonObject createJsonObject_LogOutUser(String userId) {
        // Logout body: the given id and the fixed user type.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("userId", userId);
            jsonObject.addProperty("userType", "customerApp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void logOut(){
        if (InternetConnection.checkConnection(this)){
            showDialog();
            SharedPreferences userInfo = getApplicationContext().getSharedPreferences("MGarage_Customer",
                    Context.MODE_PRIVATE);
            // The value sent in the userId field is read from the "userName" preference.
            String userId = userInfo.getString("userName", null);

            Call<ResponseBody> call = RetroClient.getApiService(this).logoutUser(
                    createJsonObject_LogOutUser(userId));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            // The body is read and discarded; only the 200 status decides that
                            // logout succeeded.
                            response.body().string();

                                // Only emailId and the login flag are reset; the other stored
                                // keys, including userName and userId, are left in place.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("emailId", "");
                            editor.putString("isLoginInApp", "No");
                            editor.commit();

                            // The main screen starts and this activity finishes before the
                            // provider sign-outs run; signoutExtra does not touch the views, so it
                            // still works after finish.
                            Intent intentMain = new Intent(ProfileActivity.this, MainActivity.class);
                            ProfileActivity.this.startActivity(intentMain);
                                ProfileActivity.this.finish();

                            signoutExtra();
                        } else {
                            dismissDialog();
                            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(ProfileActivity.this,getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        }else {
            Toast.makeText(ProfileActivity.this,"No Netwrok Connection Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signs out of Firebase and Facebook right away, then connects the shared Google client and
     * signs out of Google Sign-In from the connection callback, because that call needs a
     * connected client. Firebase sign-out is repeated there after connecting.
     */
    public void signoutExtra(){

        FirebaseAuth.getInstance().signOut();

        // Facebook
        LoginManager.getInstance().logOut();

        UtilsExcessMethod.mGoogleApiClient.connect();
        UtilsExcessMethod.mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                // Each logout registers a new callback, so each one removes itself once it has run.
                UtilsExcessMethod.mGoogleApiClient.unregisterConnectionCallbacks(this);
                FirebaseAuth.getInstance().signOut();
                // The sign-out is attempted only while the client reports it is connected; a
                // successful status is logged, and a failed one is ignored.
                if (UtilsExcessMethod.mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(UtilsExcessMethod.mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    if (status.isSuccess()){
                                        Log.d("*****************", "User Logged out");
                                    }
                                }
                            });
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                // A suspended connection is only logged; the callback stays registered until
                // onConnected runs.
                Log.d("*****************", "Google API Client Connection Suspended");
            }
        });
    }


    /**
     * Signs out of Google Sign-In on the shared client and ignores the result; it assumes the
     * client is already connected.
     */
    private static void signOutGoogleFirebase() {
        Auth.GoogleSignInApi.signOut(UtilsExcessMethod.mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    //------------------------------ UpDAte User Data ------------------------------------//
    private void UpdateUserDetails(String mobileNo, String emailId){
        // Sends the new mobile number and email. Success is recognised only when the body text
        // equals "912" (case ignored), and it is followed by logOut, so the user has to sign in
        // again.
        if (InternetConnection.checkConnection(this)){
            showDialog();
            Call<ResponseBody> call = RetroClient.getApiService(this).updateUserDetails(
                    createJsonObject_updateUserData(mobileNo,emailId));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            String responce = response.body().string();
                            // Any other body, even with status 200, shows the update-failed toast
                            // and keeps the user signed in.
                            if (responce.equalsIgnoreCase("912")) {
                                Toast.makeText(ProfileActivity.this,getResources().getString(R.string.detailsUpdatedSuccess),
                                        Toast.LENGTH_SHORT).show();
                                logOut();

                            } else {
                                Toast.makeText(ProfileActivity.this,getResources().getString(R.string.detailsUpdatedFailed),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            dismissDialog();
                            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }

                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(ProfileActivity.this,getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    }catch (Exception e){
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        }else {
            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Decodes the cropped file at half size (for example 256 by 256 becomes 128 by 128),
     * optionally rotates and shrinks it, passes it through the frame processor, and shows it
     * rounded. The image is read from mCropImagedUri; the ImagePath argument is not read.
     */
    @SuppressLint("LongLogTag")
    void displayImageThumnail (String ImagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        try {
            Log.e("crash file length:", "" + mCropImagedUri);
            // If the file cannot be opened, bMap keeps its previous value, which is null if
            // nothing was decoded before.
            FileInputStream fis = new FileInputStream(new File(mCropImagedUri.getPath()));

            bMap = BitmapFactory.decodeStream( new BufferedInputStream(fis), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Rotation and down-scaling happen only on API 21 and above, and only when the stored
        // device-name string contains the manufacturer name checked here; other devices pass the
        // decoded bitmap on unchanged.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            if (mDeviceManufacture.contains("Samsung")) {
                // Target edge of 84 dp, converted to pixels for this screen by the utility method.
                int img_xy = (int) UtilsExcessMethod.dipToPixel(84, ProfileActivity.this);
                Matrix matrix = new Matrix();
                try {
                    ExifInterface exif;

                    exif = new ExifInterface(mCropImagedUri.getPath());

                    int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    Log.d("EXIF", "Exif: " + exifOrientation);
                    // EXIF orientation is read from the cropped file. For example, ROTATE_90 adds
                    // a 90-degree turn to the matrix; any other value leaves the matrix unrotated.
                    if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                        Log.d("EXIF", "Exif: " + exifOrientation);
                    }else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                        Log.d("EXIF", "Exif: " + exifOrientation);
                    }else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                        Log.d("EXIF", "Exif: " + exifOrientation);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap is scaled to a square before rotating, so the rotation keeps the same
                // width and height.
                bMap = Bitmap.createScaledBitmap(bMap, img_xy, img_xy, true);
                bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(),
                        bMap.getHeight(), matrix, true);
            }
        }

        // This first rounded drawable is replaced a few lines below, after the frame processor has
        // run.
        usrImage = new BitmapDrawable(this.getResources (), UtilsExcessMethod.getRoundedBitmap(bMap, ProfileActivity.this));

        // A new 110 by 110 frame processor is created on each call, just before it is used.
        prepareImageProcessor (ProfileActivity.this);

        // processImage
        bMap = mImageProcessorUesrPic.processImage(bMap);

        usrImage = new BitmapDrawable(this.getResources (),
                UtilsExcessMethod.getRoundedBitmap(bMap, ProfileActivity.this));

        iv_ProfileImg.setImageDrawable(usrImage);
        Log.e("Filelength capture image", ""+fileLength);


    }

    /**
     * Wraps a profile frame processor, using the round transparent frame resource and a 110 by 110
     * size, in a chain processor for displayImageThumnail.
     */
    public void prepareImageProcessor(Context context) {
        mImageProcessorUesrPic = new ChainImageProcessor(new ProfileImageProcessor (
                R.mipmap.ic_profile_frame_round_transparent, context, 110, 110));
    }

    /**
     * Dispatches by request code. The gallery pick leads to a crop; the crop result is
     * size-checked, compressed and uploaded; the camera result is uploaded directly from
     * imageStoragePath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode){
            case LOAD_IMAGE_RESULTS:
                // The gallery branch needs RESULT_OK and a non-null intent. fromGallery is set
                // after the crop activity is launched, which still comes before its result
                // arrives.
                if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK && null != intent) {
                    pickedImage = intent.getData();
                    cropCapturedImage(pickedImage);
                    fromGallery = true;
                }
                break;
            case CROP_INTENT:
                // This branch runs whenever the crop returns an intent, and reads the output path
                // from mCropImagedUri rather than from that intent.
                if (requestCode == CROP_INTENT && intent != null) {
                    if (!fromGallery) {
                        attachmentFile = mCropImagedUri.getPath();

                        if (!mCropImagedUri.getPath().equals("")) {
                            File file = new File(attachmentFile);
                            // Size in kilobytes with integer division: a 6,000,000-byte file gives
                            // 5859, which exceeds 5120 and triggers the rejection popup.
                            fileLength = Integer.parseInt(String.valueOf(file.length() / 1024));

                            if (fileLength > 5120) {
                                ad.show();
                                alertValidationlayout.setBackgroundColor(getResources().
                                        getColor(R.color.invalid_color));
                                alert_warning_img.setImageResource(R.mipmap.ic_invalid);
                                alert_msg_text.setText("We couldn't attach your file.");
                                alert_resetopacity_text.setVisibility(View.VISIBLE);
                                alert_resetopacity_text.setText("Your file exceeds limit and larger than 5 MB.");
                                // The popup closes itself after 3 seconds. Its dismiss listener
                                // removes the pending runnable, so closing it by hand leaves no
                                // delayed task behind; each display installs a new listener over
                                // the old one.
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ad.isShowing()) {
                                            ad.dismiss();
                                        }
                                    }
                                };

                                ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        handler.removeCallbacks(runnable);
                                    }
                                });
                                handler.postDelayed(runnable, 3000);
                                // Clearing the path here keeps the rejected file from being used
                                // by a later upload.
                                attachmentFile = "";
                            } else {

                                Log.e("uri path:", "" + mCropImagedUri);
                                // path is the text after the last "/" of the URI; a URI ending in
                                // "/mypics/CROP_123.jpg" gives "CROP_123.jpg", and the extension
                                // becomes "jpg".
                                path = mCropImagedUri.toString().substring(mCropImagedUri.toString().lastIndexOf("/") + 1);
                                Log.e("SIMPLY PATH:", "" + path);
                                extension = mCropImagedUri.toString().substring(mCropImagedUri.toString().lastIndexOf(".") + 1);

                                // attachmentFile now points to the compressed copy, while path
                                // still names the crop file; that name is the one sent as
                                // imageName.
                                attachmentFile = compressImage(mCropImagedUri.getPath());

                                //Call POST API

                                uploadFile(path);
                            }
                        }

                    } else {
                        attachmentFile = mCropImagedUri.getPath();
                        if (attachmentFile != null) {
                            // The check is a substring test on the whole path, not an extension
                            // test. Crop files made by createNewCropFile end in ".jpg", so they
                            // always pass.
                            if (attachmentFile.contains(".gif") ||
                                    attachmentFile.contains(".jpeg") ||
                                    attachmentFile.contains(".png") ||
                                    attachmentFile.contains(".jpg") ||
                                    attachmentFile.contains(".jpe") ||
                                    attachmentFile.contains(".jfif") ||
                                    attachmentFile.contains(".bmp") ||
                                    attachmentFile.contains("images")) {


                                mCropImagedUri = Uri.parse("file://" + attachmentFile);
                                extension = mCropImagedUri.toString().substring(mCropImagedUri.toString().lastIndexOf(".") + 1);

                                File file = new File(attachmentFile);
                                // A file under 1024 bytes, including an empty one the crop never
                                // filled, gives 0 and leads to the local-files toast instead of an
                                // upload.
                                fileLength = Integer.parseInt(String.valueOf(file.length() / 1024));

                                Log.e("file len:       "+file.length()+"value:",String.valueOf(file.length()/1024)+ "  "+fileLength);
                                // Sizes from 1 to 5120 KB are compressed and uploaded; 0 gets the
                                // toast, and anything above 5120 gets the rejection popup.
                                if (fileLength <= 5120 && fileLength >= 0) {
                                    if(fileLength==0){
                                        UtilsExcessMethod.showToastLong(ProfileActivity.this,"You can only upload local files stored in " +
                                                "your phone.Please select the files from local storage locations.");
                                    }else {
                                        path = mCropImagedUri.toString().substring(mCropImagedUri.toString().lastIndexOf("/") + 1);
                                        // Compression reads the crop file and writes a new JPEG;
                                        // the upload then sends that new file under the crop
                                        // file's name.
                                        attachmentFile = compressImage(mCropImagedUri.getPath());

                                        //Call POST API

                                        uploadFile(path);


                                    }
                                } else {
                                    // Same auto-closing rejection popup as in the other crop
                                    // branch; here attachmentFile keeps the rejected path.
                                    ad.show();
                                    alertValidationlayout.setBackgroundColor(getResources().
                                            getColor(R.color.invalid_color));
                                    alert_warning_img.setImageResource(R.mipmap.ic_invalid);
                                    alert_msg_text.setText("We couldn't attach your file.");
                                    alert_resetopacity_text.setVisibility(View.VISIBLE);
                                    alert_resetopacity_text.setText("Your file exceeds limit and larger than 5 MB.");
                                    final Handler handler = new Handler();
                                    final Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ad.isShowing()) {
                                                ad.dismiss();
                                            }
                                        }
                                    };

                                    ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            handler.removeCallbacks(runnable);
                                        }
                                    });

                                    handler.postDelayed(runnable, 3000);
                                }

                            }else {
                                UtilsExcessMethod.showToastLong(ProfileActivity.this,"You can only upload local files stored in " +
                                        "your phone.Please select the files from local storage locations.");
                            }

                        }else {
                            UtilsExcessMethod.showToastLong(ProfileActivity.this,"You can only upload local files stored in " +
                                    "your phone.Please select the files from local storage locations.");
                        }
                    }
                }
                break;
            // The camera result uses the path prepared before launch. The photo is uploaded as
            // captured, without the size check or the compression used for crops.
            case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                  if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                      if (resultCode == RESULT_OK) {

                          // Asks the media scanner to index the new photo so it appears in the
                          // gallery.
                          CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);

                          // The file name is the text after the last "/" of the stored path and is
                          // sent as the image name.
                          String filename = imageStoragePath.substring(imageStoragePath.lastIndexOf("/") + 1);

                          attachmentFile = imageStoragePath;

                          //Call POST API
                            uploadFile(filename);

                      } else if (resultCode == RESULT_CANCELED) {
                          // user cancelled Image capture
                          Toast.makeText(getApplicationContext(),
                                  "User cancelled image capture", Toast.LENGTH_SHORT)
                                  .show();
                      } else {
                          // Any result code other than OK or CANCELED shows the failure popup with
                          // the secondary text hidden; it closes itself after 3 seconds, like the
                          // size popup.
                          ad.show();
                          alertValidationlayout.setBackgroundColor(getResources().
                                  getColor(R.color.invalid_color));
                          alert_warning_img.setImageResource(R.mipmap.ic_invalid);
                          alert_msg_text.setText("Sorry! Failed to capture image.");
                          alert_resetopacity_text.setVisibility(View.GONE);
                          final Handler handler = new Handler();
                          final Runnable runnable = new Runnable() {
                              @Override
                              public void run() {
                                  if (ad.isShowing()) {
                                      ad.dismiss();
                                  }
                              }
                          };

                          ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                              @Override
                              public void onDismiss(DialogInterface dialog) {
                                  handler.removeCallbacks(runnable);
                              }
                          });

                          handler.postDelayed(runnable, 3000);
                      }

                  }

                break;

        }


    }


    // Cropping Image
    public void cropCapturedImage(Uri picUri) {
        // call the standard crop action intent (the user device may not
        // support it)
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // indicate image type and Uri
        cropIntent.setDataAndType(picUri, "image/*");
        // set crop properties
        cropIntent.putExtra("crop", "true");
        // indicate aspect of desired crop
        cropIntent.putExtra("aspectX", 1);
        // Requests a square crop (aspect 1:1) with a 256 by 256 output. Whether a device honours
        // these extras depends on the crop app that handles the intent.
        cropIntent.putExtra("aspectY", 1);
        // indicate output X and Y
        cropIntent.putExtra("outputX", 256);
        cropIntent.putExtra("outputY", 256);
        // the cropped image is written to the output uri instead of being returned
        cropIntent.putExtra("return-data", false);

        // The output file is created empty before launch so the crop app has a target to write to;
        // a failure to create it is only logged.
        File f = createNewCropFile("CROP_");
        try {
            f.createNewFile();
        } catch (IOException ex) {
            Log.e("io", ex.getMessage());
        }

        // The URI is kept in a field because onActivityResult reads it when the crop result
        // arrives; the crop app writes to it through EXTRA_OUTPUT.
        mCropImagedUri = Uri.fromFile(f);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImagedUri);
        startActivityForResult(cropIntent, CROP_INTENT);
    }

    /**
     * Names the crop output prefix + current milliseconds + ".jpg" inside a "mypics" folder at the
     * external storage root, using "IMG_" when the prefix is null or empty. mkdir creates only
     * that last folder, and a file that already exists is deleted and recreated empty.
     */
    private File createNewCropFile(String fileName) {
        if (fileName == null || "".equalsIgnoreCase(fileName))
            fileName = "IMG_";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/mypics/");

        if (!mediaStorageDir.exists()) {
            if (mediaStorageDir.mkdir()) {
                Log.d(this.getClass().getName(),
                        mediaStorageDir.getAbsolutePath()
                                + " directory created");
            }
        }
        File mediaFile = new File(mediaStorageDir, fileName
                + System.currentTimeMillis() + ".jpg");

        if (mediaFile.exists()) {
            mediaFile.delete();
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaFile;
    }

    /**
     * Scales an image to fit within 612 by 816 and writes it as a new JPEG. For example, a 4000 by
     * 3000 (wide by high) photo has a ratio of 1.333, above 0.75, so the width becomes 612 and the
     * height 0.153 × 3000 = 459; a 1000 by 2000 photo has a ratio of 0.5, so the height becomes
     * 816 and the width 408. Returns the new file's path.
     */
    public String compressImage(String filePath) {

        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With bounds-only decoding, bmp is null here; only outWidth and outHeight are filled in.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // Width over height; maxRatio is 612/816 = 0.75. An image with exactly that ratio goes to
        // the else branch and becomes exactly 612 by 816.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = UtilsExcessMethod.calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A reusable 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        // An out-of-memory error while decoding is caught and logged, and bmp keeps its null value
        // from the bounds pass.
        try {
            //  load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // The output bitmap is allocated at the exact target size; ARGB_8888 uses 4 bytes per
            // pixel, so 612 by 459 needs about 1.1 MB.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, outWidth and outHeight hold the sampled size. For example, 4000
        // wide sampled by 4 gives 1000, so ratioX = 612/1000 = 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // The scale is centred on the middle of the output, and the bitmap is drawn centred on
        // that same point, so it fills the output exactly. With a 1000 by 750 bitmap it is drawn
        // at (-194, -145.5), and scaling by 0.612 about (306, 229.5) maps its left edge to 0.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly

        ExifInterface exif;
        try {
            // EXIF is read from the original file, since the scaled bitmap carries none. A
            // 90-degree turn swaps the dimensions, so 612 by 459 becomes 459 by 612.
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // Any other value leaves the matrix as identity.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Writes the result at JPEG quality 80 to a new timestamped file; an I/O failure is only
        // logged.
        FileOutputStream out = null;
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned whether or not the JPEG write succeeded; uploadFile sends nothing
        // for a file that cannot be read.
        return filename;

    }

    /**
     * Returns a path named by the current milliseconds plus ".jpg" in a fixed folder under
     * external storage, creating the folder and its parents first. Two calls in the same
     * millisecond return the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Let'sTalkFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Base64.DEFAULT breaks the output into lines of 76 characters; the server receives the
     * encoded text with those line breaks.
     */
    private String encodeImage(byte[] imageByteArray) {
        return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
    }

    /**
     * Reads the whole of attachmentFile into memory in 1 KB chunks, printing each chunk size. A
     * missing file throws FileNotFoundException to the caller; an I/O error partway is logged, and
     * the bytes read so far are returned.
     */
    private byte[] getByte() throws FileNotFoundException {
        File initialFile = new File(attachmentFile);
        FileInputStream fin = new FileInputStream(initialFile);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
                System.out.println("read " + len + " bytes,");
            }
            fin.close();

        } catch (IOException e) {
            Log.e("bytes", "" + e.getMessage());
        }
        return baos.toByteArray();

    }

    /**
     * Properties are added in order, so if reading the file fails, the body carries only
     * imageUploadedFor and imageName. The file's full bytes and their Base64 text are both held in
     * memory while the body is built.
     */
    private JsonObject createJsonObject_uploadProfilePic(String fileName) {
        JsonObject jsonObject = new JsonObject();
        try {
            SharedPreferences userInfo = getApplicationContext().getSharedPreferences("MGarage_Customer",
                    Context.MODE_PRIVATE);
            String userName = userInfo.getString("userName", null);

            jsonObject.addProperty("imageUploadedFor", "user");
            jsonObject.addProperty("imageName", fileName);
            jsonObject.addProperty("imageBaseCodedTo64", encodeImage(getByte()));
            jsonObject.addProperty("userName", userName);
            jsonObject.addProperty("userType", "customerApp");
        } catch (

                Exception e)

        {
            e.printStackTrace();
        }
        return jsonObject;
    }


    //UPLOAD FILE.
    private void uploadFile(String fileName) {
        // A missing or unreadable file would send a request without image data or user.
        if (!new File(attachmentFile).canRead()) {
            // The readability check runs before the connection check, so a bad file gets this
            // message even when offline.
            showSnackbarErrorMsg("We couldn't attach your file.");
            return;
        }
        // The upload uses the login Retrofit client and shows no loading indicator; the user only
        // gets a toast or snackbar when it finishes.
        if (InternetConnection.checkConnection(this)) {
            Call<ResponseBody> call = RetroClientLogin.getApiService(this).uploadProfilePic(
                    createJsonObject_uploadProfilePic(fileName));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        int statusCode = response.code();
                        Log.e("STATUS CODE *************", "" + statusCode);
                        if (statusCode == 200) {
                            // A 200 body is taken as the new picture's address and handed straight
                            // to Glide, replacing the image that was shown.
                            String responce = response.body().string();
                            Glide.with(ProfileActivity.this).load(responce).into(iv_ProfileImg);
                            Toast.makeText(ProfileActivity.this, "Profile pic uploaded successfully", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // Network failures are reported in a snackbar here, while the other
                        // requests in this class use toasts.
                        showSnackbarErrorMsg(getResources().getString(R.string.server_conn_lost));
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showSnackbarErrorMsg(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The snackbar is anchored on rootLayout, which initComponents must have found before any
     * message is shown.
     */
    public void showSnackbarErrorMsg(String msg) {
        Snackbar snackbar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Shown when a camera-related permission is permanently denied: one button opens the app's
     * settings through CameraUtils, and the other closes the dialog without doing anything.
     */
    private void showPermissionsAlert() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(ProfileActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
}
