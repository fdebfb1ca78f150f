// Part of the backend stand-in: the home-care service side ("serve"): the order hall and its
// orders, the worker's intention, receiving state and income, the real-time order socket, home
// banners, weather, roll messages, and the home tab's order statistics.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class ServeApi {

    /** Order states of this side: in the hall, taken and waiting, being served, finished. */
    static final int HALL = 1, WAITING = 2, SERVING = 3, FINISHED = 4;

    static void register(BackendServer s) {
        s.onPublic("POST", "/serve/send_order/get_slide_pic", call -> pics(s, "serve_slide_pics"));
        s.onPublic("POST", "/serve/send_order/get_act_pic", call -> pics(s, "serve_act_pics"));
        s.onPublic("POST", "/serve/send_order/get_services", call -> s.list("serve_services"));
        s.onPublic("POST", "/serve/send_order/get_work_distance", call -> s.list("serve_work_distances"));
        s.onPublic("POST", "/serve/send_order/get_weather", call -> {
            JsonObject weather = s.find("serve_weather", "city", call.str("city"));
            if (weather == null) throw new BackendServer.ApiException(1, "暂无该城市天气");
            return weather;
        });
        // The hall: orders nobody has taken, in the city asked, by service (0: one entry per
        // service that has any); with skip/limit one service's next page.
        s.onPublic("GET", "/serve/send_order/get_recommended_services", call -> {
            int serviceId = call.num("servivce_id", 0), skip = call.num("skip", 0), limit = call.num("limit", 10);
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("serve_services")) {
                JsonObject service = e.getAsJsonObject();
                int id = service.get("id").getAsInt();
                if (serviceId != 0 && serviceId != id) continue;
                List<JsonObject> found = orders(s, o -> o.get("order_status").getAsInt() == HALL && o.get("service_id").getAsInt() == id
                        && o.getAsJsonObject("receiver_user").get("receiver_cityname").getAsString().equals(call.str("city")));
                JsonObject entry = service.deepCopy();
                entry.add("data", BackendServer.json(found.subList(Math.min(skip, found.size()), Math.min(skip + limit, found.size()))));
                if (call.query.containsKey("skip")) return entry;
                if (!found.isEmpty()) result.add(entry);
            }
            return result;
        });
        s.onPublic("GET", "/serve/server_users/order_take_desc", call -> {
            JsonObject order = s.find("serve_orders", "id", call.num("order_id", 0));
            if (order == null) throw new BackendServer.ApiException(1, "订单不存在");
            return order;
        });
        s.on("POST", "/serve/server_users/order_take_service_list", call -> {
            JsonObject mine = new JsonObject();
            mine.add("serving", BackendServer.json(orders(s, o -> taken(o, call, SERVING))));
            mine.add("wait_serve", BackendServer.json(orders(s, o -> taken(o, call, WAITING))));
            return mine;
        });
        s.on("POST", "/serve/recv_order/get_recv_status", call -> {
            JsonObject status = new JsonObject();
            status.add("recv_status", worker(s, call).get("recv_status"));
            return status;
        });
        s.on("POST", "/serve/recv_order/set_recv", call -> {
            worker(s, call).addProperty("recv_status", call.num("recv_status", 2));
            return null;
        });
        s.on("POST", "/serve/recv_order/get_intention", call -> worker(s, call).get("intention"));
        s.on("POST", "/serve/recv_order/set_intention", call -> {
            JsonObject intention = call.body.deepCopy();
            JsonObject distance = s.find("serve_work_distances", "id", call.num("distance", 0));
            if (distance != null) intention.add("distance_name", distance.get("name"));
            worker(s, call).add("intention", intention);
            return null;
        });
        // Income and the time of the next service come from the worker's own orders.
        s.on("POST", "/serve/recv_order/get_statistics", call -> {
            JsonObject worker = worker(s, call), stats = new JsonObject();
            for (String key : new String[]{"userimg", "level", "nick_name", "score"}) stats.add(key, worker.get(key));
            double total = 0, today = 0;
            for (JsonObject o : orders(s, o -> taken(o, call, FINISHED))) {
                total += o.get("expect_price").getAsDouble();
                if (o.get("serve_datetime").getAsString().startsWith(LocalDate.now().toString())) today += o.get("expect_price").getAsDouble();
            }
            stats.addProperty("total", total);
            stats.addProperty("today", today);
            List<JsonObject> waiting = orders(s, o -> taken(o, call, WAITING));
            stats.addProperty("work_time", waiting.isEmpty() ? "0" : waiting.get(0).get("serve_datetime").getAsString());
            return stats;
        });
        // The real-time order socket: a WebSocket handshake; the worker counts as online.
        s.on("GET", "/serve/recv_order/ws", call -> {
            String key = call.exchange.getRequestHeaders().getFirst("Sec-WebSocket-Key");
            byte[] accept = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes());
            call.exchange.getResponseHeaders().set("Upgrade", "websocket");
            call.exchange.getResponseHeaders().set("Connection", "Upgrade");
            call.exchange.getResponseHeaders().set("Sec-WebSocket-Accept", Base64.getEncoder().encodeToString(accept));
            call.exchange.sendResponseHeaders(101, -1);
            worker(s, call).addProperty("online", true);
            return BackendServer.SENT;
        });
        s.on("GET", "/serve/message/get_roll_messages", call -> {
            JsonArray all = s.list("serve_roll_messages"), page = new JsonArray();
            for (int i = call.num("skip", 0); i < Math.min(all.size(), call.num("skip", 0) + call.num("limit", 10)); i++) page.add(all.get(i));
            return page;
        });
        // The home tab's tiles: the user's orders by state.
        s.on("POST", "/order_s2/chx/statistics", call -> {
            JsonArray list = new JsonArray();
            String[] names = {"待服务", "服务中", "已完成"};
            for (int i = 0; i < names.length; i++) {
                int state = WAITING + i;
                JsonObject tile = new JsonObject();
                tile.addProperty("value", String.valueOf(orders(s, o -> taken(o, call, state)).size()));
                tile.addProperty("value_color", "#21AB38");
                tile.addProperty("content", names[i]);
                tile.addProperty("font_color", "#666666");
                tile.addProperty("background_color", "#F2FBF4");
                list.add(tile);
            }
            JsonObject stats = new JsonObject();
            stats.add("list", list);
            return stats;
        });
    }

    /** The pictures of a collection, their paths made addresses on this server. */
    private static JsonObject pics(BackendServer s, String name) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : s.list(name)) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", s.baseUrl() + e.getAsJsonObject().get("pic").getAsString());
            pics.add(pic);
        }
        JsonObject banner = new JsonObject();
        banner.add("pics", pics);
        return banner;
    }

    /** The caller's worker record; users who take no orders are refused with code 400. */
    private static JsonObject worker(BackendServer s, BackendServer.Call call) {
        JsonObject worker = s.find("serve_workers", "user_id", call.userId());
        if (worker == null) throw new BackendServer.ApiException(400, "");
        return worker;
    }

    private static boolean taken(JsonObject order, BackendServer.Call call, int state) {
        return order.get("taker_id").getAsInt() == call.userId() && order.get("order_status").getAsInt() == state;
    }

    /** The orders that match, by service time. */
    private static List<JsonObject> orders(BackendServer s, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("serve_orders")) if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        found.sort(Comparator.comparing(o -> o.get("serve_datetime").getAsString()));
        return found;
    }
}
