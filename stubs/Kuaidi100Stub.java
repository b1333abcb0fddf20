/*
 * Stand-in for kuaidi100's parcel query, which ExpressController posts to (kuaidi100.query.url).
 * It knows the parcels of stubs/kuaidi100.txt (company code, number, time, context; one event a line).
 * POST /kuaidi100/query with type (company code) and postid (number) answers the parcel's events,
 * newest first, as JSON {message, status, com, nu, state, ischeck, data:[{time, context}]}, or a
 * status 201 "not found" JSON. Not part of the program.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Kuaidi100Stub {

    /** events: {com, nu, time, context} */
    static final List<String[]> EVENTS = new ArrayList<>();

    static void register(HttpServer server) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/kuaidi100.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) EVENTS.add(line.split("\t", 4));
        }
        server.createContext("/kuaidi100/query", exchange -> {
            Map<String, String> p = StubServer.params(exchange);
            String com = p.getOrDefault("type", "");
            String nu = p.getOrDefault("postid", "");
            List<String[]> found = new ArrayList<>();
            for (String[] e : EVENTS) {
                if (e[0].equals(com) && e[1].equals(nu)) found.add(e);
            }
            found.sort(Comparator.comparing((String[] e) -> e[2]).reversed());
            String head = "\"com\":\"" + json(com) + "\",\"nu\":\"" + json(nu) + "\"";
            if (found.isEmpty()) {
                StubServer.send(exchange, 200, "application/json",
                        "{\"message\":\"单号不存在或者已经过期\",\"status\":\"201\"," + head + ",\"data\":[]}");
                return;
            }
            // Only states 0 and 3 are produced here, while kuaidi100 also reports other states,
            // such as returned parcels.
            boolean signed = found.get(0)[3].contains("签收");
            StringBuilder data = new StringBuilder();
            for (String[] e : found) {
                if (data.length() > 0) data.append(',');
                data.append("{\"time\":\"").append(e[2]).append("\",\"context\":\"").append(json(e[3])).append("\"}");
            }
            StubServer.send(exchange, 200, "application/json", "{\"message\":\"ok\",\"status\":\"200\"," + head
                    + ",\"state\":\"" + (signed ? 3 : 0) + "\",\"ischeck\":\"" + (signed ? 1 : 0) + "\",\"data\":[" + data + "]}");
        });
    }

    static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
