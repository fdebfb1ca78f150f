// Part of the backend stand-in: the alarm (SOS watch) endpoints: a worker's alarms, an alarm's
// recorded steps and contacts, and ringing a watch. The alarm centre's socket is AlarmSocketServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AlarmApi {

    static void register(BackendServer s) {
        // The alarms that name the user among their workers, newest first, one page (from 1).
        s.on("POST", "/order_s2/alarm/get_list", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list("alarms")) if (AlarmSocketServer.concerns(e.getAsJsonObject(), call.userId())) mine.add(e.getAsJsonObject());
            mine.sort((a, b) -> b.get("create_datetime").getAsString().compareTo(a.get("create_datetime").getAsString()));
            return BackendServer.page(mine, call);
        });
        s.on("POST", "/order_s2/alarm/get_procedure", call -> steps(s, call.str("alarm_uuid")));
        // The alarm's contacts of one role (2: family).
        s.on("POST", "/order_s2/alarm/get_users", call -> {
            JsonArray users = new JsonArray();
            JsonObject alarm = s.find("alarms", "alarm_uuid", call.str("alarm_uuid"));
            if (alarm == null) throw new BackendServer.ApiException(1, "求救不存在");
            for (JsonElement u : alarm.getAsJsonArray("contacts")) {
                if (u.getAsJsonObject().get("role_id").getAsInt() == call.num("role_id", 2)) users.add(u);
            }
            return users;
        });
        s.on("POST", "/serve/wears/ringing", call -> {
            JsonObject wear = s.find("wears", "wear_uuid", call.str("wear_uuid"));
            if (wear == null) throw new BackendServer.ApiException(1, "手表不存在");
            wear.addProperty("is_ringing", call.num("is_ringing", 0));
            return null;
        });
    }

    /** An alarm's recorded steps, oldest first. */
    static JsonArray steps(BackendServer s, String alarmUuid) {
        JsonArray steps = new JsonArray();
        synchronized (s.db) {
            for (JsonElement e : s.list("alarm_steps")) {
                if (e.getAsJsonObject().get("alarm_uuid").getAsString().equals(alarmUuid)) steps.add(e);
            }
        }
        return steps;
    }
}
