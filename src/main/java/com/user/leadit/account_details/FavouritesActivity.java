/*
 * Shows the signed-in user's favourite garages in a list. On creation it wires the back button and
 * pull-to-refresh, then fetches favourites at once. Each fetch posts the userId from shared
 * preferences and parses the JSON array reply into GetAllFavouritesDetails rows, kept in the
 * app-wide Application.dataModelsFavourites list. It then hands that same list to a new
 * Favourites_CustomRecyclerAdapter. The loading dialog is shown before each request and dismissed
 * on every response or failure, and disableSwipeRefresh ends a pull gesture on each outcome,
 * including having no connection.
 */
package com.user.leadit.account_details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllFavouritesDetails;
import com.user.leadit.retrofit.ApiInterface;
import com.user.leadit.retrofit.RetroClient;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own views through onClick; only the back arrow is registered with it.
 */
public class FavouritesActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_backBtn;
    /*********
     * Near Me
     ***********/
    RecyclerView lv_NearMe;
    /**
     * Replaced by a new adapter on each load that yields rows, and null until such a load. The
     * catch path in getFavouriteSearch uses it to redraw an earlier load.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayoutSearchList;
    /**
     * Shared instance from DialogLoadingIndicator.getInstance, set in initComponents before any
     * fetch, so showDialog can call it directly.
     */
    DialogLoadingIndicator progressIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        // initComponents must run before componentEvents, which registers listeners on the views
        // it finds and starts the first fetch.
        initComponents();
        componentEvents();
    }

    private void initComponents() {
        iv_backBtn = (ImageView) findViewById(R.id.iv_backbtn);
        progressIndicator = DialogLoadingIndicator.getInstance();
        /************
         * Nearme
         *******/
        lv_NearMe = (RecyclerView) findViewById(R.id.lv_nearMe);
        // Row changes do not resize the RecyclerView itself, so it can skip re-measuring when the
        // data changes.
        lv_NearMe.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(FavouritesActivity.this);
        lv_NearMe.setLayoutManager(layoutManager);

        /******* SWIPE REFRESH ********/
        swipeRefreshLayoutSearchList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutSearchList);

    }

    private void componentEvents() {
        iv_backBtn.setOnClickListener(this);
        // A pull reloads the list; every outcome of the fetch stops the spinner again.
        swipeRefreshLayoutSearchList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFavouriteSearch();
            }
        });
        // Initial load, run without a pull gesture; disableSwipeRefresh then only clears a spinner
        // that is not running.
        getFavouriteSearch();
    }

    /**
     * Builds the request body {"userId": ...}, reading userId from the "MGarage_Customer"
     * preferences. If none is stored the value is null and the request still goes out. Any
     * exception is printed and the object is returned with whatever was added.
     */
    private JsonObject createJsonObject_FavouriteSearch() {
        JsonObject json_params = new JsonObject();
        try {
            SharedPreferences sharedpreferences = getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
            String userId = sharedpreferences.getString("userId", null);
            json_params.addProperty("userId",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json_params;
    }

    public void getFavouriteSearch() {
        // When offline, no request is made and no dialog is shown; only the pull spinner is
        // stopped and a no-internet toast appears.
        if (InternetConnection.checkConnection(FavouritesActivity.this)) {
            showDialog();
            ApiInterface apiService = RetroClient.getApiService(FavouritesActivity.this);
            // enqueue returns at once; the callbacks below run later, after this method has
            // returned.
            Call<ResponseBody> calldataSearch = apiService.getFavouriteSearch(createJsonObject_FavouriteSearch());
            calldataSearch.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only status 200 is parsed; any other code counts as a failure and leaves
                        // the list and adapter as they were.
                        if (response.code() == 200) {
                            dismissDialog();
                            // Clearing first makes a reload replace the list instead of appending
                            // to it. If parsing throws partway, the list keeps only the rows
                            // parsed so far, no new adapter is set, and the catch below tells the
                            // adapter of an earlier load.
                            Application.dataModelsFavourites.clear();
                            String FavouriteSearchResponse = response.body().string();
                            // An empty body hides the list, and the shared rows were already
                            // cleared above.
                            if (!UtilsExcessMethod.isEmpty(FavouriteSearchResponse)) {
                                JSONArray responseArray_GetFavouriteSearch = new JSONArray(FavouriteSearchResponse);
                                for (int i = 0; i < responseArray_GetFavouriteSearch.length(); i++) {
                                    GetAllFavouritesDetails getAllFavouritesDetails = new GetAllFavouritesDetails();

                                    // Each element must hold a "garage" object with a nested
                                    // "location". getJSONObject and getString throw on a missing
                                    // key, which ends the loop and jumps to the catch block.
                                    JSONObject subJson = responseArray_GetFavouriteSearch.getJSONObject(i);
                                    JSONObject garage = subJson.getJSONObject("garage");
                                    JSONObject location = garage.getJSONObject("location");
                                    getAllFavouritesDetails.setComments(subJson.getString("comments"));
                                    getAllFavouritesDetails.setTotalRatings(subJson.getString("totalRatings"));
                                    getAllFavouritesDetails.setIsFavourite(subJson.getString("isFavourite"));
                                    getAllFavouritesDetails.setId(garage.getString("id"));
                                    getAllFavouritesDetails.setTitle(garage.getString("name"));
                                    getAllFavouritesDetails.setAddress(garage.getString("address"));
                                    getAllFavouritesDetails.setOwner(garage.getString("owner"));
                                    // Strips the array brackets from the services text and swaps
                                    // the word null for a notice. For example, "[Oil Change,
                                    // Wash]" becomes "Oil Change, Wash" and "null" becomes
                                    // "Services not updated".
                                    getAllFavouritesDetails.setGarageServices(garage.getString("garageServices").replace("[", "").replace("]", "").replace("null", "Services not updated"));
                                    getAllFavouritesDetails.setClosedOn(garage.getString("closedOn"));
                                    getAllFavouritesDetails.setOpeningClosingtime(garage.getString("timings"));
                                    getAllFavouritesDetails.setExpressService(garage.getString("expressService"));
                                    getAllFavouritesDetails.setPickUpAvbl(garage.getString("pickUpAvbl"));
                                    getAllFavouritesDetails.setPinCode(garage.getString("pinCode"));
                                    getAllFavouritesDetails.setPhoneNo(garage.getString("phoneNo"));
                                    getAllFavouritesDetails.setServicing2W(garage.getString("servicing2W"));
                                    getAllFavouritesDetails.setServicing4W(garage.getString("servicing4W"));
                                    getAllFavouritesDetails.setVerified(garage.getString("verified"));
                                    getAllFavouritesDetails.setRegistered(garage.getString("registered"));
                                    getAllFavouritesDetails.setSpeciality2W(garage.getString("speciality2W"));
                                    getAllFavouritesDetails.setSpeciality4W(garage.getString("speciality4W"));
                                    // The picture comes from the outer element, not from the
                                    // garage object.
                                    getAllFavouritesDetails.setImageUrl(subJson.getString("userProfilePic"));

                                    // The location's x is stored as latitude and its y as
                                    // longitude.
                                    getAllFavouritesDetails.setLatitude(location.getString("x"));
                                    getAllFavouritesDetails.setLongitude(location.getString("y"));

                                    Application.dataModelsFavourites.add(getAllFavouritesDetails);
                                }
                                // The adapter gets the shared list itself, so rows later removed
                                // from Application.dataModelsFavourites also leave the adapter's
                                // view of the data.
                                if (Application.dataModelsFavourites.size() > 0) {
                                    lv_NearMe.setVisibility(View.VISIBLE);
                                    mAdapter = new Favourites_CustomRecyclerAdapter(FavouritesActivity.this, Application.dataModelsFavourites);
                                    lv_NearMe.setAdapter(mAdapter);
                                } else {
                                    lv_NearMe.setVisibility(View.GONE);
                                }
                            } else {
                                lv_NearMe.setVisibility(View.GONE);
                            }
                            // Runs after the show-or-hide choice, so the spinner stops whether the
                            // list was shown or hidden.
                            disableSwipeRefresh();
                        } else {
                            disableSwipeRefresh();
                            dismissDialog();
                            Toast.makeText(FavouritesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Reached on a parse error or a failed body read. Both progress indicators
                        // are stopped first, so neither stays on screen after an error.
                        disableSwipeRefresh();
                        dismissDialog();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(FavouritesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called on a network error or a call that never got a response; the list is
                    // left untouched.
                    try {
                        Toast.makeText(FavouritesActivity.this, "Server connection lost", Toast.LENGTH_SHORT).show();
                        disableSwipeRefresh();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    } catch (Exception e) {
                        // Stops both indicators again in case the toast or logging threw before
                        // reaching them.
                        disableSwipeRefresh();
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });

        } else {
            disableSwipeRefresh();
            Toast.makeText(FavouritesActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the shared loading dialog over this activity; each callback path pairs it with
     * dismissDialog.
     */
    public void showDialog() {
        progressIndicator.showProgress(this);
    }

    /**
     * The null check covers a call made before initComponents set the indicator.
     */
    public void dismissDialog() {
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_backbtn) {
            // Routes the on-screen arrow through onBackPressed, so it behaves like the system back
            // key.
            this.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears the app-wide Application.isSwipeRefresh flag on every call; the spinner itself is
     * reset only while the layout is visible.
     */
    private void disableSwipeRefresh() {
        Application.isSwipeRefresh = false;
        if (swipeRefreshLayoutSearchList.getVisibility() == View.VISIBLE) {
            swipeRefreshLayoutSearchList.setRefreshing(false);
        }
    }
}
