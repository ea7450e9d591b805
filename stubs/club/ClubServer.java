// Stand-in for the club's server, which can't be had here: the three calls RequestManager makes,
// answered from members.txt beside this file, on the port of R.string.domain.
// Start it from the project root: java stubs/club/ClubServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ClubServer {

    // id -> {id, secure_num, active, uses_left, balance, apiSup, social_from, social_member_id}
    private static final Map<String, String[]> members = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/club/members.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] member = line.trim().split("\\s+");
                members.put(member[0], member);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", ClubServer::answer);
        server.start();
        System.out.println("club server stand-in on http://localhost:8089/");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String app = query.getOrDefault("app", "");
        String json;
        if (app.equals("social_login")) {
            json = socialLogin(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (app.equals("app_club") || app.equals("app_total_osh")) {
            json = member(app, query.get("id"), query.get("secure_num"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String member(String app, String id, String secureNum) {
        String[] member = members.get(id);
        if (member == null) return "{\"apiNum\":-4}";
        if (!member[1].equals(secureNum)) return "{\"apiNum\":-1}";
        if (!member[2].equals("yes")) return "{\"apiNum\":-2}";
        if (app.equals("app_total_osh")) return "{\"apiNum\":" + member[4] + "}";
        int usesLeft = Integer.parseInt(member[3]);
        if (usesLeft <= 0) return "{\"apiNum\":-3}";
        member[3] = String.valueOf(usesLeft - 1);
        return "{\"apiNum\":" + id + (member[5].equals("-") ? "" : ",\"apiSup\":\"" + member[5] + "\"") + "}";
    }

    // The club's server starts this answer with a UTF-8 byte order mark.
    private static String socialLogin(Map<String, String> fields) {
        for (String[] member : members.values()) {
            if (member[6].equals(fields.get("social_from")) && member[7].equals(fields.get("social_member_id"))) {
                return "\ufeff{\"apiNum\":" + member[0] + ",\"apiSec\":\"" + member[1] + "\"}";
            }
        }
        return "\ufeff{\"apiNum\":-4}";
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }
}
