/* Part of the server stand-in (see StubServer): the Demand area, the teachers recommended to students and the
 * demands students have published, each shown with its user's name and head image. */
package stubserver;

import java.util.ArrayList;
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
    }
}
