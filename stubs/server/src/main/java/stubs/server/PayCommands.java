package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.StandInServer.Reply;

/**
 * Pay orders: placing one (unpaid, with what the chosen pay way's channel needs) and looking orders
 * up. Nothing here pays an order: that is the pay channels' part, which is not to be had.
 */
final class PayCommands {
    private PayCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("pay", "appUnifiedOrder", true, call -> place(store, call, intOf(call, "rechargeAmount"), call.str("cardNo")));
        server.on("pay", "appUnifiedOrderV2", true, call -> place(store, call,
                intOf(call, "amount") > 0 ? intOf(call, "amount") : intOf(call, "deposit"), call.str("cardNo")));
        server.on("card", "queryCardDiscount", true, call -> {
            JsonObject data = new JsonObject();
            synchronized (store) {
                data.add("data", store.discounts.deepCopy());
            }
            return data;
        });
        server.on("pay", "queryOrder", true, call -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                if (call.str("selectPramType").equals("merchantOrderNo")) {
                    JsonObject order = store.order(call.str("selectPram"));
                    if (order != null) found.add(order);
                } else {
                    for (JsonObject o : call.user.orders) {
                        if (call.str("payPurpose").isEmpty() || o.get("payPurpose").getAsString().equals(call.str("payPurpose"))) found.add(o);
                    }
                }
                int size = Math.max(1, intOf(call, "pageSize"));
                int page = Math.max(1, intOf(call, "pageNo"));
                JsonArray list = new JsonArray();
                int from = intOf(call, "pageSize") == 0 ? 0 : (page - 1) * size;
                int to = intOf(call, "pageSize") == 0 ? found.size() : Math.min(found.size(), from + size);
                for (int i = from; i < to; i++) list.add(found.get(i).deepCopy());
                JsonObject data = new JsonObject();
                data.add("orderList", list);
                data.addProperty("total", found.size());
                return data;
            }
        });
    }

    static int intOf(StandInServer.Call call, String name) {
        try {
            return Integer.parseInt(call.str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject place(Store store, StandInServer.Call call, int amount, String cardNo) throws Reply {
        if (amount <= 0) throw new Reply("02", "金额不正确");
        String payWay = call.str("payWay");
        JsonObject payParam = new JsonObject();
        synchronized (store) {
            String no = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++store.serial);
            switch (payWay) {
                case "21":
                case "24":
                    payParam.addProperty("tn", "TN" + no);
                    break;
                case "22":
                    payParam.addProperty("orderStr", "app_id=2021000000000001&out_trade_no=" + no + "&total_amount=" + amount);
                    break;
                case "20":
                    payParam.addProperty("appid", "wx0000000000000000");
                    payParam.addProperty("partnerid", "1900000109");
                    payParam.addProperty("prepayid", "wx" + no);
                    payParam.addProperty("package", "Sign=WXPay");
                    payParam.addProperty("noncestr", no);
                    payParam.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    payParam.addProperty("sign", AccountCommands.md5(no));
                    break;
                case "23":
                case "26":
                    payParam.addProperty("msgType", payWay.equals("23") ? "trade.precreate" : "wx.appPreOrder");
                    payParam.addProperty("merOrderId", no);
                    payParam.addProperty("totalAmount", amount);
                    break;
                case "80":
                    payParam.addProperty("params", "MERCHANTID=105000000000000&ORDERID=" + no + "&PAYMENT=" + amount);
                    break;
                default:
                    throw new Reply("02", "不支持的支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("merchantOderNo", no);
            order.addProperty("cardName", cardName(store, call.user, cardNo));
            order.addProperty("cardNo", cardNo);
            order.addProperty("orderGenerateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            order.addProperty("orderAmt", String.valueOf(amount));
            order.addProperty("orderStatus", "unknown");
            order.addProperty("payWay", payWay);
            order.addProperty("payPurpose", call.str("payPurpose"));
            order.addProperty("plateOrderId", call.str("plateOrderId"));
            call.user.orders.add(0, order);
            JsonObject data = new JsonObject();
            data.addProperty("merchantOderNo", no);
            data.add("payParam", payWay.equals("80") ? payParam.get("params") : payParam);
            return data;
        }
    }

    /** The name of the card an order is for: the user's card of that number, else a bus card. */
    private static String cardName(Store store, Store.User user, String cardNo) {
        for (String code : user.cards.keySet()) {
            if (user.cards.get(code).get("cardNo").getAsString().equals(cardNo)) return store.cardType(code).get("qrcardName").getAsString();
        }
        return "公交卡";
    }
}
