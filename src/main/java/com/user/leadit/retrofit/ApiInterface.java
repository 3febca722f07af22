/*
 * Declares the HTTP endpoints the app calls, which Retrofit turns into working request objects
 * when the client classes pass this interface to create. Each method maps one relative path to
 * either a POST whose JsonObject body is serialized by the Gson converter, or a GET whose input
 * travels as query parameters. Every method returns a Call of raw ResponseBody, which the caller
 * must execute or enqueue and then parse itself. Nothing is sent until the Call runs, and a single
 * Call can run only once.
 */
package com.user.leadit.retrofit;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Paths without a leading slash resolve against the client's base URL, including any path
     * segment that URL carries.
     */
    @POST("auth/register")
    Call<ResponseBody> registerUser(@Body JsonObject params);

    @POST("auth/user/update")
    Call<ResponseBody> updateUserDetails(@Body JsonObject params);

    @POST("owner/details")
    Call<ResponseBody> getDashboardData(@Body JsonObject params);

    @POST("user/details/uploadimagefile")
    Call<ResponseBody> uploadProfilePic(@Body JsonObject params);


    @POST("login")
    Call<ResponseBody> loginUser(@Body JsonObject params);

    @POST("logout")
    Call<ResponseBody> logoutUser(@Body JsonObject params);

    @POST("user/details")
    Call<ResponseBody> getUserProfileData(@Body JsonObject params);


    @POST("addsupervisor")
    Call<ResponseBody> saveSupervisorProfileInfo(@Body JsonObject Supervisor);

    @POST("updateadmin")
    Call<ResponseBody> updateProfileInfo(@Body JsonObject params);

    /**
     * GET methods carry no body, so any input has to go into the URL as a query parameter.
     */
    @GET("getjobform")
    Call<ResponseBody> getAllCompanyToLoadSpinner();

    /**
     * The int is appended as jobID=value, so jobId 7 requests getemployeeinjob?jobID=7. Query
     * names are sent exactly as written, so this one differs in case from the jobid used by
     * getEmployeeForCompany.
     */
    @GET("getemployeeinjob")
    Call<ResponseBody> getAllEmplyeeInJob(@Query("jobID") int jobId);

    @POST("assignjob")
    Call<ResponseBody> assignJob(@Body JsonObject params);

    @GET("getalldriver")
    Call<ResponseBody> getAllDrivers();

    @GET("getdriverforadvancegiven")
    Call<ResponseBody> getAllDriversForAdvanceGiven();


    @GET("getvehicles")
    Call<ResponseBody>  getAllCars();

    @GET("getemployees")
    Call<ResponseBody>  getAllEmployees();

    @GET("getallcompany")
    Call<ResponseBody>  getAllCompany();

    @GET("getallassignedjob")
    Call<ResponseBody>  getAllAssignJob();

    @GET("getallunassignedjob")
    Call<ResponseBody> getAllUnassignedJob();

    @GET("getalldriverlocation")
    Call<ResponseBody> getAllTrackDriverdata();

    @POST("updatedriver")
    Call<ResponseBody> updateDriver(@Body JsonObject params);

    @POST("updateemployee")
    Call<ResponseBody> updateEmployee(@Body JsonObject params);
    @POST("addnewjob")
    Call<ResponseBody> addNewJob(@Body JsonObject params);

    @GET("getjobstatus")
    Call<ResponseBody>  getAllStatus();

    /**
     * The trailing slash is part of the path, so this requests createcompany/ and not
     * createcompany.
     */
    @POST("createcompany/")
    Call<ResponseBody> createCompany(@Body JsonObject params);

    @POST("updatecompany")
    Call<ResponseBody> updateCompany(@Body JsonObject params);

    @POST("createdriver")
    Call<ResponseBody> createDriver(@Body JsonObject params);

    @POST("createemployee")
    Call<ResponseBody> createEmployee(@Body JsonObject params);

    @POST("createvehicle")
    Call<ResponseBody> createVehicle(@Body JsonObject params);

    @POST("updatevehicle")
    Call<ResponseBody> updateVehicle(@Body JsonObject params);

    @GET("getallalerts")
    Call<ResponseBody>  getAllAlerts();

    @GET("getallissues")
    Call<ResponseBody>  getAllIssues();

    @POST("createissue")
    Call<ResponseBody> saveComplaint(@Body JsonObject complaint);


    @POST("getissuewithdriver")
    Call<ResponseBody> getComplaintsOfDriver(@Body JsonObject driver);

    /**
     * Each download variant takes the same driver body as its plain counterpart and differs only
     * in path. The ResponseBody holds whatever the server returns and is read raw by the caller.
     */
    @POST("getissuewithdriverdownload")
    Call<ResponseBody> downloadComplaintsOfDriver(@Body JsonObject driver);

    @POST("getdutiesofdriver")
    Call<ResponseBody> getdutiesOfDriver(@Body JsonObject driver);

    @POST("getdutiesofdriverdownload")
    Call<ResponseBody> downloadDutiesOfDriver(@Body JsonObject driver);

    @POST("getdriversalary")
    Call<ResponseBody> getSalaryOfDriver(@Body JsonObject driver);

    @POST("getdriversalarydownload")
    Call<ResponseBody> downloadSalaryReportOfDriver(@Body JsonObject driver);

    /**
     * A driverId of 12 produces getvehicleperdriver?id=12 relative to the base URL.
     */
    @GET("getvehicleperdriver")
    Call<ResponseBody> getCarForDriver(@Query("id") int driverId);


    @GET("gettotaldriver")
    Call<ResponseBody> getAllTotalDriver_Report();

    /**
     * The integer is sent unchanged as type=value, and no range is checked before the request goes
     * out.
     */
    @GET("getdriveronjob")
    Call<ResponseBody>  getAllInDriver(@Query("type") int type);


    /**
     * Retrofit omits the id parameter entirely when userId is null.
     */
    @GET("getprofileimage")
    Call<ResponseBody>  getProfileImage(@Query("id") String userId);

    @GET("getemployeeperjob")
    Call<ResponseBody>  getEmployeeForCompany(@Query("jobid") int jobId);

    @GET("getunassignedjobsearchform")
    Call<ResponseBody>  getUnassignedJobwithdriver();

    @POST("createadvancegiven")
    Call<ResponseBody> saveAdvanceGiven(@Body JsonObject ag);

    @GET("getalladvancegiven")
    Call<ResponseBody> getAllAdvanceGivenData();

    @POST("owner/subscription")
    Call<ResponseBody> OwnerSubscription(@Body JsonObject params);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * the base URL has, unlike the other entries.
     */
    @POST("/review")
    Call<ResponseBody> getReview(@Body JsonObject params);

    @POST("user/add")
    Call<ResponseBody> registerUserDetails(@Body JsonObject data);

    @POST("user/add/address")
    Call<ResponseBody> updateUserDetailAddressData(@Body JsonObject data);

    @POST("user/address/details")
    Call<ResponseBody> getUserDetailAddressData(@Body JsonObject data);

    @POST("user/favorite")
    Call<ResponseBody> setFavourite(@Body JsonObject data);

    @POST("user/unfavorite")
    Call<ResponseBody> setUnFavourite(@Body JsonObject data);

    @POST("appointment/book")
    Call<ResponseBody> setAppointment(@Body JsonObject params);

    @POST("review/add")
    Call<ResponseBody> submitReview(@Body JsonObject params);

    @POST("user/favourite/all")
    Call<ResponseBody> getFavouriteSearch(@Body JsonObject params);

    @POST("appointment/user/date")
    Call<ResponseBody> getScheduleData(@Body JsonObject params);

    /**
     * The keys in the JsonObject are not checked on the client. The car and bike variants differ
     * only in path.
     */
    @POST("user/add/car")
    Call<ResponseBody> newsaveCarDetails(@Body JsonObject params);

    @POST("user/add/bike")
    Call<ResponseBody> newsaveBikeDetails(@Body JsonObject params);

    @POST("garage")
    Call<ResponseBody> registerGarage(@Body JsonObject params);

    @POST("auth/user/email")
    Call<ResponseBody> userEmail(@Body JsonObject params);

    @POST("garage/owner")
    Call<ResponseBody> registerOwner(@Body JsonObject params);

    @POST("user/car/details")
    Call<ResponseBody> getCarDetails(@Body JsonObject params);

    @POST("user/bike/details")
    Call<ResponseBody> getBikeDetails(@Body JsonObject params);

    @POST("garage/search")
    Call<ResponseBody> getDashboardSearch(@Body JsonObject params);
}
