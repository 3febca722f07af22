/*
 * Exercises a GarageServer over HTTP. Each test gets one from GarageServer.start(0) before it runs
 * and stops it afterwards. Every call is a POST of a JSON body to a path under baseUrl(). Search
 * results are reduced to garage ids in the order the server returns them, so assertions check
 * order as well as membership. Other calls are checked by their raw response text, mostly a status
 * code such as 201, 900 or 901.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

public class GarageServerTest {

    private GarageServer server;

    @Before
    public void start() throws IOException {
        server = GarageServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * setDoOutput(true) makes this a POST with json as its body. The \\A delimiter matches only at
     * the start of input, so next() returns the whole response as one token. An empty body makes
     * next() throw NoSuchElementException, and an HTTP error status makes getInputStream() throw
     * IOException, so the test fails rather than comparing.
     */
    private String post(String path, String json) throws IOException {
        // path is appended to baseUrl() as it stands, so callers pass it without a leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    private JsonArray search(String vehicleType, String input, String searchLoc, String services,
                             String verified, String authorised, String userId) throws IOException {
        // Every filter goes as a string, even the Y/N flags and the "lat,lng" pair. An empty
        // string leaves a filter off, as the all-seven result of servicesMustAllBeOffered shows.
        JsonObject body = new JsonObject();
        body.addProperty("vehicleType", vehicleType);
        body.addProperty("input", input);
        body.addProperty("searchLoc", searchLoc);
        body.addProperty("services", services);
        body.addProperty("verified", verified);
        body.addProperty("authorised", authorised);
        body.addProperty("userId", userId);
        return new JsonParser().parse(post("garage/search", body.toString())).getAsJsonArray();
    }

    private String ids(String vehicleType, String input, String searchLoc, String services,
                       String verified, String authorised) throws IOException {
        List<String> ids = new ArrayList<>();
        // userId is sent empty. Each row's id sits inside its "garage" object, and no rows gives
        // the empty string.
        for (JsonElement row : search(vehicleType, input, searchLoc, services, verified, authorised, "")) {
            ids.add(row.getAsJsonObject().getAsJsonObject("garage").get("id").getAsString());
        }
        return String.join(",", ids);
    }

    private String register(String userName) throws IOException {
        return post("auth/register", "{\"userName\":\"" + userName + "\",\"emailId\":\"" + userName
                + "@example.com\",\"mobileNo\":\"9876543210\",\"userType\":\"customerApp\"}");
    }

    private String userId(String userName) throws IOException {
        // Works only after register() for the same name, since it looks the user up by that
        // generated email.
        return new JsonParser().parse(post("auth/user/email", "{\"emailId\":\"" + userName
                + "@example.com\"}")).getAsJsonObject().get("userId").getAsString();
    }

    @Test
    public void vehicleTypeKeepsGaragesServicingIt() throws IOException {
        // 2W drops only garage 3 and 4W drops garages 2 and 6.
        assertEquals("1,2,4,5,6,7", ids("2W", "", "", "", "N", "N"));
        assertEquals("1,3,4,5,7", ids("4W", "", "", "", "N", "N"));
    }

    @Test
    public void servicesMustAllBeOffered() throws IOException {
        assertEquals("1,2,3,4,5,6,7", ids("", "", "", "", "N", "N"));
        // Washing keeps 1, 4 and 7, and adding Tyre leaves only 1, so a garage must offer every
        // listed service.
        assertEquals("1,4,7", ids("", "", "", "Washing", "N", "N"));
        assertEquals("1", ids("", "", "", "Washing,Tyre", "N", "N"));
    }

    @Test
    public void inputIsFoundInAddressOrPinCodeIgnoringCase() throws IOException {
        // The match ignores case, and text found in neither address nor pin code returns no
        // garages.
        assertEquals("2", ids("", "KOTHRUD", "", "", "N", "N"));
        assertEquals("3", ids("", "411028", "", "", "N", "N"));
        assertEquals("", ids("", "Ramesh", "", "", "N", "N"));
    }

    @Test
    public void verifiedAndAuthorisedNeedTheirFlags() throws IOException {
        // Y keeps only flagged garages. In the last case, 4W (1,3,4,5,7) with both flags leaves
        // 1,5,7, and "pune" then drops 7.
        assertEquals("1,2,5,7", ids("", "", "", "", "Y", "N"));
        assertEquals("1,3,5,7", ids("", "", "", "", "N", "Y"));
        assertEquals("1,5", ids("4W", "pune", "", "", "Y", "Y"));
    }

    @Test
    public void searchLocKeepsGaragesWithin25KmNearestFirst() throws IOException {
        // Garages 6 and 7 are beyond 25 km and dropped, and the rest come nearest first.
        // "null,null" turns the distance filter off.
        assertEquals("5,4,1,2,3", ids("", "", "18.69,73.86", "", "N", "N"));
        assertEquals("1,2,3,4,5,6,7", ids("", "", "null,null", "", "N", "N"));
    }

    @Test
    public void userCallsAnswerTheirCodes() throws IOException {
        assertEquals("201", register("asha"));
        // Registering a taken name answers 905. An unknown email or user answers 900, and updating
        // a known user answers 912.
        assertEquals("905", register("asha"));
        assertEquals("asha", new JsonParser().parse(post("auth/user/email",
                "{\"emailId\":\"asha@example.com\"}")).getAsJsonObject().get("userName").getAsString());
        assertEquals("900", post("auth/user/email", "{\"emailId\":\"nobody@example.com\"}"));
        String details = "\"user\":{\"phNo\":\"1\",\"displayName\":\"Asha\",\"email\":\"a@b.c\"},";
        assertEquals("201", post("user/add", "{" + details + "\"appUser\":{\"userName\":\"asha\"}}"));
        assertEquals("900", post("user/add", "{" + details + "\"appUser\":{\"userName\":\"nobody\"}}"));
        assertEquals("912", post("auth/user/update", "{\"userName\":\"asha\",\"mobileNo\":\"2\",\"emailId\":\"x@y.z\"}"));
        assertEquals("900", post("auth/user/update", "{\"userName\":\"nobody\",\"mobileNo\":\"2\",\"emailId\":\"x@y.z\"}"));
        assertEquals("201", post("logout", "{\"userId\":\"asha\",\"userType\":\"customerApp\"}"));
    }

    @Test
    public void favouritesReviewsAndAppointmentsAnswerTheirCodes() throws IOException {
        register("ravi");
        String id = userId("ravi");
        assertEquals("201", post("user/favorite", "{\"userId\":\"" + id + "\",\"docId\":\"3\"}"));
        // 900 marks an unknown user and 901 an unknown garage, the same pair review/add and
        // appointment/book use below.
        assertEquals("900", post("user/favorite", "{\"userId\":\"99\",\"docId\":\"3\"}"));
        assertEquals("901", post("user/favorite", "{\"userId\":\"" + id + "\",\"docId\":\"99\"}"));
        // Pin 411028 returns only garage 3. Because the search passes this user's id, the row
        // shows the favourite just added.
        assertEquals("yes", search("", "411028", "", "", "N", "N", id).get(0).getAsJsonObject().get("isFavourite").getAsString());
        assertEquals("201", post("user/unfavorite", "{\"userId\":\"" + id + "\",\"docId\":\"3\"}"));
        assertEquals("[]", post("user/favourite/all", "{\"userId\":\"" + id + "\"}"));
        String review = "\"review\":{\"comments\":\"ok\",\"rating\":\"4\",\"serviceRating\":\"4\","
                + "\"attitudeRating\":\"4\",\"recommendation\":\"Good\"},";
        // review/add takes the user name in userId, unlike user/favorite, which takes the id from
        // userId().
        assertEquals("201", post("review/add", "{" + review + "\"garageId\":\"3\",\"userId\":\"ravi\"}"));
        assertEquals("901", post("review/add", "{" + review + "\"garageId\":\"99\",\"userId\":\"ravi\"}"));
        assertEquals("900", post("review/add", "{" + review + "\"garageId\":\"3\",\"userId\":\"nobody\"}"));
        // 3.5 is not the 4 just posted, so totalRatings combines it with ratings garage 3 already
        // had.
        assertEquals("3.5", search("", "411028", "", "", "N", "N", id).get(0).getAsJsonObject().get("totalRatings").getAsString());
        String appointment = "\"appointment\":{\"pickUp\":\"false\",\"appointmentFor\":\"car\","
                + "\"appDate\":\"5-7-2019\",\"appTime\":\"10:00\",\"typeOfService\":\"Washing\"}}";
        // userId goes here as a bare JSON number, and the garage is named by ownerId.
        assertEquals("201", post("appointment/book", "{\"ownerId\":\"1\",\"userId\":" + id + "," + appointment));
        assertEquals("901", post("appointment/book", "{\"ownerId\":\"99\",\"userId\":" + id + "," + appointment));
        assertEquals("900", post("appointment/book", "{\"ownerId\":\"1\",\"userId\":99," + appointment));
        // Appointments are fetched by user name and the same "5-7-2019" text used as appDate.
        JsonArray day = new JsonParser().parse(post("appointment/user/date",
                "{\"userName\":\"ravi\",\"date\":\"5-7-2019\"}")).getAsJsonArray();
        assertEquals("Shivaji Auto Care", day.get(0).getAsJsonObject().get("appointee").getAsString());
    }
}
