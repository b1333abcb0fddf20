/*
 * Stand-in for WeChat (api.weixin.qq.com and its OAuth page), for the calls the program makes:
 * access token for an app id and secret it knows, jsapi ticket for a valid token, OAuth codes (issued by
 * /connect/oauth2/authorize, which a user or a test calls: it redirects to redirect_uri with code and state)
 * exchanged once for an openId (an OAuth token and a refresh token that renews it), OAuth token check, user info,
 * menu create and get (it keeps the menu of each app) and material
 * upload (it keeps the file and answers a media id). Errors answer WeChat's {"errcode":..,"errmsg":".."}.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class WeChatStub {

    /** the official accounts it knows: app id -> secret (the program's wechat.app.id and wechat.app.secret) */
    static final Map<String, String> APPS = Map.of("wx4f1c8a2e6b3d9057", "5d9f4bfd2c2c21329075606e11c358f1");

    static final long EXPIRES_IN = 7200;

    /** what a token or code was issued to, and until when (ms) */
    record Grant(String appId, String openId, long until) {
        boolean valid() {
            return System.currentTimeMillis() < until;
        }
    }

    final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Grant> oauthTokens = new ConcurrentHashMap<>();
    final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    final Map<String, Grant> codes = new ConcurrentHashMap<>();
    final Map<String, String> menus = new ConcurrentHashMap<>();
    final Map<String, byte[]> materials = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        WeChatStub weChat = new WeChatStub();
        server.createContext("/cgi-bin/token", weChat::token);
        server.createContext("/cgi-bin/ticket/getticket", weChat::ticket);
        server.createContext("/connect/oauth2/authorize", weChat::authorize);
        server.createContext("/sns/oauth2/access_token", weChat::oauthToken);
        server.createContext("/sns/oauth2/refresh_token", weChat::oauthRefresh);
        server.createContext("/sns/auth", weChat::oauthAuth);
        server.createContext("/sns/userinfo", weChat::userInfo);
        server.createContext("/cgi-bin/menu/create", weChat::menuCreate);
        server.createContext("/cgi-bin/menu/get", weChat::menuGet);
        server.createContext("/cgi-bin/material/add_material", weChat::addMaterial);
    }

    void token(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String error = checkApp(q.get("appid"), q.get("secret"));
        if (error != null) {
            json(ex, error);
        } else if (!"client_credential".equals(q.get("grant_type"))) {
            json(ex, error(40002, "invalid grant_type"));
        } else {
            // Earlier tokens stay valid until they expire, while WeChat retires the previous
            // access token a few minutes after a new one is issued.
            String token = newId();
            accessTokens.put(token, grant(q.get("appid"), null));
            json(ex, "{\"access_token\":\"" + token + "\",\"expires_in\":" + EXPIRES_IN + "}");
        }
    }

    void ticket(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (app(q) == null) {
            json(ex, invalidToken());
        } else if (!"jsapi".equals(q.get("type"))) {
            json(ex, error(40097, "invalid args"));
        } else {
            json(ex, "{\"errcode\":0,\"errmsg\":\"ok\",\"ticket\":\"" + newId() + "\",\"expires_in\":" + EXPIRES_IN + "}");
        }
    }

    /** the visitor agrees: a new openId of the app gets a code, valid once for 5 minutes */
    void authorize(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String redirect = q.get("redirect_uri");
        // This answers at once with a redirect. WeChat first shows the visitor a consent page for
        // snsapi_userinfo.
        if (!APPS.containsKey(q.get("appid"))) {
            json(ex, error(40013, "invalid appid"));
        } else if (redirect == null || redirect.isEmpty()) {
            json(ex, error(10003, "redirect_uri域名与后台配置不一致"));
        } else {
            String code = newId().substring(0, 32);
            // Every call makes a new openId, so one visitor never keeps an openId here. WeChat
            // gives the same openId to a user for as long as the account is the same.
            String openId = "o" + newId().substring(0, 27);
            codes.put(code, new Grant(q.get("appid"), openId, System.currentTimeMillis() + 300_000));
            String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + "&state=" + q.getOrDefault("state", "");
            ex.getResponseHeaders().set("Location", location);
            StubServer.send(ex, 302, "text/plain", location);
        }
    }

    void oauthToken(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String error = checkApp(q.get("appid"), q.get("secret"));
        Grant code = q.get("code") == null ? null : codes.remove(q.get("code"));
        if (error != null) {
            json(ex, error);
        } else if (code == null || !code.valid() || !code.appId().equals(q.get("appid"))) {
            json(ex, error(40029, "invalid code"));
        } else {
            json(ex, oauthGrant(code));
        }
    }

    /** renews the OAuth token of a refresh token (valid 30 days) */
    void oauthRefresh(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        Grant refresh = q.get("refresh_token") == null ? null : refreshTokens.get(q.get("refresh_token"));
        if (!APPS.containsKey(q.get("appid"))) {
            json(ex, error(40013, "invalid appid"));
        } else if (!"refresh_token".equals(q.get("grant_type"))) {
            json(ex, error(40002, "invalid grant_type"));
        } else if (refresh == null || !refresh.valid() || !refresh.appId().equals(q.get("appid"))) {
            json(ex, error(40030, "invalid refresh_token"));
        } else {
            json(ex, oauthGrant(refresh));
        }
    }

    /** whether an OAuth token is valid for the openid: errcode 0 when it is */
    void oauthAuth(HttpExchange ex) throws IOException {
        String error = checkOauth(query(ex));
        json(ex, error != null ? error : error(0, "ok"));
    }

    /** the error of an OAuth token that is unknown, expired or not the openid's; null when it is valid */
    String checkOauth(Map<String, String> q) {
        Grant grant = q.get("access_token") == null ? null : oauthTokens.get(q.get("access_token"));
        if (grant == null || !grant.valid()) return invalidToken();
        if (!grant.openId().equals(q.get("openid"))) return error(40003, "invalid openid");
        return null;
    }

    /** a new OAuth token and refresh token for the app and openId of the grant, as WeChat answers them */
    String oauthGrant(Grant of) {
        String token = newId();
        String refresh = newId();
        oauthTokens.put(token, grant(of.appId(), of.openId()));
        refreshTokens.put(refresh, new Grant(of.appId(), of.openId(), System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        // The scope is always snsapi_userinfo, while WeChat answers the scope that was asked for,
        // such as snsapi_base.
        return "{\"access_token\":\"" + token + "\",\"expires_in\":" + EXPIRES_IN + ",\"refresh_token\":\""
                + refresh + "\",\"openid\":\"" + of.openId() + "\",\"scope\":\"snsapi_userinfo\"}";
    }

    void userInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String error = checkOauth(q);
        if (error != null) {
            json(ex, error);
        } else {
            String openId = q.get("openid");
            json(ex, "{\"openid\":\"" + openId + "\",\"nickname\":\"微信用户" + openId.substring(22)
                    + "\",\"sex\":0,\"headimgurl\":\"\",\"privilege\":[]}");
        }
    }

    void menuCreate(HttpExchange ex) throws IOException {
        String appId = app(query(ex));
        String menu = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (appId == null) {
            json(ex, invalidToken());
        } else if (!menu.startsWith("{") || !menu.contains("\"button\"")) {
            json(ex, error(40016, "invalid button size"));
        } else {
            menus.put(appId, menu);
            json(ex, error(0, "ok"));
        }
    }

    void menuGet(HttpExchange ex) throws IOException {
        String appId = app(query(ex));
        if (appId == null) {
            json(ex, invalidToken());
        } else if (!menus.containsKey(appId)) {
            json(ex, error(46003, "menu no exist"));
        } else {
            json(ex, "{\"menu\":" + menus.get(appId) + "}");
        }
    }

    /** multipart form, the file in the field "media" */
    void addMaterial(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] media = part(ex.getRequestBody().readAllBytes(), contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        if (app(q) == null) {
            json(ex, invalidToken());
        } else if (!java.util.List.of("image", "voice", "video", "thumb").contains(q.get("type"))) {
            json(ex, error(40004, "invalid media type"));
        } else if (media == null || media.length == 0) {
            json(ex, error(41005, "media data missing"));
        } else {
            String mediaId = newId();
            materials.put(mediaId, media);
            // Only a media_id comes back. For a permanent image, WeChat also answers its url.
            json(ex, "{\"media_id\":\"" + mediaId + "\"}");
        }
    }

    /** the content of the part named media, or null */
    static byte[] part(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("name=\"media\"");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        int end = start < 0 ? -1 : text.indexOf("\r\n--" + boundary, start + 4);
        return end < 0 ? null : java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    /** the app id of a valid access_token in the query, or null */
    String app(Map<String, String> q) {
        Grant grant = q.get("access_token") == null ? null : accessTokens.get(q.get("access_token"));
        return grant == null || !grant.valid() ? null : grant.appId();
    }

    static String checkApp(String appId, String secret) {
        if (!APPS.containsKey(appId)) return error(40013, "invalid appid");
        if (!APPS.get(appId).equals(secret)) return error(40125, "invalid appsecret");
        return null;
    }

    static Grant grant(String appId, String openId) {
        return new Grant(appId, openId, System.currentTimeMillis() + EXPIRES_IN * 1000);
    }

    static String invalidToken() {
        return error(40001, "invalid credential, access_token is invalid or not latest");
    }

    static String error(int code, String msg) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}";
    }

    static String newId() {
        return (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "");
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void json(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, "application/json", body);
    }
}
