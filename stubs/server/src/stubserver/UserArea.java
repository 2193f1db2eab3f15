/* Part of the server stand-in (see StubServer): the User area, signing in by phone with an SMS code, the profile
 * and uploads. */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UserArea {
    /** The profile fields a user may change through User/edit. */
    private static final Set<String> EDITABLE = new HashSet<>(java.util.Arrays.asList(
            "headimg", "nickname", "signature", "age", "gender", "realname", "idcard"));

    private static final Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();

    private UserArea() {
    }

    /** The SMS code last sent to the phone, as the server's log prints it. */
    public static String code(String phone) {
        return codes.get(phone);
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("User/is_register", request -> {
            Map<String, Object> user = db.find("users", "phone", request.get("phone"));
            return Collections.singletonMap("role", user == null ? "no" : user.get("role"));
        });
        server.route("User/send_code", request -> {
            String phone = request.get("phone");
            if (phone.length() != 11) {
                throw new StubServer.Fail("请求无效");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            StubServer.log("SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("User/register", request -> {
            String phone = request.get("phone");
            if (!request.get("code").equals(codes.get(phone))) {
                throw new StubServer.Fail("验证码错误");
            }
            codes.remove(phone);
            if (db.find("users", "phone", phone) == null) {
                String role = request.get("role");
                if (!role.equals("1") && !role.equals("2")) {
                    throw new StubServer.Fail("请选择身份");
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("phone", phone);
                user.put("role", role);
                user.put("invite", request.get("invite"));
                user.put("nickname", phone);
                for (String field : new String[]{"signature", "headimg", "city"}) {
                    user.put(field, "");
                }
                user.put("has_login", "0");
                user.put("level", "0");
                user.put("learn_auth", "1");
                db.insert("users", user);
            }
            verified.add(phone);
            return null;
        });
        server.route("User/login", request -> {
            Map<String, Object> user = db.find("users", "phone", request.get("phone"));
            if (user == null || !verified.remove(request.get("phone"))) {
                throw new StubServer.Fail("登录失败");
            }
            Map<String, Object> answer = profile(user);
            user.put("has_login", "1");
            return answer;
        });
        server.route("User/edit", request -> {
            Map<String, Object> user = user(db, request);
            String field = request.get("field");
            if (!EDITABLE.contains(field)) {
                throw new StubServer.Fail("不可修改");
            }
            if (request.params.containsKey("value")) {
                user.put(field, request.get("value"));
            }
            return profile(user);
        });
        server.route("User/upload", request -> {
            if (request.files.isEmpty()) {
                throw new StubServer.Fail("没有图片");
            }
            Map.Entry<String, byte[]> file = request.files.entrySet().iterator().next();
            try {
                return Collections.singletonMap("imageurl", server.keep(file.getKey(), file.getValue()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The user a request names by its "uid". */
    static Map<String, Object> user(StubServer.Db db, StubServer.Request request) {
        Map<String, Object> user = db.find("users", "id", request.get("uid"));
        if (user == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return user;
    }

    /** What the app is told of a user: the row under the app's names. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> answer = new LinkedHashMap<>(user);
        answer.put("user_id", user.get("id"));
        return answer;
    }
}
