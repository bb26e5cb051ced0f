package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer.Reply;

/**
 * Face riding: registering for a face card type, the registration's state, the rides whose
 * withholding failed and paying them, the withholding agreement and closing the service. Capturing
 * the face and signing the agreement happen in the Alipay mini program, which is not to be had.
 */
final class FaceCommands {
    private FaceCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("faceCard/infoRegister", "infoRegister", true, call -> {
            if (!call.str("idNo").matches("\\d{17}[\\dXx]")) throw new Reply("02", "身份证号码不正确");
            if (call.str("name").trim().isEmpty() || call.str("idImage").isEmpty()) throw new Reply("02", "请填写完整信息");
            synchronized (store) {
                // the older form names no card type: it registers for the first face card type
                String code = call.str("cardTypeCode").isEmpty() ? firstFaceType(store) : call.str("cardTypeCode");
                JsonObject type = CardCommands.type(store, code);
                if (!call.data.get("agreeStopCard").getAsBoolean() && store.physicalCards.contains(call.data.get("idNo"))) {
                    throw new Reply("89", "您名下有实体公交卡，开通刷脸乘车后实体卡将停用，是否继续？");
                }
                JsonObject card = call.user.cards.computeIfAbsent(code, k -> new JsonObject());
                if (!card.has("cardNo")) card.addProperty("cardNo", store.newCardNo(type));
                if (!card.has("faceCardId")) card.addProperty("faceCardId", "F" + String.format("%05d", ++store.serial));
                if (!card.has("balance")) card.addProperty("balance", type.has("rides") ? type.get("rides").getAsInt() : 0);
                if (!card.has("deposit")) card.addProperty("deposit", 0);
                for (String field : new String[]{"name", "idNo", "phone", "idImage", "otherPhoto", "bindCardNo"}) {
                    card.addProperty(field, call.str(field));
                }
                card.addProperty("registerTime", String.valueOf(System.currentTimeMillis()));
                int needDeposit = type.get("needDeposit").getAsInt();
                String next;
                if (card.get("deposit").getAsInt() < needDeposit) {
                    card.addProperty("status", "4");
                    next = "NEED_DEPOSIT";
                } else if (type.get("needAudit").getAsBoolean()) {
                    card.addProperty("status", "0");
                    next = "AUDITING";
                } else {
                    card.addProperty("status", "1");
                    next = "FACE";
                }
                JsonObject data = new JsonObject();
                data.addProperty("nextStep", next);
                data.addProperty("deposit", String.valueOf(needDeposit));
                data.addProperty("faceCardId", card.get("faceCardId").getAsString());
                data.addProperty("appId", type.get("appId").getAsString());
                data.addProperty("pagePath", "pages/face/capture");
                data.addProperty("query", "faceCardId=" + card.get("faceCardId").getAsString());
                return data;
            }
        });
        server.on("faceCard/queryInfoV2", "queryInfoV2", true, call -> {
            synchronized (store) {
                JsonObject type = CardCommands.type(store, call.str("qrcardCode"));
                JsonObject card = call.user.cards.get(call.str("qrcardCode"));
                JsonObject data = new JsonObject();
                data.addProperty("faceStatus", "SUCCESS");
                data.addProperty("registerStatus", card == null ? "9" : card.get("status").getAsString());
                data.addProperty("cardTypeCode", call.str("qrcardCode"));
                data.addProperty("cardType", type.get("qrcardType").getAsString());
                data.addProperty("qrCardType", type.get("qrcardType").getAsString());
                data.addProperty("otherCardNo", CardCommands.otherCardNo(store, call.user, type));
                data.addProperty("statusTips", "");
                data.addProperty("phone", call.user.phone);
                for (String field : new String[]{"name", "idNo", "faceCardId", "registerTime"}) {
                    data.addProperty(field, card != null && card.has(field) ? card.get(field).getAsString() : "");
                }
                data.addProperty("deposit", card == null ? 0 : card.get("deposit").getAsInt());
                return data;
            }
        });
        server.on("pay", "queryWithholdOrder", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject ride : unpaid(store, call.user, call.str("cardNo"))) {
                    JsonObject order = new JsonObject();
                    order.add("tradeId", ride.get("orderId"));
                    order.add("payAmount", ride.get("unitPrice"));
                    order.add("tradeTime", ride.get("tradeTime"));
                    list.add(order);
                }
            }
            JsonObject data = new JsonObject();
            data.add("withholdOrderList", list);
            return data;
        });
        server.on("pay", "repayWithholdOrder", true, call -> {
            List<String> ids = Arrays.asList(call.str("tradeIds").split(","));
            synchronized (store) {
                int paid = 0;
                for (JsonObject ride : call.user.rides) {
                    if (ids.contains(ride.get("orderId").getAsString()) && ride.get("orderStatus").getAsString().equals("waitNotify")) {
                        ride.addProperty("orderStatus", "success");
                        paid++;
                    }
                }
                if (paid == 0) throw new Reply("02", "没有需要补缴的订单");
            }
            return null;
        });
        server.on("faceCard/unbindPaytype", "unSignAgreement", true, call -> {
            synchronized (store) {
                for (JsonObject card : call.user.cards.values()) card.addProperty("agreement", false);
            }
            return null;
        });
        server.on("faceCard/unRegister", "unRegister", true, call -> CardCommands.closeCards(store, call.user, call.str("qrCardNo"), call.str("faceCardId")));
    }

    private static String firstFaceType(Store store) {
        for (int i = 0; i < store.cardTypes.size(); i++) {
            JsonObject t = store.cardTypes.get(i).getAsJsonObject();
            if (t.get("faceFlag").getAsString().equals("1")) return t.get("qrcardCode").getAsString();
        }
        return "";
    }

    /** The user's face rides whose withholding has not gone through, on the card with this face card id. */
    private static List<JsonObject> unpaid(Store store, Store.User user, String faceCardId) {
        String cardNo = null;
        for (JsonObject card : user.cards.values()) {
            if (card.has("faceCardId") && card.get("faceCardId").getAsString().equals(faceCardId)) cardNo = card.get("cardNo").getAsString();
        }
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject ride : user.rides) {
            if (ride.get("cardNo").getAsString().equals(cardNo) && ride.get("orderStatus").getAsString().equals("waitNotify")) out.add(ride);
        }
        return out;
    }
}
