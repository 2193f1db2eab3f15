/* Part of the server stand-in (see StubServer): the Teacher area, a teacher's details with the teaching plan (text
 * jcontent, pictures jimgs1..9; is_passed "1" once approved, after which its text stays) and the honour certificates
 * (others_3, others_4, others_7). */
package stubserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TeacherArea {
    static final List<String> FIELDS = Arrays.asList("is_passed", "jcontent", "jimgs1", "jimgs2", "jimgs3", "jimgs4",
            "jimgs5", "jimgs6", "jimgs7", "jimgs8", "jimgs9", "others_3", "others_4", "others_7");

    private TeacherArea() {
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("Teacher/detail", request -> {
            UserArea.user(db, request);
            Map<String, Object> user = db.find("users", "id", request.get("teacher_id"));
            if (user == null) {
                throw new StubServer.Fail("用户不存在");
            }
            Map<String, Object> teacher = teacher(db, user);
            Map<String, Object> answer = UserArea.profile(user);
            for (String field : FIELDS) {
                answer.put(field, teacher.get(field));
            }
            return answer;
        });
        server.route("Teacher/update_plan", request -> {
            Map<String, Object> teacher = teacher(db, UserArea.user(db, request));
            String content = request.get("content");
            if ("1".equals(teacher.get("is_passed")) && !"".equals(teacher.get("jcontent"))
                    && !content.equals(teacher.get("jcontent"))) {
                throw new StubServer.Fail("通过审核后不可更改，如需要改请联系客服");
            }
            teacher.put("jcontent", content);
            for (int i = 1; i <= 9; i++) {
                teacher.put("jimgs" + i, request.get("img" + i));
            }
            return null;
        });
        server.route("Teacher/update_honor", request -> {
            Map<String, Object> teacher = teacher(db, UserArea.user(db, request));
            teacher.put("others_3", request.get("img1"));
            teacher.put("others_4", request.get("img2"));
            teacher.put("others_7", request.get("img3"));
            return null;
        });
    }

    /** The teacher row of a user, made unapproved and empty the first time. */
    static Map<String, Object> teacher(StubServer.Db db, Map<String, Object> user) {
        if (!"2".equals(user.get("role"))) {
            throw new StubServer.Fail("不是老师");
        }
        Map<String, Object> teacher = db.find("teachers", "user_id", user.get("id"));
        if (teacher == null) {
            teacher = new LinkedHashMap<>();
            teacher.put("user_id", user.get("id"));
            for (String field : FIELDS) {
                teacher.put(field, field.equals("is_passed") ? "0" : "");
            }
            db.insert("teachers", teacher);
        }
        return teacher;
    }
}
