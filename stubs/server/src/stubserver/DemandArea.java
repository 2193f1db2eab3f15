/* Part of the server stand-in (see StubServer): the Demand area, the teachers recommended to students and the
 * demands students publish, each shown with its user's name and head image. */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DemandArea {
    private DemandArea() {
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("Demand/tuijian", request -> {
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (Map<String, Object> teacher : db.table("teachers")) {
                Map<String, Object> user = db.find("users", "id", teacher.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>(teacher);
                row.put("nickname", user.get("nickname"));
                row.put("gender", user.get("gender"));
                row.put("user_headimg", user.get("headimg"));
                row.put("signature", user.get("signature"));
                teachers.add(row);
            }
            teachers.sort(Comparator.comparingInt(row -> -Integer.parseInt("" + row.getOrDefault("haoping_num", "0"))));
            int num = Math.max(1, request.number("num"));
            int from = Math.min(teachers.size(), (Math.max(1, request.number("page")) - 1) * num);
            return teachers.subList(from, Math.min(teachers.size(), from + num));
        });
        server.route("Demand/gets_demand", request -> {
            UserArea.user(db, request);
            List<Map<String, Object>> demands = new ArrayList<>();
            for (Map<String, Object> demand : db.table("demands")) {
                Map<String, Object> user = db.find("users", "id", demand.get("uid"));
                Map<String, Object> row = new LinkedHashMap<>(demand);
                row.put("nickname", user.get("nickname"));
                row.put("headimg", user.get("headimg"));
                demands.add(0, row);
            }
            return demands;
        });
        server.route("Demand/publish", request -> {
            Map<String, Object> demand = new LinkedHashMap<>();
            demand.put("uid", UserArea.user(db, request).get("id"));
            if (request.get("course_name").isEmpty()) {
                throw new StubServer.Fail("请选择科目");
            } else if (request.get("grade_name").isEmpty()) {
                throw new StubServer.Fail("请选择年级");
            } else if (request.get("address").isEmpty()) {
                throw new StubServer.Fail("你的位置呢？？？");
            }
            for (String field : Arrays.asList("course_name", "grade_name", "content", "fee", "education", "gender",
                    "age", "service_type_txt", "address", "lat", "lng", "start_time", "end_time")) {
                demand.put(field, request.get(field));
            }
            demand.put("distance", "");
            demand.put("click", "0");
            demand.put("haoping_num", "0");
            db.insert("demands", demand);
            return null;
        });
    }
}
