package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.server.StandInServer.Reply;

/**
 * Feedback: sending, listing (with the count of replies not yet read) and marking a reply read. The
 * operator's reply comes through {@link #reply}, which the server exposes at POST /operator/reply.
 */
final class SuggestCommands {
    private SuggestCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("suggest", "submitSuggest", true, call -> {
            if (call.str("content").trim().isEmpty()) throw new Reply("02", "反馈内容不能为空");
            synchronized (store) {
                JsonObject item = new JsonObject();
                item.addProperty("id", store.nextSuggestId++);
                item.addProperty("content", call.str("content"));
                item.addProperty("create_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                item.addProperty("feedback", "");
                item.addProperty("feedback_flag", "0");
                store.suggestions(call.user.phone).add(0, item);
            }
            return null;
        });
        server.on("suggest", "selectSuggest", false, call -> {
            JsonArray list = new JsonArray();
            int unread = 0;
            synchronized (store) {
                if (call.user != null) {
                    for (JsonObject item : store.suggestions(call.user.phone)) {
                        list.add(item.deepCopy());
                        if (!item.get("feedback").getAsString().isEmpty() && !"1".equals(item.get("feedback_flag").getAsString())) unread++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", unread);
            data.add("suggestInfo", list);
            return data;
        });
        server.on("suggest", "updateSuggest", true, call -> {
            synchronized (store) {
                for (JsonObject item : store.suggestions(call.user.phone)) {
                    if (item.get("id").getAsInt() == call.data.get("id").getAsInt()) {
                        item.addProperty("feedback_flag", "1");
                        return null;
                    }
                }
            }
            throw new Reply("02", "反馈不存在");
        });
    }

    /** The operator's reply to a user's feedback; false when there is no such feedback. */
    static boolean reply(Store store, String phone, int id, String feedback) {
        synchronized (store) {
            List<JsonObject> list = store.suggestions(phone);
            for (JsonObject item : list) {
                if (item.get("id").getAsInt() == id) {
                    item.addProperty("feedback", feedback);
                    item.addProperty("feedback_flag", "0");
                    return true;
                }
            }
            return false;
        }
    }
}
