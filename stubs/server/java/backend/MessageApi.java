// Part of the backend stand-in: the user's messages (categories, pages, read, delete), news, the
// FAQ list and the H5 pages (agreement, privacy, news articles) the server hosts.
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
        // The H5 app the server hosts: one document, whose address after "#" names the page it shows (the seeded
        // pages and the news articles); an address it has no page for shows 404.
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>示例医护端</title><script>"
                + "onload = onhashchange = function () { var shown = false, pages = document.getElementsByTagName('section');"
                + " for (var i = 0; i < pages.length; i++) { pages[i].hidden = pages[i].id != location.hash.substring(1); shown = shown || !pages[i].hidden; }"
                + " document.getElementById('404').hidden = shown; };</script></head><body><h1 id=\"404\" hidden>404</h1>");
        for (JsonElement e : s.list("h5_pages")) {
            JsonObject p = e.getAsJsonObject();
            section(html, p.get("route").getAsString(), p.get("title").getAsString(), p.get("content").getAsString());
        }
        for (JsonElement e : s.list("news")) {
            JsonObject n = e.getAsJsonObject();
            String url = n.get("url").getAsString();
            section(html, url.substring(url.indexOf('#') + 1), n.get("title").getAsString(), n.get("brief").getAsString());
        }
        s.page("/html/h5/", html.append("</body></html>").toString());
    }

    private static void section(StringBuilder html, String route, String title, String content) {
        html.append("<section id=\"").append(route).append("\" hidden><h1>").append(title).append("</h1><p>").append(content).append("</p></section>");
    }
}
