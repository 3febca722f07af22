/*
 * Holds process-wide state that screens share through static fields: lists of parsed server data,
 * a few UI flags and a set of text values, all starting empty or false. None of it is saved, so it
 * lasts only as long as the process, and any code may read or replace it without synchronization.
 * onCreate runs before any activity and builds the GoogleApiClient that UtilsExcessMethod exposes.
 */
package com.user.leadit.Utils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.user.leadit.object.GetAllFavouritesDetails;
import com.user.leadit.object.GetAllNearMeDetails;
import com.user.leadit.object.GetAllScheduleData;
import com.user.leadit.object.GetAllSpinnerData;
import com.user.leadit.object.GetAppointmentsDetails;
import com.user.leadit.object.GetBikeDetails;
import com.user.leadit.object.GetCarDetails;
import com.user.leadit.object.GetHomeWorkAddressDetails;
import com.user.leadit.object.GetReviewComment;
import com.user.leadit.object.GetUserProfileDataDetails;

import java.util.ArrayList;

public class Application extends android.app.Application {

    /**
     * Each list is created once and shared; replacing the list object or clearing it changes what
     * every screen sees.
     */
    public static ArrayList<GetBikeDetails> dataModelsBikeDetails = new ArrayList<>();
    public static ArrayList<GetCarDetails> dataModelsCarDetails = new ArrayList<>();
    public static ArrayList<GetUserProfileDataDetails> dataModelsUserProfileData = new ArrayList<>();
    public static ArrayList<GetAppointmentsDetails> dataModelsAppointmentsDetails = new ArrayList<>();
    /**
     * The home, work and other address lists hold the same type and are kept apart only by which
     * list an entry is put in.
     */
    public static ArrayList<GetHomeWorkAddressDetails> dataModelsHomeAddressDetails = new ArrayList<>();
    public static ArrayList<GetHomeWorkAddressDetails> dataModelsWorkAddressDetails = new ArrayList<>();
    public static ArrayList<GetHomeWorkAddressDetails> dataModelsOtherAddressDetails = new ArrayList<>();
    public static ArrayList<GetAllSpinnerData> dataModelsCitySelectSpinnerData = new ArrayList<>();
    public static ArrayList<GetAllSpinnerData> dataModelsFilterSpinnerData = new ArrayList<>();
    public static ArrayList<GetAllSpinnerData> dataModelsVehicleTypeSpinnerData = new ArrayList<>();
    public static ArrayList<GetAllSpinnerData> dataModelsSelectBrandNameSpinnerData = new ArrayList<>();
    public static ArrayList<GetReviewComment> dataModelsGetReviewComment = new ArrayList<>();
    public static ArrayList<GetAllNearMeDetails> dataModelsNearMe = new ArrayList<>();
    public static ArrayList<GetAllFavouritesDetails> dataModelsFavourites = new ArrayList<>();
    public static ArrayList<GetAllScheduleData> dataModelsAllScheduleData = new ArrayList<>();

    /**
     * Plain static flags; they revert to false whenever the process restarts.
     */
    public static boolean isSwipeRefresh = false;
    public static boolean isPressed_Car = false;

    /**
     * These start as empty strings, not null, so they can be compared or appended to before
     * anything sets them.
     */
    public static String searchByArea = "";
    public static String toeing = "";
    public static String suspension = "";
    public static String dentingPainting = "";
    public static String alignment = "";
    public static String autoParts = "";
    public static String coating = "";
    public static String electric = "";
    public static String batteryWorks = "";
    public static String polish = "";
    public static String acRepairing = "";
    public static String lubricant = "";
    public static String insurance = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process here and stored on UtilsExcessMethod so code without this
        // Application can reach it.
        UtilsExcessMethod.mGoogleApiClient = new GoogleApiClient.Builder(this).build();
    }
}
