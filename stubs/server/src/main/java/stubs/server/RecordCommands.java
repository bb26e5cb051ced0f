package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.StandInServer.Reply;

/**
 * The user's card reviews and new-card applications, cancelling a paid application, the cards an ID
 * holds, and the links of the life-service pages.
 */
final class RecordCommands {
    private RecordCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("card", "queryCardReview", true, call -> {
            JsonObject data = new JsonObject();
            data.add("reviewList", copy(store, call.user.reviews));
            return data;
        });
        server.on("card", "queryCardNewApply", true, call -> {
            JsonObject data = new JsonObject();
            data.add("data", copy(store, call.user.applications));
            return data;
        });
        server.on("card", "address", true, call -> {
            JsonObject data = new JsonObject();
            synchronized (store) {
                data.add("data", store.pickupPoints.deepCopy());
            }
            return data;
        });
        server.on("card", "cardAmountSetting", true, call -> {
            JsonArray fees = new JsonArray();
            synchronized (store) {
                // a card sent by mail ("02") costs the postage on top
                int extra = call.str("takeType").equals("02") ? store.postage : 0;
                for (int i = 0; i < store.cardFees.size(); i++) {
                    JsonObject fee = store.cardFees.get(i).getAsJsonObject().deepCopy();
                    fee.addProperty("newLossCardAmount", fee.get("newLossCardAmount").getAsInt() + extra);
                    fees.add(fee);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", fees);
            return data;
        });
        server.on("card", "cardReview", true, call -> {
            if (call.str("cardNo").isEmpty() || call.str("IDCard").isEmpty()) throw new Reply("02", "请填写完整信息");
            synchronized (store) {
                JsonObject review = new JsonObject();
                review.addProperty("type", call.str("type"));
                review.addProperty("cardNo", call.str("cardNo"));
                review.addProperty("name", call.str("name"));
                review.addProperty("submitDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                review.addProperty("status", "01");
                call.user.reviews.add(0, review);
            }
            return null;
        });
        server.on("card", "cardNewApply", true, call -> {
            if (call.str("name").isEmpty() || call.str("IDCard").isEmpty()) throw new Reply("02", "请填写完整信息");
            synchronized (store) {
                JsonObject app = new JsonObject();
                String id = "A" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++store.serial);
                app.addProperty("orderId", id);
                app.addProperty("plateOrderId", id);
                for (String field : new String[]{"cardType", "businessType", "name", "IDCard", "phone", "oldCardNo", "takeType", "takeAddressCode", "mailAddress", "payWay"}) {
                    app.addProperty(field, call.str(field));
                }
                app.addProperty("amount", call.data.get("amount").getAsInt());
                app.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                app.addProperty("auditStatus", "00");
                // nothing to pay settles the order at once; otherwise it waits for its payment
                app.addProperty("orderStatus", call.data.get("amount").getAsInt() == 0 ? "1" : "0");
                app.addProperty("auditRemark", "");
                app.addProperty("cancelFlag", true);
                call.user.applications.add(0, app);
                JsonObject data = new JsonObject();
                data.addProperty("plateOrderId", id);
                return data;
            }
        });
        server.on("card", "userCardQuery", true, call -> {
            List<String> cardNos = new ArrayList<>();
            synchronized (store) {
                for (int i = 0; i < store.heldCards.size(); i++) {
                    JsonObject card = store.heldCards.get(i).getAsJsonObject();
                    if (holds(call, card)) cardNos.add(card.get("cardNo").getAsString());
                }
                // an application that was granted holds its card too
                for (Store.User user : store.users.values()) {
                    for (JsonObject app : user.applications) {
                        if (holds(call, app) && app.get("auditStatus").getAsString().equals("01")) cardNos.add("新卡（申请单" + app.get("orderId").getAsString() + "）");
                    }
                }
            }
            if (cardNos.isEmpty()) throw new Reply("02", "未查询到该身份证名下的卡片");
            throw new Reply("01", "该身份证名下的卡片：" + String.join("、", cardNos));
        });
        server.on("meiTuanHtml", "mtHtmlBackUrl", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("linkUrl", "https://app-server.example/life/" + call.str("productType") + "?phone=" + call.str("phoneNum"));
            return data;
        });
        server.on("card", "cardNewApplyRefund", true, call -> {
            synchronized (store) {
                for (JsonObject app : call.user.applications) {
                    if (!app.get("orderId").getAsString().equals(call.str("orderId"))) continue;
                    if (!app.get("orderStatus").getAsString().equals("1") || !app.get("cancelFlag").getAsBoolean()
                            || !app.get("auditStatus").getAsString().equals("00")) {
                        throw new Reply("02", "该申请不能取消");
                    }
                    app.addProperty("orderStatus", "4");
                    app.addProperty("cancelFlag", false);
                    return new JsonObject();
                }
            }
            throw new Reply("02", "申请不存在");
        });
    }

    private static boolean holds(StandInServer.Call call, JsonObject card) {
        return card.get("IDCard").getAsString().equals(call.str("IDCard")) && card.get("cardType").getAsString().equals(call.str("cardType"));
    }

    private static JsonArray copy(Store store, List<JsonObject> items) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject item : items) list.add(item.deepCopy());
        }
        return list;
    }
}
