// Stand-in for the app's server (none can be had here): answers every call of shared/API.md from data kept
// in memory, with the garages and their first reviews read from stubs/garages.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * handle serves /pics/ paths from uploaded bytes. For any other path it parses the body as a JSON
 * object and lets answer pick a handler by the path without its leading slash. An unknown path
 * gives 404 and any exception gives the text 500. Every other answer goes back with status 200,
 * typed JSON only when it starts with [ or {, so codes such as 201 or 900 travel as plain text.
 * Users are keyed by userName, though several calls find them by numeric userId through userById.
 * All state lives in memory and starts anew with each instance.
 */
public class GarageServer {

    private static final String[] ADDRESS_KINDS = {"homeAddress", "workAddress", "otherAddress"};
    private static final String[] ADDRESS_FIELDS = {"addressLine1", "addressLine2", "addressLine3", "addressLine4",
            "landmark", "city", "state", "country"};
    private static final String[] VEHICLE_FIELDS = {"brand", "modelNo", "modelYear", "insuranceComp",
            "insuranceExpDate", "pucExpDate", "lastServiceDt", "lastServiceDate", "registrationNo"};
    private static final double SEARCH_RADIUS_KM = 25;

    private static class User {
        int userId;
        String userName, userKey, emailId, phNo, displayName = "", creDttm, updDttm, active, profilePicFileName = "";
        Map<String, JsonObject> addresses = new HashMap<>();
        List<JsonObject> cars = new ArrayList<>();
        List<JsonObject> bikes = new ArrayList<>();
        List<Appointment> appointments = new ArrayList<>();
        Set<String> favourites = new LinkedHashSet<>();
    }

    private static class Appointment {
        String garageId, typeOfService;
        JsonObject details;
    }

    private final HttpServer server;
    private final Map<String, JsonObject> garages = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> reviews = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextUserId = 1;
    private int nextId = 1;

    private GarageServer(int port) throws IOException {
        String seedText = new String(Files.readAllBytes(Paths.get("stubs/garages.json")), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(seedText).getAsJsonObject();
        for (JsonElement garage : seed.getAsJsonArray("garages")) {
            garages.put(str(garage.getAsJsonObject(), "id"), garage.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("reviews")) {
            JsonObject review = element.getAsJsonObject();
            review.addProperty("id", nextId++);
            reviewsOf(str(review, "garageId")).add(review);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static GarageServer start(int port) throws IOException {
        GarageServer garageServer = new GarageServer(port);
        garageServer.server.start();
        return garageServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GarageServer garageServer = start(Integer.parseInt(args[0]));
        System.out.println("GarageServer listening on " + garageServer.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pics/")) {
            byte[] picture = pictures.get(path.substring(6));
            if (picture == null) {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                send(exchange, 200, picture, "image/jpeg");
            }
            return;
        }
        String answer;
        try {
            JsonObject body = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = answer(path.substring(1), body);
        } catch (Exception e) {
            answer = "500";
        }
        if (answer == null) {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            boolean json = answer.startsWith("[") || answer.startsWith("{");
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), json ? "application/json" : "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String call, JsonObject body) {
        switch (call) {
            case "auth/register": return registerUser(body);
            case "auth/user/email": return userEmail(body);
            case "user/add": return registerUserDetails(body);
            case "user/add/address": return updateAddresses(body);
            case "user/address/details": return addressDetails(body);
            case "user/details": return profile(body);
            case "auth/user/update": return updateUserDetails(body);
            case "logout": return "201";
            case "user/details/uploadimagefile": return uploadProfilePic(body);
            case "user/bike/details": return vehicles(body, "bike");
            case "user/car/details": return vehicles(body, "car");
            case "user/add/bike": return saveVehicle(body, "bike");
            case "user/add/car": return saveVehicle(body, "car");
            case "garage/search": return search(body);
            case "user/favorite": return setFavourite(body, true);
            case "user/unfavorite": return setFavourite(body, false);
            case "user/favourite/all": return favouriteSearch(body);
            case "review": return review(body);
            case "review/add": return submitReview(body);
            case "appointment/book": return setAppointment(body);
            case "appointment/user/date": return scheduleData(body);
            default: return null;
        }
    }

    // ----------------------------------------- users ----------------------------------------- //

    private String registerUser(JsonObject body) {
        String userName = str(body, "userName");
        if (users.containsKey(userName)) {
            return "905";
        }
        User user = new User();
        user.userId = nextUserId++;
        user.userName = userName;
        user.userKey = UUID.randomUUID().toString();
        user.emailId = str(body, "emailId");
        user.phNo = str(body, "mobileNo");
        user.creDttm = now();
        user.updDttm = user.creDttm;
        user.active = "Y";
        users.put(userName, user);
        return "201";
    }

    private String userEmail(JsonObject body) {
        for (User user : users.values()) {
            if (user.emailId.equalsIgnoreCase(str(body, "emailId"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("userName", user.userName);
                answer.addProperty("userId", user.userId);
                return answer.toString();
            }
        }
        return "900";
    }

    private String registerUserDetails(JsonObject body) {
        User user = users.get(str(obj(body, "appUser"), "userName"));
        if (user == null) {
            return "900";
        }
        JsonObject details = obj(body, "user");
        user.displayName = str(details, "displayName");
        user.phNo = str(details, "phNo");
        user.emailId = str(details, "email");
        user.updDttm = now();
        return "201";
    }

    private String updateUserDetails(JsonObject body) {
        User user = users.get(str(body, "userName"));
        if (user == null) {
            return "900";
        }
        user.phNo = str(body, "mobileNo");
        user.emailId = str(body, "emailId");
        user.updDttm = now();
        return "912";
    }

    private String updateAddresses(JsonObject body) {
        String userName = body.has("userName") ? str(body, "userName") : str(obj(body, "user"), "userName");
        User user = users.get(userName);
        if (user == null) {
            return "900";
        }
        for (String kind : ADDRESS_KINDS) {
            JsonObject sent = obj(body, kind);
            int addressId = number(sent, "addressId");
            JsonObject address = new JsonObject();
            address.addProperty("addressId", addressId == 0 ? nextId++ : addressId);
            for (String field : ADDRESS_FIELDS) {
                address.addProperty(field, str(sent, field));
            }
            user.addresses.put(kind, address);
        }
        return "201";
    }

    private String addressDetails(JsonObject body) {
        User user = users.get(str(body, "userName"));
        if (user == null) {
            return "900";
        }
        JsonObject answer = new JsonObject();
        for (String kind : ADDRESS_KINDS) {
            JsonObject address = user.addresses.get(kind);
            if (address == null) {
                address = new JsonObject();
                address.addProperty("addressId", 0);
                for (String field : ADDRESS_FIELDS) {
                    address.addProperty(field, "");
                }
            }
            answer.add(kind, address);
        }
        return answer.toString();
    }

    private String profile(JsonObject body) {
        User user = users.get(str(body, "userName"));
        if (user == null) {
            return "900";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", user.userId);
        answer.addProperty("userKey", user.userKey);
        answer.addProperty("emailId", user.emailId);
        answer.addProperty("phNo", user.phNo);
        answer.addProperty("displayName", user.displayName);
        answer.addProperty("creDttm", user.creDttm);
        answer.addProperty("updDttm", user.updDttm);
        answer.addProperty("active", user.active);
        answer.addProperty("userName", user.userName);
        answer.addProperty("profilePicFileName", user.profilePicFileName);
        answer.add("cars", array(user.cars));
        answer.add("bikes", array(user.bikes));
        JsonArray appointments = new JsonArray();
        for (Appointment appointment : user.appointments) {
            appointments.add(appointment.details);
        }
        answer.add("appointments", appointments);
        return answer.toString();
    }

    private String uploadProfilePic(JsonObject body) {
        User user = users.get(str(body, "userName"));
        if (user == null) {
            return "900";
        }
        String imageName = str(body, "imageName");
        String name = user.userId + "_" + imageName.substring(imageName.lastIndexOf('/') + 1);
        pictures.put(name, Base64.getMimeDecoder().decode(str(body, "imageBaseCodedTo64")));
        user.profilePicFileName = baseUrl() + "pics/" + name;
        user.updDttm = now();
        return user.profilePicFileName;
    }

    // ---------------------------------------- vehicles ---------------------------------------- //

    private String vehicles(JsonObject body, String kind) {
        User user = users.get(str(body, "userName"));
        if (user == null) {
            return "[]";
        }
        return array(kind.equals("car") ? user.cars : user.bikes).toString();
    }

    private String saveVehicle(JsonObject body, String kind) {
        User user = users.get(str(obj(body, "user"), "userName"));
        if (user == null) {
            return "900";
        }
        List<JsonObject> list = kind.equals("car") ? user.cars : user.bikes;
        String idKey = kind + "Id";
        JsonObject sent = obj(body, kind);
        int id = number(sent, idKey);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty(idKey, id == 0 ? nextId++ : id);
        for (String field : VEHICLE_FIELDS) {
            vehicle.addProperty(field, str(sent, field));
        }
        for (int i = 0; i < list.size(); i++) {
            if (number(list.get(i), idKey) == id) {
                list.set(i, vehicle);
                return "201";
            }
        }
        list.add(vehicle);
        return "201";
    }

    // ---------------------------------------- garages ----------------------------------------- //

    private String search(JsonObject body) {
        User user = userById(str(body, "userId"));
        String vehicleType = str(body, "vehicleType");
        String input = str(body, "input").toLowerCase(Locale.ROOT);
        String services = str(body, "services");
        double[] place = place(str(body, "searchLoc"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject garage : garages.values()) {
            boolean keep = !(vehicleType.equals("2W") && !str(garage, "servicing2W").equals("Y"))
                    && !(vehicleType.equals("4W") && !str(garage, "servicing4W").equals("Y"))
                    && !(str(body, "verified").equals("Y") && !str(garage, "verified").equals("Y"))
                    && !(str(body, "authorised").equals("Y") && !str(garage, "registered").equals("Y"))
                    && (input.isEmpty() || str(garage, "address").toLowerCase(Locale.ROOT).contains(input)
                            || str(garage, "pinCode").toLowerCase(Locale.ROOT).contains(input));
            for (String service : services.split(",")) {
                if (!service.trim().isEmpty() && !serviceNames(garage).contains(service.trim())) {
                    keep = false;
                }
            }
            if (keep && (place == null || distanceKm(garage, place) <= SEARCH_RADIUS_KM)) {
                found.add(garage);
            }
        }
        if (place != null) {
            found.sort((a, b) -> Double.compare(distanceKm(a, place), distanceKm(b, place)));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject garage : found) {
            rows.add(searchRow(garage, user));
        }
        return rows.toString();
    }

    private String setFavourite(JsonObject body, boolean favourite) {
        User user = userById(str(body, "userId"));
        if (user == null) {
            return "900";
        }
        String garageId = str(body, "docId");
        if (!garages.containsKey(garageId)) {
            return "901";
        }
        if (favourite) {
            user.favourites.add(garageId);
        } else {
            user.favourites.remove(garageId);
        }
        return "201";
    }

    private String favouriteSearch(JsonObject body) {
        User user = userById(str(body, "userId"));
        JsonArray rows = new JsonArray();
        if (user != null) {
            for (String garageId : user.favourites) {
                rows.add(searchRow(garages.get(garageId), user));
            }
        }
        return rows.toString();
    }

    private String review(JsonObject body) {
        return array(reviewsOf(str(body, "garageId"))).toString();
    }

    private String submitReview(JsonObject body) {
        String garageId = str(body, "garageId");
        if (!garages.containsKey(garageId)) {
            return "901";
        }
        User user = users.get(str(body, "userId"));
        if (user == null) {
            return "900";
        }
        JsonObject sent = obj(body, "review");
        JsonObject review = new JsonObject();
        review.addProperty("id", nextId++);
        review.addProperty("garageId", garageId);
        review.addProperty("comments", str(sent, "comments"));
        review.addProperty("rating", str(sent, "rating"));
        review.addProperty("reviewBy", user.displayName.isEmpty() ? user.userName : user.displayName);
        review.addProperty("creDttm", now());
        review.addProperty("serviceRating", str(sent, "serviceRating"));
        review.addProperty("attitudeRating", str(sent, "attitudeRating"));
        review.addProperty("recommendation", str(sent, "recommendation"));
        reviewsOf(garageId).add(review);
        return "201";
    }

    // -------------------------------------- appointments -------------------------------------- //

    private String setAppointment(JsonObject body) {
        String garageId = str(body, "ownerId");
        if (!garages.containsKey(garageId)) {
            return "901";
        }
        User user = userById(str(body, "userId"));
        if (user == null) {
            return "900";
        }
        JsonObject sent = obj(body, "appointment");
        Appointment appointment = new Appointment();
        appointment.garageId = garageId;
        appointment.typeOfService = str(sent, "typeOfService");
        appointment.details = new JsonObject();
        appointment.details.addProperty("id", nextId++);
        appointment.details.addProperty("pickUp", Boolean.parseBoolean(str(sent, "pickUp")));
        appointment.details.addProperty("appointmentFor", str(sent, "appointmentFor"));
        appointment.details.addProperty("appDate", str(sent, "appDate"));
        appointment.details.addProperty("appTime", str(sent, "appTime"));
        appointment.details.addProperty("pickUpAt", str(sent, "pickUpAt"));
        user.appointments.add(appointment);
        return "201";
    }

    private String scheduleData(JsonObject body) {
        User user = users.get(str(body, "userName"));
        JsonArray rows = new JsonArray();
        if (user != null) {
            for (Appointment appointment : user.appointments) {
                if (str(appointment.details, "appDate").equals(str(body, "date"))) {
                    JsonObject garage = garages.get(appointment.garageId);
                    JsonObject row = new JsonObject();
                    row.addProperty("appointee", str(garage, "name"));
                    row.addProperty("mobileNo", str(garage, "phoneNo"));
                    row.addProperty("services", appointment.typeOfService);
                    row.addProperty("userProfilePic", garagePicture(garage));
                    row.add("appointment", appointment.details);
                    rows.add(row);
                }
            }
        }
        return rows.toString();
    }

    // ---------------------------------------- helpers ----------------------------------------- //

    private JsonObject searchRow(JsonObject garage, User user) {
        String garageId = str(garage, "id");
        List<JsonObject> garageReviews = reviewsOf(garageId);
        double total = 0;
        for (JsonObject review : garageReviews) {
            total += Double.parseDouble(str(review, "rating"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("comments", String.valueOf(garageReviews.size()));
        row.addProperty("totalRatings", garageReviews.isEmpty() ? "0"
                : String.format(Locale.ROOT, "%.1f", total / garageReviews.size()));
        row.addProperty("isFavourite", user != null && user.favourites.contains(garageId) ? "yes" : "no");
        row.addProperty("userProfilePic", garagePicture(garage));
        // The screens strip only the brackets, so the services go as one text, "[Washing, Tyre]",
        // or null when the garage has none; the seed keeps them as a list for the service filter.
        JsonObject sent = garage.deepCopy();
        List<String> names = serviceNames(garage);
        sent.add("garageServices", names.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(names.toString()));
        row.add("garage", sent);
        return row;
    }

    // The seed garages carry no picture: an optional "picture" URL would be given here.
    private static String garagePicture(JsonObject garage) {
        return str(garage, "picture");
    }

    private static List<String> serviceNames(JsonObject garage) {
        List<String> names = new ArrayList<>();
        JsonElement services = garage.get("garageServices");
        if (services != null && services.isJsonArray()) {
            for (JsonElement service : services.getAsJsonArray()) {
                names.add(service.getAsString());
            }
        }
        return names;
    }

    private static double[] place(String searchLoc) {
        String[] parts = searchLoc.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Haversine distance between the garage's location {x: latitude, y: longitude} and a place.
    private static double distanceKm(JsonObject garage, double[] place) {
        JsonObject location = garage.getAsJsonObject("location");
        double lat1 = Math.toRadians(location.get("x").getAsDouble());
        double lat2 = Math.toRadians(place[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place[1] - location.get("y").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private List<JsonObject> reviewsOf(String garageId) {
        List<JsonObject> list = reviews.get(garageId);
        if (list == null) {
            list = new ArrayList<>();
            reviews.put(garageId, list);
        }
        return list;
    }

    private User userById(String userId) {
        for (User user : users.values()) {
            if (String.valueOf(user.userId).equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String key) {
        String value = str(object, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonObject obj(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
