package com.user.leadit;

import android.content.Context;
import android.os.Looper;

import com.user.leadit.customDialogs.DialogLoadingIndicator;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.GarageServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on a free loopback port and points the app's "baseUrl" setting at it. */
public class ServerRule extends ExternalResource {

    public GarageServer server;

    @Override
    protected void before() throws Throwable {
        // The shared loading indicator would keep a dialog of an earlier test's activity.
        Field instance = DialogLoadingIndicator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = GarageServer.start(0);
        prefs().edit().putString("baseUrl", server.baseUrl()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Sends one call to the server stand-in and returns its answer. */
    public String post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Signs a user up on the server and stores the login as LoginActivity does; returns the numeric userId. */
    public String logIn(String userName, String email) throws Exception {
        post("auth/register", "{\"userName\":\"" + userName + "\",\"emailId\":\"" + email
                + "\",\"mobileNo\":\"9876543210\",\"userType\":\"customerApp\"}");
        String userId = String.valueOf(new JSONObject(post("auth/user/email",
                "{\"emailId\":\"" + email + "\"}")).getInt("userId"));
        prefs().edit().putString("userName", userName).putString("userId", userId)
                .putString("emailId", email).putString("isLoginInApp", "yes").commit();
        return userId;
    }

    public static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
        }
    }
}
