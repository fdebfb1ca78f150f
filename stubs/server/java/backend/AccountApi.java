// Part of the backend stand-in: login and session, account, app version, global parameters, areas
// and file uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AccountApi {

    static void register(BackendServer s) {
        s.onPublic("POST", "/order_s2/app/sms_code", call -> {
            String phone = call.str("phone");
            if (phone == null || phone.isEmpty()) throw new BackendServer.ApiException(1, "请输入手机号");
            s.issueCode(phone);
            return null;
        });
        s.onPublic("POST", "/order_s2/app/login", call -> {
            String sid = s.login(call.str("phone"), call.str("code"));
            return withSid(s.sessionUser(sid), sid);
        });
        s.on("GET", "/order_s2/app/flush", call -> withSid(call.user, call.token));
        s.on("GET", "/order_s2/app/logout", call -> {
            s.closeSession(call.token);
            return null;
        });
        // Sent alongside the logout, so it may arrive after the session ended: the alias names the user.
        s.onPublic("POST", "/order_s2/jpush/remove_rid", call -> {
            String alias = String.valueOf(call.str("alias"));
            boolean known = false;
            for (JsonElement u : s.list("users")) known |= alias.equals("bnyy_server_" + u.getAsJsonObject().getAsJsonObject("userInfo").get("id"));
            if (!known) throw new BackendServer.ApiException(1, "别名不存在");
            s.list("removed_aliases").add(alias);
            return null;
        });
        // The latest version with its upgrade level; an app that reports that version gets no update (level 0).
        s.onPublic("POST", "/order_s2/app/version", call -> {
            JsonObject latest = s.db.getAsJsonObject("app_version").deepCopy();
            if (latest.get("version").getAsString().equals(call.str("app_version"))) latest.addProperty("force_upgrade_level", 0);
            return latest;
        });
        s.onPublic("POST", "/order_s2/comms/get_global_params", call -> {
            JsonObject params = s.db.getAsJsonObject("global_params");
            String keyword = call.str("keyword");
            return keyword == null ? params : params.get(keyword);
        });
        s.onPublic("GET", "/order_s2/area/get_area", call -> s.db.get("area"));
        for (String base : new String[]{"/serve", "/order"}) {
            s.on("POST", base + "/comms/uploads", call -> {
                Map.Entry<String, byte[]> file = BackendServer.multipart(call).get("files");
                if (file == null) throw new BackendServer.ApiException(1, "没有文件");
                JsonObject data = new JsonObject();
                JsonArray urls = new JsonArray();
                urls.add(s.keepFile(file.getKey(), file.getValue()));
                data.add("fiels", urls);
                return data;
            });
        }
    }

    private static JsonObject withSid(JsonObject user, String sid) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("sid", sid);
        return copy;
    }
}
