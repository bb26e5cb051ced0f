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
    public JsonArray news;
    public JsonArray spaces;
    public final Map<String, List<JsonObject>> suggestions = new HashMap<>();
    int nextSuggestId = 1;

    static Store seeded() {
        Store s = new Store();
        JsonObject city = seed("city.json");
        for (String code : city.getAsJsonObject("cities").keySet()) {
            s.cityParams.put(code, city.getAsJsonObject("cities").getAsJsonObject(code));
        }
        s.minVersion = city.get("minVersion").getAsInt();
        s.latestVersion = city.get("latestVersion").getAsInt();
        s.latestApk = ("panzhougj " + s.latestVersion).getBytes(StandardCharsets.UTF_8);
        JsonObject news = seed("news.json");
        s.news = news.getAsJsonArray("contents");
        s.spaces = news.getAsJsonArray("spaces");
        return s;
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

    /** The user of this phone, made on first use. */
    User user(String phone) {
        return users.computeIfAbsent(phone, User::new);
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
