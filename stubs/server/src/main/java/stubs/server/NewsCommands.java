package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StandInServer.Reply;

/** News, notices, banners and help pages, from the seed's news.json. */
final class NewsCommands {
    private NewsCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("newsContent", "showNewsContentList", false, call -> {
            String page = call.str("pageChoose");
            String space = call.str("spaceId");
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.news) {
                    JsonObject item = e.getAsJsonObject();
                    if (page.equals(item.get("pageChoose").getAsString()) && space.equals(item.get("spaceId").getAsString())) {
                        list.add(item.deepCopy());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageChoose", page);
            data.addProperty("spaceId", space);
            data.add("contentList", list);
            return data;
        });
        server.on("newsContent", "queryNewSpace", false, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.spaces) {
                    if (call.str("pageId").equals(e.getAsJsonObject().get("pageId").getAsString())) list.add(e.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("contentList", list);
            return data;
        });
        server.on("newsContent", "queryNewsContent", false, call -> {
            synchronized (store) {
                for (JsonElement e : store.news) {
                    JsonObject item = e.getAsJsonObject();
                    if (call.str("contentId").equals(item.get("contentId").getAsString())) {
                        JsonObject data = new JsonObject();
                        data.add("content", item.get("content"));
                        data.add("contentType", item.get("contentType"));
                        return data;
                    }
                }
            }
            throw new Reply("99", "内容不存在");
        });
    }
}
