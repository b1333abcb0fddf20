/*
 * Stand-in for the SMS gateway of SmsServiceImplTr (properties/service.sms.properties, sms.api.host).
 * POST /sms/send takes the form name, pwd, sign, type, mobile, content; checks the account against
 * its own settings (-Dsms.name, -Dsms.pwd; defaults as in service.sms.properties), keeps the message
 * (sign + content) and answers "0,ok" or "code,reason". GET /sms/outbox[?mobile=] shows the kept
 * messages, one a line: "mobile text". Not part of the program.
 */

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmsStub {

    static final String NAME = System.getProperty("sms.name", "common");
    static final String PWD = System.getProperty("sms.pwd", "common-sms");

    /** kept messages: {mobile, text} */
    static final List<String[]> OUTBOX = new ArrayList<>();

    static void register(HttpServer server) {
        server.createContext("/sms/send", exchange -> {
            Map<String, String> p = StubServer.params(exchange);
            String mobile = p.getOrDefault("mobile", "");
            String content = p.getOrDefault("content", "");
            String reply;
            if (!NAME.equals(p.get("name")) || !PWD.equals(p.get("pwd"))) {
                reply = "1,账号或密码错误";
            } else if (mobile.isEmpty() || content.isEmpty()) {
                reply = "2,号码或内容为空";
            } else {
                synchronized (OUTBOX) {
                    OUTBOX.add(new String[]{mobile, p.getOrDefault("sign", "") + content});
                }
                reply = "0,ok";
            }
            StubServer.send(exchange, 200, "text/plain", reply);
        });
        server.createContext("/sms/outbox", exchange -> {
            String mobile = StubServer.params(exchange).get("mobile");
            StringBuilder out = new StringBuilder();
            synchronized (OUTBOX) {
                for (String[] m : OUTBOX) {
                    if (mobile == null || mobile.equals(m[0])) out.append(m[0]).append(' ').append(m[1]).append('\n');
                }
            }
            StubServer.send(exchange, 200, "text/plain", out.toString());
        });
    }
}
