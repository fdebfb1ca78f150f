// Part of the backend stand-in: the user's messages (categories, pages, read, delete), news, the
// FAQ list and the H5 pages (agreement, privacy) the server hosts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MessageApi {

    static void register(BackendServer s) {
        s.on("GET", "/order_s2/message/get_message", call -> s.list("message_types"));
        s.on("POST", "/order_s2/message/get_one_message", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("user_id").getAsInt() == call.userId() && m.get("type_id").getAsInt() == call.num("type_id", -1)) mine.add(m);
            }
            return BackendServer.page(mine, call);
        });
        s.on("GET", "/serve/message/read_message/{id}", call -> {
            JsonObject m = s.find("messages", "id", call.params.get("id"));
            if (m == null || m.get("user_id").getAsInt() != call.userId()) throw new BackendServer.ApiException(1, "消息不存在");
            m.addProperty("is_read", true);
            return null;
        });
        s.on("POST", "/order_s2/message/remove_message", call -> {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement id : call.body.getAsJsonArray("ids")) ids.add(id.getAsInt());
            s.list("messages").asList().removeIf(e -> ids.contains(e.getAsJsonObject().get("id").getAsInt())
                    && e.getAsJsonObject().get("user_id").getAsInt() == call.userId());
            return null;
        });
        s.on("POST", "/order_s2/news/get", call -> {
            JsonArray news = new JsonArray();
            for (JsonElement e : s.list("news")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if (n.get("type").getAsInt() != call.num("type", -1)) continue;
                n.addProperty("url", s.baseUrl() + n.get("url").getAsString());
                news.add(n);
            }
            return news;
        });
        s.onPublic("GET", "/serve/question/get_questions", call -> s.list("faqs"));
        s.page("/html/h5/", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>示例医护端</title></head><body>"
                + "<section id=\"/serve_agreement2\"><h1>示例医护端APP用户协议</h1><p>使用本应用即表示您同意本协议。</p></section>"
                + "<section id=\"/serve_privacy2\"><h1>隐私保护声明</h1><p>我们仅为提供服务收集必要的信息。</p></section>"
                + "<section id=\"/news\"><h1>资讯</h1></section></body></html>");
    }
}
