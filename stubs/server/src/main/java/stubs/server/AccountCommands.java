package stubs.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubs.server.StandInServer.Reply;

/** The city's parameters, the version check and logging in by SMS code. */
final class AccountCommands {
    private AccountCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("baseInfo", "cityParamConfig", false, call -> {
            synchronized (store) {
                JsonObject params = store.cityParams.get(call.head("cityCode"));
                if (params == null) throw new Reply("99", "未配置该城市的参数");
                return params.deepCopy();
            }
        });
        server.on("baseInfo", "versionCheck", false, call -> {
            synchronized (store) {
                JsonObject data = new JsonObject();
                data.addProperty("version", store.latestVersion);
                data.addProperty("url", store.downloadUrl());
                return data;
            }
        });
        server.on("baseInfo", "sendCheckMsg", false, call -> {
            String phone = call.str("phoneNum");
            if (!phone.matches("1\\d{10}")) throw new Reply("02", "手机号格式不正确");
            String expected = md5(md5(call.head("cityCode") + phone) + call.head("currentTime")).substring(0, 5);
            if (!expected.equals(call.str("checkvalue"))) throw new Reply("02", "校验失败");
            synchronized (store) {
                String code = String.format("%06d", store.random.nextInt(1000000));
                store.smsCodes.put(phone, code);
                StandInServer.log("[sms] " + phone + " 验证码 " + code);
            }
            return null;
        });
        server.on("baseInfo", "toLogin", false, call -> {
            String phone = call.str("phoneNum");
            synchronized (store) {
                String code = store.smsCodes.get(phone);
                if (code == null || !code.equals(call.str("checkCode"))) throw new Reply("02", "验证码错误");
                store.smsCodes.remove(phone);
                Store.User user = store.user(phone);
                user.token = UUID.randomUUID().toString().replace("-", "");
                JsonObject data = new JsonObject();
                data.addProperty("uid", user.uid);
                data.addProperty("token", user.token);
                return data;
            }
        });
    }

    /** Upper-case hex MD5, as the app computes the SMS check value. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
