package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state, in memory: the seed data it starts from (src/main/resources/seed)
 * and what requests make (users, SMS codes, feedback, ...). Commands lock it while they read or
 * change it.
 */
public final class Store {
    public static final class User {
        public final String phone;
        public final String uid;
        public String token;
        /** qrcardCode -> this user's card of that type (status, cardNo, balance, deposit, ...). */
        public final Map<String, JsonObject> cards = new LinkedHashMap<>();
        public final List<JsonObject> rides = new ArrayList<>();
        public final List<JsonObject> orders = new ArrayList<>();
        public final List<JsonObject> refunds = new ArrayList<>();
        public final List<JsonObject> reviews = new ArrayList<>();
        public final List<JsonObject> applications = new ArrayList<>();
        public final List<JsonObject> appointments = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
            this.uid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    final SecureRandom random = new SecureRandom();
    /** cityCode -> the data of cityParamConfig ({"cityQrParamConfig": {...}}). */
    public final Map<String, JsonObject> cityParams = new HashMap<>();
    public int minVersion;
    public int latestVersion;
    public byte[] latestApk;
    public final Map<String, User> users = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by name. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public JsonArray news;
    /** The card types, and the ID numbers that hold a physical card (the card system's part). */
    public JsonArray cardTypes;
    JsonArray physicalCards;
    /** The cards the card system has issued: cardType, IDCard, cardNo. */
    JsonArray heldCards;
    /** The service hall's time slots for appointments, the same each day. */
    JsonArray appointmentSlots;
    JsonArray discounts;
    JsonArray pickupPoints;
    JsonArray cardFees;
    int postage;
    JsonObject accounts;
    int serial;
    public JsonArray spaces;
    public final Map<String, List<JsonObject>> suggestions = new HashMap<>();
    int nextSuggestId = 1;

    static Store seeded() {
        Store s = new Store();
        s.reset();
        return s;
    }

    /** Back to the seed data, everything that requests made forgotten. */
    public synchronized void reset() {
        cityParams.clear();
        users.clear();
        smsCodes.clear();
        suggestions.clear();
        uploads.clear();
        nextSuggestId = 1;
        JsonObject city = seed("city.json");
        for (String code : city.getAsJsonObject("cities").keySet()) {
            cityParams.put(code, city.getAsJsonObject("cities").getAsJsonObject(code));
        }
        minVersion = city.get("minVersion").getAsInt();
        latestVersion = city.get("latestVersion").getAsInt();
        latestApk = ("panzhougj " + latestVersion).getBytes(StandardCharsets.UTF_8);
        JsonObject cards = seed("cards.json");
        cardTypes = cards.getAsJsonArray("types");
        physicalCards = cards.getAsJsonArray("physicalCards");
        heldCards = cards.getAsJsonArray("heldCards");
        appointmentSlots = cards.getAsJsonArray("appointmentSlots");
        discounts = cards.getAsJsonArray("discounts");
        pickupPoints = cards.getAsJsonArray("pickupPoints");
        cardFees = cards.getAsJsonArray("cardFees");
        postage = cards.get("postage").getAsInt();
        accounts = cards.getAsJsonObject("accounts");
        serial = 100;
        JsonObject newsSeed = seed("news.json");
        news = newsSeed.getAsJsonArray("contents");
        spaces = newsSeed.getAsJsonArray("spaces");
    }

    static JsonObject seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/seed/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String paramVersion(String cityCode) {
        JsonObject params = cityParams.get(cityCode);
        return params == null ? "" : params.getAsJsonObject("cityQrParamConfig").get("paramVersion").getAsString();
    }

    /** The user whose uid and token these are, or null. */
    User userByToken(String uid, String token) {
        for (User u : users.values()) {
            if (u.uid.equals(uid) && u.token != null && u.token.equals(token)) return u;
        }
        return null;
    }

    /** The user of this phone, made on first use with what the seed's accounts hold for it. */
    public User user(String phone) {
        return users.computeIfAbsent(phone, p -> {
            User u = new User(p);
            JsonObject account = accounts.getAsJsonObject(p);
            if (account != null) {
                for (String code : account.getAsJsonObject("cards").keySet()) {
                    u.cards.put(code, account.getAsJsonObject("cards").getAsJsonObject(code).deepCopy());
                }
                account.getAsJsonArray("rides").forEach(r -> u.rides.add(r.getAsJsonObject().deepCopy()));
            }
            return u;
        });
    }

    /** The card type with this code, or null. */
    JsonObject cardType(String qrcardCode) {
        for (int i = 0; i < cardTypes.size(); i++) {
            JsonObject t = cardTypes.get(i).getAsJsonObject();
            if (t.get("qrcardCode").getAsString().equals(qrcardCode)) return t;
        }
        return null;
    }

    /** A new card number: the type's bin, then its kind (qrcardType) at [9, 11), then a serial. */
    String newCardNo(JsonObject type) {
        return type.get("cardBin").getAsString() + "0" + type.get("qrcardType").getAsString() + String.format("%05d", ++serial);
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    synchronized String saveUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return "https://app-server.example/files/" + name;
    }

    /** The order with this merchant order number, whoever placed it. */
    JsonObject order(String merchantOrderNo) {
        for (User u : users.values()) {
            for (JsonObject o : u.orders) {
                if (o.get("merchantOderNo").getAsString().equals(merchantOrderNo)) return o;
            }
        }
        return null;
    }

    /** The SMS code last sent to this phone (the stand-in for reading the SMS). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    String downloadUrl() {
        return "https://app-server.example/download/panzhougj.apk";
    }

    /** The update, or the picture that stands for every news image. */
    byte[] download(String name) {
        if (name.equals("panzhougj.apk")) return latestApk;
        if (uploads.containsKey(name)) return uploads.get(name);
        try (InputStream in = Store.class.getResourceAsStream("/seed/image.png")) {
            return name.endsWith(".png") ? in.readAllBytes() : new byte[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    List<JsonObject> suggestions(String phone) {
        return suggestions.computeIfAbsent(phone, p -> new ArrayList<>());
    }
}
