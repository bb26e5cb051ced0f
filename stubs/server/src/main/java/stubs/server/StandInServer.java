package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in for the city's backend (it cannot be had here). It speaks the app's protocol: a POST
 * to .../com/prinolix/&lt;service&gt; carrying {"head": json text, "data": json text, "sign"}, answered
 * with {"respCode", "respMsg", "data"}; "01" is success. The sign is not checked (no key exists).
 * Commands are found by service and head.cmdType; each computes its answer from the request and the
 * state in {@link Store}. Before a command runs, the shared rules answer "14" (app too old), "15"
 * (parameters out of date) and "12" (not logged in) as the backend would.
 *
 * Run: java -cp ... stubs.server.StandInServer [port]  (default 8099, on 127.0.0.1)
 */
public final class StandInServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A command's answer other than a plain "01" 成功. */
    public static final class Reply extends Exception {
        final String code;
        final JsonObject data;

        public Reply(String code, String msg) {
            this(code, msg, null);
        }

        public Reply(String code, String msg, JsonObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its head, its data and, for commands that need it, the logged-in user. */
    public static final class Call {
        public final JsonObject head;
        public final JsonObject data;
        public Store.User user;

        Call(JsonObject head, JsonObject data) {
            this.head = head;
            this.data = data;
        }

        public String str(String name) {
            JsonElement e = data.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String head(String name) {
            JsonElement e = head.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    public interface Command {
        /** The data of the "01" answer (null for none). */
        JsonObject run(Call call) throws Reply;
    }

    private static final class Entry {
        final boolean login;
        final Command command;

        Entry(boolean login, Command command) {
            this.login = login;
            this.command = command;
        }
    }

    public final Store store;
    private final Map<String, Entry> commands = new HashMap<>();
    private HttpServer http;

    public StandInServer() {
        store = Store.seeded();
        AccountCommands.register(this);
        NewsCommands.register(this);
        SuggestCommands.register(this);
        CardCommands.register(this);
        PayCommands.register(this);
        RecordCommands.register(this);
        FaceCommands.register(this);
        AppointmentCommands.register(this);
    }

    /** Registers a command of a service; login says whether it needs a logged-in user. */
    public void on(String service, String cmdType, boolean login, Command command) {
        commands.put(service + "#" + cmdType, new Entry(login, command));
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on " + url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/") || path.startsWith("/files/")) {
                send(ex, 200, "application/octet-stream", store.download(path.substring(path.indexOf('/', 1) + 1)));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/operator/reply")) {
                JsonObject r = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                boolean found = SuggestCommands.reply(store, r.get("phone").getAsString(), r.get("id").getAsInt(), r.get("feedback").getAsString());
                send(ex, found ? 200 : 404, "text/plain", (found ? "ok" : "no such feedback").getBytes(StandardCharsets.UTF_8));
                return;
            }
            int at = path.indexOf("/com/prinolix/");
            String service = at < 0 ? path : path.substring(at + "/com/prinolix/".length());
            if (service.equals("fileUpload")) {
                JsonObject reply = Uploads.receive(store, ex.getRequestHeaders().getFirst("Content-Type"), body);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = dispatch(service, new String(body, StandardCharsets.UTF_8));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one envelope posted to a service. */
    JsonObject dispatch(String service, String body) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        Call call = new Call(JsonParser.parseString(envelope.get("head").getAsString()).getAsJsonObject(),
                JsonParser.parseString(envelope.get("data").getAsString()).getAsJsonObject());
        String cmdType = call.head("cmdType");
        JsonObject reply = new JsonObject();
        try {
            Entry entry = commands.get(service + "#" + cmdType);
            checkShared(call, cmdType, entry == null || entry.login);
            if (entry == null) throw new Reply("99", "未知的请求：" + service + " " + cmdType);
            JsonObject data = entry.command.run(call);
            reply.addProperty("respCode", "01");
            reply.addProperty("respMsg", "成功");
            if (data != null) reply.add("data", data);
        } catch (Reply r) {
            reply.addProperty("respCode", r.code);
            reply.addProperty("respMsg", r.getMessage());
            if (r.data != null) reply.add("data", r.data);
        }
        log(service + " " + cmdType + " -> " + reply.get("respCode").getAsString());
        return reply;
    }

    private void checkShared(Call call, String cmdType, boolean login) throws Reply {
        synchronized (store) {
            int appVersion;
            try {
                appVersion = Integer.parseInt(call.head("appVersion"));
            } catch (NumberFormatException e) {
                appVersion = Integer.MAX_VALUE;
            }
            if (appVersion < store.minVersion) {
                JsonObject data = new JsonObject();
                data.addProperty("url", store.downloadUrl());
                throw new Reply("14", "当前版本过低，请更新后使用", data);
            }
            String held = call.head("cityQrParamVersion");
            if (!cmdType.equals("cityParamConfig") && !held.isEmpty() && !held.equals(store.paramVersion(call.head("cityCode")))) {
                throw new Reply("15", "城市参数已更新，请重新加载");
            }
            call.user = store.userByToken(call.head("uid"), call.head("token"));
            if (login && call.user == null) throw new Reply("12", "登录已失效，请重新登录");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
