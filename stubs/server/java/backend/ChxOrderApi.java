// Part of the backend stand-in: care-insurance ("chx") orders: lists by role and tab,
// order entry and drafts, details, clues, remarks, settlement, the nursing-station and worker
// dispatch, the service-waiver page, the insurant lookup and ID-card recognition.
//
// Order store, collection "chx_orders": one full order object per order, keyed by "id" (== "order_id"):
//   order_type (1 normal, 2 change of organisation, 3 abnormal), order_status, role_status
//   {"<role id>": status} for a role that sees the order at a status of its own (the reviewer's 43
//   while the station sees 32; roles 4 and 8 share "4"), salesman_id (the salesman it belongs to),
//   create_user_id, create_name, create_datetime, submit_datetime; the entry form as chx/add sends it
//   (insurant_info, agent_info, origin_organ_info, nurse_info, need_table_imgs, support_imgs,
//   abnormal_info) and nurse_info_is_perfect; publicity_info, serve_status; distribution_state and
//   invalid_reason (clues); first_review_user, second_review_user, server_user, quality_user
//   ({id, username, phone}), care_center ({id, name}), review_info, second_review_status; qc_status
//   (the patrol lists' 55xx); tags, screen_tag_ids, superscript, urgency_desc, order_info, order_infos.
// A step of the workflow moves an order with move(order, status, role, status, ...) and adds its own
// keys; each list shows the orders whose status, as its role sees it, its tab asks for (listed()).
// Also kept: "chx_notes" {id, order_id, datetime, content, tag_ids, server_datetime}, "chx_clock_ins"
// {order_id, create_datetime} (counted by chx/clock_in_info), "chx_organizations" (care centres with
// head_user_id and salesman_ids), "chx_filter_tags" {type, tags}, "chx_remark_tags", "chx_share".
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.in;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChxOrderApi {

    /** Keys of chx/add's body that are the entry form. */
    private static final String[] FORM = {"order_type", "insurant_info", "agent_info", "origin_organ_info", "nurse_info",
            "need_table_imgs", "support_imgs", "abnormal_info"};

    /** Moves an order to a status; the roles given in pairs (role, status) see it at their own status. */
    static void move(JsonObject order, int status, int... roleStatus) {
        order.addProperty("order_status", status);
        JsonObject views = new JsonObject();
        for (int i = 0; i + 1 < roleStatus.length; i += 2) views.addProperty(String.valueOf(roleStatus[i]), roleStatus[i + 1]);
        order.add("role_status", views);
    }

    /** The status a role sees an order at. */
    static int view(JsonObject order, int role) {
        JsonObject views = obj(order, "role_status");
        String key = String.valueOf(role == 8 ? 4 : role);
        return views.has(key) ? views.get(key).getAsInt() : num(order, "order_status");
    }

    static void register(BackendServer s) {
        s.on("POST", "/order_s2/chx/list", call -> {
            int code = call.num("status", 0), role = roleOf(code, call.user), me = call.userId();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.list("chx_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (listed(s, code, role, o, me) && matches(call, o, role)) hits.add(0, o);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(hits, call)) rows.add(row(s, o, role));
            return rows;
        });
        s.on("POST", "/order_s2/chx/warn_perfect_nurse", call -> {
            int count = 0;
            for (JsonElement e : s.list("chx_orders")) if (nurseMissing(e.getAsJsonObject(), call.userId())) count++;
            JsonObject data = new JsonObject();
            data.addProperty("not_perfect_number", count);
            return data;
        });
        s.on("POST", "/order_s2/chx/detail", call -> {
            JsonObject d = order(s, call.num("id", 0)).deepCopy();
            for (String k : new String[]{"insurant_info", "agent_info", "origin_organ_info", "nurse_info", "publicity_info"}) d.add(k, obj(d, k));
            if (num(d, "order_type") == 3) d.add("abnormal_info", obj(d, "abnormal_info"));
            return d;
        });
        s.on("POST", "/order_s2/chx_order/get_chx_order_detail", call -> detail(s, order(s, call.num("order_id", 0)), call.num("status", 0)));
        s.on("POST", "/order_s2/chx/clock_in_info", call -> clockIns(s, call.num("id", 0)));
        s.on("POST", "/order_s2/chx/add", call -> add(s, call));
        s.on("POST", "/order_s2/chx_order/complete_info", call -> {
            JsonObject o = order(s, call.num("order_id", 0));
            JsonArray imgs = arr(o, "support_imgs");
            imgs.addAll(call.body.getAsJsonArray("extend_support_files_img_urls"));
            o.add("support_imgs", imgs);
            return null;
        });
        s.on("POST", "/order_s2/chx/remove", call -> {
            for (JsonElement id : call.body.getAsJsonArray("ids")) {
                JsonObject o = order(s, id.getAsInt());
                if (num(o, "order_status") != -1 || num(o, "salesman_id") != call.userId()) throw new BackendServer.ApiException(1, "只能删除自己的草稿");
                s.list("chx_orders").remove(o);
            }
            return null;
        });
        s.on("POST", "/order_s2/chx/ignore_perfect_nurse", call -> {
            for (JsonElement id : call.body.getAsJsonArray("ids")) order(s, id.getAsInt()).addProperty("nurse_warning_ignored", true);
            return null;
        });
        s.on("POST", "/order_s2/chx/settle", call -> {
            JsonObject o = order(s, call.num("id", 0));
            if (num(o, "order_status") != 101) throw new BackendServer.ApiException(1, "该订单不是待结算订单");
            o.addProperty("settle_datetime", now());
            move(o, 6);
            return null;
        });
        s.on("POST", "/order_s2/clue/confirm", call -> {
            JsonObject o = clue(s, call.num("id", 0));
            int state = call.num("clue_state", 0);
            if (state != -4 && state != -5) throw new BackendServer.ApiException(1, "请选择线索类型");
            if (call.str("invalid_reason") != null) o.addProperty("invalid_reason", call.str("invalid_reason"));
            move(o, state);
            return null;
        });
        s.on("POST", "/order_s2/clue/distribution", call -> {
            JsonObject o = clue(s, call.num("id", 0));
            o.addProperty("salesman_id", worker(s, call.num("user_id", 0), 4, 8).get("id").getAsInt());
            o.addProperty("distribution_state", 1);
            return null;
        });
        s.on("POST", "/order_s2/clue/salesmanList", call -> {
            String keyword = call.str("keyword");
            JsonArray orgs = new JsonArray();
            for (JsonElement e : s.list("chx_organizations")) {
                JsonArray salesmen = new JsonArray();
                for (JsonElement id : arr(e.getAsJsonObject(), "salesman_ids")) {
                    JsonObject u = userInfo(s, id.getAsInt()), m = new JsonObject();
                    if (keyword != null && !(str(u, "username") + str(u, "phone")).contains(keyword)) continue;
                    m.add("id", u.get("id"));
                    m.add("name", u.get("username"));
                    m.add("phone", u.get("phone"));
                    salesmen.add(m);
                }
                if (salesmen.size() == 0) continue;
                JsonObject org = new JsonObject();
                org.add("care_center_name", e.getAsJsonObject().get("name"));
                org.add("salesman_list", salesmen);
                orgs.add(org);
            }
            return orgs;
        });
        s.on("POST", "/order_s2/health/search_tag", call -> {
            JsonObject group = s.find("chx_filter_tags", "type", call.num("type", 0));
            return group == null ? new JsonArray() : group.get("tags");
        });
        s.on("POST", "/order_s2/tag", call -> s.db.get("chx_remark_tags"));
        s.on("POST", "/order_s2/chx/note", call -> {
            JsonArray notes = new JsonArray();
            for (JsonElement e : s.list("chx_notes")) {
                JsonObject n = e.getAsJsonObject();
                if (num(n, "order_id") != call.num("order_id", 0)) continue;
                JsonObject r = n.deepCopy();
                JsonArray names = new JsonArray();
                for (JsonElement id : arr(n, "tag_ids")) names.add(remarkTag(s, id.getAsInt()));
                r.add("tag_names", names);
                notes.add(r);
            }
            return notes;
        });
        s.on("POST", "/order_s2/chx/note/add", call -> {
            order(s, call.num("order_id", 0));
            if (call.str("content") == null || call.str("content").isEmpty()) throw new BackendServer.ApiException(1, "请填写备注");
            JsonObject n = new JsonObject();
            n.addProperty("id", s.nextId("chx_notes"));
            n.addProperty("order_id", call.num("order_id", 0));
            n.addProperty("datetime", now());
            n.addProperty("content", call.str("content"));
            n.add("tag_ids", call.body.has("tag_ids") ? call.body.get("tag_ids") : new JsonArray());
            if (call.str("server_datetime") != null) n.addProperty("server_datetime", call.str("server_datetime"));
            s.list("chx_notes").add(n);
            return null;
        });
        // The app sends the remark's own id under "order_id" (OrderRemarkActivity.deleteRemark).
        s.on("POST", "/order_s2/chx/note/del", call -> {
            JsonObject n = s.find("chx_notes", "id", call.num("order_id", 0));
            if (n == null) throw new BackendServer.ApiException(1, "备注不存在");
            s.list("chx_notes").remove(n);
            return null;
        });
        s.on("POST", "/order_s2/chx/get_disclaimer_share_info", call -> {
            JsonObject o = order(s, call.num("id", 0)), share = s.db.getAsJsonObject("chx_share"), info = new JsonObject();
            if (num(o, "serve_status") == 0) throw new BackendServer.ApiException(1, "该订单没有放弃服务声明");
            info.addProperty("h5_url", s.baseUrl() + str(share, "h5") + "?order_id=" + num(o, "id"));
            info.add("mini_program_id", share.get("mini_program_id"));
            info.addProperty("mini_program_path", str(share, "mini_program_path") + "?order_id=" + num(o, "id"));
            info.addProperty("share_title", str(obj(o, "insurant_info"), "insurant_name") + "的自愿放弃服务声明");
            info.addProperty("share_img", first(arr(obj(o, "insurant_info"), "insurant_imgs")));
            return info;
        });
        s.on("POST", "/order_s2/chx_order/query_insurant_identity", call -> {
            JsonObject found = null, result = new JsonObject();
            for (JsonElement e : s.list("chx_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "order_status") != -1 && str(obj(o, "insurant_info"), "insurant_identity").equals(call.str("insurant_identity"))) found = o;
            }
            result.addProperty("isExist", found != null);
            result.addProperty("insurant_identity", call.str("insurant_identity"));
            if (found != null) {
                result.addProperty("insurant_name", str(obj(found, "insurant_info"), "insurant_name"));
                result.addProperty("agent_name", str(obj(found, "agent_info"), "agent_name"));
                result.addProperty("insurant_face_img", first(arr(obj(found, "insurant_info"), "insurant_imgs")));
                result.addProperty("result", "该参保人已于" + str(found, "create_datetime").split(" ")[0] + "录入，由" + str(found, "create_name") + "跟进");
            }
            return result;
        });
        s.on("POST", "/order_s2/chx_order/dispatch_care_center", call -> {
            JsonObject o = order(s, call.num("order_id", 0)), c = s.find("chx_organizations", "id", call.num("care_center_id", 0));
            if (num(o, "order_status") != 13) throw new BackendServer.ApiException(1, "该订单已分配护理站");
            if (c == null) throw new BackendServer.ApiException(1, "护理站不存在");
            JsonObject centre = new JsonObject();
            centre.add("id", c.get("id"));
            centre.add("name", c.get("name"));
            o.add("care_center", centre);
            move(o, 31, 3, 14);
            return null;
        });
        s.on("GET", "/serve/send_order/care_centers", call -> {
            order(s, call.num("order_id", 0));
            return s.list("chx_organizations");
        });
        workers(s, "second_review_members", 5);
        workers(s, "first_review_members", 4, 8);
        workers(s, "health_user_members", 6);
        workers(s, "quality_members", 7);
        s.on("POST", "/serve/send_order/dispatch_second_review_members", call -> {
            JsonObject o = order(s, call.num("order_id", 0));
            if (num(o, "order_status") != 31) throw new BackendServer.ApiException(1, "该订单已分配复评人员");
            o.add("second_review_user", worker(s, call.num("user_id", 0), 5));
            move(o, 32, 5, 43, 3, 14);
            return null;
        });
        s.on("POST", "/serve/send_order/dispatch_first_review_members", call -> {
            order(s, call.num("order_id", 0)).add("first_review_user", worker(s, call.num("user_id", 0), 4, 8));
            return null;
        });
        s.on("POST", "/ocr/ocr/id_card", call -> idCard(s.file(call.str("img_url"))));
    }

    /** The role a list code belongs to; -1 is the drafts of a salesman, else an attendant's "all". */
    private static int roleOf(int code, JsonObject user) {
        if (code >= 900 && code <= 904) return 1;
        if (code == 700 || code == 706) return 3;
        if (code >= 801 && code <= 803) return 4;
        if (code >= 3001 && code <= 3003) return 8;
        if (code == 1000 || code == 1002) return 5;
        if (code == 100 || code == 200) return 6;
        if (code == -1) return holds(user, 4) ? 4 : holds(user, 8) ? 8 : 6;
        if (code == 4000) return 9;
        if (code == 5000 || code / 100 == 55) return 10;
        if (code / 100 == 60) return 11;
        return code == 0 ? 7 : -1;
    }

    /** Whether a list shows an order: it belongs to the user in that role and its status is the tab's. */
    private static boolean listed(BackendServer s, int code, int role, JsonObject o, int me) {
        int st = view(o, role), type = num(o, "order_type");
        boolean clue = st == -3 || st == -4 || st == -5;
        switch (role) {
            case 1:
                if (!heads(s, o, me)) return false;
                return code == 900 || in(st, code == 901 ? new int[]{31} : code == 902 ? new int[]{32, 321}
                        : code == 903 ? new int[]{37, 38, 39, 391, 392} : new int[]{34});
            case 3:
                return code == 706 ? clue : in(st, 13, 14, 5, 6);
            case 4:
            case 8:
                if (num(o, "salesman_id") != me || type == 3) return false;
                if (code == 803 || code == 3003) return nurseMissing(o, me);
                if (code == -1) return st == -1;
                boolean open = in(st, -3, -4, 21, 61);
                return code == 801 || code == 3002 ? open : !open && st != -1 && st != -5;
            case 5:
                return num(obj(o, "second_review_user"), "id") == me && (code == 1000 || st == 43);
            case 6:
                return num(obj(o, "server_user"), "id") == me && (code == -1 || in(st, code == 100 ? new int[]{1, 601, 603} : new int[]{604}));
            case 7:
                return num(obj(o, "quality_user"), "id") == me;
            case 9:
                return in(st, 101, 6) && type != 3;
            case 10:
                return code == 5000 ? type == 3 : num(o, "qc_status") == code;
            case 11:
                return num(o, "qc_status") == code - 6001 + 5503;
            default:
                return false;
        }
    }

    /** The search and filters a list request carries. */
    private static boolean matches(BackendServer.Call call, JsonObject o, int role) {
        JsonObject ins = obj(o, "insurant_info"), agent = obj(o, "agent_info");
        String keyword = call.str("keyword");
        if (keyword != null && !(str(ins, "insurant_name") + "|" + str(agent, "agent_name") + "|" + str(agent, "agent_phone")).contains(keyword)) return false;
        if (call.body.has("clue_state") && view(o, role) != call.num("clue_state", 0)) return false;
        if (call.body.has("screen_tags")) {
            for (JsonElement tag : call.body.getAsJsonArray("screen_tags")) if (!arr(o, "screen_tag_ids").contains(tag)) return false;
        }
        String day = str(o, "create_datetime"), sdt = call.str("sdt"), edt = call.str("edt");
        if (sdt != null && !sdt.isEmpty() && day.compareTo(sdt.substring(0, 10)) < 0) return false;
        return edt == null || edt.isEmpty() || day.substring(0, 10).compareTo(edt.substring(0, 10)) <= 0;
    }

    /** An order as a list row (ChxOrderItem). */
    static JsonObject row(BackendServer s, JsonObject o, int role) {
        JsonObject r = new JsonObject(), ins = obj(o, "insurant_info"), agent = obj(o, "agent_info"), abnormal = obj(o, "abnormal_info");
        for (String k : new String[]{"id", "order_id", "order_type", "distribution_state", "second_review_status", "create_name",
                "create_datetime", "tags", "superscript", "urgency_desc", "urgency_status", "order_info"}) {
            if (o.has(k)) r.add(k, o.get(k));
        }
        r.addProperty("order_status", view(o, role));
        r.addProperty("submit_datetime", o.has("submit_datetime") ? str(o, "submit_datetime") : str(o, "create_datetime"));
        r.add("order_infos", arr(o, "order_infos"));
        served(s, r, ins, agent);
        r.addProperty("served_sex_name", sex(num(ins, "insurant_sex")));
        r.addProperty("receiver_addr", location(ins) + str(ins, "insurant_reside_addr"));
        r.addProperty("preview_img", first(arr(ins, "insurant_imgs")));
        r.addProperty("nurse_name", str(obj(o, "nurse_info"), "nurse_name"));
        r.addProperty("abnormal_datetime", str(abnormal, "abnormal_datetime"));
        r.addProperty("remark", str(abnormal, "remark"));
        for (JsonElement e : s.list("chx_notes")) if (num(e.getAsJsonObject(), "order_id") == num(o, "id")) r.add("note_info", e);
        return r;
    }

    /** An order as the workflow screens read it (OrderDetail), at the status the caller's row showed. */
    private static JsonObject detail(BackendServer s, JsonObject o, int status) {
        JsonObject d = o.deepCopy(), ins = obj(o, "insurant_info"), agent = obj(o, "agent_info"), u = new JsonObject(), review = obj(o, "review_info");
        d.addProperty("order_status", status);
        served(s, u, ins, agent);
        u.addProperty("served_identity", str(ins, "insurant_identity"));
        u.addProperty("receiver_addr", str(ins, "insurant_reside_addr"));
        u.addProperty("receiver_provname", str(ins, "insurant_reside_province_name"));
        u.addProperty("receiver_cityname", str(ins, "insurant_reside_city_name"));
        u.addProperty("receiver_countyname", str(ins, "insurant_reside_county_name"));
        u.addProperty("receiver_streetname", str(ins, "insurant_reside_street_name"));
        d.add("receiver_user", u);
        for (String k : new String[]{"agent_name", "agent_phone", "agent_identity"}) if (!review.has(k)) review.add(k, agent.get(k));
        if (!review.has("insurant_name")) review.add("insurant_name", ins.get("insurant_name"));
        AssessmentApi.review(s, o, review);
        d.add("review_info", review);
        for (String k : new String[]{"first_review_user", "second_review_user", "server_user", "quality_user", "care_center"}) d.add(k, obj(o, k));
        d.add("care_plan", arr(o, "care_plan"));
        return d;
    }

    /** The insurant and the attendant as both a row and a detail name them. */
    private static void served(BackendServer s, JsonObject into, JsonObject ins, JsonObject agent) {
        into.addProperty("served_name", str(ins, "insurant_name"));
        into.addProperty("served_sex", num(ins, "insurant_sex"));
        into.addProperty("served_age", num(ins, "insurant_age"));
        into.addProperty("insurant_type", num(ins, "insurant_type"));
        into.addProperty("insurant_type_name", insurantType(s, num(ins, "insurant_type")));
        into.addProperty("receiver_name", str(agent, "agent_name"));
        into.addProperty("receiver_phone", str(agent, "agent_phone"));
    }

    /** chx/add: a draft (add_type 1), a new or completed order (2, 3), or its attendant's data (4 or none). */
    private static JsonObject add(BackendServer s, BackendServer.Call call) {
        int addType = call.num("add_type", 0), id = call.num("id", 0), me = call.userId();
        String identity = str(obj(call.body, "insurant_info"), "insurant_identity");
        for (JsonElement e : s.list("chx_orders")) {
            JsonObject other = e.getAsJsonObject();
            if ((addType == 2 || addType == 3) && !identity.isEmpty() && num(other, "id") != id && num(other, "order_status") != -1
                    && str(obj(other, "insurant_info"), "insurant_identity").equals(identity)) throw new BackendServer.ApiException(4001, "");
        }
        JsonObject o = id == 0 ? null : order(s, id);
        if (o == null) {
            o = newOrder(s, call);
            id = num(o, "id");
            move(o, -1);
        }
        for (String k : FORM) {
            if (!call.body.has(k) || call.body.get(k).isJsonNull()) continue;
            // A part sent again keeps what the request doesn't carry (the insurance type of a returned order).
            if (call.body.get(k).isJsonObject() && o.has(k) && o.get(k).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : call.body.getAsJsonObject(k).entrySet()) o.getAsJsonObject(k).add(e.getKey(), e.getValue());
            } else o.add(k, call.body.get(k));
        }
        if (call.body.has("insurant_info")) resided(s, obj(o, "insurant_info"));
        JsonArray certs = arr(obj(o, "nurse_info"), "nurse_certificate_imgs");
        if (num(o, "order_type") == 3) {
            o.addProperty("submit_datetime", now());
            move(o, 0);
        } else if (addType == 2 || addType == 3) {
            o.addProperty("nurse_info_is_perfect", certs.size() > 0 ? 2 : 1);
            o.add("first_review_user", worker(s, me, 4, 8));
            o.addProperty("submit_datetime", now());
            move(o, 13);
        } else if (addType != 1) {
            o.addProperty("nurse_info_is_perfect", certs.size() > 0 ? 2 : 1);
            if (certs.size() > 0 && in(view(o, 4), 23, 62)) obj(o, "role_status").remove("4");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return data;
    }

    /** The insurant's area names, from the ids the app sends and the area list the server serves, and the age from the ID number. */
    private static void resided(BackendServer s, JsonObject ins) {
        for (String level : new String[]{"province", "city", "county", "street"}) {
            ins.addProperty("insurant_reside_" + level + "_name", areaName(s.db.get("area"), num(ins, "insurant_reside_" + level + "_id")));
        }
        String identity = str(ins, "insurant_identity");
        if (identity.matches("\\d{17}[\\dXx]")) {
            LocalDate born = LocalDate.parse(identity.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            ins.addProperty("insurant_age", Period.between(born, LocalDate.now()).getYears());
        }
    }

    /** The name of the area with that id in the area list (its nested area_list levels), "" when there is none. */
    private static String areaName(JsonElement node, int id) {
        if (node.isJsonObject()) {
            JsonObject area = node.getAsJsonObject();
            if (area.has("name") && num(area, "id") == id) return str(area, "name");
            return areaName(area.has("area_list") ? area.get("area_list") : arr(area, "list"), id);
        }
        for (JsonElement e : node.getAsJsonArray()) {
            String name = areaName(e, id);
            if (!name.isEmpty()) return name;
        }
        return "";
    }

    /** A new order of the caller, kept: its ids, salesman, creator and creation time, no status yet. */
    static JsonObject newOrder(BackendServer s, BackendServer.Call call) {
        JsonObject o = new JsonObject();
        int id = s.nextId("chx_orders");
        o.addProperty("id", id);
        o.addProperty("order_id", id);
        o.addProperty("salesman_id", call.userId());
        o.addProperty("create_user_id", call.userId());
        o.add("create_name", call.user.getAsJsonObject("userInfo").get("username"));
        o.addProperty("create_datetime", now());
        s.list("chx_orders").add(o);
        return o;
    }

    /** The clock-ins of an order by year, as ClockInRecords with a count per month. */
    private static JsonArray clockIns(BackendServer s, int orderId) {
        JsonArray years = new JsonArray();
        for (JsonElement e : s.list("chx_clock_ins")) {
            if (num(e.getAsJsonObject(), "order_id") != orderId) continue;
            String month = str(e.getAsJsonObject(), "create_datetime").substring(0, 7);
            JsonObject year = null, detail = null;
            for (JsonElement y : years) if (str(y.getAsJsonObject(), "year").equals(month.substring(0, 4))) year = y.getAsJsonObject();
            if (year == null) {
                year = new JsonObject();
                year.addProperty("year", month.substring(0, 4));
                year.addProperty("total", 0);
                year.add("list", new JsonArray());
                years.add(year);
            }
            for (JsonElement m : year.getAsJsonArray("list")) if (str(m.getAsJsonObject(), "datetime").equals(month)) detail = m.getAsJsonObject();
            if (detail == null) {
                detail = new JsonObject();
                detail.addProperty("datetime", month);
                year.getAsJsonArray("list").add(detail);
            }
            detail.addProperty("count", num(detail, "count") + 1);
        }
        return years;
    }

    /** Reads an ID card photo: the name after 姓名 and the 18-character number it shows. */
    private static JsonObject idCard(byte[] image) {
        if (image == null) throw new BackendServer.ApiException(1, "图片不存在");
        // The image's bytes are decoded as UTF-8 text and searched with the two patterns, so a
        // name or number comes back only when the stored file itself holds that text. A photo of a
        // card, whose bytes hold no such text, yields empty fields here, unlike real ID-card
        // recognition, which reads the printed characters from the picture.
        String text = new String(image, StandardCharsets.UTF_8);
        JsonObject card = new JsonObject();
        Matcher name = Pattern.compile("姓名\\s*(\\S+)").matcher(text), number = Pattern.compile("\\d{17}[\\dXx]").matcher(text);
        card.addProperty("name", name.find() ? name.group(1) : "");
        card.addProperty("identity", number.find() ? number.group() : "");
        String id = str(card, "identity");
        card.addProperty("birthday", id.isEmpty() ? "" : id.substring(6, 10) + "年" + id.substring(10, 12) + "月" + id.substring(12, 14) + "日");
        card.addProperty("sex", id.isEmpty() ? "" : sex((id.charAt(16) - '0') % 2 == 1 ? 1 : 2));
        return card;
    }

    /** A worker list at the fixed test address: the users who hold one of the roles. */
    private static void workers(BackendServer s, String path, int... roles) {
        s.on("GET", "/serve/send_order/" + path, call -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject().getAsJsonObject("userInfo");
                for (int role : roles) if (holds(e.getAsJsonObject(), role)) {
                    users.add(worker(s, num(u, "id"), role));
                    break;
                }
            }
            return users;
        });
    }

    /** A user as an order names a worker ({id, username, phone}), refused unless the user holds one of the roles. */
    static JsonObject worker(BackendServer s, int id, int... roles) {
        JsonObject user = s.user(id), w = new JsonObject();
        boolean fits = false;
        for (int role : roles) fits |= user != null && holds(user, role);
        if (!fits) throw new BackendServer.ApiException(1, "人员不存在");
        for (String k : new String[]{"id", "username", "phone"}) w.add(k, user.getAsJsonObject("userInfo").get(k));
        return w;
    }

    private static boolean nurseMissing(JsonObject o, int me) {
        return num(o, "salesman_id") == me && num(o, "nurse_info_is_perfect") == 1 && num(o, "order_status") != -1
                && !(o.has("nurse_warning_ignored") && o.get("nurse_warning_ignored").getAsBoolean());
    }

    static JsonObject order(BackendServer s, int id) {
        JsonObject o = s.find("chx_orders", "id", id);
        if (o == null) throw new BackendServer.ApiException(1, "订单不存在");
        return o;
    }

    private static JsonObject clue(BackendServer s, int id) {
        JsonObject o = order(s, id);
        if (num(o, "order_status") != -3) throw new BackendServer.ApiException(1, "该线索已处理");
        return o;
    }

    static JsonObject userInfo(BackendServer s, int id) {
        JsonObject user = s.user(id);
        return user == null ? new JsonObject() : user.getAsJsonObject("userInfo");
    }

    /** Whether the user heads the order's nursing station. */
    static boolean heads(BackendServer s, JsonObject o, int user) {
        JsonObject station = s.find("chx_organizations", "id", num(obj(o, "care_center"), "id"));
        return station != null && num(station, "head_user_id") == user;
    }

    static boolean holds(JsonObject user, int role) {
        for (JsonElement r : user.getAsJsonObject("userInfo").getAsJsonArray("roles")) if (num(r.getAsJsonObject(), "id") == role) return true;
        return false;
    }

    private static String remarkTag(BackendServer s, int id) {
        for (JsonElement c : s.list("chx_remark_tags")) for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tags")) {
            if (num(t.getAsJsonObject(), "tag_id") == id) return str(t.getAsJsonObject(), "tag_name");
        }
        return "";
    }

    static String insurantType(BackendServer s, int id) {
        for (JsonElement t : s.db.getAsJsonObject("global_params").getAsJsonObject("changhuxian_types").getAsJsonArray("insurant_type")) {
            if (num(t.getAsJsonObject(), "id") == id) return str(t.getAsJsonObject(), "name");
        }
        return "";
    }

    private static String location(JsonObject ins) {
        return str(ins, "insurant_reside_province_name") + str(ins, "insurant_reside_city_name") + str(ins, "insurant_reside_county_name") + str(ins, "insurant_reside_street_name");
    }

    private static String sex(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    private static String first(JsonArray a) {
        return a.size() > 0 ? a.get(0).getAsString() : "";
    }
}
