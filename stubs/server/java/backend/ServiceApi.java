// Part of the backend stand-in: service visits: the attendant's start and end of service with
// the service record, the quality controller's clock-in and visit report, the clock-in calendar and records,
// the attendance reminders, the nurses' patrol tables with their review, and the team.
//
// Clock-ins are kept in "chx_clock_ins" (ChxOrderApi counts them per order): {id, order_id, user_id, role_id,
// create_datetime}; an attendant's (6) adds start_serving / end_serving {create_datetime, addr, lat, lon,
// img_url [urls]}, care_info (the items done, for the record view), default_serving_time and what
// chx_orders_finish_served sends; a quality controller's (7) adds attendance {create_datetime, addr, lat, lon,
// img_url} and the visit report as quality/quality_control sends it.
// Patrol tables, "qc_tables": {tid, order_id, ttype (1 patrol record, 2 quality check), status (0 blank, -1
// draft, 1 submitted, 2 approved, 3 rejected), year, month, user_id (the nurse), dt, table (absent while blank:
// the template "qc_templates"."<ttype>" stands in), cause}; the tables of an order in one month are one patrol
// record, and the order's qc_status (the patrol lists) follows them.
// Team: "team_members" {id, owner_id, name, phone, user_img, role_id}.
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.in;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;
import static backend.ChxOrderApi.order;
import static backend.ChxOrderApi.userInfo;
import static backend.ChxOrderApi.view;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ServiceApi {

    static void register(BackendServer s) {
        // Seeded clock-ins name their day from today ("@0 09:00:00" today, "@-1 ..." yesterday), so the
        // calendar, which opens on the current month, shows them.
        for (JsonElement e : s.list("chx_clock_ins")) dated(e);
        s.on("POST", "/order/server_users/orders/chx_orders_start_serving", call -> {
            JsonObject o = mine(s, call, "server_user");
            if (!in(view(o, 6), 1, 603)) throw new BackendServer.ApiException(1, "该订单不能开始服务");
            JsonObject r = clockIn(s, o, call.userId(), 6), sections = new JsonObject();
            r.add("start_serving", place(call, urls(call.body.get("img_url"))));
            for (String k : new String[]{"basic_care_info", "pro_care_info", "pro_medical_care_info"}) sections.add(k, new JsonObject());
            r.add("care_info", sections);
            JsonObject plan = arr(o, "care_plan").size() > 0 ? arr(o, "care_plan").get(0).getAsJsonObject() : new JsonObject();
            r.addProperty("default_serving_time", str(plan, "start_serve_time") + "-" + str(plan, "end_serve_time"));
            status(o, 6, 604);
            return null;
        });
        s.on("POST", "/order/server_users/orders/chx_orders_finish_served", call -> {
            JsonObject o = mine(s, call, "server_user"), r = open(s, o, call.userId(), 6, "end_serving");
            if (r == null) throw new BackendServer.ApiException(1, "请先开始服务");
            r.add("end_serving", place(call, urls(call.body.get("img_url"))));
            for (String k : new String[]{"basic_care_info", "pro_care_info", "pro_medical_care_info", "health_user_sign_img_url", "evaluate_remark"}) {
                if (call.body.has(k)) r.add(k, call.body.get(k));
            }
            JsonObject care = r.getAsJsonObject("care_info");
            care.add("basic_care_info", done("基础生活照料", obj(call.body, "basic_care_info")));
            care.add("pro_care_info", done("专项护理服务项目", obj(call.body, "pro_care_info")));
            care.add("pro_medical_care_info", done("医疗护理服务项目", obj(call.body, "pro_medical_care_info")));
            status(o, 6, 605);
            return null;
        });
        s.on("POST", "/order/attendance/punch_in", call -> {
            JsonObject o = mine(s, call, "quality_user");
            if (view(o, 7) != 51) throw new BackendServer.ApiException(1, "该订单不在质量检测中");
            JsonObject attendance = place(call, call.body.get("img_url"));
            clockIn(s, o, call.userId(), 7).add("attendance", attendance);
            o.add("attendance", attendance);
            return null;
        });
        s.on("POST", "/order/quality/quality_control", call -> {
            JsonObject o = mine(s, call, "quality_user"), r = open(s, o, call.userId(), 7, "quality_table");
            if (r == null) throw new BackendServer.ApiException(1, "请先打卡");
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) if (!e.getKey().equals("order_id")) r.add(e.getKey(), e.getValue());
            o.remove("attendance");
            status(o, 7, 52);
            return null;
        });
        s.on("GET", "/order/attendance/order_attendance_list", call -> {
            LocalDate day = LocalDate.of(call.num("year", 0), call.num("month", 0), 1);
            List<JsonObject> clockIns = clockIns(s, call.num("order_id", 0), call.num("user_id", 0), call.num("role_id", 0));
            JsonArray days = new JsonArray();
            for (; day.getDayOfMonth() > 1 || days.size() == 0; day = day.plusDays(1)) {
                JsonObject cell = new JsonObject(), r = null;
                for (JsonObject c : clockIns) if (str(c, "create_datetime").startsWith(day.toString())) r = c;
                cell.addProperty("id", day.getDayOfMonth());
                cell.addProperty("date", day.toString());
                cell.addProperty("status", r == null ? 1 : r.has("end_serving") || r.has("quality_table") ? 2 : 4);
                cell.addProperty("attendance_id", r == null ? 0 : num(r, "id"));
                days.add(cell);
            }
            return days;
        });
        s.on("GET", "/order/attendance/attendance_detail/{id}", call -> {
            JsonObject r = s.find("chx_clock_ins", "id", call.num("id", 0));
            return r == null ? new JsonObject() : r;
        });
        s.on("POST", "/order_s2/attendance/get_attendance_remind", call -> {
            int role = call.num("role_id", 0), me = call.userId();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("chx_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!in(view(o, 6), 1, 603, 604)) continue;
                JsonObject worker = role == 7 && num(obj(o, "quality_user"), "id") == me ? obj(o, "server_user")
                        : role == 1 && ChxOrderApi.heads(s, o, me) ? obj(o, "quality_user") : null;
                if (worker == null || clockedToday(s, o, num(worker, "id"))) continue;
                JsonObject row = ChxOrderApi.row(s, o, 6);
                row.addProperty("role_id", role == 7 ? 6 : 7);
                row.add("health_user_name", worker.get("username"));
                row.add("phone", worker.get("phone"));
                row.add("img", row.get("preview_img"));
                rows.add(row);
            }
            return rows;
        });
        registerTables(s);
        registerTeam(s);
    }

    /** Patrol tables: the nurse fills an order's two tables of the month, the QC director reviews them. */
    private static void registerTables(BackendServer s) {
        // The latest year and month where the role's screen looks for them: the director takes the last, the nurse the first.
        s.on("POST", "/order_s2/chx/qualityControl/yearMonth", call -> {
            java.util.TreeSet<Integer> years = new java.util.TreeSet<>(), months = new java.util.TreeSet<>();
            for (JsonElement e : s.list("qc_tables")) if (num(e.getAsJsonObject(), "order_id") == call.num("id", 0)) years.add(num(e.getAsJsonObject(), "year"));
            int year = call.num("year", years.isEmpty() ? 0 : years.last());
            for (JsonElement e : s.list("qc_tables")) {
                JsonObject t = e.getAsJsonObject();
                if (num(t, "order_id") == call.num("id", 0) && num(t, "year") == year) months.add(num(t, "month"));
            }
            boolean last = call.num("role_id", 0) == 11;
            JsonObject data = new JsonObject();
            data.add("years", strings(last ? years : years.descendingSet()));
            data.add("months", strings(last ? months : months.descendingSet()));
            return data;
        });
        s.on("POST", "/order_s2/chx/qualityControl/record", call -> {
            JsonArray records = new JsonArray();
            JsonObject record = record(s, call);
            if (record.getAsJsonArray("tlis").size() > 0) records.add(record);
            return records;
        });
        s.on("POST", "/order_s2/chx/qualityControl/managerRecord", call -> {
            JsonArray records = new JsonArray();
            JsonObject row = record(s, call), record = new JsonObject(), tables = row.getAsJsonArray("tlis").size() > 0 ? row.getAsJsonArray("tlis").get(0).getAsJsonObject() : null;
            if (tables == null || num(tables, "status") < 1) return records;
            JsonArray rows = new JsonArray();
            rows.add(row);
            record.addProperty("desc", "月度巡查");
            record.add("username", userInfo(s, num(tables, "user_id")).get("username"));
            record.add("tlis", rows);
            records.add(record);
            return records;
        });
        s.on("POST", "/order_s2/chx/qualityControl/table/one", call -> {
            JsonObject t = s.find("qc_tables", "tid", call.num("tid", 0)), detail = new JsonObject();
            if (t == null) t = new JsonObject();
            detail.add("tid", t.get("tid"));
            detail.addProperty("ttype", call.num("ttype", 0));
            detail.addProperty("status", num(t, "status"));
            detail.addProperty("board", str(t, "cause"));
            detail.add("table", t.has("table") ? t.get("table") : s.db.getAsJsonObject("qc_templates").get(String.valueOf(call.num("ttype", 0))));
            detail.add("normal_range", s.db.get("qc_normal_range"));
            return detail;
        });
        s.on("POST", "/order_s2/chx/qualityControl/table/update", call -> {
            JsonObject t = s.find("qc_tables", "tid", call.num("tid", 0));
            if (t == null) throw new BackendServer.ApiException(1, "巡查表不存在");
            int status = call.num("status", 0), was = num(t, "status");
            boolean review = status == 2 || status == 3;
            if (!ChxOrderApi.holds(call.user, review ? 11 : 10)) throw new BackendServer.ApiException(1, "没有权限");
            if (review ? was != 1 : was == 1 || was == 2) throw new BackendServer.ApiException(1, review ? "该巡查表不在待审核状态" : "该巡查表已提交");
            if (status == 3) t.addProperty("cause", call.str("cause") == null ? "" : call.str("cause"));
            if (!review) t.addProperty("user_id", call.userId());
            if (status == 1) t.addProperty("dt", now());
            t.add("table", call.body.get("table"));
            t.addProperty("status", status);
            patrolStatus(s, order(s, num(t, "order_id")));
            JsonObject data = new JsonObject();
            data.add("tid", t.get("tid"));
            return data;
        });
        s.on("POST", "/order_s2/chx/nursing/problem", call -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.list("qc_nursing_problems")) {
                if (str(e.getAsJsonObject(), "effectiveness").equals(call.str("nursing_effectiveness"))) hits.add(e);
            }
            return hits;
        });
    }

    /** The team of the user: at most five members, each phone once. */
    private static void registerTeam(BackendServer s) {
        s.on("POST", "/order_s2/team/get_team_list", call -> {
            JsonArray team = new JsonArray();
            for (JsonElement e : s.list("team_members")) if (num(e.getAsJsonObject(), "owner_id") == call.userId()) team.add(e);
            return team;
        });
        s.on("POST", "/order_s2/team/add_team", call -> {
            int size = 0;
            for (JsonElement e : s.list("team_members")) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "owner_id") != call.userId()) continue;
                size++;
                if (str(m, "phone").equals(call.str("phone"))) throw new BackendServer.ApiException(1, "该成员已在团队中");
            }
            if (size >= 5) throw new BackendServer.ApiException(1, "团队成员已满");
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId("team_members"));
            m.addProperty("owner_id", call.userId());
            for (String k : new String[]{"name", "phone", "user_img", "role_id"}) m.add(k, call.body.get(k));
            s.list("team_members").add(m);
            return null;
        });
        s.on("POST", "/order_s2/team/update_team", call -> {
            JsonObject m = member(s, call);
            m.add("name", call.body.get("name"));
            m.add("user_img", call.body.get("user_img"));
            return null;
        });
        s.on("POST", "/order_s2/team/remove_team", call -> {
            s.list("team_members").remove(member(s, call));
            return null;
        });
    }

    private static JsonObject member(BackendServer s, BackendServer.Call call) {
        JsonObject m = s.find("team_members", "id", call.num("id", 0));
        if (m == null || num(m, "owner_id") != call.userId()) throw new BackendServer.ApiException(1, "团队成员不存在");
        return m;
    }

    /** The patrol record of an order in a month: its tables as RecordTables (tlis), for the nurse's list. */
    private static JsonObject record(BackendServer s, BackendServer.Call call) {
        JsonObject o = order(s, call.num("id", 0)), record = new JsonObject();
        JsonArray tables = new JsonArray();
        for (JsonElement e : s.list("qc_tables")) {
            JsonObject t = e.getAsJsonObject(), row = new JsonObject();
            if (num(t, "order_id") != num(o, "id") || num(t, "year") != call.num("year", 0) || num(t, "month") != call.num("month", 0)) continue;
            row.add("tid", t.get("tid"));
            row.addProperty("tname", num(t, "ttype") == 1 ? "巡查记录表" : "质量检查表");
            row.add("ttype", t.get("ttype"));
            row.add("id", o.get("id"));
            row.add("status", t.get("status"));
            row.add("user_id", t.get("user_id"));
            row.add("dt", t.get("dt"));
            row.addProperty("dt_name", "提交时间");
            tables.add(row);
        }
        record.addProperty("tname", call.num("year", 0) + "年" + call.num("month", 0) + "月巡查");
        record.add("superscript", o.get("superscript"));
        if (tables.size() > 0) {
            record.add("dt", tables.get(0).getAsJsonObject().get("dt"));
            record.addProperty("dt_name", "提交时间");
        }
        record.add("tlis", tables);
        return record;
    }

    /** An order's patrol state from the tables of its latest month: 未巡查, 未提交, 已提交, 已通过 or 已驳回. */
    private static void patrolStatus(BackendServer s, JsonObject o) {
        int latest = 0, status = 5501;
        for (JsonElement e : s.list("qc_tables")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "order_id") == num(o, "id")) latest = Math.max(latest, num(t, "year") * 100 + num(t, "month"));
        }
        boolean all = true, any = false;
        for (JsonElement e : s.list("qc_tables")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "order_id") != num(o, "id") || num(t, "year") * 100 + num(t, "month") != latest) continue;
            int st = num(t, "status");
            if (st == 3) status = 5505;
            else if (status != 5505 && st == -1) status = 5502;
            all &= st >= 1 && st != 3;
            any |= st == 2;
        }
        if (status == 5501 && all) status = any ? 5504 : 5503;
        o.addProperty("qc_status", status);
    }

    /** The order the call names, refused unless the caller is its worker under that key. */
    private static JsonObject mine(BackendServer s, BackendServer.Call call, String worker) {
        JsonObject o = order(s, call.num("order_id", 0));
        if (num(obj(o, worker), "id") != call.userId()) throw new BackendServer.ApiException(1, "不是您的订单");
        return o;
    }

    /** A new clock-in of the user on the order. */
    private static JsonObject clockIn(BackendServer s, JsonObject o, int user, int role) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId("chx_clock_ins"));
        r.add("order_id", o.get("id"));
        r.addProperty("user_id", user);
        r.addProperty("role_id", role);
        r.addProperty("create_datetime", now());
        s.list("chx_clock_ins").add(r);
        return r;
    }

    /** The clock-ins of a user in a role on an order, oldest first. */
    private static List<JsonObject> clockIns(BackendServer s, int orderId, int user, int role) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("chx_clock_ins")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "order_id") == orderId && num(c, "user_id") == user && num(c, "role_id") == role) found.add(c);
        }
        return found;
    }

    /** The user's latest clock-in on the order that still lacks the given part. */
    private static JsonObject open(BackendServer s, JsonObject o, int user, int role, String missing) {
        JsonObject found = null;
        for (JsonObject c : clockIns(s, num(o, "id"), user, role)) if (!c.has(missing)) found = c;
        return found;
    }

    private static boolean clockedToday(BackendServer s, JsonObject o, int user) {
        String today = now().substring(0, 10);
        for (JsonElement e : s.list("chx_clock_ins")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "order_id") == num(o, "id") && num(c, "user_id") == user && str(c, "create_datetime").startsWith(today)) return true;
        }
        return false;
    }

    /** Where and when a clock-in was made, with its photos. */
    private static JsonObject place(BackendServer.Call call, JsonElement img) {
        JsonObject p = new JsonObject();
        p.addProperty("create_datetime", now());
        for (String k : new String[]{"addr", "lat", "lon"}) p.add(k, call.body.get(k));
        p.add("img_url", img);
        return p;
    }

    private static JsonArray urls(JsonElement img) {
        if (img != null && img.isJsonArray()) return img.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (img != null && !img.isJsonNull()) a.add(img);
        return a;
    }

    /** The care items ticked in a section of the record, as the record view lists them (title, content). */
    private static JsonObject done(String title, JsonObject section) {
        JsonObject tree = new JsonObject();
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> e : section.entrySet()) {
            JsonObject q = e.getValue().getAsJsonObject(), item = new JsonObject();
            JsonArray content = new JsonArray();
            for (String answer : str(q, "answer").split(",")) {
                for (JsonElement c : arr(q, "choices")) if (str(c.getAsJsonObject(), "title").equals(answer)) content.add(c.getAsJsonObject().get("desc"));
            }
            if (content.size() == 0) continue;
            item.add("title", q.get("title"));
            item.add("content", content);
            items.add(item);
        }
        tree.addProperty("title", title);
        tree.add("children", items);
        return tree;
    }

    private static void dated(JsonElement e) {
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
            if (v.startsWith("@")) {
                f.setValue(new com.google.gson.JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(v.substring(1, v.indexOf(' ')))) + v.substring(v.indexOf(' '))));
            }
            dated(f.getValue());
        }
    }

    private static JsonArray strings(Iterable<Integer> values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(String.valueOf(v));
        return a;
    }

    private static void status(JsonObject o, int role, int status) {
        JsonObject views = obj(o, "role_status");
        views.addProperty(String.valueOf(role), status);
        o.add("role_status", views);
    }
}
