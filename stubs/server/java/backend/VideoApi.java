// Part of the backend stand-in: video training (feeds, likes, comments, follows, profiles, search, collections,
// publishing, watch progress, learning statistics and exams; paths as the app's Retrofit builds them on base
// "video/"), and the video cloud's upload stand-in (vod/signature, vod/upload) that keeps the files.
// Lists take skip as a page number from 1 (0 counts as the first page) and limit as the page size.
package backend;

import static backend.BackendServer.now;
import static backend.BackendServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class VideoApi {

    /** The collection id the publish screen sends for the collection it has just created: the author's newest. */
    static final int NEW_COLLECTION = 1000001;

    static void register(BackendServer s) {
        s.on("GET", "/video/common/get_hot_keyword", call -> s.list("hot_keywords"));
        s.on("GET", "/video/common/get_you_like", call -> s.list("guess_keywords"));
        s.on("GET", "/video/video/get_type_list", call -> s.list("video_types"));
        s.on("GET", "/video/video/get_rec_list", call -> videos(s, call, v -> true));
        s.on("GET", "/video/video/get_major_list/{type_id}", call -> videos(s, call, v -> num(v, "profession_id") == call.num("type_id", -1)));
        s.on("GET", "/video/video/user/get_my_video_list/{user_id}", call -> videos(s, call, v -> num(v, "author_id") == call.num("user_id", -1)));
        s.on("GET", "/video/video/user/get_my_like_video_list/{user_id}",
                call -> videos(s, call, v -> liked(s, call.num("user_id", -1), num(v, "id"))));
        s.on("POST", "/video/video/user/add_like", call -> {
            int videoId = call.num("video_id", 0);
            video(s, videoId);
            JsonObject like = likeOf(s, call.userId(), videoId);
            if (like != null) {
                s.list("video_likes").remove(like);
            } else {
                like = new JsonObject();
                like.addProperty("user_id", call.userId());
                like.addProperty("video_id", videoId);
                s.list("video_likes").add(like);
            }
            return null;
        });
        s.on("GET", "/video/video/get_comment_list/{video_id}", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where(s, "video_comments", c -> num(c, "video_id") == call.num("video_id", 0))) {
                JsonObject author = userInfo(s, num(c, "user_id"));
                JsonObject row = c.deepCopy();
                row.addProperty("user_name", author.get("username").getAsString());
                row.addProperty("userimg", author.get("userimg").getAsString());
                out.add(row);
            }
            return reverse(out);
        });
        s.on("POST", "/video/video/user/add_comment", call -> {
            int videoId = call.num("video_id", 0);
            video(s, videoId);
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.ApiException(1, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("video_comments"));
            c.addProperty("video_id", videoId);
            c.addProperty("user_id", call.userId());
            c.addProperty("content", content);
            c.addProperty("target_user_id", call.num("target_user_id", 0));
            s.list("video_comments").add(c);
            JsonObject data = new JsonObject();
            data.add("id", c.get("id"));
            data.addProperty("comment_count", where(s, "video_comments", x -> num(x, "video_id") == videoId).size());
            return data;
        });
        s.on("POST", "/video/video/user/add_watch_progress", call -> {
            JsonObject video = video(s, call.num("video_id", 0));
            JsonObject p = progress(s, call.userId(), num(video, "id"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("user_id", call.userId());
                p.add("video_id", video.get("id"));
                s.list("watch_progress").add(p);
            }
            p.addProperty("watch_progress", call.num("watch_progress", 0));
            p.addProperty("watch_datetime", now());
            for (JsonElement m : call.user.getAsJsonArray("profession_list")) {
                m.getAsJsonObject().addProperty("total_progress", totalProgress(s, call.userId(), num(m.getAsJsonObject(), "id")));
            }
            return null;
        });
        s.on("PUT", "/video/video/user/edit_video", call -> {
            JsonObject video = video(s, call.num("id", 0));
            if (num(video, "author_id") != call.userId()) throw new BackendServer.ApiException(1, "只能修改自己的视频");
            for (String key : new String[]{"title", "desc", "collection_id", "is_off"}) {
                if (call.body.has(key)) video.add(key, call.body.get(key));
            }
            return null;
        });
        s.on("POST", "/video/video/user/add_video", call -> {
            String url = call.str("video_url");
            if (url == null || url.isEmpty()) throw new BackendServer.ApiException(1, "缺少视频地址");
            JsonObject v = new JsonObject();
            v.addProperty("id", s.nextId("videos"));
            for (String key : new String[]{"title", "desc", "video_yunid", "video_url", "video_img", "width", "height", "duration", "size"}) {
                v.add(key, call.body.get(key));
            }
            v.addProperty("author_id", call.userId());
            v.addProperty("profession_id", 0);
            v.addProperty("collection_id", collectionOf(s, call.userId(), call.num("collection_id", 0)));
            v.addProperty("play_count", 0);
            v.addProperty("shared_count", 0);
            v.addProperty("is_off", false);
            v.addProperty("create_datetime", now());
            s.list("videos").add(v);
            return null;
        });
        s.on("GET", "/video/video/user/get_video_collection/{user_id}", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where(s, "video_collections", c -> num(c, "user_id") == call.num("user_id", 0))) out.add(collection(s, c));
            return out;
        });
        s.on("POST", "/video/video/user/add_video_collection", call -> {
            String title = call.str("collection_title");
            if (title == null || title.trim().isEmpty()) throw new BackendServer.ApiException(1, "请输入合集名称");
            if (s.find("video_types", "id", call.num("type_id", 0)) == null) throw new BackendServer.ApiException(1, "请选择合集类型");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("video_collections"));
            c.addProperty("user_id", call.userId());
            c.addProperty("collection_title", title);
            c.addProperty("collection_img", "");
            c.addProperty("type_id", call.num("type_id", 0));
            s.list("video_collections").add(c);
            JsonObject data = new JsonObject();
            data.add("id", c.get("id"));
            return data;
        });
        s.on("GET", "/video/video/user/get_my_collection_video_list/{collection_id}", call -> {
            JsonObject c = s.find("video_collections", "id", call.num("collection_id", 0));
            if (c == null) throw new BackendServer.ApiException(1, "合集不存在");
            JsonObject data = new JsonObject();
            data.add("collection_info", collection(s, c));
            data.add("video_list", videos(s, call, v -> num(v, "collection_id") == num(c, "id")));
            return data;
        });
        s.on("GET", "/video/video/get_search_list", call -> {
            String keyword = call.str("keyword") == null ? "" : call.str("keyword");
            switch (call.num("video_type", 0)) {
                case 1:
                    JsonArray users = new JsonArray();
                    for (JsonElement u : s.list("users")) {
                        JsonObject info = u.getAsJsonObject().getAsJsonObject("userInfo");
                        if (info.get("username").getAsString().contains(keyword)) users.add(author(s, call.userId(), num(info, "id")));
                    }
                    return page(users, call);
                case 2:
                    JsonArray collections = new JsonArray();
                    for (JsonObject c : where(s, "video_collections", c -> c.get("collection_title").getAsString().contains(keyword))) collections.add(collection(s, c));
                    return page(collections, call);
                default:
                    return videos(s, call, v -> v.get("title").getAsString().contains(keyword) || v.get("desc").getAsString().contains(keyword));
            }
        });
        s.on("GET", "/video/user/get_user_info/{user_id}", call -> userInfo(s, call.num("user_id", 0)));
        s.on("POST", "/video/user/follow", call -> {
            int authorId = call.num("user_id", 0);
            userInfo(s, authorId);
            if (authorId == call.userId()) throw new BackendServer.ApiException(1, "不能关注自己");
            JsonObject follow = followOf(s, call.userId(), authorId);
            if (follow != null) {
                s.list("follows").remove(follow);
            } else {
                follow = new JsonObject();
                follow.addProperty("user_id", call.userId());
                follow.addProperty("follow_id", authorId);
                s.list("follows").add(follow);
            }
            return author(s, call.userId(), authorId);
        });
        s.on("GET", "/video/user/get_user_follow/{user_id}", call -> follows(s, call, "user_id", "follow_id"));
        s.on("GET", "/video/user/get_user_fans/{user_id}", call -> follows(s, call, "follow_id", "user_id"));
        s.on("GET", "/video/training/get_training_statics/{profession_id}", call -> {
            int majorId = call.num("profession_id", 0);
            JsonObject major = s.find("majors", "id", majorId);
            JsonObject data = new JsonObject();
            data.addProperty("id", majorId);
            data.addProperty("name", major == null ? "" : major.get("title").getAsString());
            data.addProperty("total_progress", totalProgress(s, call.userId(), majorId));
            JsonArray history = videos(s, call, v -> num(v, "profession_id") == majorId && progress(s, call.userId(), num(v, "id")) != null);
            List<JsonElement> sorted = new ArrayList<>();
            history.forEach(sorted::add);
            sorted.sort(Comparator.comparing((JsonElement v) -> v.getAsJsonObject().get("watch_datetime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            data.add("history", out);
            return data;
        });
        s.on("GET", "/video/training/get_test/{profession_id}", call -> {
            JsonObject exam = s.find("exams", "profession_id", call.num("profession_id", 0));
            if (exam == null) throw new BackendServer.ApiException(1, "该专业暂无考试");
            return exam(s, call.userId(), exam);
        });
        s.on("POST", "/video/training/add_one_test_record", call -> {
            JsonObject exam = s.find("exams", "id", call.num("main_test_id", 0));
            if (exam == null) throw new BackendServer.ApiException(1, "考试不存在");
            int questionId = call.num("question_id", 0);
            s.list("exam_answers").remove(answer(s, call.userId(), questionId));
            JsonObject a = new JsonObject();
            a.addProperty("user_id", call.userId());
            a.add("main_test_id", exam.get("id"));
            a.addProperty("question_id", questionId);
            a.addProperty("user_answer", call.str("user_answer"));
            a.addProperty("is_correct", call.num("is_correct", 0));
            s.list("exam_answers").add(a);
            return null;
        });
        s.on("POST", "/video/training/add_test_record", call -> {
            JsonObject exam = s.find("exams", "id", call.num("main_test_id", 0));
            if (exam == null) throw new BackendServer.ApiException(1, "考试不存在");
            JsonObject record = new JsonObject();
            record.addProperty("user_id", call.userId());
            for (String key : new String[]{"main_test_id", "total", "correct_total", "wrong_total"}) record.addProperty(key, call.num(key, 0));
            record.addProperty("create_datetime", now());
            s.list("exam_records").add(record);
            if (call.num("correct_total", 0) > 0 || call.num("wrong_total", 0) > 0) return record;
            // A record of nothing right and nothing wrong starts a new attempt: the answers are cleared.
            where(s, "exam_answers", a -> num(a, "user_id") == call.userId() && num(a, "main_test_id") == num(exam, "id")).forEach(s.list("exam_answers")::remove);
            return exam(s, call.userId(), exam);
        });

        // The video cloud: a signature for the signed-in user, then the upload it authorises.
        s.on("GET", "/vod/signature", call -> {
            JsonObject sig = new JsonObject();
            sig.addProperty("signature", UUID.randomUUID().toString());
            sig.addProperty("user_id", call.userId());
            s.list("vod_signatures").add(sig);
            return sig.get("signature").getAsString();
        });
        s.onPublic("POST", "/vod/upload", call -> {
            Map<String, Map.Entry<String, byte[]>> parts = BackendServer.multipart(call);
            Map.Entry<String, byte[]> signature = parts.get("signature");
            if (signature == null || s.find("vod_signatures", "signature", new String(signature.getValue(), "UTF-8")) == null) {
                throw new BackendServer.ApiException(1, "签名无效");
            }
            Map.Entry<String, byte[]> video = parts.get("video");
            if (video == null) throw new BackendServer.ApiException(1, "没有视频文件");
            Map.Entry<String, byte[]> cover = parts.get("cover");
            JsonObject result = new JsonObject();
            result.addProperty("retCode", 0);
            result.addProperty("videoId", "vod-" + UUID.randomUUID());
            result.addProperty("videoURL", s.keepFile(video.getKey(), video.getValue()));
            result.addProperty("coverURL", cover == null ? "" : s.keepFile(cover.getKey(), cover.getValue()));
            s.list("vod_files").add(result);
            return result;
        });
    }

    /** The videos that are not taken down and pass the filter, newest first, as the viewer sees them, one page. */
    private static JsonArray videos(BackendServer s, BackendServer.Call call, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonObject v : where(s, "videos", v -> !v.get("is_off").getAsBoolean() && filter.test(v))) {
            JsonObject row = v.deepCopy();
            JsonObject author = author(s, call.userId(), num(v, "author_id"));
            row.add("author_name", author.get("author_name"));
            row.add("author_img", author.get("author_img"));
            row.add("focus_status", author.get("focus_status"));
            row.addProperty("is_my_like", liked(s, call.userId(), num(v, "id")));
            row.addProperty("love_count", where(s, "video_likes", l -> num(l, "video_id") == num(v, "id")).size());
            row.addProperty("comment_count", where(s, "video_comments", c -> num(c, "video_id") == num(v, "id")).size());
            JsonObject p = progress(s, call.userId(), num(v, "id"));
            row.addProperty("watch_progress", p == null ? 0 : num(p, "watch_progress"));
            row.addProperty("watch_datetime", p == null ? "" : p.get("watch_datetime").getAsString());
            out.add(row);
        }
        return page(reverse(out), call);
    }

    private static JsonArray page(JsonArray all, BackendServer.Call call) {
        int limit = call.num("limit", 10);
        int from = (Math.max(call.num("skip", 1), 1) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray reverse(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    private static List<JsonObject> where(BackendServer s, String list, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject video(BackendServer s, int id) {
        JsonObject v = s.find("videos", "id", id);
        if (v == null || v.get("is_off").getAsBoolean()) throw new BackendServer.ApiException(1, "视频不存在");
        return v;
    }

    private static JsonObject userInfo(BackendServer s, int id) {
        JsonObject user = s.user(id);
        if (user == null) throw new BackendServer.ApiException(1, "用户不存在");
        return user.getAsJsonObject("userInfo");
    }

    private static boolean liked(BackendServer s, int userId, int videoId) {
        return likeOf(s, userId, videoId) != null;
    }

    private static JsonObject likeOf(BackendServer s, int userId, int videoId) {
        List<JsonObject> l = where(s, "video_likes", x -> num(x, "user_id") == userId && num(x, "video_id") == videoId);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject followOf(BackendServer s, int userId, int followId) {
        List<JsonObject> f = where(s, "follows", x -> num(x, "user_id") == userId && num(x, "follow_id") == followId);
        return f.isEmpty() ? null : f.get(0);
    }

    /** An author as the viewer sees them: focus_status 0 not followed, 1 followed, 2 following each other. */
    private static JsonObject author(BackendServer s, int viewerId, int authorId) {
        JsonObject info = userInfo(s, authorId);
        JsonObject a = new JsonObject();
        a.addProperty("id", authorId);
        a.addProperty("author_id", authorId);
        a.add("author_name", info.get("username"));
        a.add("author_img", info.get("userimg"));
        JsonArray roles = info.getAsJsonArray("roles");
        a.addProperty("desc", roles.size() > 0 ? roles.get(0).getAsJsonObject().get("name").getAsString() : "");
        boolean follows = followOf(s, viewerId, authorId) != null;
        a.addProperty("focus_status", !follows ? 0 : followOf(s, authorId, viewerId) != null ? 2 : 1);
        return a;
    }

    private static JsonArray follows(BackendServer s, BackendServer.Call call, String key, String other) {
        JsonArray out = new JsonArray();
        for (JsonObject f : where(s, "follows", f -> num(f, key) == call.num("user_id", 0))) out.add(author(s, call.userId(), num(f, other)));
        return page(out, call);
    }

    private static JsonObject collection(BackendServer s, JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject type = s.find("video_types", "id", num(c, "type_id"));
        out.addProperty("type_name", type == null ? "" : type.get("type_name").getAsString());
        out.addProperty("video_count", where(s, "videos", v -> !v.get("is_off").getAsBoolean() && num(v, "collection_id") == num(c, "id")).size());
        return out;
    }

    /** 0 (none), or one of the user's collections; the new-collection marker stands for the user's newest. */
    private static int collectionOf(BackendServer s, int userId, int collectionId) {
        List<JsonObject> own = where(s, "video_collections", c -> num(c, "user_id") == userId);
        if (collectionId == NEW_COLLECTION && !own.isEmpty()) return num(own.get(own.size() - 1), "id");
        if (collectionId == 0 || own.stream().anyMatch(c -> num(c, "id") == collectionId)) return collectionId;
        throw new BackendServer.ApiException(1, "合集不存在");
    }

    private static JsonObject progress(BackendServer s, int userId, int videoId) {
        List<JsonObject> p = where(s, "watch_progress", x -> num(x, "user_id") == userId && num(x, "video_id") == videoId);
        return p.isEmpty() ? null : p.get(0);
    }

    /** The mean watch progress over a major's videos, in percent. */
    private static int totalProgress(BackendServer s, int userId, int majorId) {
        List<JsonObject> videos = where(s, "videos", v -> !v.get("is_off").getAsBoolean() && num(v, "profession_id") == majorId);
        int sum = 0;
        for (JsonObject v : videos) {
            JsonObject p = progress(s, userId, num(v, "id"));
            sum += p == null ? 0 : num(p, "watch_progress");
        }
        return videos.isEmpty() ? 0 : sum / videos.size();
    }

    private static JsonObject answer(BackendServer s, int userId, int questionId) {
        List<JsonObject> a = where(s, "exam_answers", x -> num(x, "user_id") == userId && num(x, "question_id") == questionId);
        return a.isEmpty() ? null : a.get(0);
    }

    /** The exam with the user's answers, right and wrong counts, and the last answered question. */
    private static JsonObject exam(BackendServer s, int userId, JsonObject exam) {
        JsonObject out = exam.deepCopy();
        int right = 0, wrong = 0;
        for (JsonElement section : out.getAsJsonArray("tests")) {
            for (JsonElement q : section.getAsJsonObject().getAsJsonArray("test")) {
                JsonObject question = q.getAsJsonObject();
                JsonObject a = answer(s, userId, num(question, "id"));
                question.addProperty("user_answer", a == null ? "" : a.get("user_answer").getAsString());
                if (a != null && num(a, "is_correct") == 1) right++;
                else if (a != null) wrong++;
            }
        }
        List<JsonObject> answers = where(s, "exam_answers", a -> num(a, "user_id") == userId && num(a, "main_test_id") == num(exam, "id"));
        out.addProperty("current_question_id", answers.isEmpty() ? 0 : num(answers.get(answers.size() - 1), "question_id"));
        out.addProperty("correct_total", right);
        out.addProperty("wrong_total", wrong);
        return out;
    }
}
