package com.prinolix.qrcode.guizhou.panzhou.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Reads the backend's replies.
 */
public class JsonComomUtils {
    private static final Gson GSON = new Gson();

    /** [respCode, respMsg, data as JSON text ("" when there is none)]; bad JSON gives code "-1". */
    public static ArrayList<String> parseJson(String json) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JsonObject ack = JsonParser.parseString(json).getAsJsonObject();
            list.add(text(ack.get("respCode")));
            list.add(text(ack.get("respMsg")));
            JsonElement data = ack.get("data");
            list.add(data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        } catch (RuntimeException e) {
            list.clear();
            list.add("-1");
            list.add("数据解析错误");
            list.add("");
        }
        return list;
    }

    /** Fills a bean of the given bean's class from json; empty or bad JSON gives the bean back. */
    @SuppressWarnings("unchecked")
    public static <T> T parseAllInfo(String json, T bean) {
        try {
            T parsed = (T) GSON.fromJson(json, bean.getClass());
            return parsed == null ? bean : parsed;
        } catch (RuntimeException e) {
            return bean;
        }
    }

    /** The bean, or null when json is empty or bad. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
