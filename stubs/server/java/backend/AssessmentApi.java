// Part of the backend stand-in: the assessment workflow of care-insurance orders:
// the salesman's primary assessment (drafts, new and completed orders), the reviewer's
// re-evaluation and the nursing-station head's signature on it, the care plan the head drafts and signs
// with the attendant and quality controller she assigns, and their signatures on it.
//
// Kept in the order store of ChxOrderApi, each step moving the order (ChxOrderApi.move) so the next role
// finds it: review_info (the assessment forms and signatures; second_review_status, care_level and
// second_review_remark of the re-evaluation), use_new_table, care_plan (plans {id, status 1 new or
// adjusted, 2 in force, 3 obsolete, the three signature URLs, the form}), care_plan_user, server_user and
// quality_user ({id, username, phone, roles {id}}), prev_server_user and prev_quality_user.
// Also kept: "chx_drafts" {id, user_id, json (the ChxOrder the screen sends)}.
// The form templates the screens copy (first_review_tables, second_review_table, care_plan_tables) are
// seed-assessment.json's "global_params", served with seed.json's (the seeds' objects are merged).
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;
import static backend.ChxOrderApi.move;
import static backend.ChxOrderApi.order;
import static backend.ChxOrderApi.view;
import static backend.ChxOrderApi.worker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AssessmentApi {

    /** What an order's entry form and its review_info both hold: section of the order, key there, key in review_info. */
    private static final String[][] SAME = {
            {"insurant_info", "insurant_name", "insurant_name"}, {"insurant_info", "insurant_identity", "insurant_identity"},
            {"insurant_info", "insurant_identity_positive", "insurant_identity_img_positive"},
            {"insurant_info", "insurant_identity_other", "insurant_identity_img_other"},
            {"insurant_info", "insurant_social_positive", "insurant_social_insurance_img_urls_positive"},
            {"insurant_info", "insurant_social_other", "insurant_social_insurance_img_urls_other"},
            {"insurant_info", "insurant_imgs", "insurant_face_urls"}, {"insurant_info", "insurant_assist_imgs", "assist_files_img_urls"},
            {"agent_info", "agent_name", "agent_name"}, {"agent_info", "agent_phone", "agent_phone"}, {"agent_info", "agent_identity", "agent_identity"},
            {"agent_info", "agent_identity_positive", "agent_identity_img_positive"}, {"agent_info", "agent_identity_other", "agent_identity_img_other"}};

    /** The insurant's keys in the assessment's receiver_user and in the order's insurant_info. */
    private static final String[][] RECEIVER = {
            {"served_sex", "insurant_sex"}, {"served_age", "insurant_age"}, {"insurant_type", "insurant_type"},
            {"receiver_provid", "insurant_reside_province_id"}, {"receiver_cityid", "insurant_reside_city_id"},
            {"receiver_countyid", "insurant_reside_county_id"}, {"receiver_streetid", "insurant_reside_street_id"},
            {"receiver_provname", "insurant_reside_province_name"}, {"receiver_cityname", "insurant_reside_city_name"},
            {"receiver_countyname", "insurant_reside_county_name"}, {"receiver_streetname", "insurant_reside_street_name"},
            {"receiver_addr", "insurant_reside_addr"}};

    static void register(BackendServer s) {
        s.on("POST", "/order_s2/draft/add_drafts", call -> {
            JsonObject draft = new JsonObject();
            draft.addProperty("id", s.nextId("chx_drafts"));
            draft.addProperty("user_id", call.userId());
            draft.add("json", call.body.get("json"));
            s.list("chx_drafts").add(draft);
            return draft.get("id");
        });
        s.on("POST", "/order_s2/draft/update_draft", call -> {
            JsonObject draft = draft(s, call);
            draft.add("json", call.body.get("json"));
            return draft.get("id");
        });
        // A new assessment asks for draft 0: nothing to load.
        s.on("POST", "/order_s2/draft/get_draft_detail", call -> call.num("id", 0) == 0 ? null : draft(s, call).get("json"));
        s.on("POST", "/order_s2/chx_order/add_chx_order", call -> {
            JsonObject o = ChxOrderApi.newOrder(s, call);
            o.addProperty("order_type", 1);
            o.addProperty("use_new_table", 1);
            assess(s, call, o);
            s.list("chx_drafts").remove(s.find("chx_drafts", "id", call.num("draft_id", 0)));
            return null;
        });
        s.on("POST", "/order_s2/chx_order/update_chx_order", call -> {
            JsonObject o = order(s, call.num("order_id", 0));
            if (num(o, "salesman_id") != call.userId()) throw new BackendServer.ApiException(1, "无权修改该订单");
            assess(s, call, o);
            JsonObject data = new JsonObject();
            data.add("id", o.get("id"));
            return data;
        });
        s.on("POST", "/order/review/second_review", call -> {
            JsonObject o = order(s, call.num("order_id", 0)), review = review(o);
            if (view(o, 5) != 43 || num(obj(o, "second_review_user"), "id") != call.userId()) throw new BackendServer.ApiException(1, "该订单不在待评估状态");
            for (String k : new String[]{"second_review_table", "second_review_sign_img_url", "second_review_agent_sign_img_url",
                    "second_review_status", "care_level", "second_review_remark", "second_review_user_id"}) {
                if (call.body.has(k)) review.add(k, call.body.get(k));
            }
            o.addProperty("second_review_status", call.num("second_review_status", 0));
            move(o, 321, 5, 44, 3, view(o, 3));
            return null;
        });
        s.on("POST", "/order/review/estimate", call -> {
            JsonObject o = headsOrder(s, call);
            if (num(o, "order_status") != 321) throw new BackendServer.ApiException(1, "该复评已确认");
            review(o).addProperty("care_center_sign_img_url", call.str("care_center_sign_img_url"));
            move(o, 37, 5, num(o, "second_review_status") == 2 ? 44 : 7, 3, view(o, 3));
            return null;
        });
        s.on("POST", "/order/review/set_care_plan", call -> {
            JsonObject o = headsOrder(s, call), plan = call.body.deepCopy();
            JsonArray plans = new JsonArray();
            int id = 0;
            for (JsonElement e : s.list("chx_orders")) for (JsonElement p : arr(e.getAsJsonObject(), "care_plan")) id = Math.max(id, num(p.getAsJsonObject(), "id"));
            plan.addProperty("id", id + 1);
            plan.addProperty("status", 1);
            plan.addProperty("create_datetime", now());
            plan.remove("editing");
            for (String k : new String[]{"care_center", "health_user", "quality"}) plan.remove(k + "_sign_img_url");
            plans.add(plan);
            // A plan not yet in force is replaced; one in force stays until the new one is signed.
            for (JsonElement p : arr(o, "care_plan")) if (num(p.getAsJsonObject(), "status") != 1) plans.add(p);
            o.add("care_plan", plans);
            o.add("care_plan_user", worker(s, call.userId(), 1));
            if (num(o, "order_status") == 37) move(o, 38, 5, view(o, 5), 3, view(o, 3));
            JsonObject data = new JsonObject();
            data.addProperty("id", id + 1);
            return data;
        });
        // Signed by the head (care_center_sign_img_url), then by the attendant and the quality controller.
        s.on("POST", "/order/review/confirm_care_plan", call -> {
            JsonObject o = order(s, call.num("order_id", 0));
            int role = call.body.has("care_center_sign_img_url") ? 1 : call.body.has("health_user_sign_img_url") ? 6 : 7;
            String key = role == 1 ? "care_center_sign_img_url" : role == 6 ? "health_user_sign_img_url" : "quality_sign_img_url";
            if (role == 1) headsOrder(s, call);
            else if (num(obj(o, role == 6 ? "server_user" : "quality_user"), "id") != call.userId()) throw new BackendServer.ApiException(1, "无权确认该护理计划");
            if (role == 1 && (num(obj(o, "server_user"), "id") == 0 || num(obj(o, "quality_user"), "id") == 0)) throw new BackendServer.ApiException(1, "请先分配护理员和质量控制员");
            boolean signed = false, all = true;
            for (JsonElement e : arr(o, "care_plan")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "status") != 1 || (role != 1 && str(p, "care_center_sign_img_url").isEmpty())) continue;
                p.addProperty(key, call.str(key));
                signed = true;
                all &= !str(p, "health_user_sign_img_url").isEmpty() && !str(p, "quality_sign_img_url").isEmpty();
            }
            if (!signed) throw new BackendServer.ApiException(1, "没有待确认的护理计划");
            if (role == 1) {
                move(o, 39, 5, view(o, 5), 3, view(o, 3), 6, 601, 7, 50);
            } else if (all) {
                for (JsonElement e : arr(o, "care_plan")) {
                    JsonObject p = e.getAsJsonObject();
                    p.addProperty("status", num(p, "status") == 1 ? 2 : 3);
                }
                move(o, 391, 5, view(o, 5), 3, view(o, 3), 6, 603, 7, 51);
            } else {
                move(o, 39, 5, view(o, 5), 3, view(o, 3), 6, role == 6 ? 602 : view(o, 6), 7, role == 7 ? 501 : view(o, 7));
            }
            return null;
        });
        dispatch(s, "dispatch_health_user_members", "server_user", 6);
        dispatch(s, "dispatch_quality_members", "quality_user", 7);
    }

    /** The salesman's assessment (ChxOrder): kept as the order's review_info and entry form; once signed, the order goes to the director. */
    private static void assess(BackendServer s, BackendServer.Call call, JsonObject o) {
        JsonObject receiver = obj(call.body, "receiver_user"), review = review(o), ins = obj(o, "insurant_info"), agent = obj(o, "agent_info");
        for (Map.Entry<String, JsonElement> e : obj(call.body, "review_info").entrySet()) review.add(e.getKey(), e.getValue());
        for (String k : new String[]{"first_review_sign_img_url", "agent_sign_img_url"}) if (call.body.has(k)) review.add(k, call.body.get(k));
        if (call.body.has("attendance")) o.add("attendance", call.body.get("attendance"));
        for (String[] k : SAME) if (review.has(k[2])) (k[0].equals("agent_info") ? agent : ins).add(k[1], review.get(k[2]));
        for (String[] k : RECEIVER) if (receiver.has(k[0])) ins.add(k[1], receiver.get(k[0]));
        o.add("insurant_info", ins);
        o.add("agent_info", agent);
        if (!call.body.has("agent_sign_img_url")) return;
        o.addProperty("second_confirm", call.num("second_confirm", 0));
        o.add("first_review_user", worker(s, call.userId(), 4, 8));
        o.addProperty("submit_datetime", now());
        move(o, 13);
    }

    /**
     * The review_info of an order as the workflow screens read it: what the entry form holds, and until the
     * salesman's assessment is there, the needs table and the first-review form filled with the insurant (and
     * the needs table with the agent).
     */
    static void review(BackendServer s, JsonObject o, JsonObject review) {
        for (String[] k : SAME) if (!review.has(k[2]) && obj(o, k[0]).has(k[1])) review.add(k[2], obj(o, k[0]).get(k[1]));
        JsonObject tables = s.db.getAsJsonObject("global_params").getAsJsonObject("first_review_tables"), ins = obj(o, "insurant_info");
        if (!review.has("needs_table")) {
            JsonObject needs = tables.getAsJsonObject("needs_table").deepCopy(), agent = needs.getAsJsonObject("agent_info"), entered = obj(o, "agent_info");
            insurant(s, needs.getAsJsonObject("insurant_info"), ins);
            agent.add("name", entered.get("agent_name"));
            agent.add("phone", entered.get("agent_phone"));
            agent.add("relation", entered.get("agent_relation"));
            review.add("needs_table", needs);
        }
        if (review.has("first_review_table")) return;
        JsonObject table = tables.getAsJsonObject("first_review_table").deepCopy(), base = table.getAsJsonObject("base_info");
        base.add("insurant_name", ins.get("insurant_name"));
        base.add("insurant_identity", ins.get("insurant_identity"));
        insurant(s, base, ins);
        review.add("first_review_table", table);
    }

    /** The insurant of the entry form as an assessment form names it. */
    private static void insurant(BackendServer s, JsonObject into, JsonObject ins) {
        into.add("name", ins.get("insurant_name"));
        into.add("identity", ins.get("insurant_identity"));
        into.add("sex", ins.get("insurant_sex"));
        into.add("age", ins.get("insurant_age"));
        into.addProperty("insurant_type_name", ChxOrderApi.insurantType(s, num(ins, "insurant_type")));
        into.add("addr", ins.get("insurant_reside_addr"));
        for (String[] k : new String[][]{{"provname", "province"}, {"cityname", "city"}, {"countyname", "county"}, {"streetname", "street"}}) {
            into.add(k[0], ins.get("insurant_reside_" + k[1] + "_name"));
        }
    }

    private static JsonObject review(JsonObject o) {
        JsonObject review = obj(o, "review_info");
        o.add("review_info", review);
        return review;
    }

    /** The order of the request, refused unless the caller heads its nursing station. */
    private static JsonObject headsOrder(BackendServer s, BackendServer.Call call) {
        JsonObject o = order(s, call.num("order_id", 0));
        if (!ChxOrderApi.heads(s, o, call.userId())) throw new BackendServer.ApiException(1, "无权操作该订单");
        return o;
    }

    /** The head assigns a worker of the role to her order; the one replaced is kept as the previous one. */
    private static void dispatch(BackendServer s, String path, String key, int role) {
        s.on("POST", "/serve/send_order/" + path, call -> {
            JsonObject o = headsOrder(s, call), w = worker(s, call.num("user_id", 0), role), roles = new JsonObject(), old = obj(o, key);
            roles.addProperty("id", role);
            w.add("roles", roles);
            if (num(old, "id") != 0 && num(old, "id") != num(w, "id")) o.add("prev_" + key, old);
            o.add(key, w);
            return null;
        });
    }

    private static JsonObject draft(BackendServer s, BackendServer.Call call) {
        return draft(s, call.num("id", 0), call.userId());
    }

    private static JsonObject draft(BackendServer s, int id, int user) {
        JsonObject d = s.find("chx_drafts", "id", id);
        if (d == null || num(d, "user_id") != user) throw new BackendServer.ApiException(1, "草稿不存在");
        return d;
    }
}
