/*
 * Shows a user's saved home, work and other addresses and lets them be edited or deleted. Each
 * address comes from the first element of a static list on Application, and its tab is hidden when
 * that list is null or empty. Add New and the edit buttons open ManageAddressActivity and finish
 * this screen. A delete blanks that type's shared-preference keys, hides its tab, and posts all
 * three addresses through RetroClient with the chosen one emptied. On a "201" reply the in-memory
 * element is blanked too, and a loading dialog stays up while the request is pending.
 */
package com.user.leadit.account_details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.retrofit.RetroClient;

import custom_font.MyTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from DialogLoadingIndicator.getInstance() in initComponents; shown when a delete
     * request starts and hidden on every callback path.
     */
    DialogLoadingIndicator progressIndicator;
    ImageView iv_backBtn;
    MyTextView btn_AddNew;
    TextView tv_OtherLocation, tv_WorkLocation, tv_HomeLocation;
    /**
     * These edit and delete views are bound only when their tab has data, so for a hidden tab they
     * stay null and never get a listener.
     */
    TextView tv_editHome, tv_deleteHome, tv_editWork, tv_deleteWork, tv_editOther, tv_deleteOther;
    LinearLayout ll_HomeTab, ll_WorkTab, ll_OtherTab;
    /**
     * Last address type chosen for deletion ("Home", "Work" or "Other"); starts as "" until a
     * delete button is pressed.
     */
    String via="";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read from the prefs in initComponents; the tabs themselves are filled from the Application
     * lists, not from these strings.
     */
    String Home, Work, Other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initComponents because every findViewById there needs the
        // inflated layout. componentEvents must run after it, because it uses btn_AddNew and
        // iv_backBtn, which initComponents binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displayaddress);
        initComponents();
        componentEvents();
    }

    private void initComponents() {
        progressIndicator = DialogLoadingIndicator.getInstance();

        // The same prefs file is read again for "userName" when the
        // request is built.
        pref = getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE);
        // Missing keys give null here, since null is the default passed to getString.
        Home           = pref.getString("home_location", null);
        Work           = pref.getString("work_location", null);
        Other          = pref.getString("other_location", null);

        iv_backBtn  = (ImageView) findViewById(R.id.iv_backtbn);
        btn_AddNew  = (MyTextView) findViewById(R.id.btn_AddNew);
        ll_HomeTab = (LinearLayout) findViewById(R.id.ll_HomeTab);
        // Only element 0 of each list is used. Its text is addressLine1, addressLine2 and landmark
        // joined by single spaces. For example "12 Main St", "Block B" and "near park" give "12
        // Main St Block B near park". A null part appears as the word "null", because Java string
        // concatenation turns null into that text.
        if (Application.dataModelsHomeAddressDetails == null || Application.dataModelsHomeAddressDetails.isEmpty()) {
            ll_HomeTab.setVisibility(View.GONE);
        } else {
            ll_HomeTab.setVisibility(View.VISIBLE);
            // Views are looked up inside this branch, so a layout that hides the tab never touches
            // them.
            tv_HomeLocation = (MyTextView) findViewById(R.id.tv_HomeLocation);

            tv_editHome = (MyTextView) findViewById(R.id.tv_edit_home);
            tv_deleteHome = (MyTextView) findViewById(R.id.tv_delete_home);

            tv_HomeLocation.setText(Application.dataModelsHomeAddressDetails.get(0).getAddressLine1() + " " +
                    Application.dataModelsHomeAddressDetails.get(0).getAddressLine2() + " " +
                    Application.dataModelsHomeAddressDetails.get(0).getLandmark());

            tv_editHome.setOnClickListener(this);
            tv_deleteHome.setOnClickListener(this);
        }

        ll_WorkTab = (LinearLayout) findViewById(R.id.ll_WorkTab);
        // Same rule as the home tab: a null or empty work list hides the tab and leaves its edit
        // and delete views unbound.
        if (Application.dataModelsWorkAddressDetails == null || Application.dataModelsWorkAddressDetails.isEmpty()) {
            ll_WorkTab.setVisibility(View.GONE);
        } else {
            ll_WorkTab.setVisibility(View.VISIBLE);
            tv_WorkLocation = (MyTextView) findViewById(R.id.tv_WorkLocation);

            tv_editWork = (MyTextView) findViewById(R.id.tv_edit_work);
            tv_deleteWork = (MyTextView) findViewById(R.id.tv_delete_work);

            tv_WorkLocation.setText(Application.dataModelsWorkAddressDetails.get(0).getAddressLine1() + " " +
                    Application.dataModelsWorkAddressDetails.get(0).getAddressLine2() + " " +
                    Application.dataModelsWorkAddressDetails.get(0).getLandmark());

            tv_editWork.setOnClickListener(this);
            tv_deleteWork.setOnClickListener(this);
        }

        ll_OtherTab = (LinearLayout) findViewById(R.id.ll_OtherTab);
        // Same rule again for the other address list.
        if (Application.dataModelsOtherAddressDetails == null || Application.dataModelsOtherAddressDetails.isEmpty()) {
            ll_OtherTab.setVisibility(View.GONE);
        } else {
            ll_OtherTab.setVisibility(View.VISIBLE);
            tv_OtherLocation = (MyTextView) findViewById(R.id.tv_OtherLocation);

            tv_editOther = (MyTextView) findViewById(R.id.tv_edit_Other);
            tv_deleteOther = (MyTextView) findViewById(R.id.tv_delete_Other);

            tv_OtherLocation.setText(Application.dataModelsOtherAddressDetails.get(0).getAddressLine1() + " " +
                    Application.dataModelsOtherAddressDetails.get(0).getAddressLine2() + " " +
                    Application.dataModelsOtherAddressDetails.get(0).getLandmark());

            tv_editOther.setOnClickListener(this);
            tv_deleteOther.setOnClickListener(this);
        }
    }

    private void componentEvents() {
        // Back and Add New are always wired; the six edit and delete views were wired in
        // initComponents only for the tabs that have data.
        btn_AddNew.setOnClickListener(this);
        iv_backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All clicks on this screen come here, and the view id picks the action. Ids that have no
        // case do nothing.
        switch (view.getId()) {
            case R.id.iv_backtbn:
                // Goes through the overridden onBackPressed, so the back arrow and the system back
                // key behave the same.
                onBackPressed();
                break;
            case R.id.btn_AddNew:
                // No "via" extra is sent here, unlike the edit cases. Finishing this screen means
                // reopening it creates a new instance that rebuilds the tabs from the current
                // Application lists.
                startActivity(new Intent(DisplayAddressActivity.this, ManageAddressActivity.class));
                finish();
                break;
            case R.id.tv_edit_home:
                Intent intent = new Intent(DisplayAddressActivity.this, ManageAddressActivity.class);
                // The edit extras use "HomeAddress", "WorkAddress" and "OtherAddress". These
                // differ from the "Home", "Work" and "Other" values that the delete path passes to
                // updateAddress.
                intent.putExtra("via", "HomeAddress");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_edit_work:
                Intent intent2 = new Intent(DisplayAddressActivity.this, ManageAddressActivity.class);
                intent2.putExtra("via", "WorkAddress");
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_edit_Other:
                Intent intent3 = new Intent(DisplayAddressActivity.this, ManageAddressActivity.class);
                intent3.putExtra("via", "OtherAddress");
                startActivity(intent3);
                finish();
                break;
            case R.id.tv_delete_home:
                // The local prefs are blanked with a synchronous commit and the tab is hidden
                // before the server answers. The in-memory address is blanked only later, when the
                // reply is "201".
                editor = pref.edit();
                editor.putString("home_location", "");
                editor.putString("home_house_flatno", "");
                editor.putString("home_landmark", "");
                editor.commit();
                // The field is set first and then passed as a final parameter, so the callback
                // keeps this call's value even if another delete changes the field before the
                // reply arrives.
                via = "Home";
                updateAddress(via);
                // The tab is hidden whatever happens next. With no connection, updateAddress only
                // shows a toast, so the prefs are already blank and the tab hidden while the
                // Application list and the server keep the address.
                ll_HomeTab.setVisibility(View.GONE);
                break;
            case R.id.tv_delete_work:
                editor = pref.edit();
                editor.putString("work_location", "");
                editor.putString("work_house_flatno", "");
                editor.putString("work_landmark", "");
                editor.commit();
                via="Work";
                // Same order as the home delete: prefs blanked and committed, request sent, then
                // the work tab hidden.
                updateAddress(via);
                ll_WorkTab.setVisibility(View.GONE);
                break;
            case R.id.tv_delete_Other:
                editor = pref.edit();
                editor.putString("other_location", "");
                editor.putString("other_house_flatno", "");
                editor.putString("other_landmark", "");
                editor.commit();
                via="Other";
                // Same order again for the other address.
                updateAddress(via);
                ll_OtherTab.setVisibility(View.GONE);
                break;
        }
    }

    // The address type being deleted is sent with empty fields; the others keep their current values.
    private JsonObject createJsonObject_updateAddress(String via) {

        JsonObject mainJsonObject = new JsonObject();

        try {
            // Read from the same "MGarage_Customer" file as pref. If the key is absent this is
            // null, and Gson's addProperty then writes a JSON null for userName.
            String username= getApplicationContext().getSharedPreferences("MGarage_Customer", MODE_PRIVATE).getString("userName", null);
            JsonObject homeAddress = new JsonObject();
            JsonObject workAddress = new JsonObject();
            JsonObject otherAddress = new JsonObject();
            JsonObject user = new JsonObject();

            // The request reads element 0 of all three lists, not just the one being deleted, so
            // each list needs at least one element. If one is null or empty, the exception is
            // caught below.
            if (via.equalsIgnoreCase("Home")) {
                // addressId is kept even for the deleted type so the server can match the record.
                homeAddress.addProperty("addressId", Application.dataModelsHomeAddressDetails.get(0).getAddressId());
                homeAddress.addProperty("addressLine1", "");
                homeAddress.addProperty("addressLine2", "");
                homeAddress.addProperty("addressLine3", "");
                homeAddress.addProperty("addressLine4", "");
                homeAddress.addProperty("landmark", "");
                homeAddress.addProperty("city", "");
                homeAddress.addProperty("state", "");
                homeAddress.addProperty("country", "");
            } else {
                homeAddress.addProperty("addressId", Application.dataModelsHomeAddressDetails.get(0).getAddressId());
                homeAddress.addProperty("addressLine1", Application.dataModelsHomeAddressDetails.get(0).getAddressLine1());
                homeAddress.addProperty("addressLine2", Application.dataModelsHomeAddressDetails.get(0).getAddressLine2());
                homeAddress.addProperty("addressLine3", Application.dataModelsHomeAddressDetails.get(0).getAddressLine3());
                homeAddress.addProperty("addressLine4", Application.dataModelsHomeAddressDetails.get(0).getAddressLine4());
                homeAddress.addProperty("landmark", Application.dataModelsHomeAddressDetails.get(0).getLandmark());
                homeAddress.addProperty("city", Application.dataModelsHomeAddressDetails.get(0).getCity());
                homeAddress.addProperty("state", Application.dataModelsHomeAddressDetails.get(0).getState());
                homeAddress.addProperty("country", Application.dataModelsHomeAddressDetails.get(0).getCountry());
            }
            // For example, with via "Work" the body has homeAddress and otherAddress with all
            // their current fields, and workAddress with only its addressId plus empty strings for
            // the eight other fields.
            if (via.equalsIgnoreCase("Work")) {
                workAddress.addProperty("addressId", Application.dataModelsWorkAddressDetails.get(0).getAddressId());
                workAddress.addProperty("addressLine1", "");
                workAddress.addProperty("addressLine2", "");
                workAddress.addProperty("addressLine3", "");
                workAddress.addProperty("addressLine4", "");
                workAddress.addProperty("landmark", "");
                workAddress.addProperty("city", "");
                workAddress.addProperty("state", "");
                workAddress.addProperty("country", "");
            } else {
                workAddress.addProperty("addressId", Application.dataModelsWorkAddressDetails.get(0).getAddressId());
                workAddress.addProperty("addressLine1", Application.dataModelsWorkAddressDetails.get(0).getAddressLine1());
                workAddress.addProperty("addressLine2", Application.dataModelsWorkAddressDetails.get(0).getAddressLine2());
                workAddress.addProperty("addressLine3", Application.dataModelsWorkAddressDetails.get(0).getAddressLine3());
                workAddress.addProperty("addressLine4", Application.dataModelsWorkAddressDetails.get(0).getAddressLine4());
                workAddress.addProperty("landmark", Application.dataModelsWorkAddressDetails.get(0).getLandmark());
                workAddress.addProperty("city", Application.dataModelsWorkAddressDetails.get(0).getCity());
                workAddress.addProperty("state", Application.dataModelsWorkAddressDetails.get(0).getState());
                workAddress.addProperty("country", Application.dataModelsWorkAddressDetails.get(0).getCountry());
            }
            if (via.equalsIgnoreCase("Other")) {
                otherAddress.addProperty("addressId", Application.dataModelsOtherAddressDetails.get(0).getAddressId());
                otherAddress.addProperty("addressLine1", "");
                otherAddress.addProperty("addressLine2", "");
                otherAddress.addProperty("addressLine3", "");
                otherAddress.addProperty("addressLine4", "");
                otherAddress.addProperty("landmark", "");
                otherAddress.addProperty("city", "");
                otherAddress.addProperty("state", "");
                otherAddress.addProperty("country", "");
            } else {
                otherAddress.addProperty("addressId", Application.dataModelsOtherAddressDetails.get(0).getAddressId());
                otherAddress.addProperty("addressLine1", Application.dataModelsOtherAddressDetails.get(0).getAddressLine1());
                otherAddress.addProperty("addressLine2", Application.dataModelsOtherAddressDetails.get(0).getAddressLine2());
                otherAddress.addProperty("addressLine3", Application.dataModelsOtherAddressDetails.get(0).getAddressLine3());
                otherAddress.addProperty("addressLine4", Application.dataModelsOtherAddressDetails.get(0).getAddressLine4());
                otherAddress.addProperty("landmark", Application.dataModelsOtherAddressDetails.get(0).getLandmark());
                otherAddress.addProperty("city", Application.dataModelsOtherAddressDetails.get(0).getCity());
                otherAddress.addProperty("state", Application.dataModelsOtherAddressDetails.get(0).getState());
                otherAddress.addProperty("country", Application.dataModelsOtherAddressDetails.get(0).getCountry());
            }
            // userType is the fixed string "customerApp" for every request built here.
            user.addProperty("userName", username);
            user.addProperty("userType", "customerApp");
            // The four parts are attached only after all three address objects are built. An
            // exception earlier in the try block leaves mainJsonObject empty, and that empty
            // object is what gets returned and sent.
            mainJsonObject.add("homeAddress", homeAddress);
            mainJsonObject.add("workAddress", workAddress);
            mainJsonObject.add("otherAddress", otherAddress);
            mainJsonObject.add("user", user);

        } catch (Exception e) {
            // Exceptions are only printed, and the caller sends whatever object was built.
            e.printStackTrace();
        }

        return mainJsonObject;
    }

    private void updateAddress(final String via) {
        // Without a connection nothing is sent and no dialog is shown. The caller has already
        // blanked the prefs and hidden the tab.
        if (InternetConnection.checkConnection(this)) {
            showDialog();
            // enqueue runs the call asynchronously. On Android, Retrofit delivers these callbacks
            // on the main thread, which lets them show toasts and touch the dialog directly.
            RetroClient.getApiService(this).updateUserDetailAddressData(
                    createJsonObject_updateAddress(via)
            ).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The HTTP status and the body text are checked separately. Only HTTP 200
                        // reads the body, and the body string then carries the app-level result
                        // code.
                        if (response.code() == 200) {
                            // The dialog is dismissed before the body is read, so a failure in
                            // body() or string() only reaches the catch, which dismisses the
                            // dialog again.
                            dismissDialog();
                            String responseCode = response.body().string();
                            // Comparison ignores case and whitespace is not trimmed. A body such
                            // as "201\n" would match neither code, so it ends with no toast and no
                            // in-memory change.
                            if (responseCode.equalsIgnoreCase("201")) {
                                if (via.equalsIgnoreCase("Home")){
                                    // The element's fields are blanked and it stays in its list, so
                                    // later requests built from get(0) (another delete, or a save in
                                    // ManageAddressActivity) send this address as empty.
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine1("");
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine2("");
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine3("");
                                    Application.dataModelsHomeAddressDetails.get(0).setAddressLine4("");
                                    Application.dataModelsHomeAddressDetails.get(0).setLandmark("");
                                    Application.dataModelsHomeAddressDetails.get(0).setCity("");
                                    Application.dataModelsHomeAddressDetails.get(0).setState("");
                                    Application.dataModelsHomeAddressDetails.get(0).setCountry("");
                                }else if (via.equalsIgnoreCase("Work")){
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine1("");
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine2("");
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine3("");
                                    Application.dataModelsWorkAddressDetails.get(0).setAddressLine4("");
                                    Application.dataModelsWorkAddressDetails.get(0).setLandmark("");
                                    Application.dataModelsWorkAddressDetails.get(0).setCity("");
                                    Application.dataModelsWorkAddressDetails.get(0).setState("");
                                    Application.dataModelsWorkAddressDetails.get(0).setCountry("");
                                }else if (via.equalsIgnoreCase("Other")){
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine1("");
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine2("");
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine3("");
                                    Application.dataModelsOtherAddressDetails.get(0).setAddressLine4("");
                                    Application.dataModelsOtherAddressDetails.get(0).setLandmark("");
                                    Application.dataModelsOtherAddressDetails.get(0).setCity("");
                                    Application.dataModelsOtherAddressDetails.get(0).setState("");
                                    Application.dataModelsOtherAddressDetails.get(0).setCountry("");
                                }
                                Toast.makeText(DisplayAddressActivity.this, "Address deleted successfully.", Toast.LENGTH_SHORT).show();
                            } else if (responseCode.equalsIgnoreCase("905")) {
                                Toast.makeText(DisplayAddressActivity.this, getResources().getString(R.string.usernameAlreadyExists), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any non-200 status, for example 500, shows the generic
                            // something_went_wrong message and leaves the in-memory lists
                            // untouched.
                            dismissDialog();
                            Toast.makeText(DisplayAddressActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Also covers a null response body, since calling string() on it throws
                        // and lands here.
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // Network or conversion failures come here. The toast is shown before the
                        // dialog is dismissed, and if the toast throws, the catch still dismisses
                        // the dialog.
                        Toast.makeText(DisplayAddressActivity.this, getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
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
            // No-connection message; the caller's local changes to prefs and visibility are not
            // undone.
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog() {
        // The indicator is shown against this activity, so it belongs to this screen's window.
        progressIndicator.showProgress(this);
    }

    public void dismissDialog() {
        // Guards the callbacks against a null indicator reference.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which closes this activity; the back arrow also
        // calls this method.
        super.onBackPressed();
    }

}
