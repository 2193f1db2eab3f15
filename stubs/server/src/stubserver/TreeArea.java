/* Part of the server stand-in (see StubServer): the Tree area, each user's growth tree. Its growth value is the sum of
 * its records' points: the owner's sign-in, once a day, and each other user's watering, once a day, each giving the
 * points the app sends. At 10000 the owner may redeem the reward, once. Day or night follows the server's clock.
 * Suggestions written to a tree's owner are kept. */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TreeArea {
    static final int REWARD = 10000;
    static final int PAGE = 10;

    private TreeArea() {
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("Tree/get_tree", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            int hour = LocalTime.now().getHour();
            Map<String, Object> tree = new LinkedHashMap<>();
            tree.put("point", point(db, user.get("id")));
            tree.put("is_night", hour < 6 || hour >= 18 ? "1" : "0");
            tree.put("is_sign", doneToday(db, user.get("id"), "2", user.get("id")) ? "1" : "0");
            tree.put("headimg", user.get("headimg"));
            return tree;
        });
        server.route("Tree/tree_list", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : db.table("tree_records")) {
                if (same(record.get("uid"), user.get("id"))) {
                    records.add(0, record);
                }
            }
            int from = Math.min(records.size(), (Math.max(1, request.number("page")) - 1) * PAGE);
            return new ArrayList<>(records.subList(from, Math.min(records.size(), from + PAGE)));
        });
        server.route("Tree/add_tree", request -> {
            Map<String, Object> owner = UserArea.user(db, request);
            Map<String, Object> giver = request.get("type").equals("2") ? owner
                    : db.find("users", "id", request.get("from_uid"));
            if (!request.get("type").equals("2") && !request.get("type").equals("3") || giver == null) {
                throw new StubServer.Fail("请求无效");
            }
            if (doneToday(db, owner.get("id"), request.get("type"), giver.get("id"))) {
                throw new StubServer.Fail(request.get("type").equals("2") ? "今天已签到" : "今天已浇过水");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("uid", owner.get("id"));
            record.put("type", request.get("type"));
            record.put("point", request.get("point"));
            record.put("from_uid", giver.get("id"));
            record.put("content", request.get("type").equals("2") ? "签到" : giver.get("nickname") + " 浇水");
            record.put("addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return db.insert("tree_records", record);
        });
        server.route("Tree/reward", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            if (point(db, user.get("id")) < REWARD) {
                throw new StubServer.Fail("成长值未满" + REWARD);
            }
            if (db.find("tree_rewards", "uid", user.get("id")) != null) {
                throw new StubServer.Fail("奖励已兑换");
            }
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("uid", user.get("id"));
            db.insert("tree_rewards", reward);
            return null;
        });
        server.route("Tree/suggest", request -> {
            Map<String, Object> writer = UserArea.user(db, request);
            Map<String, Object> owner = db.find("users", "id", request.get("user_id"));
            if (owner == null) {
                throw new StubServer.Fail("用户不存在");
            }
            if (request.get("content").trim().isEmpty()) {
                throw new StubServer.Fail("请输入建议");
            }
            Map<String, Object> suggestion = new LinkedHashMap<>();
            suggestion.put("uid", writer.get("id"));
            suggestion.put("user_id", owner.get("id"));
            suggestion.put("content", request.get("content"));
            db.insert("tree_suggests", suggestion);
            return null;
        });
    }

    /** The growth value of a user's tree. */
    static int point(StubServer.Db db, Object uid) {
        int point = 0;
        for (Map<String, Object> record : db.table("tree_records")) {
            if (same(record.get("uid"), uid)) {
                point += Integer.parseInt(String.valueOf(record.get("point")));
            }
        }
        return point;
    }

    /** Whether the giver already gave the tree this type of record today. */
    private static boolean doneToday(StubServer.Db db, Object uid, String type, Object giver) {
        for (Map<String, Object> record : db.table("tree_records")) {
            if (same(record.get("uid"), uid) && type.equals(record.get("type")) && same(record.get("from_uid"), giver)
                    && String.valueOf(record.get("addtime")).startsWith(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
