package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.StandInServer.Reply;

/**
 * Business appointments at the service hall: the day's time slots (from the seed's
 * appointmentSlots, full once booked up to maxNumber), booking one, and the user's bookings.
 */
final class AppointmentCommands {
    private AppointmentCommands() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("custom", "appointmentTimeList", false, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (int i = 0; i < store.appointmentSlots.size(); i++) {
                    JsonObject slot = store.appointmentSlots.get(i).getAsJsonObject().deepCopy();
                    slot.addProperty("fullFlag", booked(store, call.str("date"), slot.get("subscribeTime").getAsString()) >= slot.get("maxNumber").getAsInt());
                    list.add(slot);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.on("custom", "submitBusinessAppointment", true, call -> {
            for (String field : new String[]{"businessType", "subscribeDate", "subscribeTime", "name", "idCard", "phoneNo"}) {
                if (call.str(field).isEmpty()) throw new Reply("02", "请填写完整信息");
            }
            synchronized (store) {
                JsonObject slot = null;
                for (int i = 0; i < store.appointmentSlots.size(); i++) {
                    JsonObject s = store.appointmentSlots.get(i).getAsJsonObject();
                    if (s.get("subscribeTime").getAsString().equals(call.str("subscribeTime"))) slot = s;
                }
                if (slot == null) throw new Reply("02", "没有该预约时段");
                if (booked(store, call.str("subscribeDate"), call.str("subscribeTime")) >= slot.get("maxNumber").getAsInt()) {
                    throw new Reply("02", "该时段已约满，请选择其他时段");
                }
                JsonObject booking = call.data.deepCopy();
                booking.addProperty("id", ++store.serial);
                booking.addProperty("appId", slot.get("appId").getAsString());
                booking.addProperty("uid", call.user.uid);
                booking.addProperty("subscribeNo", call.str("subscribeDate").replace("-", "") + String.format("%04d", store.serial));
                call.user.appointments.add(0, booking);
                JsonObject data = new JsonObject();
                data.addProperty("subscribeNo", booking.get("subscribeNo").getAsString());
                return data;
            }
        });
        server.on("custom", "businessAppointmentRecords", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject booking : call.user.appointments) list.add(booking.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    /** How many bookings, of all users, this slot of this day has. */
    private static int booked(Store store, String date, String time) {
        int n = 0;
        for (Store.User user : store.users.values()) {
            for (JsonObject b : user.appointments) {
                if (b.get("subscribeDate").getAsString().equals(date) && b.get("subscribeTime").getAsString().equals(time)) n++;
            }
        }
        return n;
    }
}
