/*
 * Stand-in for the calling device's web services, a server that can't be had here. It is no part
 * of the app: a small working replacement written from the app's own requests and Gson models,
 * doing the real work on the data file it reads at start (see stubs/data.txt).
 *
 * Run: java stubs/CallingDeviceServer.java PORT DATAFILE
 * It listens on 127.0.0.1:PORT under /CallingDevice/webservices, takes POST form bodies, answers
 * JSON ("status" 1 for success, 0 with a "message" otherwise) and prints a line for each request.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallingDeviceServer {

    public static final String ROOT = "/CallingDevice/webservices";

    /** Each row of the data file, split on '|', by its first field. */
    private final List<String[]> users = new ArrayList<>();
    private final List<String[]> branches = new ArrayList<>();
    private final List<String[]> counters = new ArrayList<>();
    private final List<String[]> waiting = new ArrayList<>();
    private final List<String[]> popups = new ArrayList<>();
    private int perPage = 10;
    /** The line printed for each request answered, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public CallingDeviceServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] row = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "user": users.add(row); break;
                case "branch": branches.add(row); break;
                case "counter": counters.add(row); break;
                case "waiting": waiting.add(row); break;
                case "popup": popups.add(row); break;
                case "perpage": perPage = Integer.parseInt(row[0]); break;
                default: throw new IOException("unknown row: " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT + "/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body;
        synchronized (this) {
            body = answer(path, form);
        }
        String line = path + " " + form + " -> " + body;
        log.add(line);
        System.out.println(line);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body.startsWith("{") ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/LoginUser": return login(form);
            case "/checkconnection": return "{\"status\":1}";
            case "/get_branches": return branches(form.getOrDefault("clientid", ""));
            case "/waiting_list": return waitingList(form);
            case "/save_dvs": return saveDvs(form);
            case "/get_pop_up_data": return popups(form.getOrDefault("deviceID", ""));
            case "/logout": return logout(form.getOrDefault("id", ""));
            default: return "not found";
        }
    }

    /** user|ClientId|LoginId|Password|UserId|AttendantName|Services */
    private String login(Map<String, String> form) {
        for (String[] u : users) {
            if (u[0].equals(form.get("ClientID")) && u[1].equals(form.get("LoginId")) && u[2].equals(form.get("Password"))) {
                return "{\"status\":1,\"data\":{\"UserId\":" + q(u[3]) + ",\"LoginId\":" + q(u[1])
                        + ",\"AttendantName\":" + q(u[4]) + ",\"Services\":" + q(u[5]) + ",\"ClientId\":" + q(u[0]) + "}}";
            }
        }
        return failure("Invalid login");
    }

    /** branch|clientid|id|name and counter|clientid|id|branchid|name|cntrno */
    private String branches(String clientId) {
        List<String> b = new ArrayList<>();
        for (String[] r : branches) {
            if (r[0].equals(clientId)) b.add("{\"id\":" + q(r[1]) + ",\"name\":" + q(r[2]) + "}");
        }
        List<String> c = new ArrayList<>();
        for (String[] r : counters) {
            if (r[0].equals(clientId)) {
                c.add("{\"clientid\":" + q(r[0]) + ",\"id\":" + q(r[1]) + ",\"branchid\":" + q(r[2])
                        + ",\"name\":" + q(r[3]) + ",\"cntrno\":" + q(r[4]) + "}");
            }
        }
        return "{\"status\":1,\"branches\":[" + String.join(",", b) + "],\"counters\":[" + String.join(",", c) + "]}";
    }

    /** waiting|tokeno|servicecode|deptcode|serviced|deviceID|prefrnce|reasonforhold */
    private String waitingList(Map<String, String> form) {
        List<String> services = codes(form.get("assignedServiceIds"));
        List<String> depts = codes(form.get("assignedDeptIds"));
        List<String> rows = new ArrayList<>();
        for (String[] w : waiting) {
            if ((services.isEmpty() || services.contains(w[1])) && (depts.isEmpty() || depts.contains(w[2]))) {
                rows.add("{\"tokeno\":" + q(w[0]) + ",\"serviced\":" + q(w[3]) + ",\"deviceID\":" + q(w[4])
                        + ",\"prefrnce\":" + q(w[5]) + ",\"reasonforhold\":" + q(w[6]) + ",\"alspnm\":" + q(w[3]) + "}");
            }
        }
        int page;
        try {
            page = Integer.parseInt(form.getOrDefault("page_no", "1"));
        } catch (NumberFormatException e) {
            return failure("Invalid page");
        }
        int lastPage = Math.max(1, (rows.size() + perPage - 1) / perPage);
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        int to = Math.min(rows.size(), from + perPage);
        return "{\"status\":1,\"waitingList\":[" + String.join(",", rows.subList(from, to)) + "],\"total_item\":"
                + rows.size() + ",\"per_page_item\":" + perPage + ",\"last_page\":" + lastPage + "}";
    }

    private static List<String> codes(String list) {
        List<String> codes = new ArrayList<>();
        for (String code : (list == null ? "" : list).split(",")) {
            if (!code.trim().isEmpty()) codes.add(code.trim());
        }
        return codes;
    }

    /** Records the action; a txtmsg that names a waiting token takes that token off the list. */
    private String saveDvs(Map<String, String> form) {
        String token = form.getOrDefault("txtmsg", "");
        waiting.removeIf(w -> w[0].equals(token));
        return "{\"status\":1,\"message\":\"saved\"}";
    }

    /** popup|deviceID|id|type_id|title|message|popup_data|idle_time, each handed out once. */
    private String popups(String deviceId) {
        List<String> servings = new ArrayList<>();
        for (String[] p : new ArrayList<>(popups)) {
            if (p[0].equals(deviceId)) {
                servings.add("{\"deviceID\":" + q(p[0]) + ",\"id\":" + q(p[1]) + ",\"type_id\":" + Integer.parseInt(p[2])
                        + ",\"title\":" + q(p[3]) + ",\"message\":" + q(p[4]) + ",\"popup_data\":" + q(p[5])
                        + ",\"idle_time\":" + Integer.parseInt(p[6]) + "}");
                popups.remove(p);
            }
        }
        return "{\"status\":1,\"calling_devices\":{},\"servings\":[" + String.join(",", servings) + "]}";
    }

    private String logout(String counterId) {
        for (String[] c : counters) {
            if (c[1].equals(counterId)) return "{\"status\":1,\"message\":\"logged out\"}";
        }
        return failure("Unknown counter");
    }

    private static String failure(String message) {
        return "{\"status\":0,\"message\":" + q(message) + "}";
    }

    /** A JSON string literal. */
    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        CallingDeviceServer server = new CallingDeviceServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("CallingDeviceServer listening on http://127.0.0.1:" + server.port() + ROOT);
    }
}
