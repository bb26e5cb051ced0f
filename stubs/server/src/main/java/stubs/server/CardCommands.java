package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import stubs.server.StandInServer.Reply;

/**
 * The user's ride cards (QR and face): the list of card types with the user's status for each,
 * opening a QR card, its status and codes, closing it, the rides, and refunds of balance and
 * deposit. A card's status: "9" not opened, "0" under review, "3" review failed, "2" open.
 */
final class CardCommands {
    private CardCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("qrcode", "qrcardTypeList", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.cardTypes) {
                    JsonObject type = e.getAsJsonObject();
                    if (!type.get("faceFlag").getAsString().equals(call.str("faceFlag"))) continue;
                    JsonObject item = type.deepCopy();
                    JsonObject card = call.user.cards.get(type.get("qrcardCode").getAsString());
                    item.addProperty("qrcardStatus", card == null ? "9" : card.get("status").getAsString());
                    item.addProperty("cardNo", card == null ? "" : card.get("cardNo").getAsString());
                    item.addProperty("balance", card == null ? 0 : card.get("balance").getAsInt());
                    item.addProperty("deposit", card == null ? 0 : card.get("deposit").getAsInt());
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("qrCardTypeList", list);
            return data;
        });
        server.on("pay", "pretreatment", true, call -> {
            synchronized (store) {
                JsonObject type = type(store, call.str("qrcardCode"));
                JsonObject card = call.user.cards.get(call.str("qrcardCode"));
                String status = card == null ? "9" : card.get("status").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("nextStep", status.equals("2") || status.equals("0") ? "NONE" : "INIT");
                data.addProperty("deposit", type.get("needDeposit").getAsInt());
                data.addProperty("appId", type.get("appId").getAsString());
                data.addProperty("pagePath", "pages/card/open");
                data.addProperty("query", "qrcardCode=" + call.str("qrcardCode"));
                data.addProperty("faceCardId", card != null && card.has("faceCardId") ? card.get("faceCardId").getAsString() : "");
                data.addProperty("uniqueId", call.user.uid + call.str("qrcardCode"));
                return data;
            }
        });
        server.on("faceCard", "initAliParam", true, call -> {
            synchronized (store) {
                JsonObject type = type(store, call.str("cardTypeCode"));
                JsonObject data = new JsonObject();
                data.addProperty("appId", type.get("appId").getAsString());
                data.addProperty("pagePath", "pages/card/open");
                data.addProperty("query", "cardTypeCode=" + call.str("cardTypeCode") + "&uid=" + call.user.uid);
                return data;
            }
        });
        server.on("qrcode", "openQrCardV2", true, call -> {
            if (!call.str("idNo").matches("\\d{17}[\\dXx]")) throw new Reply("02", "身份证号码不正确");
            if (call.str("name").trim().isEmpty()) throw new Reply("02", "姓名不能为空");
            synchronized (store) {
                JsonObject type = type(store, call.str("qrcardCode"));
                if (!call.data.get("agreeStopCard").getAsBoolean() && store.physicalCards.contains(call.data.get("idNo"))) {
                    throw new Reply("89", "您名下有实体公交卡，开通乘车码后实体卡将停用，是否继续开通？");
                }
                JsonObject card = call.user.cards.computeIfAbsent(call.str("qrcardCode"), k -> new JsonObject());
                boolean review = type.get("needAudit").getAsBoolean();
                card.addProperty("status", review ? "0" : "2");
                if (!card.has("cardNo")) card.addProperty("cardNo", store.newCardNo(type));
                if (!card.has("balance")) card.addProperty("balance", type.has("rides") ? type.get("rides").getAsInt() : 0);
                if (!card.has("deposit")) card.addProperty("deposit", 0);
                for (String field : new String[]{"name", "idNo", "idFrontImage", "credentialsImage", "schoolLevel"}) {
                    card.addProperty(field, call.str(field));
                }
                JsonObject data = new JsonObject();
                data.addProperty("nextStep", review ? "AUDITING" : "FINISH");
                data.addProperty("tips", review ? "资料已提交，请等待审核" : "开通成功");
                data.addProperty("qrCardNo", card.get("cardNo").getAsString());
                data.addProperty("deposit", "0");
                data.addProperty("rechargeAmout", "0");
                return data;
            }
        });
        server.on("qrcode", "cardInfoCheckV2", true, call -> {
            synchronized (store) {
                JsonObject type = type(store, call.str("qrcardCode"));
                JsonObject card = call.user.cards.get(call.str("qrcardCode"));
                if (card == null || card.get("status").getAsString().equals("9")) throw new Reply("02", "未开通乘车码");
                JsonObject data = new JsonObject();
                data.addProperty("qrCardStatus", card.get("status").getAsString());
                data.addProperty("tradeType", type.get("tradeType").getAsString());
                data.addProperty("balance", card.get("balance").getAsInt());
                data.addProperty("expiredTips", "");
                data.addProperty("qrCardNo", card.get("cardNo").getAsString());
                data.addProperty("otherCardNo", otherCardNo(store, call.user, type));
                data.addProperty("statusTips", "");
                return data;
            }
        });
        server.on("qrcode", "pullQrCodeV2", true, call -> {
            synchronized (store) {
                JsonObject card = call.user.cards.get(call.str("qrcardCode"));
                if (card == null || !card.get("status").getAsString().equals("2")) throw new Reply("02", "未开通乘车码");
                int pulls = card.has("pulls") ? card.get("pulls").getAsInt() + 1 : 1;
                card.addProperty("pulls", pulls);
                String plain = card.get("cardNo").getAsString() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", pulls % 10000);
                StringBuilder hex = new StringBuilder();
                for (byte b : plain.getBytes(StandardCharsets.US_ASCII)) hex.append(String.format("%02X", b));
                JsonObject data = new JsonObject();
                data.addProperty("qrData", Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.US_ASCII)));
                return data;
            }
        });
        server.on("qrcode", "unRegister", true, call -> closeCards(store, call.user, call.str("qrCardNo"), call.str("faceCardId")));
        server.on("qrcode", "consumeRecord", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject ride : call.user.rides) {
                    if (ride.get("payPurpose").getAsString().equals(call.str("payPurpose"))) list.add(ride.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("consumeDataList", list);
            return data;
        });
        server.on("applyRefund", "", true, call -> {
            int amount;
            try {
                amount = Integer.parseInt(call.str("refundAmount"));
            } catch (NumberFormatException e) {
                throw new Reply("02", "退款金额不正确");
            }
            boolean deposit = call.str("refundType").equals("1");
            String field = deposit ? "deposit" : "balance";
            synchronized (store) {
                JsonObject card = null;
                for (JsonObject c : call.user.cards.values()) {
                    if (c.get("cardNo").getAsString().equals(call.str("cardNo"))) card = c;
                }
                if (card == null) throw new Reply("02", "卡号不存在");
                if (deposit && card.has("agreement") && card.get("agreement").getAsBoolean()) {
                    throw new Reply("27", "请先取消支付宝代扣协议后再退押金");
                }
                if (amount <= 0 || amount > card.get(field).getAsInt()) throw new Reply("02", "退款金额超过可退金额");
                card.addProperty(field, card.get(field).getAsInt() - amount);
                JsonObject refund = new JsonObject();
                refund.addProperty("refundAmount", String.valueOf(amount));
                refund.addProperty("auditStatus", "1");
                refund.addProperty("createTime", System.currentTimeMillis());
                refund.addProperty("qrCardNo", call.str("cardNo"));
                refund.addProperty("refundType", call.str("refundType"));
                refund.addProperty("refundReason", call.str("refundReason"));
                call.user.refunds.add(0, refund);
            }
            return null;
        });
        server.on("refundRecord", "", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject r : call.user.refunds) {
                    if (r.get("refundType").getAsString().equals(call.str("refundType"))) list.add(r.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    static JsonObject type(Store store, String qrcardCode) throws Reply {
        JsonObject type = store.cardType(qrcardCode);
        if (type == null) throw new Reply("02", "卡类型不存在");
        return type;
    }

    /** The card number of the user's open card of the other service (face for QR, QR for face). */
    static String otherCardNo(Store store, Store.User user, JsonObject type) {
        for (String code : user.cards.keySet()) {
            JsonObject card = user.cards.get(code);
            JsonObject other = store.cardType(code);
            if (other != null && !other.get("faceFlag").equals(type.get("faceFlag")) && card.get("status").getAsString().equals("2")) {
                return card.get("cardNo").getAsString();
            }
        }
        return "";
    }

    /** Closes the user's card with this number and, if given, the other card (its face card id or number). */
    static JsonObject closeCards(Store store, Store.User user, String cardNo, String faceCardId) throws Reply {
        synchronized (store) {
            boolean found = false;
            for (JsonObject card : user.cards.values()) {
                boolean face = !faceCardId.isEmpty() && (card.has("faceCardId") && card.get("faceCardId").getAsString().equals(faceCardId)
                        || card.get("cardNo").getAsString().equals(faceCardId));
                if (card.has("cardNo") && card.get("cardNo").getAsString().equals(cardNo) || face) {
                    card.addProperty("status", "9");
                    found = true;
                }
            }
            if (!found) throw new Reply("02", "未找到该卡");
            return null;
        }
    }
}
