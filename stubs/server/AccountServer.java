// Stand-in for the account server that the account SDK posts to (the /easily-plus-server/...
// endpoints), which can't be had here; it stands in for the SMS gateway too, printing each code.
// Plain JDK, on the loopback address; accounts, tokens, bound phones and SMS codes live in memory.
// Start: java [-DgameAppId=..] [-DappKey=..] stubs/server/AccountServer.java <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    // Settings: the game this server serves and the init data it hands out.
    static final String GAME_APP_ID = System.getProperty("gameAppId", "1001");
    static final String APP_KEY = System.getProperty("appKey", "demo-app-key");
    static final String INIT_DATA = "{\"companyInfo\":{\"webSiteUrl\":\"http://localhost/\",\"contactPhone\":\"400-000-0000\","
            + "\"supportQQ\":\"10000\",\"realNameCheckEnabled\":false},\"appInfo\":{\"exitImgUrl\":\"http://localhost/exit.png\","
            + "\"exitUrl\":\"http://localhost/exit\",\"userCenterUrl\":\"http://localhost/usercenter\"},"
            + "\"debugSwitch\":true,\"floatViewSwitch\":true}";
    static final String PREFIX = "/easily-plus-server/mobile";
    // Each signed endpoint and the fields of the JSON text that the SDK signs, in its order.
    static final Map<String, String> SIGNED_FIELDS = Map.of(
            "/login/initialization", "gameAppId",
            "/login/sendSms", "gameAppId,phone",
            "/login/register", "gameAppId,subMasterId,registerWay",
            "/login/registerOneKey", "gameAppId,subMasterId",
            "/login/loginPwd", "gameAppId,userName",
            "/login/loginToken", "gameAppId,userId",
            "/login/forget", "gameAppId,phone");

    static class Account {
        String id, userName, password, phone, token;
        long coinNum;
    }

    static final Map<String, Account> byName = new HashMap<>();
    static final Map<String, Account> byId = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int nextId = 10001;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, AccountServer::handle);
        server.start();
        System.out.println("account server on http://127.0.0.1:" + port + PREFIX + " gameAppId=" + GAME_APP_ID);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        try {
            reply = answer(path, p, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Exception e) {
            reply = refuse(500, "bad request: " + e.getMessage());
        }
        System.out.println(path + " " + p.keySet() + " -> " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String answer(String path, Map<String, String> p, String authorization) throws Exception {
        if (path.equals("/usercenter/bindPhone")) {
            Account user = authorization == null ? null : byId.get(authorization);
            if (user == null) return refuse(401, "unknown user");
            if (!takeCode(p.get("phone"), p.get("verifyCode"))) return refuse(1002, "wrong verify code");
            user.phone = p.get("phone");
            return ok("{}");
        }
        String fields = SIGNED_FIELDS.get(path);
        if (fields == null) return refuse(404, "no such endpoint");
        if (!GAME_APP_ID.equals(p.get("gameAppId"))) return refuse(1001, "unknown gameAppId");
        if (!sign(fields, p).equals(p.get("sign"))) return refuse(1001, "wrong sign");

        switch (path) {
            case "/login/initialization":
                return ok(INIT_DATA);
            case "/login/sendSms": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("phone"), code);
                System.out.println("SMS to " + p.get("phone") + ": code " + code);
                return ok("{}");
            }
            case "/login/register": {
                Account a = new Account();
                if ("normal".equals(p.get("registerWay"))) {
                    a.userName = p.get("userName");
                    a.password = p.get("password");
                    if (a.userName == null || a.userName.isEmpty()) return refuse(1003, "user name is empty");
                } else {
                    a.userName = a.phone = p.get("phone");
                    if (!takeCode(a.phone, p.get("verifyCode"))) return refuse(1002, "wrong verify code");
                }
                if (byName.containsKey(a.userName)) return refuse(1004, "user name taken");
                add(a);
                return ok(user(a, false));
            }
            case "/login/registerOneKey": {
                Account a = new Account();
                do {
                    a.userName = "guest" + (100000 + random.nextInt(900000));
                } while (byName.containsKey(a.userName));
                a.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
                add(a);
                return ok(user(a, false).replaceFirst("\\}$", ",\"nickName\":" + quote("Guest " + a.id)
                        + ",\"password\":" + quote(a.password) + "}"));
            }
            case "/login/loginPwd": {
                Account a = byName.get(p.get("userName"));
                if (a == null) return refuse(404, "user not found");
                if (a.password == null || !a.password.equals(p.get("password"))) return refuse(1005, "wrong password");
                a.token = UUID.randomUUID().toString();
                return ok(user(a, true));
            }
            case "/login/loginToken": {
                Account a = byId.get(p.get("userId"));
                if (a == null) return refuse(404, "user not found");
                if (!a.token.equals(p.get("accessToken"))) return refuse(1006, "token invalid");
                a.token = UUID.randomUUID().toString();
                return ok(user(a, true));
            }
            default: { // "/login/forget"
                Account a = null;
                for (Account each : byId.values()) {
                    if (each.phone != null && each.phone.equals(p.get("phone"))) a = each;
                }
                if (a == null) return refuse(404, "no account holds this phone");
                if (!takeCode(a.phone, p.get("verifyCode"))) return refuse(1002, "wrong verify code");
                a.password = p.get("newPassword");
                return ok("{}");
            }
        }
    }

    static void add(Account a) {
        a.id = String.valueOf(nextId++);
        a.token = UUID.randomUUID().toString();
        byName.put(a.userName, a);
        byId.put(a.id, a);
    }

    static boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    static String user(Account a, boolean withCoins) {
        return "{\"epUserId\":" + quote(a.id) + ",\"userName\":" + quote(a.userName) + ",\"accessToken\":" + quote(a.token)
                + (withCoins ? ",\"coinNum\":" + a.coinNum : "") + ",\"tokenInvalidTimes\":7200}";
    }

    static String ok(String data) {
        return "{\"status\":200,\"data\":" + data + "}";
    }

    static String refuse(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":" + quote(msg) + "}";
    }

    // The sign the SDK makes: lower-case hex MD5 of the signed fields' JSON text, then the app key.
    static String sign(String fields, Map<String, String> p) throws Exception {
        StringBuilder json = new StringBuilder("{");
        for (String f : fields.split(",")) {
            if (p.get(f) == null) continue;
            json.append(json.length() > 1 ? "," : "").append(quote(f)).append(':').append(quote(p.get(f)));
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((json + "}" + APP_KEY).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    // JSON string text as the SDK's JSON writer gives it.
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': case '\\': case '/': sb.append('\\').append(c); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                default: sb.append(c <= 0x1F ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
