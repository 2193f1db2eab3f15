/* Part of the server stand-in (see StubServer): the Learn area, the study circle. Posts with their pictures and
 * place, comments, likes and views are kept per user; a list comes in pages of ten, newest first (order "0"), most
 * viewed first (order "1") or most liked first (order "2"), everyone's posts (type "0") or the asker's (type "1"). */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LearnArea {
    private static final int PAGE = 10;
    private static final String[] FIELDS = {"title", "content", "img1", "img2", "img3", "img4", "img5", "img6", "img7",
        "img8", "img9", "province", "city", "state", "address", "lat", "lng"};

    private LearnArea() {
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("Learn/add_learn", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            if (request.get("title").isEmpty()) {
                throw new StubServer.Fail("请填写标题");
            }
            Map<String, Object> learn = new LinkedHashMap<>();
            learn.put("uid", user.get("id"));
            for (String field : FIELDS) {
                learn.put(field, request.get(field));
            }
            learn.put("created", System.currentTimeMillis() / 1000);
            db.insert("learns", learn);
            request.message = "发布成功";
            return null;
        });
        server.route("Learn/gets_learn", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            List<Map<String, Object>> learns = new ArrayList<>();
            for (Map<String, Object> learn : db.table("learns")) {
                if (!request.get("type").equals("1") || learn.get("uid").equals(user.get("id"))) {
                    learns.add(learn);
                }
            }
            Comparator<Map<String, Object>> order = Comparator.comparingInt(learn -> -id(learn));
            if (request.get("order").equals("1")) {
                order = Comparator.<Map<String, Object>>comparingInt(learn -> -of(db, "learn_views", learn).size())
                        .thenComparing(order);
            } else if (request.get("order").equals("2")) {
                order = Comparator.<Map<String, Object>>comparingInt(learn -> -of(db, "learn_upvotes", learn).size())
                        .thenComparing(order);
            }
            learns.sort(order);
            List<Object> posts = new ArrayList<>();
            for (Map<String, Object> learn : page(learns, request)) {
                posts.add(post(db, learn, user));
            }
            return posts;
        });
        server.route("Learn/get_learn", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            Map<String, Object> learn = learn(db, request);
            if (mine(of(db, "learn_views", learn), user) == null) {
                db.insert("learn_views", mark(learn, user));
            }
            return post(db, learn, user);
        });
        server.route("Learn/gets_comment", request -> {
            UserArea.user(db, request);
            return page(comments(db, learn(db, request)), request);
        });
        server.route("Learn/upvote", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            Map<String, Object> learn = learn(db, request);
            Map<String, Object> upvote = mine(of(db, "learn_upvotes", learn), user);
            if (request.get("type").equals("0") && upvote == null) {
                db.insert("learn_upvotes", mark(learn, user));
            } else if (request.get("type").equals("1")) {
                db.table("learn_upvotes").remove(upvote);
            }
            return null;
        });
        server.route("Learn/comment", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            Map<String, Object> comment = mark(learn(db, request), user);
            if (request.get("content").isEmpty()) {
                throw new StubServer.Fail("请填写评论内容");
            }
            comment.put("content", request.get("content"));
            comment.put("pid", request.get("pid"));
            comment.put("created", System.currentTimeMillis() / 1000);
            db.insert("learn_comments", comment);
            return null;
        });
        server.route("Learn/del_learn", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            Map<String, Object> learn = learn(db, request);
            if (!learn.get("uid").equals(user.get("id"))) {
                throw new StubServer.Fail("只能删除自己的学习圈");
            }
            db.table("learns").remove(learn);
            return null;
        });
    }

    private static int id(Map<String, Object> row) {
        return Integer.parseInt("" + row.get("id"));
    }

    /** The post a request names by "learn_id". */
    private static Map<String, Object> learn(StubServer.Db db, StubServer.Request request) {
        Map<String, Object> learn = db.find("learns", "id", request.get("learn_id"));
        if (learn == null) {
            throw new StubServer.Fail("学习圈不存在");
        }
        return learn;
    }

    /** The rows of the table (views, likes, comments) that belong to the post. */
    private static List<Map<String, Object>> of(StubServer.Db db, String table, Map<String, Object> learn) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.table(table)) {
            if (row.get("learn_id").equals(learn.get("id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's row among the rows, or null. */
    private static Map<String, Object> mine(List<Map<String, Object>> rows, Map<String, Object> user) {
        for (Map<String, Object> row : rows) {
            if (row.get("uid").equals(user.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /** A new row of the user about the post. */
    private static Map<String, Object> mark(Map<String, Object> learn, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("learn_id", learn.get("id"));
        row.put("uid", user.get("id"));
        return row;
    }

    private static <T> List<T> page(List<T> rows, StubServer.Request request) {
        int from = Math.min((Math.max(request.number("page"), 1) - 1) * PAGE, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size())));
    }

    /** The post's comments, newest first, with their writers' names. */
    private static List<Map<String, Object>> comments(StubServer.Db db, Map<String, Object> learn) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : of(db, "learn_comments", learn)) {
            Map<String, Object> answer = new LinkedHashMap<>(comment);
            answer.put("nickname", db.find("users", "id", comment.get("uid")).get("nickname"));
            comments.add(0, answer);
        }
        return comments;
    }

    /** What the asker is told of a post: its writer, counts, likers and comments, and whether they like it. */
    private static Map<String, Object> post(StubServer.Db db, Map<String, Object> learn, Map<String, Object> user) {
        Map<String, Object> answer = new LinkedHashMap<>(learn);
        for (String field : FIELDS) {
            answer.putIfAbsent(field, "");
        }
        Map<String, Object> writer = db.find("users", "id", learn.get("uid"));
        answer.put("headimg", writer.get("headimg"));
        answer.put("nickname", writer.get("nickname"));
        answer.put("friend_date", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(Long.parseLong("" + learn.get("created")) * 1000)));
        List<Map<String, Object>> upvotes = new ArrayList<>();
        for (Map<String, Object> upvote : of(db, "learn_upvotes", learn)) {
            Map<String, Object> liker = db.find("users", "id", upvote.get("uid"));
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("nickname", liker.get("nickname"));
            head.put("headimg", liker.get("headimg"));
            upvotes.add(head);
        }
        answer.put("upvotes", upvotes);
        answer.put("upvote", upvotes.size());
        answer.put("is_upvote", mine(of(db, "learn_upvotes", learn), user) == null ? 0 : 1);
        answer.put("comments", comments(db, learn));
        answer.put("comment_count", of(db, "learn_comments", learn).size());
        answer.put("times", of(db, "learn_views", learn).size());
        return answer;
    }
}
