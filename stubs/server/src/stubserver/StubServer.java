/*
 * Stand-in for the app's own server, which is not to be had: a small HTTP server on port 80 of this machine that does
 * the real work of every endpoint the app's network classes call. The code's host names (app-server.example,
 * xuexi.example, the image hosts) reach it through the hosts file stubs/hosts. Data lives in memory, seeded from
 * stubs/server/data.json; uploaded files are kept and served back under /Uploads/. The placeholder pictures that the
 * app and the seed name are served from stubs/server/files at their paths.
 *
 * Endpoints take the form POST index.php?s=/Service/<Area>/<action> with query parameters (an upload as multipart)
 * and answer {error, errmsg, content}, error "ok" on success (no content on failure); every scalar goes out as a
 * JSON string. An address longer than 8190 bytes is refused with 414 URI Too Long, as web servers limit the request
 * line (Apache's LimitRequestLine); an action that breaks answers 500.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String HOST = "app-server.example";
    public static final String UPLOADS = "http://" + HOST + "/Uploads/";

    /** One endpoint: takes a request, gives the content of a successful answer, or throws Fail. */
    public interface Action {
        Object handle(Request request);
    }

    /** A refused request: answered with error "no" and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** The parameters of a request: query, form and multipart fields, and the uploaded files. */
    public static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The errmsg of a successful answer, which some screens show. */
        String message = "";

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int number(String name) {
            String value = get(name);
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }
    }

    private static StubServer running;

    public final Db db;
    private final Map<String, Action> routes = new HashMap<>();
    private final Path uploads;

    private StubServer(Db db) throws IOException {
        this.db = db;
        this.uploads = Files.createTempDirectory("stub-uploads");
        UserArea.register(this);
        TreeArea.register(this);
        TeacherArea.register(this);
        PayArea.register(this);
        DemandArea.register(this);
        LearnArea.register(this);
    }

    /** Starts the server once per JVM, seeded from the data file; later calls give the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            File data = new File("stubs/server/data.json");
            try (Reader reader = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
                running = new StubServer(new Db(reader));
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
            http.createContext("/", running::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            log("listening on " + http.getAddress());
        }
        return running;
    }

    /** Registers the action of "Area/action". */
    void route(String name, Action action) {
        routes.put(name, action);
    }

    static void log(String line) {
        System.out.println("[stub server] " + line);
    }

    /** Keeps an uploaded file and gives the absolute address it is served at. */
    public String keep(String name, byte[] content) throws IOException {
        String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(stored), content);
        return UPLOADS + stored;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Path seeded = new File("stubs/server/files" + path).toPath();
            if (Files.isRegularFile(seeded)) {
                String type = "image/" + path.substring(path.lastIndexOf('.') + 1);
                send(exchange, 200, type, Files.readAllBytes(seeded));
                return;
            }
            if (path.startsWith("/Uploads/")) {
                Path file = uploads.resolve(path.substring("/Uploads/".length()).replace("/", ""));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "image/jpeg", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            if (exchange.getRequestURI().toString().length() > 8190) {
                send(exchange, 414, "text/plain", new byte[0]);
                return;
            }
            Request request = new Request();
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), request.params);
            }
            String name = request.get("s").replaceFirst("^/?Service/", "");
            Action action = routes.get(name);
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (db) {
                try {
                    if (action == null) {
                        throw new Fail("no such action: " + name);
                    }
                    Object content = action.handle(request);
                    answer.put("error", "ok");
                    answer.put("errmsg", request.message);
                    if (content != null) {
                        answer.put("content", content);
                    }
                } catch (Fail fail) {
                    answer.put("error", "no");
                    answer.put("errmsg", fail.getMessage());
                }
            }
            log(name + " " + request.params + " -> " + answer.get("error") + " " + answer.get("errmsg"));
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(strings(answer)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every scalar as a string, so the app's parseInt and equals see "12", not 12.0. */
    @SuppressWarnings("unchecked")
    static Object strings(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), strings(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(strings(item));
            }
            return copy;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(fileName.isEmpty() ? name : fileName, bytes);
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data: named tables of rows, each row a map of field names to values. */
    public static class Db {
        final Map<String, List<Map<String, Object>>> tables;

        Db(Reader seed) {
            tables = new Gson().fromJson(seed, new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        }

        public List<Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, key -> new ArrayList<>());
        }

        /** The first row of the table whose field equals the value, or null. */
        public Map<String, Object> find(String table, String field, Object value) {
            for (Map<String, Object> row : table(table)) {
                if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                    return row;
                }
            }
            return null;
        }

        /** Adds the row under the next free "id" and gives it back. */
        public Map<String, Object> insert(String table, Map<String, Object> row) {
            int next = 1;
            for (Map<String, Object> existing : table(table)) {
                next = Math.max(next, Integer.parseInt(String.valueOf(existing.get("id"))) + 1);
            }
            row.put("id", String.valueOf(next));
            table(table).add(row);
            return row;
        }
    }
}
