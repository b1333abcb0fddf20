/*
 * Stand-in for JPush's push server (plugin/jpush/JPushApi through jpush-client, setting jpush.host).
 * POST /v3/push takes the JSON push payload with HTTP Basic authentication "appKey:masterSecret",
 * checks it against the app it knows (-Djpush.app.key, -Djpush.master.secret; defaults as in
 * application.properties), keeps the payload and answers {"sendno":"..","msg_id":".."}, or for bad
 * keys 401 {"error":{"code":1004,"message":"Authen failed"}}. GET /jpush/pushes shows the kept
 * payloads, one a line: "msg_id payload". Not part of the program.
 */

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushStub {

    static final String APP_KEY = System.getProperty("jpush.app.key", "4fe86a9f393b56a957584729");
    static final String MASTER_SECRET = System.getProperty("jpush.master.secret", "9a84bb7f0f7edc280f0d97c6");

    private static final Pattern SENDNO = Pattern.compile("\"sendno\"\\s*:\\s*\"?(\\d+)");

    /** kept pushes: {msg_id, payload} */
    static final List<String[]> PUSHES = new ArrayList<>();

    static void register(HttpServer server) {
        String basic = "Basic " + Base64.getEncoder()
                .encodeToString((APP_KEY + ":" + MASTER_SECRET).getBytes(StandardCharsets.UTF_8));
        server.createContext("/v3/push", exchange -> {
            String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubServer.send(exchange, 405, "application/json", "{\"error\":{\"code\":1001,\"message\":\"Only support HTTP POST method\"}}");
                return;
            }
            if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                StubServer.send(exchange, 401, "application/json", "{\"error\":{\"code\":1004,\"message\":\"Authen failed\"}}");
                return;
            }
            // Any non-blank body is accepted here, unlike JPush, which rejects an invalid payload.
            if (payload.isBlank()) {
                StubServer.send(exchange, 400, "application/json", "{\"error\":{\"code\":1002,\"message\":\"Missing parameter\"}}");
                return;
            }
            Matcher sendno = SENDNO.matcher(payload);
            String msgId;
            synchronized (PUSHES) {
                msgId = String.valueOf(18100000000L + PUSHES.size() + 1);
                PUSHES.add(new String[]{msgId, payload});
            }
            StubServer.send(exchange, 200, "application/json",
                    "{\"sendno\":\"" + (sendno.find() ? sendno.group(1) : "0") + "\",\"msg_id\":\"" + msgId + "\"}");
        });
        server.createContext("/jpush/pushes", exchange -> {
            StringBuilder out = new StringBuilder();
            synchronized (PUSHES) {
                for (String[] p : PUSHES) out.append(p[0]).append(' ').append(p[1]).append('\n');
            }
            StubServer.send(exchange, 200, "text/plain", out.toString());
        });
    }
}
