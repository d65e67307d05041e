/*
 * StubServer: a stand-in for the app's backend servers, which can't be had.
 * It serves the yourong API (/mobile.do?act=...), the yrhy API (/api/<name>) and placeholder
 * images on 127.0.0.1, from a state seeded from the data file /stubserver/data.json.
 * There are no canned answers: every reply is computed from the request and the state,
 * and requests may change the state. Each start() loads a fresh copy of the data file.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A request handler: parameters in, reply object out. */
    interface Handler {
        ObjectNode handle(Map<String, String> p) throws Exception;
    }

    static final String DATA = "/stubserver/data.json";
    static final ObjectMapper JSON = new ObjectMapper();

    final ObjectNode state;
    final Map<String, Handler> acts = new HashMap<>();   // yourong: act name -> handler
    final Map<String, Handler> apis = new HashMap<>();   // yrhy: /api/<name> -> handler
    final Map<String, String> codes = new HashMap<>();   // phone -> last SMS code sent
    final Map<String, byte[]> files = new HashMap<>();   // uploaded image path -> bytes
    final Random random = new Random();
    HttpServer server;
    ExecutorService pool;

    StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(DATA)) {
            if (in == null) throw new IOException("missing classpath resource " + DATA);
            state = (ObjectNode) JSON.readTree(in);
        }
        acts.put("update", this::update);
        acts.put("plogin", this::plogin);
        acts.put("userSendRandomCode", this::userSendRandomCode);
        acts.put("register", this::register);
        acts.put("updatePwd", this::updatePwd);
        acts.put("updateUserInfo", this::updateUserInfo);
        acts.put("updateUser", this::updateUser);
        acts.put("feedback", this::feedback);
        apis.put("login", this::login);
        apis.put("sendRandomCode", this::sendRandomCode);
        apis.put("register", this::registerMember);
        apis.put("sendRandomCodeRP", this::sendRandomCodeRP);
        apis.put("resetPassword", this::resetPassword);
        apis.put("saveMemberInfo", this::saveMemberInfo);
        apis.put("uploadMemberLogo", this::uploadMemberLogo);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(System.getProperty("stub.port", "8080")));
        System.out.println("StubServer listening on 127.0.0.1:" + s.port());
    }

    // ---------------------------------------------------------------- yourong acts

    ObjectNode update(Map<String, String> p) {
        JsonNode v = state.path("version");
        ObjectNode r = ok();
        ObjectNode version = r.putObject("version");
        version.set("version", v.get("version"));
        version.put("url", "http://127.0.0.1:" + port() + v.path("url").asText());
        r.set("remark", v.get("remark"));
        return r;
    }

    ObjectNode plogin(Map<String, String> p) {
        ObjectNode user = find("users", "username", p.get("username"));
        String digest = p.get("password");
        if (user == null || digest == null || !digest.equalsIgnoreCase(user.path("password").asText()))
            return fail("用户名或密码错误");
        ObjectNode r = ok();
        ObjectNode pub = user.deepCopy();
        pub.remove("password");
        r.setAll(pub);
        return r;
    }

    ObjectNode userSendRandomCode(Map<String, String> p) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(p.get("mobilePhone"), code);
        return ok().put("randomCode", code);
    }

    ObjectNode register(Map<String, String> p) {
        String name = p.get("username");
        if (name == null || name.isEmpty()) return fail("手机号不能为空");
        if (find("users", "username", name) != null) return fail("该手机号已注册");
        String id = String.valueOf(1001 + state.withArray("users").size());
        state.withArray("users").addObject().put("id", id).put("username", name)
                .put("password", p.get("password")).put("score", "0");
        return ok().put("id", id);
    }

    /** id is the phone number; npwd the new password as the app sends it (its MD5 digest) */
    ObjectNode updatePwd(Map<String, String> p) {
        ObjectNode user = find("users", "username", p.get("id"));
        if (user == null) return fail("该手机号未注册");
        user.put("password", p.get("npwd"));
        return ok();
    }

    /** the profile, from a multipart form; the photo goes under /upload/head/ */
    ObjectNode updateUserInfo(Map<String, String> p) {
        ObjectNode user = find("users", "id", p.get("id"));
        if (user == null) return fail("用户不存在");
        if (p.containsKey("image")) {
            String path = "/upload/head/" + user.path("id").asText() + "-" + files.size() + ".jpg";
            files.put(path, p.get("image").getBytes(StandardCharsets.ISO_8859_1));
            user.put("image", path);
        }
        for (String key : new String[] {"sex", "birth", "realname"})
            if (p.containsKey(key)) user.put(key, p.get(key));
        return plogin(Map.of("username", user.path("username").asText(), "password", user.path("password").asText()));
    }

    /** the member details; "name" is the real name */
    ObjectNode updateUser(Map<String, String> p) {
        ObjectNode user = find("users", "id", p.get("id"));
        if (user == null) return fail("用户不存在");
        if (p.containsKey("name")) user.put("realname", p.get("name"));
        for (String key : new String[] {"sex", "birth", "email", "edu", "job", "salary", "interest", "events", "address", "photocard"})
            if (p.containsKey(key)) user.put(key, p.get(key));
        return ok();
    }

    /** a report on a merchant, kept with the reporting user's id */
    ObjectNode feedback(Map<String, String> p) {
        state.withArray("feedback").addObject().put("id", p.get("id")).put("reason", p.get("reason")).put("other", p.get("other"));
        return ok();
    }

    /** the help pages, as HTML: state 0 about, 1 agreement, 2 questions, 3 service */
    byte[] pabout(Map<String, String> p) {
        JsonNode page = state.path("pages").path(Integer.parseInt(p.getOrDefault("state", "0")));
        return ("<html><head><meta charset=\"UTF-8\"><title>" + page.path("title").asText() + "</title></head><body><h1>"
                + page.path("title").asText() + "</h1><p>" + page.path("text").asText() + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- yrhy apis

    ObjectNode login(Map<String, String> p) {
        ObjectNode member = find("members", "username", p.get("username"));
        String digest = p.get("password");
        if (member == null || digest == null || !digest.equalsIgnoreCase(member.path("password").asText()))
            return yrhy(false, "用户名或密码错误");
        ObjectNode pub = member.deepCopy();
        pub.remove("password");
        ObjectNode r = yrhy(true, "登录成功");
        r.set("member", pub);
        return r;
    }

    /** "Sends" an SMS: the code is kept for the mobile (see sms()); the reply carries its MD5. */
    ObjectNode sendCode(String mobile) throws Exception {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("StubServer SMS to " + mobile + ": " + code);
        return yrhy(true, "验证码已发送").put("randomCode", md5(code));
    }

    ObjectNode sendRandomCode(Map<String, String> p) throws Exception {
        if (find("members", "username", p.get("mobile")) != null) return yrhy(false, "该手机号已注册");
        return sendCode(p.get("mobile"));
    }

    ObjectNode registerMember(Map<String, String> p) {
        String mobile = p.get("username");
        if (mobile == null || mobile.isEmpty() || p.get("password") == null || p.get("password").isEmpty())
            return fail("手机号和密码不能为空");
        if (find("members", "username", mobile) != null) return fail("该手机号已注册");
        ArrayNode members = state.withArray("members");
        ObjectNode member = members.addObject();
        member.put("id", String.valueOf(3000 + members.size())).put("username", mobile)
                .put("password", p.get("password").toLowerCase()).put("name", "").put("image", "")
                .put("gender", "").put("birthday", "");
        return yrhy(true, "注册成功");
    }

    ObjectNode sendRandomCodeRP(Map<String, String> p) throws Exception {
        if (find("members", "username", p.get("mobile")) == null) return fail("该手机号未注册");
        return sendCode(p.get("mobile"));
    }

    ObjectNode resetPassword(Map<String, String> p) throws Exception {
        ObjectNode member = find("members", "username", p.get("mobile"));
        String code = codes.get(p.get("mobile"));
        if (member == null || code == null || !md5(code).equalsIgnoreCase(p.get("randomCode")))
            return yrhy(false, "验证码无效，请重新获取");
        if (p.get("newPassword") == null || p.get("newPassword").isEmpty()) return yrhy(false, "新密码不能为空");
        member.put("password", p.get("newPassword").toLowerCase());
        codes.remove(p.get("mobile"));
        return yrhy(true, "密码重置成功");
    }

    ObjectNode saveMemberInfo(Map<String, String> p) {
        ObjectNode member = find("members", "id", p.get("memberId"));
        if (member == null) return yrhy(false, "请先登录");
        String[][] keys = {{"memberName", "name"}, {"memberSex", "gender"}, {"memberBirthday", "birthday"}};
        for (String[] k : keys)
            if (p.containsKey(k[0])) member.put(k[1], p.get(k[0]));
        return yrhy(true, "保存成功");
    }

    /** the avatar, from a multipart form (part "front"); it goes under /upload/member/ */
    ObjectNode uploadMemberLogo(Map<String, String> p) {
        ObjectNode member = find("members", "id", p.get("memberId"));
        if (member == null) return fail("请先登录");
        if (p.get("front") == null || p.get("front").isEmpty()) return fail("请选择头像");
        String path = "/upload/member/" + member.path("id").asText() + "-" + files.size() + ".jpg";
        files.put(path, p.get("front").getBytes(StandardCharsets.ISO_8859_1));
        member.put("image", path);
        return yrhy(true, "上传成功").put("url", path);
    }

    // ---------------------------------------------------------------- yrhy push (androidpn)

    /** The merchant side adds a reply to a wish; its member gets a push notification. */
    public synchronized void replyToWish(String wishId, String merchantId, String reply) {
        ObjectNode wish = find("wishes", "id", wishId);
        ObjectNode member = wish == null ? null : find("members", "id", wish.path("memberId").asText());
        if (member == null) throw new IllegalArgumentException("no such wish: " + wishId);
        state.withArray("wishReplies").addObject().put("wishId", wishId).put("merchantId", merchantId)
                .put("merchantReply", reply).put("createTime", System.currentTimeMillis());
        ObjectNode n = state.with("pushes").withArray("member_" + member.path("username").asText()).addObject();
        n.put("id", Long.toHexString(random.nextLong())).put("apiKey", "yrhy").put("title", "商家回复了您的心愿")
                .put("message", reply).put("uri", "").put("wishId", wishId);
    }

    /** The push client's poll: the member's notifications not yet fetched (password as typed). */
    ObjectNode push(Map<String, String> p) throws Exception {
        String username = p.getOrDefault("username", "");
        ObjectNode member = find("members", "username", username.replaceFirst("^member_", ""));
        if (member == null || !md5(p.getOrDefault("password", "")).equals(member.path("password").asText()))
            return fail("用户名或密码错误");
        ObjectNode r = ok();
        r.set("notifications", state.with("pushes").remove(username));
        if (!r.has("notifications")) r.putArray("notifications");
        return r;
    }

    /** The last SMS code sent to a mobile, as its owner reads it off the phone. */
    public String sms(String mobile) {
        return codes.get(mobile);
    }

    // ---------------------------------------------------------------- helpers

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** yourong success envelope: payload keys go at the root. */
    static ObjectNode ok() {
        return JSON.createObjectNode().put("status", "200");
    }

    /** Failure envelope, shared by both APIs. */
    static ObjectNode fail(String message) {
        return JSON.createObjectNode().put("status", "500").put("message", message).put("msg", message);
    }

    /** yrhy reply: envelope status 200 plus business success ("1"/"0") and message. */
    static ObjectNode yrhy(boolean success, String message) {
        return ok().put("success", success ? "1" : "0").put("message", message);
    }

    /** First object in state array {@code list} whose {@code key} equals {@code value}, or null. */
    ObjectNode find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonNode n : state.path(list))
            if (value.equals(n.path(key).asText())) return (ObjectNode) n;
        return null;
    }

    // ---------------------------------------------------------------- transport

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if ("GET".equals(ex.getRequestMethod()) && lower.matches(".*\\.(jpg|jpeg|png|gif)$")) {
                byte[] file = files.get(path);
                send(ex, 200, file == null ? "image/png" : "image/jpeg", file == null ? image(path) : file);
                return;
            }
            Map<String, String> p = params(ex);
            if (path.equals("/mobile.do") && "pabout".equals(p.get("act"))) {
                send(ex, 200, "text/html; charset=UTF-8", pabout(p));
                return;
            }
            ObjectNode reply;
            if (path.equals("/mobile.do")) {
                reply = dispatch(acts, p.get("act"), p, "act");
            } else if (path.startsWith("/api/")) {
                reply = dispatch(apis, path.substring(5), p, "api");
            } else if (path.equals("/push")) {
                reply = dispatch(Map.of("push", this::push), "push", p, "push");
            } else {
                send(ex, 404, "application/json; charset=UTF-8", JSON.writeValueAsBytes(fail("no such path: " + path)));
                return;
            }
            send(ex, 200, "application/json; charset=UTF-8", JSON.writeValueAsBytes(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", JSON.writeValueAsBytes(fail(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    ObjectNode dispatch(Map<String, Handler> table, String name, Map<String, String> p, String kind) {
        Handler h = name == null ? null : table.get(name);
        if (h == null) return fail("unknown " + kind + ": " + name);
        try {
            synchronized (this) {
                return h.handle(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return fail(kind + " " + name + " failed: " + e);
        }
    }

    /**
     * Query string parameters, then those of an urlencoded or multipart POST body (which win on
     * clashes). A multipart file part's bytes are kept as an ISO-8859-1 string.
     */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null) {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), p);
            } else if (type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), p);
            }
        }
        return p;
    }

    static void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4, part.lastIndexOf("\r\n"));
            boolean file = part.substring(0, head).contains("filename=");
            p.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static void decode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) p.put(k, v);
        }
    }

    /** A 64x64 PNG of one solid colour derived from the path. */
    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
