/*
 * Shows garages near a chosen location and searches again whenever the vehicle type, a service
 * button, the Verified/Authorised filter, the location or a pull-to-refresh changes. onCreateView
 * binds the views in initialise, then componentEvents reads the saved location from shared
 * preferences, wires the listeners, fills the spinner and runs the first search. Every trigger
 * ends in getDashboardSearch, which builds the request body from this fragment's toggle flags plus
 * static fields on Application (the car choice, the area text and extra service names) and posts
 * it through Retrofit. On a 200 it rebuilds Application.dataModelsNearMe and sets a new list
 * adapter. The body is built before the call is enqueued, so flags must be set before
 * getDashboardSearch runs; the response handler then clears the area text and, on success, the
 * extra service names, so they apply to one search only.
 */
package com.user.leadit.bottom_navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.MyBounceInterpolator;
import com.user.leadit.Utils.TextViewBookman;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.bottom_navigation.near_me.NearMe_CustomRecyclerAdapter;
import com.user.leadit.bottom_navigation.near_me.Spinner_DisplayCustomAdapter;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.main.MainActivity;
import com.user.leadit.object.GetAllNearMeDetails;
import com.user.leadit.object.GetAllSpinnerData;
import com.user.leadit.retrofit.RetroClient;
import com.user.leadit.set_location.SearchLocation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearMeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * Taken from the container in onCreateView and used for the connection check, the Retrofit
     * client and toasts, so it is null until the view has been created.
     */
    Context mContext;
    private MainActivity mActivity;
    RelativeLayout rl_LocnDisplay;
    Button btn_Garage, btn_washing, btn_puncture, btn_tyre, btn_seat, btn_accessories, btn_Car, btn_scooter;
    TextView tv_SelectLocn, tv_SearchCount;
    Spinner spinner;
    ImageView iv_AccountProfile;
    RecyclerView lv_NearMe;
    public NearMe_CustomRecyclerAdapter adapterNear_MeList;
    public Spinner_DisplayCustomAdapter adapterSpinnerData;
    int searchCount = 0;
    /**
     * Request code passed to startActivityForResult for the location picker; onActivityResult only
     * acts on a result carrying this same value.
     */
    public int GO_TO_SELCET_LOCN_ACTIVITY = 100;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayoutSearchList;
    // Adapter for RecyclerView
    RecyclerView.Adapter mAdapter;
    DialogLoadingIndicator progressIndicator;


    /**
     * search_By_Location holds "latitude,longitude" built from the two coordinate strings and is
     * sent as searchLoc unless an area text search is pending.
     */
    String search_By_Location, Address, Place, search_Latitude, search_Longitude;

    /**
     * Each flag says what the next press of its button does: true means the next press turns the
     * service on. They all start true, so the first tap selects and the second deselects.
     */
    boolean isPressed_garage = true, isPressed_washing = true, isPressed_puncture = true, isPressed_tyre = true,
            isPressed_seat = true, isPressed_accessories = true, isPressed_scooter = true;

    /**
     * The current on/off state of each service button; createJsonObject_dashboardSearch reads
     * these to build the services list, so they must be updated before a search starts.
     */
    boolean isPressed_garage_services = false, isPressed_washing_services = false, isPressed_puncture_services = false,
            isPressed_tyre_services = false, isPressed_seat_services = false, isPressed_accessories_services = false,
            isPressed_Car_services = false, isPressed_scooter_services = false;

    /**
     * Sent as empty strings until the spinner selects Verified or Authorised, which sets the
     * matching one to "Y" and the other to "".
     */
    String verified = "";
    String authorised = "";

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from the arguments
     * in this class.
     */
    public static NearMeFragment newInstance() {
        Bundle args = new Bundle();
        NearMeFragment fragment = new NearMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = container.getContext();
        mActivity = (MainActivity) getActivity();

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_near_me, container, false);
        // initialise must run first: componentEvents sets listeners and text on the views it looks
        // up, and ends by starting the first search.
        initialise(rootView);
        componentEvents();

        return rootView;
    }

    /**
     * Looks up every view this fragment touches and gives the RecyclerView a vertical linear
     * layout; it only binds views and sets no listeners.
     */
    public void initialise(ViewGroup rootView){
        progressIndicator = DialogLoadingIndicator.getInstance();
        tv_SelectLocn = (TextView) rootView.findViewById(R.id.tv_select_locn);
        btn_Garage = (Button) rootView.findViewById(R.id.btn_garage);
        btn_accessories = (Button) rootView.findViewById(R.id.btn_accessories);
        btn_seat = (Button) rootView.findViewById(R.id.btn_seat);
        btn_tyre = (Button) rootView.findViewById(R.id.btn_tyre);
        btn_washing = (Button) rootView.findViewById(R.id.btn_washing);
        btn_puncture = (Button) rootView.findViewById(R.id.btn_puncture);
        rl_LocnDisplay = (RelativeLayout) rootView.findViewById(R.id.rl_LocnDisplay);
        tv_SearchCount = (TextViewBookman) rootView.findViewById(R.id.tv_searchResult);
        lv_NearMe = (RecyclerView) rootView.findViewById(R.id.lv_nearMe);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change, since
        // its size comes from the layout rather than from the items.
        lv_NearMe.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        lv_NearMe.setLayoutManager(layoutManager);
        btn_Car = (Button) rootView.findViewById(R.id.btn_car);
        btn_scooter = (Button) rootView.findViewById(R.id.btn_scooter);
        spinner = (Spinner) rootView.findViewById(R.id.spinnersuitable);
        swipeRefreshLayoutSearchList = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoutSearchList);
    }

    public void componentEvents(){
        // A pull sets the shared Application.isSwipeRefresh flag and searches again;
        // disableSwipeRefresh resets that flag and stops the spinner on each way the search can
        // end.
        swipeRefreshLayoutSearchList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Application.isSwipeRefresh = true;
                getDashboardSearch();

            }
        });

        /**
         * Read the saved home location
         */

        SharedPreferences userPrefs = mActivity.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);

        // Any of these keys may be absent, in which case getString returns the null default given
        // here.
        Address = userPrefs.getString("home_address", null);
        Place = userPrefs.getString("home_placename", null);
        search_Latitude = userPrefs.getString("home_latitude", null);
        search_Longitude = userPrefs.getString("home_longitude", null);

        // Joins the stored coordinates, so latitude "12.97" and longitude "77.59" give
        // "12.97,77.59". onActivityResult rebuilds this string the same way after a new pick,
        // because this method does not run again then.
        search_By_Location = search_Latitude + "," + search_Longitude;

        // The label keeps its layout text unless a non-empty saved address exists.
        if(Address != null && !UtilsExcessMethod.isEmpty(Address)){
            tv_SelectLocn.setText(Address);
        }

        // Application.isPressed_Car is static, so the vehicle choice outlives this fragment; when
        // two-wheeler is the stored choice its button is shown selected with the same bounce used
        // on a tap.
        if(!Application.isPressed_Car) {

            btn_scooter.setBackgroundResource(R.mipmap.ic_two_wheeler_on);
            btn_Car.setBackgroundResource(R.mipmap.ic_four_wheeler_off);
            isPressed_scooter = true;
            Application.isPressed_Car = false;
            Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);

            // The same interpolator arguments are used for every button bounce in this class.
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
            myAnim.setInterpolator(interpolator);

            btn_scooter.startAnimation(myAnim);
        }
        btn_washing.setOnClickListener(this);
        btn_Garage.setOnClickListener(this);
        btn_seat.setOnClickListener(this);
        btn_tyre.setOnClickListener(this);
        btn_accessories.setOnClickListener(this);
        btn_Car.setOnClickListener(this);
        btn_scooter.setOnClickListener(this);
        btn_puncture.setOnClickListener(this);
        // The listener is set before the adapter, so the spinner's first automatic selection of
        // position 0 reaches onItemSelected; that handler searches for it only if a filter was
        // already active.
        spinner.setOnItemSelectedListener(this);
        rl_LocnDisplay.setOnClickListener(this);

        // Must run before the loop below, which builds the spinner labels from the static list
        // this method refills.
        SpinnerDataModel();

        List<String> categories = new ArrayList<>();

        // The labels are copied in list order, so spinner position 0 is "Suitable", 1 "Verified"
        // and 2 "Authorised", matching what onItemSelected compares against.
        if(Application.dataModelsFilterSpinnerData.size()>0) {

            for(int i=0;i<Application.dataModelsFilterSpinnerData.size();i++){
                categories.add(Application.dataModelsFilterSpinnerData.get(i).getTitle());
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.adapter_spinner, R.id.tv_title, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.adapter_spinner);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        // Runs on every view creation, so returning to this tab always fetches a fresh list with
        // the restored location and vehicle type.
        getDashboardSearch();

    }

    /**
     * Builds the search request from the fragment's flags, the saved user id and the static
     * Application fields. On any exception it prints the trace and returns the object filled so
     * far, so the caller always gets a non-null body.
     */
    private JsonObject createJsonObject_dashboardSearch() {

        JsonObject mJsonObject = new JsonObject();
        try {
            SharedPreferences dealPrefs = mActivity.getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
            // Read from the same preferences file as the location; Gson's addProperty stores a
            // null string as JSON null, so a missing id is sent as null.
            String userId = dealPrefs.getString("userId", null);
            String vehicleType = "";
            String serviceName = "";

            // The only vehicle input is the static car flag: true sends "4W", anything else "2W".
            if(Application.isPressed_Car){
                vehicleType = "4W";
            }
            else {
                vehicleType = "2W";
            }

            // Each selected service adds its name and a trailing comma; the order here fixes the
            // order the names appear in the request.
            if(isPressed_garage_services){
                serviceName = serviceName + "Servicing & Maintenance,";
            }

            if(isPressed_accessories_services){
                serviceName = serviceName + "Accessories,";
            }

            if(isPressed_seat_services){
                serviceName = serviceName + "Seat Covers,";
            }

            if(isPressed_tyre_services){
                serviceName = serviceName + "Tyre,";
            }

            if(isPressed_puncture_services){
                serviceName = serviceName + "Puncture Repair Shops,";
            }

            if(isPressed_washing_services){
                serviceName = serviceName + "Washing,";
            }

            // These extra service names live on Application and are appended only when non-empty;
            // they are reset to "" after a successful search, so each one applies to a single
            // request.
            if(!UtilsExcessMethod.isEmpty(Application.toeing)){
                serviceName = serviceName + Application.toeing  +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.suspension)){
                serviceName = serviceName + Application.suspension +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.dentingPainting)){
                serviceName = serviceName + Application.dentingPainting +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.alignment)){
                serviceName = serviceName + Application.alignment +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.autoParts)){
                serviceName = serviceName + Application.autoParts +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.coating)){
                serviceName = serviceName + Application.coating +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.electric)){
                serviceName = serviceName + Application.electric +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.batteryWorks)){
                serviceName = serviceName + Application.batteryWorks +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.polish)){
                serviceName = serviceName + Application.polish +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.acRepairing)){
                serviceName = serviceName + Application.acRepairing +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.lubricant)){
                serviceName = serviceName + Application.lubricant +",";
            }

            if(!UtilsExcessMethod.isEmpty(Application.insurance)){
                serviceName = serviceName + Application.insurance +",";
            }

            // Drops the trailing comma. With garage and washing on, "Servicing &
            // Maintenance,Washing," becomes "Servicing & Maintenance,Washing"; with nothing
            // selected the string stays "" because lastIndexOf returns -1.
            if(serviceName.lastIndexOf(',')!=-1){
                serviceName = serviceName.substring(0, serviceName.lastIndexOf(','));
            }

            mJsonObject.addProperty("vehicleType", vehicleType);
            // The area text is always sent as input; when it is non-empty the coordinates are
            // replaced by an empty searchLoc, so a text search takes the place of the location
            // search.
            mJsonObject.addProperty("input", Application.searchByArea);
            if(UtilsExcessMethod.isEmpty(Application.searchByArea)) {
                mJsonObject.addProperty("searchLoc", search_By_Location);
            }
            else {
                mJsonObject.addProperty("searchLoc", "");
            }
            // Square brackets are stripped from the joined names before sending.
            mJsonObject.addProperty("services", serviceName.replace("[","").replace("]",""));
            mJsonObject.addProperty("verified", verified);
            mJsonObject.addProperty("authorised", authorised);
            mJsonObject.addProperty("userId", userId);



        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * Without a connection it only stops the refresh spinner and shows a toast; no dialog is shown
     * and no request is made. Otherwise it shows the loading dialog and enqueues the call, whose
     * callbacks run on the main thread and so may touch views directly.
     */
    private void getDashboardSearch() {

        if(InternetConnection.checkConnection(mContext)) {

            showDialog();

            // The body is built here, synchronously, so it reflects the flags as they stand at the
            // moment of the call, not when the response arrives.
            Call<ResponseBody> call = RetroClient.getApiService(mContext).getDashboardSearch(createJsonObject_dashboardSearch());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // Cleared for every response, success or not, so a typed area is used for
                        // one search and later searches fall back to the coordinates.
                        Application.searchByArea = "";
                        int status_code = response.code();
                        if (status_code == 200) {

                            // The dialog is closed before parsing; a parse failure is handled in
                            // the catch below.
                            dismissDialog();

                            Application.toeing = "";
                            Application.suspension = "";
                            Application.dentingPainting = "";
                            Application.alignment = "";
                            Application.autoParts = "";
                            Application.coating = "";
                            Application.electric = "";
                            Application.batteryWorks = "";
                            Application.polish = "";
                            Application.acRepairing = "";
                            Application.lubricant = "";
                            Application.insurance = "";
                            // The shared list is emptied before parsing because the adapter below
                            // is built directly on it.
                            Application.dataModelsNearMe.clear();

                            // The body stream can be read only once, so it is turned into a string
                            // here and parsed from that.
                            String myResponse = response.body().string();
                            if (!UtilsExcessMethod.isEmpty(myResponse)) {

                                JSONArray array = new JSONArray(myResponse);
                                // The count shown is the number of array elements received, e.g. a
                                // three-element array shows "SearchResult: 3".
                                searchCount = array.length();
                                tv_SearchCount.setText("SearchResult: " + searchCount);

                                for (int i = 0; i < array.length(); i++) {
                                    GetAllNearMeDetails nearMeDetails = new GetAllNearMeDetails();
                                    JSONObject resultJson = array.getJSONObject(i);
                                    // Each element carries the garage fields under "garage" and
                                    // its coordinates under "garage.location"; comments,
                                    // totalRatings, isFavourite and userProfilePic are read from
                                    // the element itself. A missing key makes getString throw,
                                    // which ends parsing in the catch below.
                                    JSONObject garage = resultJson.getJSONObject("garage");
                                    JSONObject location = garage.getJSONObject("location");

                                    nearMeDetails.setComments(resultJson.getString("comments"));
                                    nearMeDetails.setTotalRatings(resultJson.getString("totalRatings"));
                                    nearMeDetails.setIsFavourite(resultJson.getString("isFavourite"));
                                    nearMeDetails.setId(garage.getString("id"));
                                    nearMeDetails.setTitle(garage.getString("name"));
                                    nearMeDetails.setAddress(garage.getString("address"));
                                    nearMeDetails.setOwner(garage.getString("owner"));
                                    // Brackets are removed from the services text and every "null"
                                    // in it is replaced by the placeholder text shown to the user.
                                    nearMeDetails.setGarageServices(garage.getString("garageServices").replace("[", "").replace("]", "").replace("null", "Services not updated"));
                                    nearMeDetails.setClosedOn(garage.getString("closedOn"));
                                    nearMeDetails.setOpeningClosingtime(garage.getString("timings"));
                                    nearMeDetails.setExpressService(garage.getString("expressService"));
                                    nearMeDetails.setPickUpAvbl(garage.getString("pickUpAvbl"));
                                    nearMeDetails.setPinCode(garage.getString("pinCode"));
                                    nearMeDetails.setPhoneNo(garage.getString("phoneNo"));
                                    nearMeDetails.setServicing2W(garage.getString("servicing2W"));
                                    nearMeDetails.setServicing4W(garage.getString("servicing4W"));
                                    nearMeDetails.setVerified(garage.getString("verified"));
                                    nearMeDetails.setRegistered(garage.getString("registered"));
                                    nearMeDetails.setSpeciality2W(garage.getString("speciality2W"));
                                    nearMeDetails.setSpeciality4W(garage.getString("speciality4W"));
                                    nearMeDetails.setImageUrl(resultJson.getString("userProfilePic"));
                                    // The location's x is stored as latitude and y as longitude.
                                    nearMeDetails.setLatitude(location.getString("x"));
                                    nearMeDetails.setLongitude(location.getString("y"));

                                    Application.dataModelsNearMe.add(nearMeDetails);
                                }

                                // A new adapter is created each time over the refilled shared
                                // list; an empty array hides the list.
                                if (Application.dataModelsNearMe.size() > 0) {
                                    lv_NearMe.setVisibility(View.VISIBLE);
                                    mAdapter = new NearMe_CustomRecyclerAdapter(mActivity, Application.dataModelsNearMe);
                                    lv_NearMe.setAdapter(mAdapter);
                                }
                                else {
                                    lv_NearMe.setVisibility(View.GONE);
                                }
                            }

                            else {
                                // An empty body is treated as no results: the list is hidden and
                                // the count shows 0.
                                lv_NearMe.setVisibility(View.GONE);
                                tv_SearchCount.setText("SearchResult: 0");
                            }

                            // Reached only when parsing finished; failures stop the spinner in the
                            // catch.
                            disableSwipeRefresh();

                        }
                        else {
                            // Any status other than 200 closes the dialog, stops refresh and shows
                            // a generic toast without touching the current list or the extra
                            // service fields.
                            disableSwipeRefresh();
                            dismissDialog();
                            Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        // Covers JSON errors and body read errors: the spinner and dialog are
                        // closed so the screen does not stay blocked.
                        disableSwipeRefresh();
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures close the dialog and the refresh spinner like the other
                    // paths, and the error is logged.
                    try {
                        Toast.makeText(mContext, "Server connection lost", Toast.LENGTH_SHORT).show();
                        disableSwipeRefresh();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();

                    } catch (Exception e) {
                        disableSwipeRefresh();
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        }
        else {

            disableSwipeRefresh();
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Uses the indicator from DialogLoadingIndicator.getInstance, set in initialise, so it must
     * run after initialise.
     */
    public void showDialog() {
        progressIndicator.showProgress(mActivity);
    }

    public void dismissDialog() {
        // Safe to call on each exit path, including before initialise has run.
        if ( progressIndicator != null)  progressIndicator.hideProgress();
    }

    /**
     * Rebuilds the static filter list with three unselected entries; clearing first keeps repeated
     * view creation from adding duplicates.
     */
    public void SpinnerDataModel() {

        Application.dataModelsFilterSpinnerData.clear();

        for (int i = 0; i < 3; i++) {

            GetAllSpinnerData getAllSpinnerData = new GetAllSpinnerData();

            if(i==0){

                getAllSpinnerData.setTitle("Suitable");
                getAllSpinnerData.setSelected(false);
            }
            else if(i==1){

                getAllSpinnerData.setTitle("Verified");
                getAllSpinnerData.setSelected(false);
            }
            else if(i==2){

                getAllSpinnerData.setTitle("Authorised");
                getAllSpinnerData.setSelected(false);
            }

            Application.dataModelsFilterSpinnerData.add(getAllSpinnerData);
        }
    }


    /**
     * Location row opens the picker; service buttons toggle one service each; car and scooter act
     * as a two-way choice. Every branch except the location row searches again at once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_LocnDisplay:

                Intent goToSearchLocn = new Intent(mActivity, SearchLocation.class);
                startActivityForResult(goToSearchLocn, GO_TO_SELCET_LOCN_ACTIVITY);

                break;

            case R.id.btn_garage:

                // The _services flag is set before getDashboardSearch, whose request is built
                // synchronously, so the search includes the new state; the next-press flag is
                // flipped after. First tap: flag true, icon on, service sent; second tap: icon
                // off, service dropped.
                if(isPressed_garage) {

                    btn_Garage.setBackgroundResource(R.mipmap.ic_garage_on);
                    isPressed_garage_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_Garage.setBackgroundResource(R.mipmap.ic_garage_off);
                    isPressed_garage_services = false;
                    getDashboardSearch();
                }
                isPressed_garage = !isPressed_garage;
                Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                btn_Garage.startAnimation(myAnim);
                break;

            case R.id.btn_washing:

                if(isPressed_washing) {

                    btn_washing.setBackgroundResource(R.mipmap.ic_washing_on);
                    isPressed_washing_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_washing.setBackgroundResource(R.mipmap.ic_washing_off);
                    isPressed_washing_services = false;
                    getDashboardSearch();
                }
                isPressed_washing = !isPressed_washing;
                Animation myAnim1 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator1 = new MyBounceInterpolator(0.2, 20);
                myAnim1.setInterpolator(interpolator1);
                btn_washing.startAnimation(myAnim1);
                break;

            case R.id.btn_puncture:

                if(isPressed_puncture) {

                    btn_puncture.setBackgroundResource(R.mipmap.ic_puncture_on);
                    isPressed_puncture_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_puncture.setBackgroundResource(R.mipmap.ic_puncture_off);
                    isPressed_puncture_services = false;
                    getDashboardSearch();
                }
                isPressed_puncture = !isPressed_puncture;
                Animation myAnim2 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator2 = new MyBounceInterpolator(0.2, 20);
                myAnim2.setInterpolator(interpolator2);
                btn_puncture.startAnimation(myAnim2);
                break;

            case R.id.btn_tyre:

                if(isPressed_tyre) {

                    btn_tyre.setBackgroundResource(R.mipmap.ic_tire_on);
                    isPressed_tyre_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_tyre.setBackgroundResource(R.mipmap.ic_tire_off);
                    isPressed_tyre_services = false;
                    getDashboardSearch();
                }
                isPressed_tyre = !isPressed_tyre;
                Animation myAnim3 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator3 = new MyBounceInterpolator(0.2, 20);
                myAnim3.setInterpolator(interpolator3);
                btn_tyre.startAnimation(myAnim3);
                break;

            case R.id.btn_seat:

                if(isPressed_seat) {

                    btn_seat.setBackgroundResource(R.mipmap.ic_seatcover_on);
                    isPressed_seat_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_seat.setBackgroundResource(R.mipmap.ic_seatcover_off);
                    isPressed_seat_services = false;
                    getDashboardSearch();
                }
                isPressed_seat = !isPressed_seat;
                Animation myAnim4 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator4 = new MyBounceInterpolator(0.2, 20);
                myAnim4.setInterpolator(interpolator4);
                btn_seat.startAnimation(myAnim4);
                break;

            case R.id.btn_accessories:
                if(isPressed_accessories) {

                    btn_accessories.setBackgroundResource(R.mipmap.ic_accessories_on);
                    isPressed_accessories_services = true;
                    getDashboardSearch();
                }
                else {

                    btn_accessories.setBackgroundResource(R.mipmap.ic_accessories_off);
                    isPressed_accessories_services = false;
                    getDashboardSearch();
                }
                isPressed_accessories = !isPressed_accessories;
                Animation myAnim5 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator5 = new MyBounceInterpolator(0.2, 20);
                myAnim5.setInterpolator(interpolator5);
                btn_accessories.startAnimation(myAnim5);
                break;


            // Car and scooter set each other's icons off and write the static
            // Application.isPressed_Car, which is what the request reads as "4W" or "2W".
            case R.id.btn_car:

                btn_scooter.setBackgroundResource(R.mipmap.ic_two_wheeler_off);
                btn_Car.setBackgroundResource(R.mipmap.ic_four_wheeler_on);
                isPressed_scooter = false;
                Application.isPressed_Car = true;
                Animation myAnim6 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator6 = new MyBounceInterpolator(0.2, 20);
                myAnim6.setInterpolator(interpolator6);
                btn_Car.startAnimation(myAnim6);
                getDashboardSearch();
                break;

            case R.id.btn_scooter:

                btn_scooter.setBackgroundResource(R.mipmap.ic_two_wheeler_on);
                btn_Car.setBackgroundResource(R.mipmap.ic_four_wheeler_off);
                isPressed_scooter = true;
                Application.isPressed_Car = false;
                Animation myAnim7 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_btn_effect);
                MyBounceInterpolator interpolator7 = new MyBounceInterpolator(0.2, 20);
                myAnim7.setInterpolator(interpolator7);
                btn_scooter.startAnimation(myAnim7);
                getDashboardSearch();
                break;
            default:
                break;
        }
    }


    /**
     * Handles only a successful return from the location picker started with
     * GO_TO_SELCET_LOCN_ACTIVITY; cancelled or other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check that the result comes from the location picker
        if (requestCode == GO_TO_SELCET_LOCN_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // Both forms read from the same extras bundle.
            String latitude = data.getExtras().getString("latitude");
            String longitude = data.getStringExtra("longitude");
            String address = data.getStringExtra("address");
            String placename = data.getStringExtra("placename");

            Toast.makeText(mActivity, "LocnDetails:\n" + latitude + "\n" + longitude + "\n" + address + "\n" + placename, Toast.LENGTH_SHORT).show();

            // commit writes synchronously, so the next componentEvents run, on view recreation,
            // reads the new location.
            SharedPreferences.Editor editor = mActivity.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE).edit();

            editor.putString("home_latitude", latitude);
            editor.putString("home_longitude", longitude);
            editor.putString("home_address", address);
            editor.putString("home_placename", placename);
            editor.commit();

            tv_SelectLocn.setText(address);
            // Updated here because componentEvents does not run again after a pick; a pending area
            // text still overrides these coordinates in the request.
            search_By_Location = latitude + "," + longitude;
            getDashboardSearch();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item

        spinner.setSelection(position);
        // The label text decides the filter, so it must match the titles set in SpinnerDataModel;
        // matching ignores case.
        String item = parent.getItemAtPosition(position).toString();
        // Each choice replaces the last one: both flags are reset, and Suitable searches again
        // without them when one was set.
        boolean filtered = !verified.isEmpty() || !authorised.isEmpty();
        verified = "";
        authorised = "";

        // Verified and Authorised each search at once with only their own flag set to "Y".
        if(item.equalsIgnoreCase("Verified")){
            verified = "Y";
            getDashboardSearch();
        }
       else if(item.equalsIgnoreCase("Authorised")){
            authorised = "Y";
            getDashboardSearch();
        }
        else if(filtered){
            getDashboardSearch();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * These lifecycle overrides only delegate to the superclass; any request already enqueued
     * keeps running after the fragment pauses or stops.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets the shared refresh flag on each end of a search, and stops the spinner only while the
     * layout is visible.
     */
    private void disableSwipeRefresh(){
        Application.isSwipeRefresh = false;
        if(swipeRefreshLayoutSearchList.getVisibility()  == View.VISIBLE) {
            swipeRefreshLayoutSearchList.setRefreshing(false);
        }
    }
}
