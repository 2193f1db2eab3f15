/* Part of the server stand-in (see StubServer): the Teacher area, a teacher's details with the teaching plan (text
 * jcontent, pictures jimgs1..9; is_passed "1" once approved, after which its text and the teaching time stay), the
 * honour certificates (others_3, others_4, others_7), the teacher's courses and the reviews students gave. */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TeacherArea {
    static final List<String> FIELDS = Arrays.asList("is_passed", "jcontent", "jimgs1", "jimgs2", "jimgs3", "jimgs4",
            "jimgs5", "jimgs6", "jimgs7", "jimgs8", "jimgs9", "others_3", "others_4", "others_7", "teach_time", "years",
            "school", "address");
    /** What a course shows on the teacher's page, the first three under the names course_name1..3 and so on. */
    static final List<String> COURSE_FIELDS = Arrays.asList("course_name", "grade_name", "visit_fee", "unvisit_fee");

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
            List<Map<String, Object>> courses = rows(db, "courses", "teacher_id", user.get("id"));
            for (int i = 1; i <= 3; i++) {
                for (String field : COURSE_FIELDS) {
                    answer.put(field + i, i <= courses.size() ? courses.get(i - 1).get(field) : "");
                }
            }
            return answer;
        });
        server.route("Teacher/update_time", request -> {
            Map<String, Object> teacher = teacher(db, UserArea.user(db, request));
            String time = request.get("teach_time");
            if ("1".equals(teacher.get("is_passed")) && !"".equals(teacher.get("teach_time"))
                    && !time.equals(teacher.get("teach_time"))) {
                throw new StubServer.Fail("通过审核后上课时间不可更改，如需要改请联系客服");
            }
            teacher.put("teach_time", time);
            return null;
        });
        server.route("Teacher/publish_course", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            teacher(db, user);
            Map<String, Object> subject = db.find("subjects", "id", request.get("course_id"));
            Map<String, Object> grade = db.find("grades", "id", request.get("grade_id"));
            int visit = request.number("visit_fee");
            int unvisit = request.number("unvisit_fee");
            if (subject == null) {
                throw new StubServer.Fail("请选择科目");
            } else if (grade == null) {
                throw new StubServer.Fail("请选择年级");
            } else if (request.get("address").isEmpty()) {
                throw new StubServer.Fail("你的位置呢？？？");
            } else if (visit + unvisit == 0 || (visit > 0 && visit < 30) || (unvisit > 0 && unvisit < 30)) {
                throw new StubServer.Fail("课时费不能低于30元");
            }
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("teacher_id", user.get("id"));
            course.put("course_id", subject.get("id"));
            course.put("course_name", subject.get("name"));
            course.put("grade_id", grade.get("id"));
            course.put("grade_name", grade.get("name"));
            for (String field : Arrays.asList("remark", "visit_fee", "unvisit_fee", "service_type", "address", "lat",
                    "lng")) {
                course.put(field, request.get(field));
            }
            db.insert("courses", course);
            return null;
        });
        server.route("Teacher/evaluates", request -> {
            UserArea.user(db, request);
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (Map<String, Object> review : rows(db, "evaluates", "teacher_id", request.get("teacher_id"))) {
                Map<String, Object> student = db.find("users", "id", review.get("uid"));
                Map<String, Object> row = new LinkedHashMap<>(review);
                row.put("nickname", student.get("nickname"));
                row.put("headimg", student.get("headimg"));
                reviews.add(row);
            }
            return reviews;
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

    /** The rows of the table whose field equals the value. */
    static List<Map<String, Object>> rows(StubServer.Db db, String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                rows.add(row);
            }
        }
        return rows;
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
