/*
 * StubServer: a stand-in for the app's backend servers, which can't be had.
 * It serves the yourong API (/mobile.do?act=...), the yrhy API (/api/<name>), the third-party
 * services that the voice assistant calls, the push channel (/push), QR and bar code images and
 * placeholder images on 127.0.0.1, from a state seeded from the data file /stubserver/data.json.
 * There are no canned answers: every reply is computed from the request and the state,
 * and requests may change the state. Each start() loads a fresh copy of the data file.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    final Map<String, Handler> web = new HashMap<>();    // third-party web APIs: path -> handler
    final Map<String, String> codes = new HashMap<>();   // phone -> last SMS code sent
    final Map<String, byte[]> files = new HashMap<>();   // uploaded image path -> bytes
    public final List<String> imagesServed = Collections.synchronizedList(new ArrayList<>()); // image paths asked for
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
        acts.put("index", this::index);
        acts.put("citysList", this::citysList);
        acts.put("searchClass", this::searchClass);
        acts.put("notice", this::notice);
        acts.put("cancel", this::cancel);
        acts.put("categorys", this::categorys);
        acts.put("cardList", this::cardList);
        acts.put("cardORActList", this::cardORActList);
        acts.put("uploadCard", this::uploadCard);
        acts.put("myCardDetail", this::myCardDetail);
        acts.put("myCards", this::myCards);
        acts.put("userSendRandomCode", this::userSendRandomCode);
        acts.put("register", this::register);
        acts.put("updatePwd", this::updatePwd);
        acts.put("updateUserInfo", this::updateUserInfo);
        acts.put("updateUser", this::updateUser);
        acts.put("feedback", this::feedback);
        acts.put("cardORActDetail", this::cardORActDetail);
        acts.put("partnerDetail", this::partnerDetail);
        acts.put("productDetail", this::productDetail);
        acts.put("productList", this::productList);
        acts.put("receiveCard", this::receiveCard);
        acts.put("addCollect", this::addCollect);
        acts.put("collectList", this::collectList);
        acts.put("orderlist", this::orderlist);
        acts.put("myCoupons", this::myCoupons);
        acts.put("userCards", this::userCards);
        acts.put("myCardTopOrDel", this::myCardTopOrDel);
        acts.put("pCardDetail", this::pCardDetail);
        acts.put("useCoupons", this::useCoupons);
        acts.put("payCard", this::payCard);
        acts.put("recharge", this::recharge);
        acts.put("recommend", this::recommend);
        acts.put("commentList", this::commentList);
        acts.put("couponList", this::couponList);
        acts.put("queryAllPartner", this::queryAllPartner);
        acts.put("queryAllCoupon", this::queryAllCoupon);
        acts.put("receiveCoupon", this::receiveCoupon);
        acts.put("saveComment", this::saveComment);
        acts.put("myMessage", this::myMessage);
        acts.put("saveMessage", this::saveMessage);
        acts.put("myMessageDetailAnd", this::myMessageDetailAnd);
        acts.put("saveMessageDetail", this::saveMessageDetail);
        acts.put("signList", this::signList);
        acts.put("sign", this::sign);
        acts.put("integral", this::integral);
        acts.put("integralOrder", this::integralOrder);
        acts.put("partnerList", this::partnerList);
        acts.put("otherDetail", this::otherDetail);
        acts.put("otherOrder", this::otherOrder);
        acts.put("userBillList", this::userBillList);
        acts.put("userBillAdd", this::userBillAdd);
        acts.put("moreList", this::moreList);
        acts.put("applist", this::applist);
        apis.put("login", this::login);
        apis.put("sendRandomCode", this::sendRandomCode);
        apis.put("register", this::registerMember);
        apis.put("sendRandomCodeRP", this::sendRandomCodeRP);
        apis.put("resetPassword", this::resetPassword);
        apis.put("saveMemberInfo", this::saveMemberInfo);
        apis.put("uploadMemberLogo", this::uploadMemberLogo);
        apis.put("home", this::home);
        apis.put("merchantList", this::merchantList);
        apis.put("merchantInfo", this::merchantInfo);
        apis.put("memberJoinMerchant", p -> memberOfMerchant(p, true));
        apis.put("memberCancelMerchant", p -> memberOfMerchant(p, false));
        apis.put("card", this::card);
        apis.put("merchantTypeList", this::merchantTypeList);
        apis.put("scanning", this::scanning);
        apis.put("welfareList", this::welfareList);
        apis.put("welfareInfo", this::welfareInfo);
        apis.put("qiangResult", this::qiangResult);
        apis.put("qiangResultChoose", this::choose);
        apis.put("welfareMap", this::welfareMap);
        apis.put("shake", this::shake);
        apis.put("winning", this::winning);
        apis.put("choose", this::choose);
        apis.put("myWelfare", this::myWelfare);
        apis.put("deleteMyWelfare", this::deleteMyWelfare);
        apis.put("lingQvDianList", this::lingQvDianList);
        apis.put("wishReplyList", this::wishReplyList);
        apis.put("wishList", this::wishList);
        apis.put("wishRanking", this::wishRanking);
        apis.put("wishJoin", this::wishJoin);
        apis.put("wishAdd", this::wishAdd);
        apis.put("myWish", this::myWish);
        apis.put("deleteMyWish", this::deleteMyWish);
        apis.put("merchantSelect", this::merchantSelect);
        apis.put("addUserInfo", this::addUserInfo);
        apis.put("", this::bareApi);
        apis.put("translate", this::translate);
        web.put("/heweather/weather/free", this::weather);
        web.put("/geekery/music/query", this::musicQuery);
        web.put("/geekery/music/krc", this::musicKrc);
        web.put("/geekery/music/playinfo", this::musicPlayinfo);
        web.put("/apistore/stockservice/stock", this::stock);
        web.put("/qunar/qunar_train_service/s2ssearch", this::trains);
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
        ObjectNode user = account("users", p);
        if (user == null) return fail("用户名或密码错误");
        ObjectNode r = ok();
        r.setAll(user);
        return r;
    }

    /** the account of the list with p's username and password digest, without its password; null if none */
    ObjectNode account(String list, Map<String, String> p) {
        ObjectNode account = find(list, "username", p.get("username"));
        String digest = p.get("password");
        if (account == null || digest == null || !digest.equalsIgnoreCase(account.path("password").asText())) return null;
        ObjectNode pub = account.deepCopy();
        pub.remove("password");
        return pub;
    }

    /** home page: banners, category tiles, cards and offers near the point, merchants, unread count */
    ObjectNode index(Map<String, String> p) {
        ObjectNode r = ok();
        r.set("carousel", state.get("carousel"));
        ArrayNode types = r.putArray("types");
        for (JsonNode c : state.path("categories"))
            types.addObject().put("id", c.path("id").asText()).put("name", c.path("name").asText()).put("image", c.path("image").asText());
        List<ObjectNode> like = new ArrayList<>();
        for (ObjectNode m : merchants(p.get("cityId"), p.get("scity"), null)) {
            for (ObjectNode c : cardsOf(m, p)) like.add(c);
            for (JsonNode a : state.path("activities")) {
                if (!a.path("pid").asText().equals(m.path("id").asText())) continue;
                like.add(JSON.createObjectNode().put("id", a.path("id").asText()).put("state", "5")
                        .put("title", a.path("title").asText()).put("summary", "有效期至" + a.path("expire").asText())
                        .put("image", a.path("image").asText()).put("positive", a.path("love").asInt())
                        .put("range", range(m, p)));
            }
        }
        like.sort(Comparator.comparingDouble(c -> c.path("range").asDouble()));
        r.putArray("like").addAll(like);
        ArrayNode ps = r.putArray("ps");
        for (ObjectNode m : merchants(p.get("cityId"), p.get("scity"), null))
            ps.addObject().put("id", m.path("id").asText()).put("type", "2").put("title", m.path("title").asText()).put("image", m.path("image").asText());
        r.put("info", unread(p.get("id")));
        r.put("iOSUrl", "http://127.0.0.1:" + port() + state.path("shareUrl").asText());
        return r;
    }

    /** the districts of a city */
    ObjectNode citysList(Map<String, String> p) {
        ObjectNode r = ok();
        r.putArray("dataList").addAll(districts(p.get("city")));
        return r;
    }

    /** recommended search keywords */
    ObjectNode searchClass(Map<String, String> p) {
        ObjectNode r = ok();
        ArrayNode list = r.putArray("dataList");
        for (JsonNode k : state.path("keywords")) list.addObject().put("title", k.asText());
        return r;
    }

    /** a member's notices, a page of them, or (state=1) one of them, which is then read */
    ObjectNode notice(Map<String, String> p) {
        String uid = p.get("uid");
        if (uid == null) return fail("请先登录");
        if ("1".equals(p.get("state"))) {
            ObjectNode n = find("notices", "id", p.get("id"));
            if (n == null || !uid.equals(n.path("uid").asText())) return fail("通知不存在");
            n.put("read", true);
            ObjectNode r = ok();
            r.putObject("notice").put("id", n.path("id").asText()).put("title", n.path("title").asText())
                    .put("content", n.path("content").asText()).put("time", n.path("time").asText()).put("count", unread(uid));
            return r;
        }
        List<ObjectNode> mine = new ArrayList<>();
        for (JsonNode n : state.path("notices")) {
            if (!uid.equals(n.path("uid").asText())) continue;
            mine.add(JSON.createObjectNode().put("id", n.path("id").asText()).put("title", n.path("title").asText())
                    .put("time", n.path("time").asText()).put("flag", n.path("read").asBoolean() ? "1" : "0"));
        }
        mine.sort(Comparator.comparing((ObjectNode n) -> n.path("time").asText()).reversed());
        return page(mine, p);
    }

    /** cancels a member's entry: type 0 unpins a stored card, 1 one of the user's cards, 2 removes a favourite, 3 deletes a notice */
    ObjectNode cancel(Map<String, String> p) {
        if ("0".equals(p.get("type")) || "1".equals(p.get("type"))) {
            ObjectNode card = find("1".equals(p.get("type")) ? "userCards" : "myCards", "id", p.get("id"));
            if (card == null || !card.path("uid").asText().equals(p.get("uid"))) return fail("卡不存在");
            card.put("top", 0);
            return ok();
        }
        if ("2".equals(p.get("type"))) {
            ArrayNode favourites = state.withArray("favourites");
            for (int i = 0; i < favourites.size(); i++)
                if (favourites.get(i).path("uid").asText().equals(p.get("uid")) && favourites.get(i).path("id").asText().equals(p.get("id"))) {
                    favourites.remove(i);
                    return ok();
                }
            return fail("收藏不存在");
        }
        if (!"3".equals(p.get("type"))) return fail("不支持的类型");
        ObjectNode n = find("notices", "id", p.get("id"));
        if (n == null || !n.path("uid").asText().equals(p.get("uid"))) return fail("通知不存在");
        ((ArrayNode) state.get("notices")).remove(indexOf(state.get("notices"), n));
        return ok();
    }

    /** the filters of a city: its districts, the shop types, the orders */
    ObjectNode categorys(Map<String, String> p) {
        ObjectNode r = ok();
        r.putArray("citys").addAll(districts(p.get("city")));
        r.set("categorys", state.get("categories"));
        r.set("sorts", state.get("sorts"));
        return r;
    }

    /** merchants of the city (district, shop type) with their cards, nearest first or by sort */
    ObjectNode cardList(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode m : merchants(p.get("city"), p.get("scity"), p.get("category"))) {
            ObjectNode e = JSON.createObjectNode();
            for (String k : new String[] { "id", "title", "image", "address" }) e.put(k, m.path(k).asText());
            e.put("range", range(m, p));
            List<ObjectNode> cards = cardsOf(m, p);
            e.putArray("dataList").addAll(cards);
            e.put("positive", cards.stream().mapToInt(c -> c.path("positive").asInt()).sum());
            e.put("receive", cards.stream().mapToInt(c -> c.path("receive").asInt()).sum());
            list.add(e);
        }
        sort(list, p.get("sort"));
        return page(list, p);
    }

    /** state 0: cards of the city, of a type (id) or matching a keyword (title); state 1: offers */
    ObjectNode cardORActList(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        if ("1".equals(p.get("state"))) {
            for (ObjectNode m : merchants(p.get("cityId"), null, null))
                for (JsonNode a : state.path("activities"))
                    if (a.path("pid").asText().equals(m.path("id").asText()))
                        list.add(((ObjectNode) a.deepCopy()).put("range", range(m, p)));
            sort(list, "0");
            return page(list, p);
        }
        String type = p.get("id"), key = p.get("title");
        String category = type == null || type.isEmpty() ? p.get("category") : type + "_0";
        if (type != null && !type.isEmpty() && p.get("category") != null && !p.get("category").isEmpty())
            category = p.get("category");
        for (ObjectNode m : merchants(p.get("city"), p.get("scity"), category))
            for (ObjectNode c : cardsOf(m, p))
                if (key == null || (c.path("title").asText() + c.path("summary").asText() + m.path("title").asText()).contains(key))
                    list.add(c);
        sort(list, p.get("sort"));
        return page(list, p);
    }

    /** a card the member photographed: title, number, remark; the sides go under /upload/card/ */
    ObjectNode uploadCard(Map<String, String> p) {
        if (find("users", "id", p.get("id")) == null) return fail("请先登录");
        if (p.get("front") == null || p.get("side") == null) return fail("请拍摄卡片的正反面");
        ArrayNode cards = state.withArray("myCards");
        String id = newId("myCards", "id", 7001);
        ObjectNode card = cards.addObject().put("id", id).put("uid", p.get("id")).put("title", p.get("title"))
                .put("code", p.get("code")).put("remark", p.get("remark")).put("top", 0);
        for (String side : new String[] {"front", "side"}) {
            String path = "/upload/card/" + id + "-" + side + ".png";
            files.put(path, p.get(side).getBytes(StandardCharsets.ISO_8859_1));
            card.put(side, path);
        }
        return ok();
    }

    /** the member's (id) stored cards, the pinned first */
    ObjectNode myCards(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode c : state.withArray("myCards"))
            if (c.path("uid").asText().equals(p.get("id"))) list.add((ObjectNode) c);
        list.sort(Comparator.comparingInt((ObjectNode c) -> -c.path("top").asInt()));
        ObjectNode r = ok();
        r.putArray("dataList").addAll(list);
        return r;
    }

    ObjectNode myCardDetail(Map<String, String> p) {
        ObjectNode card = find("myCards", "id", p.get("id"));
        if (card == null) return fail("卡片不存在");
        ObjectNode r = ok();
        r.set("card", card);
        return r;
    }

    /** merchants in a city (name, with or without 市), in a district and of a shop type when given */
    List<ObjectNode> merchants(String city, String scity, String category) {
        List<ObjectNode> list = new ArrayList<>();
        String name = city == null ? "" : city.replaceAll("市$", "");
        for (JsonNode m : state.path("merchants")) {
            if (!m.path("city").asText().equals(name)) continue;
            if (scity != null && !scity.isEmpty() && !m.path("scity").asText().equals(scity)) continue;
            if (category != null && !category.isEmpty()) {
                // "<type>_0" is any sub-type of the type
                String c = m.path("category").asText();
                String want = category.endsWith("_0") ? category.substring(0, category.length() - 2) : category;
                if (!c.equals(want) && !c.startsWith(want + "_")) continue;
            }
            list.add((ObjectNode) m);
        }
        return list;
    }

    /** a merchant's cards as list rows, with the merchant's distance */
    List<ObjectNode> cardsOf(JsonNode merchant, Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode c : state.path("cards"))
            if (c.path("pid").asText().equals(merchant.path("id").asText()))
                list.add(((ObjectNode) c.deepCopy()).put("range", range(merchant, p)));
        return list;
    }

    ArrayNode districts(String city) {
        ArrayNode list = JSON.createArrayNode();
        String name = city == null ? "" : city.replaceAll("市$", "");
        for (JsonNode d : state.path("districts"))
            if (d.path("city").asText().equals(name))
                list.addObject().put("id", d.path("id").asText()).put("name", d.path("name").asText());
        return list;
    }

    int unread(String uid) {
        int n = 0;
        for (JsonNode x : state.path("notices"))
            if (x.path("uid").asText().equals(uid) && !x.path("read").asBoolean()) n++;
        return n;
    }

    /** metres from the request's point (mapx = longitude, mapy = latitude) to a merchant, whole */
    static String range(JsonNode merchant, Map<String, String> p) {
        double lon, lat;
        try {
            lon = Double.parseDouble(p.get("mapx"));
            lat = Double.parseDouble(p.get("mapy"));
        } catch (RuntimeException e) {
            return "0";
        }
        double dLat = Math.toRadians(merchant.path("mapy").asDouble() - lat);
        double dLon = Math.toRadians(merchant.path("mapx").asDouble() - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(merchant.path("mapy").asDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return String.valueOf(Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))));
    }

    /** sort "1": most liked first, "2": most taken first, else nearest first */
    static void sort(List<ObjectNode> list, String sort) {
        if ("1".equals(sort)) list.sort(Comparator.comparingInt((ObjectNode n) -> n.path("positive").asInt()).reversed());
        else if ("2".equals(sort)) list.sort(Comparator.comparingInt((ObjectNode n) -> n.path("receive").asInt()).reversed());
        else list.sort(Comparator.comparingDouble(n -> n.path("range").asDouble()));
    }

    /** the page currentPage (from 1) of rowCountPerPage rows, and totalPage */
    static ObjectNode page(List<ObjectNode> list, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("rowCountPerPage", "15")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
        ObjectNode r = ok();
        r.putArray("dataList").addAll(slice(list, page, size));
        r.put("totalPage", (list.size() + size - 1) / size);
        return r;
    }

    /** the rows of page (from 1), per rows a page */
    static List<ObjectNode> slice(List<ObjectNode> list, int page, int per) {
        return list.subList(Math.min(list.size(), (page - 1) * per), Math.min(list.size(), page * per));
    }

    static int indexOf(JsonNode array, JsonNode item) {
        for (int i = 0; i < array.size(); i++)
            if (array.get(i) == item) return i;
        return -1;
    }

    /** the code goes to the phone only (see sms()); the reply does not carry it */
    ObjectNode userSendRandomCode(Map<String, String> p) {
        newCode(p.get("mobilePhone"));
        return ok();
    }

    /** a new six-digit SMS code, kept for the mobile (see sms()) */
    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** whether randomCode is the last code sent to the mobile; a code that matches is used up */
    boolean useCode(String mobile, String randomCode) {
        return randomCode != null && codes.remove(mobile, randomCode);
    }

    ObjectNode register(Map<String, String> p) {
        String name = p.get("username");
        if (name == null || name.isEmpty()) return fail("手机号不能为空");
        if (find("users", "username", name) != null) return fail("该手机号已注册");
        if (!useCode(name, p.get("randomCode"))) return fail("验证码不正确");
        String id = String.valueOf(1001 + state.withArray("users").size());
        state.withArray("users").addObject().put("id", id).put("username", name)
                .put("password", p.get("password")).put("score", "0");
        return ok().put("id", id);
    }

    /** id is the phone number; npwd the new password as the app sends it (its MD5 digest); randomCode the SMS code */
    ObjectNode updatePwd(Map<String, String> p) {
        ObjectNode user = find("users", "username", p.get("id"));
        if (user == null) return fail("该手机号未注册");
        if (!useCode(p.get("id"), p.get("randomCode"))) return fail("验证码错误");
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

    /** a card's detail page: its texts and price, and what the page offers for it to this user */
    ObjectNode cardORActDetail(Map<String, String> p) {
        ObjectNode c = find("cards", "id", p.get("id"));
        if (c == null) return fail("会员卡不存在");
        ObjectNode r = ok();
        ObjectNode card = r.putObject("card");
        for (String k : new String[] {"id", "pid", "title", "image"}) card.put(k, c.path(k).asText());
        card.put("content", c.path("summary").asText()).put("androidDetail", c.path("detail").asText("<p>" + c.path("summary").asText() + "</p>"))
                .put("price", c.path("price").asDouble()).put("isCoupon", find("coupons", "pid", c.path("pid").asText()) == null ? "0" : "1")
                .put("isTongyong", c.path("stores").size()).put("isMessage", "1")
                .put("collect", favourite(p.get("uid"), c.path("id").asText(), "0") != null);
        return r;
    }

    /** a merchant's card: the merchant, its pictures, products and comments */
    ObjectNode partnerDetail(Map<String, String> p) {
        ObjectNode m = find("merchants", "id", p.get("id"));
        if (m == null) return fail("商家不存在");
        ObjectNode r = ok();
        ObjectNode partner = r.putObject("partner");
        for (String k : new String[] {"id", "title", "address", "tel", "detail"}) partner.put(k, m.path(k).asText());
        partner.put("mapx", m.path("mapx").asDouble()).put("mapy", m.path("mapy").asDouble());
        boolean consumed = false;
        for (JsonNode o : state.withArray("orders"))
            consumed |= o.path("pid").asText().equals(m.path("id").asText()) && o.path("uid").asText().equals(p.get("uid"));
        partner.put("enableComment", consumed);
        r.putArray("imgList").addObject().put("image", m.path("image").asText());
        r.set("productList", products(m.path("id").asText()));
        r.set("commentList", comments("pid", m.path("id").asText()));
        return r;
    }

    ArrayNode products(String pid) {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode x : state.withArray("products"))
            if (x.path("pid").asText().equals(pid))
                list.addObject().put("id", x.path("id").asText()).put("title", x.path("title").asText()).put("image", x.path("image").asText());
        return list;
    }

    /** a merchant's products */
    ObjectNode productList(Map<String, String> p) {
        ObjectNode r = ok();
        r.set("dataList", products(p.get("id")));
        return r;
    }

    ObjectNode productDetail(Map<String, String> p) {
        ObjectNode x = find("products", "id", p.get("id"));
        if (x == null) return fail("产品不存在");
        ObjectNode r = ok();
        r.setAll(x);
        return r;
    }

    /**
     * Obtaining a card: state 0 opens an order and answers its number; state 1, with that number
     * encoded by the client (see decode), completes the order and gives the user the card.
     */
    ObjectNode receiveCard(Map<String, String> p) {
        ObjectNode user = find("users", "id", p.get("id"));
        ObjectNode card = find("cards", "id", p.get("tid"));
        if (user == null) return fail("请先登录");
        if (card == null) return fail("会员卡不存在");
        for (JsonNode u : state.withArray("userCards"))
            if (u.path("uid").asText().equals(p.get("id")) && u.path("cardId").asText().equals(p.get("tid")))
                return fail("您已拥有该卡");
        ArrayNode orders = state.withArray("cardOrders");
        if (!"1".equals(p.get("state"))) {
            String ordernum = "YR" + (System.currentTimeMillis() % 100000000L) + orders.size();
            orders.addObject().put("ordernum", ordernum).put("uid", p.get("id")).put("tid", p.get("tid")).put("done", false);
            return ok().put("ordernum", ordernum);
        }
        ObjectNode order = find("cardOrders", "ordernum", decode(p.get("ordernum")));
        if (order == null || order.path("done").asBoolean() || !order.path("uid").asText().equals(p.get("id"))
                || !order.path("tid").asText().equals(p.get("tid")))
            return fail("订单无效");
        order.put("done", true);
        ArrayNode userCards = state.withArray("userCards");
        String code = newId("userCards", "code", 8800100001L);
        userCards.addObject().put("id", newId("userCards", "id", 8001)).put("uid", p.get("id"))
                .put("cardId", card.path("id").asText()).put("pid", card.path("pid").asText())
                .put("title", card.path("title").asText()).put("image", card.path("image").asText())
                .put("code", code).put("member", "NO." + code.substring(4)).put("money", "0").put("times", 0).put("top", 0)
                .put("type", card.path("type").asText());
        return ok();
    }

    /** the user's (id) cards, the pinned first: all, by kind (classId 4 stored-value, 3 count), or by title */
    ObjectNode userCards(Map<String, String> p) {
        String kind = "4".equals(p.get("classId")) ? "CHUZHIKA" : "3".equals(p.get("classId")) ? "JICIKA" : null;
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode u : state.withArray("userCards")) {
            if (!u.path("uid").asText().equals(p.get("id")) || (kind != null && !kind.equals(u.path("type").asText()))) continue;
            if (p.get("title") != null && !u.path("title").asText().contains(p.get("title"))) continue;
            ObjectNode m = find("merchants", "id", u.path("pid").asText());
            list.add(((ObjectNode) u.deepCopy()).put("range", m == null ? "0" : range(m, p)));
        }
        list.sort(Comparator.comparingInt((ObjectNode u) -> -u.path("top").asInt()));
        ObjectNode r = ok();
        r.putArray("dataList").addAll(list);
        return r;
    }

    /** state 0 pins a card (unpinning the others of its list), 1 deletes it; type 1 the user's cards, else stored cards */
    ObjectNode myCardTopOrDel(Map<String, String> p) {
        String list = "1".equals(p.get("type")) ? "userCards" : "myCards";
        ObjectNode card = find(list, "id", p.get("id"));
        if (card == null) return fail("卡不存在");
        ArrayNode cards = state.withArray(list);
        if ("1".equals(p.get("state"))) {
            cards.remove(indexOf(cards, card));
            return ok();
        }
        for (JsonNode c : cards)
            if (c.path("uid").asText().equals(card.path("uid").asText())) ((ObjectNode) c).put("top", 0);
        card.put("top", 1);
        return ok();
    }

    /** one of the user's cards by its code, with its usage text, code images and what its page offers */
    ObjectNode pCardDetail(Map<String, String> p) {
        ObjectNode u = find("userCards", "code", p.get("code"));
        if (u == null) return fail("会员卡不存在");
        ObjectNode card = u.deepCopy();
        String type = u.path("type").asText();
        card.put("dialog", "CHUZHIKA".equals(type) ? "<p>余额：" + u.path("money").asText() + "元</p>"
                : "JICIKA".equals(type) ? "<p>剩余次数：" + u.path("times").asInt() + "次</p>" : "<p>会员卡号：" + u.path("code").asText() + "</p>");
        card.put("ercode", "/code/qr/" + u.path("code").asText() + ".png").put("barcode", "/code/bar/" + u.path("code").asText() + ".png")
                .put("isCoupon", find("coupons", "pid", u.path("pid").asText()) == null ? "0" : "1");
        ObjectNode template = find("cards", "id", u.path("cardId").asText());
        card.put("isTongyong", template == null ? 0 : template.path("stores").size());
        ObjectNode r = ok();
        r.set("card", card);
        return r.put("isMessage", "1");
    }

    /** the user's unused coupons of the merchant whose condition the amount meets */
    ObjectNode useCoupons(Map<String, String> p) {
        double money = parse(p.get("money"));
        ObjectNode r = ok();
        ArrayNode list = r.putArray("dataList");
        for (JsonNode u : state.withArray("userCoupons")) {
            ObjectNode c = find("coupons", "cId", u.path("cId").asText());
            if (u.path("uid").asText().equals(p.get("uid")) && !u.path("used").asBoolean() && c != null
                    && c.path("pid").asText().equals(p.get("pid")) && money >= c.path("min").asDouble())
                list.add(c);
        }
        return r;
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Pays money with one of the user's cards, less the coupon cId when given. The answer's result is
     * "200" paid, "501" refused (card, coupon or sum not right), "502" balance too low, "503" no uses left.
     */
    ObjectNode payCard(Map<String, String> p) {
        ObjectNode card = find("userCards", "id", p.get("id"));
        double money = parse(p.get("money")), last = parse(p.get("lastMoney"));
        if (card == null || !card.path("uid").asText().equals(p.get("uid")) || money <= 0) return ok().put("result", "501");
        ObjectNode held = null;
        double off = 0;
        String cId = p.getOrDefault("cId", "");
        if (!cId.isEmpty()) {
            ObjectNode c = find("coupons", "cId", cId);
            for (JsonNode u : state.withArray("userCoupons"))
                if (u.path("uid").asText().equals(p.get("uid")) && u.path("cId").asText().equals(cId) && !u.path("used").asBoolean())
                    held = (ObjectNode) u;
            if (held == null || c == null || !c.path("pid").asText().equals(card.path("pid").asText()) || money < c.path("min").asDouble())
                return ok().put("result", "501");
            off = c.path("money").asDouble();
        }
        if (Math.abs(money - off - last) > 0.001) return ok().put("result", "501");
        if ("JICIKA".equals(card.path("type").asText())) {
            if (card.path("times").asInt() <= 0) return ok().put("result", "503");
            card.put("times", card.path("times").asInt() - 1);
        } else {
            double balance = parse(card.path("money").asText());
            if (balance < last) return ok().put("result", "502");
            card.put("money", String.valueOf(Math.round((balance - last) * 100) / 100.0));
        }
        if (held != null) held.put("used", true);
        ObjectNode m = find("merchants", "id", card.path("pid").asText());
        state.withArray("orders").addObject().put("id", newId("orders", "id", 10001)).put("uid", p.get("uid"))
                .put("pid", card.path("pid").asText()).put("title", m == null ? "" : m.path("title").asText())
                .put("money", String.valueOf(last)).put("status", "1")
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("content", card.path("title").asText() + "消费");
        return ok().put("result", "200");
    }

    /** state 0 opens a top-up of one of the user's stored-value cards; state 1 adds the (encoded) money to it */
    ObjectNode recharge(Map<String, String> p) {
        ArrayNode orders = state.withArray("cardOrders");
        if (!"1".equals(p.get("state"))) {
            ObjectNode card = find("userCards", "id", p.get("id"));
            if (card == null || !card.path("uid").asText().equals(p.get("uid")) || !"CHUZHIKA".equals(card.path("type").asText()))
                return fail("该卡不能充值");
            String ordernum = "CZ" + (System.currentTimeMillis() % 100000000L) + orders.size();
            orders.addObject().put("ordernum", ordernum).put("uid", p.get("uid")).put("card", p.get("id")).put("done", false);
            return ok().put("ordernum", ordernum);
        }
        ObjectNode order = find("cardOrders", "ordernum", decode(p.get("ordernum")));
        double money = parse(decode(p.get("money")));
        if (order == null || order.path("done").asBoolean() || !order.has("card") || money <= 0) return fail("订单无效");
        order.put("done", true);
        ObjectNode card = find("userCards", "id", order.path("card").asText());
        card.put("money", String.valueOf(parse(card.path("money").asText()) + money));
        return ok();
    }

    /** a value of key that none of the list's entries has, counting up from base */
    String newId(String list, String key, long base) {
        long id = base;
        while (find(list, key, String.valueOf(id)) != null) id++;
        return String.valueOf(id);
    }

    /** the client's order-number encoding (com.hilon.MyJiami) undone: Base64, then the bytes reversed */
    static String decode(String encoded) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(encoded == null ? "" : encoded);
        } catch (IllegalArgumentException e) {
            return "";
        }
        for (int i = 0; i < bytes.length / 2; i++) {
            byte b = bytes[i];
            bytes[i] = bytes[bytes.length - 1 - i];
            bytes[bytes.length - 1 - i] = b;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** state 0 a card, 2 a merchant, among the user's favourites */
    ObjectNode addCollect(Map<String, String> p) {
        if (find("users", "id", p.get("uid")) == null) return fail("请先登录");
        if (favourite(p.get("uid"), p.get("id"), p.get("state")) == null)
            state.withArray("favourites").addObject().put("uid", p.get("uid")).put("id", p.get("id")).put("state", p.get("state"));
        return ok();
    }

    /** the user's favourites, the latest first: cards (type 0) and merchants (type 2) */
    ObjectNode collectList(Map<String, String> p) {
        ObjectNode r = ok();
        ArrayNode list = r.putArray("dataList");
        for (JsonNode f : state.withArray("favourites")) {
            if (!f.path("uid").asText().equals(p.get("uid"))) continue;
            ObjectNode x = find("0".equals(f.path("state").asText()) ? "cards" : "merchants", "id", f.path("id").asText());
            if (x != null)
                list.insert(0, JSON.createObjectNode().put("id", x.path("id").asText()).put("type", f.path("state").asText())
                        .put("title", x.path("title").asText()).put("image", x.path("image").asText()));
        }
        return r;
    }

    JsonNode favourite(String uid, String id, String kind) {
        for (JsonNode f : state.withArray("favourites"))
            if (f.path("uid").asText().equals(uid) && f.path("id").asText().equals(id) && f.path("state").asText().equals(kind))
                return f;
        return null;
    }

    /** a report on a merchant, kept with the reporting user's id */
    ObjectNode feedback(Map<String, String> p) {
        state.withArray("feedback").addObject().put("id", p.get("id")).put("reason", p.get("reason")).put("other", p.get("other"));
        return ok();
    }

    /** state 0 recommends a physical card to the card's merchant, state 1 asks to bind it to the user's card; both are kept */
    ObjectNode recommend(Map<String, String> p) {
        if (find("users", "id", p.get("uid")) == null) return fail("请先登录");
        state.withArray("1".equals(p.get("state")) ? "bindings" : "recommendations").addObject().put("id", p.get("id"))
                .put("uid", p.get("uid")).put("card", p.get("card")).put("mobile", p.get("mobile")).put("remark", p.get("remark"));
        return ok();
    }

    /** the stores that accept a card: its own merchant's, and for a general card (isTongyong) its other stores */
    ObjectNode queryAllPartner(Map<String, String> p) {
        ObjectNode card = find("cards", "id", p.get("cardId"));
        return partners(card == null ? null : card.path("pid").asText(), card == null ? null : card.path("stores"));
    }

    /** the stores where a coupon applies: its merchant's */
    ObjectNode queryAllCoupon(Map<String, String> p) {
        ObjectNode coupon = find("coupons", "cId", p.get("couponId"));
        return partners(coupon == null ? null : coupon.path("pid").asText(), null);
    }

    ObjectNode partners(String pid, JsonNode others) {
        ObjectNode r = ok();
        ArrayNode list = r.putArray("list");
        if (pid == null) return r;
        list.add(find("merchants", "id", pid));
        if (others != null)
            for (JsonNode id : others)
                if (!id.asText().equals(pid)) list.add(find("merchants", "id", id.asText()));
        return r;
    }

    /** state 0: a page of the user's (id) orders of a status, the latest first; state 1: the order id */
    ObjectNode orderlist(Map<String, String> p) {
        if ("1".equals(p.get("state"))) {
            ObjectNode o = find("orders", "id", p.get("id"));
            if (o == null) return fail("订单不存在");
            ObjectNode r = ok();
            r.set("orderlist", o);
            return r;
        }
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode o : state.withArray("orders"))
            if (o.path("uid").asText().equals(p.get("id")) && o.path("status").asText().equals(p.get("status")))
                list.add(0, (ObjectNode) o);
        return page(list, p);
    }

    /** the user's coupons not used yet, under their merchants */
    ObjectNode myCoupons(Map<String, String> p) {
        Map<String, ObjectNode> byMerchant = new LinkedHashMap<>();
        for (JsonNode u : state.withArray("userCoupons")) {
            ObjectNode c = find("coupons", "cId", u.path("cId").asText());
            if (!u.path("uid").asText().equals(p.get("uid")) || u.path("used").asBoolean() || c == null) continue;
            ObjectNode m = find("merchants", "id", c.path("pid").asText());
            byMerchant.computeIfAbsent(c.path("pid").asText(), k -> JSON.createObjectNode()
                    .put("title", m == null ? "" : m.path("title").asText())).withArray("dataList").add(c);
        }
        ObjectNode r = ok();
        r.putArray("dataList").addAll(byMerchant.values());
        return r;
    }

    /** a merchant's coupons, under its name */
    ObjectNode couponList(Map<String, String> p) {
        ObjectNode r = ok();
        ObjectNode merchant = find("merchants", "id", p.get("pid"));
        ObjectNode entry = r.putArray("dataList").addObject().put("title", merchant == null ? "" : merchant.path("title").asText());
        ArrayNode list = entry.putArray("dataList");
        for (JsonNode c : state.withArray("coupons"))
            if (c.path("pid").asText().equals(p.get("pid"))) list.add(c);
        return r;
    }

    /** the user gets each of the merchant's coupons that they do not hold yet */
    ObjectNode receiveCoupon(Map<String, String> p) {
        if (find("users", "id", p.get("uid")) == null) return fail("请先登录");
        int got = 0;
        for (JsonNode c : state.withArray("coupons")) {
            if (!c.path("pid").asText().equals(p.get("pid")) || held(p.get("uid"), c.path("cId").asText())) continue;
            state.withArray("userCoupons").addObject().put("uid", p.get("uid")).put("cId", c.path("cId").asText()).put("used", false);
            got++;
        }
        return got == 0 ? fail("您已领取过该商家的优惠券") : ok().put("count", got);
    }

    boolean held(String uid, String cId) {
        for (JsonNode u : state.withArray("userCoupons"))
            if (u.path("uid").asText().equals(uid) && u.path("cId").asText().equals(cId)) return true;
        return false;
    }

    /** status 0: the comments on merchant id; 1: those by user id; newest first */
    ObjectNode commentList(Map<String, String> p) {
        ObjectNode r = ok();
        r.set("list", comments("1".equals(p.get("status")) ? "uid" : "pid", p.get("id")));
        return r;
    }

    ArrayNode comments(String key, String id) {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode c : state.withArray("comments"))
            if (c.path(key).asText().equals(id)) list.insert(0, c);
        return list;
    }

    ObjectNode saveComment(Map<String, String> p) {
        ObjectNode user = find("users", "id", p.get("uid"));
        if (user == null) return fail("请先登录");
        state.withArray("comments").addObject().put("pid", p.get("pid")).put("uid", p.get("uid"))
                .put("username", user.path("realname").asText(user.path("username").asText()))
                .put("star", Float.parseFloat(p.get("star"))).put("content", p.get("content"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).putArray("imageList");
        return ok();
    }

    /** the user's threads with a merchant, newest first */
    ObjectNode myMessage(Map<String, String> p) {
        ObjectNode r = ok();
        ArrayNode list = r.putArray("list");
        for (JsonNode m : state.withArray("messages"))
            if (!m.has("parentId") && m.path("userid").asText().equals(p.get("userid"))
                    && m.path("partnerid").asText().equals(p.get("partnerid")))
                list.insert(0, m);
        return r;
    }

    ObjectNode saveMessage(Map<String, String> p) {
        message(p).put("from", "0");
        return ok();
    }

    /** a thread: its first message, then the replies, oldest first */
    ObjectNode myMessageDetailAnd(Map<String, String> p) {
        ObjectNode r = ok();
        ArrayNode list = r.putArray("list");
        for (JsonNode m : state.withArray("messages"))
            if (m.path("id").asText().equals(p.get("id")) || m.path("parentId").asText().equals(p.get("id")))
                list.add(m);
        return r;
    }

    ObjectNode saveMessageDetail(Map<String, String> p) {
        message(p).put("parentId", p.get("parentId")).put("from", p.get("from"));
        return ok();
    }

    ObjectNode message(Map<String, String> p) {
        ArrayNode messages = state.withArray("messages");
        return messages.addObject().put("id", String.valueOf(6001 + messages.size())).put("userid", p.get("userid"))
                .put("partnerid", p.get("partnerid")).put("content", p.get("content"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    /** the days of this month on which user id checked in */
    ObjectNode signList(Map<String, String> p) {
        String month = new SimpleDateFormat("yyyy-MM-").format(new Date());
        ObjectNode r = ok();
        ArrayNode days = r.putArray("dataList");
        for (JsonNode s : state.withArray("signs"))
            if (s.path("uid").asText().equals(p.get("id")) && s.path("date").asText().startsWith(month))
                days.add(Integer.parseInt(s.path("date").asText().substring(8)));
        return r;
    }

    /** user id checks in today, once a day, and gets the points of a check-in; answers the new points */
    ObjectNode sign(Map<String, String> p) {
        ObjectNode user = find("users", "id", p.get("id"));
        if (user == null) return fail("请先登录");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonNode s : state.withArray("signs"))
            if (s.path("uid").asText().equals(p.get("id")) && s.path("date").asText().equals(today)) return fail("今天已签到");
        state.withArray("signs").addObject().put("uid", p.get("id")).put("date", today);
        user.put("score", String.valueOf(user.path("score").asInt() + state.path("signScore").asInt()));
        return ok().put("score", user.path("score").asText());
    }

    /** the points shop's items */
    ObjectNode integral(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode x : state.withArray("integrals")) list.add((ObjectNode) x);
        return page(list, p);
    }

    /** state 1: an item of the points shop; state 0: user uid exchanges it for its points, if they suffice */
    ObjectNode integralOrder(Map<String, String> p) {
        ObjectNode item = find("integrals", "id", p.get("id"));
        if (item == null) return fail("商品不存在");
        if ("1".equals(p.get("state"))) {
            ObjectNode r = ok();
            r.set("integral", item);
            return r;
        }
        ObjectNode user = find("users", "id", p.get("uid"));
        if (user == null) return fail("请先登录");
        int left = user.path("score").asInt() - item.path("score").asInt();
        if (left < 0) return fail("积分不足");
        user.put("score", String.valueOf(left));
        state.withArray("integralOrders").addObject().put("uid", p.get("uid")).put("id", item.path("id").asText())
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return ok().put("score", user.path("score").asText());
    }

    /** state 0: the restaurants that take food orders (have dishes); else those that book tables, with the deposit */
    ObjectNode partnerList(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode m : state.path("merchants")) {
            JsonNode table = find("tables", "pid", m.path("id").asText());
            if ("0".equals(p.get("state")) ? find("dishes", "pid", m.path("id").asText()) == null : table == null) continue;
            ObjectNode row = JSON.createObjectNode().put("id", m.path("id").asText()).put("title", m.path("title").asText())
                    .put("summary", m.path("address").asText()).put("image", m.path("image").asText());
            if (table != null) row.put("deposit", table.path("deposit").asText());
            list.add(row);
        }
        return page(list, p);
    }

    /** a restaurant: its description, pictures and (state 0) its menu, or (state 1) its table deposit */
    ObjectNode otherDetail(Map<String, String> p) {
        ObjectNode m = find("merchants", "id", p.get("id"));
        if (m == null) return fail("商家不存在");
        ObjectNode r = ok().put("id", m.path("id").asText()).put("title", m.path("title").asText()).put("detail", m.path("detail").asText());
        r.putArray("imgs").addObject().put("image", m.path("image").asText());
        if ("1".equals(p.get("state"))) {
            ObjectNode table = find("tables", "pid", m.path("id").asText());
            return table == null ? fail("该商家不接受订台") : r.put("deposit", table.path("deposit").asText());
        }
        ArrayNode menu = r.putArray("dataList");
        for (JsonNode d : state.withArray("dishes"))
            if (d.path("pid").asText().equals(m.path("id").asText())) {
                menu.add(d);
                r.withArray("imgs").addObject().put("image", d.path("image").asText());
            }
        return r;
    }

    /**
     * Without ordernum: user uid orders at restaurant id, status 0 the dishes of content
     * ("dish@count,..."), else a table for its deposit; money must be what they cost. The order is
     * unpaid until the second step, with its ordernum, pays it: it is then among the user's
     * consumption records.
     */
    ObjectNode otherOrder(Map<String, String> p) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (p.containsKey("ordernum")) {
            ObjectNode order = find("orders", "ordernum", p.get("ordernum"));
            if (order == null || !"0".equals(order.path("status").asText())) return fail("订单无效");
            order.put("status", "1").put("time", time);
            return ok();
        }
        if (find("users", "id", p.get("uid")) == null) return fail("请先登录");
        ObjectNode m = find("merchants", "id", p.get("id"));
        if (m == null) return fail("商家不存在");
        double total = 0;
        StringBuilder content = new StringBuilder();
        if ("0".equals(p.get("status"))) {
            for (String item : p.getOrDefault("content", "").split(",")) {
                String[] dishCount = item.split("@");
                ObjectNode dish = find("dishes", "id", dishCount[0]);
                if (dishCount.length != 2 || dish == null || !dish.path("pid").asText().equals(m.path("id").asText())) continue;
                int count = Integer.parseInt(dishCount[1]);
                if (count <= 0) continue;
                total += dish.path("price").asDouble() * count;
                content.append(content.length() == 0 ? "" : "，").append(dish.path("title").asText()).append(" x").append(count);
            }
            if (total <= 0) return fail("请选择菜单");
        } else {
            JsonNode table = find("tables", "pid", m.path("id").asText());
            if (table == null) return fail("该商家不接受订台");
            total = table.path("deposit").asDouble();
            content.append("订台 ").append(p.getOrDefault("content", ""));
        }
        if (Math.abs(total - Double.parseDouble(p.getOrDefault("money", "0"))) > 0.005) return fail("金额有误");
        ArrayNode orders = state.withArray("orders");
        String ordernum = "OF" + (System.currentTimeMillis() % 100000000L) + orders.size();
        orders.addObject().put("id", newId("orders", "id", 10001)).put("ordernum", ordernum).put("uid", p.get("uid"))
                .put("pid", m.path("id").asText()).put("title", m.path("title").asText())
                .put("money", new java.math.BigDecimal(String.valueOf(total)).stripTrailingZeros().toPlainString())
                .put("status", "0").put("time", time).put("content", content.toString().trim());
        return ok().put("ordernum", ordernum);
    }

    /** user id's bill book for a month (time "yyyy-MM"), of a kind (state) when given: the entries, latest first, and the month's sums */
    ObjectNode userBillList(Map<String, String> p) {
        String month = p.getOrDefault("time", ""), kind = p.get("state");
        List<ObjectNode> list = new ArrayList<>();
        double income = 0, pay = 0;
        for (JsonNode b : state.withArray("bills")) {
            if (!b.path("uid").asText().equals(p.get("id")) || !b.path("time").asText().startsWith(month)) continue;
            if ("0".equals(b.path("state").asText())) income += b.path("money").asDouble();
            if ("1".equals(b.path("state").asText())) pay += b.path("money").asDouble();
            if (kind == null || kind.isEmpty() || kind.equals(b.path("state").asText())) list.add((ObjectNode) b);
        }
        list.sort(Comparator.comparing((ObjectNode b) -> b.path("time").asText()).reversed());
        ObjectNode r = ok();
        r.putObject("data").put("income", income).put("pay", pay);
        r.putArray("dataList").addAll(list);
        return r;
    }

    /** an entry in user id's bill book */
    ObjectNode userBillAdd(Map<String, String> p) {
        if (find("users", "id", p.get("id")) == null) return fail("请先登录");
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) return fail("请输入金额");
        state.withArray("bills").addObject().put("uid", p.get("id")).put("content", p.get("content")).put("money", p.get("money"))
                .put("time", p.get("time")).put("state", p.get("state"));
        return ok();
    }

    /** the services of the "more" list of a kind (state) */
    ObjectNode moreList(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode d : state.withArray("drivers"))
            if (d.path("state").asText().equals(p.get("state"))) list.add((ObjectNode) d);
        return page(list, p);
    }

    /** the recommended apps */
    ObjectNode applist(Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode a : state.withArray("apps")) list.add((ObjectNode) a);
        return page(list, p);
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
        ObjectNode member = account("members", p);
        if (member == null) return yrhy(false, "用户名或密码错误");
        ObjectNode r = yrhy(true, "登录成功");
        r.set("member", member);
        return r;
    }

    /** "Sends" an SMS: the code is kept for the mobile; the reply does not carry it. */
    ObjectNode sendCode(String mobile) throws Exception {
        String code = newCode(mobile);
        // No text message leaves the machine here, unlike a real SMS gateway: the code is only
        // printed to standard output and kept in codes, from which sms() hands it to whoever plays
        // the phone's owner.
        System.out.println("StubServer SMS to " + mobile + ": " + code);
        return yrhy(true, "验证码已发送");
    }

    ObjectNode sendRandomCode(Map<String, String> p) throws Exception {
        if (find("members", "username", p.get("mobile")) != null) return yrhy(false, "该手机号已注册");
        return sendCode(p.get("mobile"));
    }

    ObjectNode registerMember(Map<String, String> p) throws Exception {
        String mobile = p.get("username");
        if (mobile == null || mobile.isEmpty() || p.get("password") == null || p.get("password").isEmpty())
            return fail("手机号和密码不能为空");
        if (find("members", "username", mobile) != null) return fail("该手机号已注册");
        String code = codes.get(mobile);
        if (code == null || !md5(code).equalsIgnoreCase(p.getOrDefault("randomCode", ""))) return fail("验证码不正确");
        codes.remove(mobile);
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

    /** the bare yrhy address: act=update is the version check, as yourong's; api=screening the merchant types */
    ObjectNode bareApi(Map<String, String> p) {
        if ("update".equals(p.get("act"))) return update(p);
        if ("screening".equals(p.get("api"))) {
            ObjectNode r = yrhy(true, "");
            ArrayNode categorys = r.putArray("categorys");
            for (JsonNode c : state.path("categories"))
                categorys.addObject().put("id", c.path("id").asText()).put("name", c.path("name").asText());
            r.putArray("citys").addAll(districts(p.get("cityName")));
            r.set("sorts", state.get("sorts"));
            return r;
        }
        return fail("unknown request");
    }

    /** yrhy's home page: merchant types, banners, the city's (district's) merchants nearest first, its districts */
    ObjectNode home(Map<String, String> p) {
        ObjectNode r = yrhy(true, "");
        ArrayNode types = r.putArray("merchantTypes");
        for (JsonNode c : state.path("categories"))
            types.addObject().put("id", c.path("id").asText()).put("name", c.path("name").asText()).put("image", c.path("image").asText());
        ArrayNode banners = r.putArray("enterpriseOrProducts");
        for (JsonNode b : state.path("carousel"))
            banners.addObject().put("type", b.path("type").asText()).put("id", b.path("id").asText())
                    .put("title", b.path("title").asText()).put("image", b.path("image").asText());
        ArrayNode districts = districts(p.get("cityName"));
        String scity = null;
        if ("district".equals(p.get("type"))) {
            scity = "-";
            for (JsonNode d : districts)
                if (d.path("name").asText().equals(p.get("districtName"))) scity = d.path("id").asText();
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode m : merchants(p.get("cityName"), scity, null)) rows.add(merchantRow(m, p));
        rows.sort(Comparator.comparingDouble(n -> n.path("distance").asDouble()));
        r.putArray("merchantRecommend").addAll(rows);
        ArrayNode cityList = r.putArray("cityList");
        for (JsonNode d : districts) cityList.addObject().put("NAME", d.path("name").asText()).put("id", d.path("id").asText());
        r.put("version", state.path("yrhyVersion").asText("1"));
        return r;
    }

    /** yrhy's merchants of the city, of a type (category id or its sub-types) or a keyword, nearest first, by page */
    ObjectNode merchantList(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode m : merchants(p.get("cityName"), null, p.get("category")))
            if (m.path("title").asText().contains(keyword) || m.path("address").asText().contains(keyword))
                rows.add(merchantRow(m, p));
        rows.sort(Comparator.comparingDouble(n -> n.path("distance").asDouble()));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
        int per = Math.max(1, Integer.parseInt(p.getOrDefault("countPerPage", "15")));
        ObjectNode r = yrhy(true, "");
        r.putArray("merchantList").addAll(slice(rows, page, per));
        r.put("category", p.get("category")).put("sort", p.get("sort")).put("city", p.get("cityName")).put("keywords", p.get("keyword"));
        r.put("currentPage", String.valueOf(page)).put("totalNumberOfPages", Math.max(1, (rows.size() + per - 1) / per));
        return r;
    }

    /** a merchant's page for a member: its details, welfares, and whether the member has joined it */
    ObjectNode merchantInfo(Map<String, String> p) {
        ObjectNode m = find("merchants", "id", p.get("merchantId"));
        if (m == null) return fail("商家不存在");
        ObjectNode row = merchantRow(m, p);
        ObjectNode r = yrhy(true, "");
        r.putObject("merchantInfo").put("id", m.path("id").asText()).put("name", m.path("title").asText())
                .put("summary", row.path("summary").asText()).put("discount", row.path("discount").asText())
                .put("address", m.path("address").asText()).put("phone", m.path("tel").asText())
                .put("imageLogo", m.path("image").asText()).put("longitude", m.path("mapx").asText())
                .put("latitude", m.path("mapy").asText())
                .put("distance", String.format("%.2fkm", row.path("distance").asDouble() / 1000));
        ArrayNode welfares = r.putArray("welfareList");
        for (ObjectNode w : welfaresOf(m.path("id").asText()))
            welfares.addObject().put("id", w.path("id").asText()).put("name", w.path("name").asText())
                    .put("receiveQuantity", w.path("received").asText()).put("surplusQuantity", String.valueOf(surplus(w)))
                    .put("image", w.path("image").asText());
        r.put("isMemberOfMerchant", joined(p.get("memberId")).contains(m.path("id").asText()) ? "1" : "0");
        return r;
    }

    /** the ids of the merchants a member has joined */
    List<String> joined(String memberId) {
        List<String> ids = new ArrayList<>();
        ObjectNode member = find("members", "id", memberId);
        if (member != null) for (JsonNode id : member.path("merchants")) ids.add(id.asText());
        return ids;
    }

    ObjectNode memberOfMerchant(Map<String, String> p, boolean join) {
        ObjectNode member = find("members", "id", p.get("memberId"));
        if (member == null) return yrhy(false, "请先登录");
        if (find("merchants", "id", p.get("merchantId")) == null) return yrhy(false, "商家不存在");
        ArrayNode ids = member.withArray("merchants");
        boolean in = joined(p.get("memberId")).contains(p.get("merchantId"));
        if (join == in) return yrhy(false, join ? "您已是该商家会员" : "您不是该商家会员");
        if (join) ids.add(p.get("merchantId"));
        else for (int i = 0; i < ids.size(); i++) if (ids.get(i).asText().equals(p.get("merchantId"))) ids.remove(i--);
        return yrhy(true, join ? "加入成功" : "已退出会员");
    }

    /** the merchants whose member (card) the member is, nearest first */
    ObjectNode card(Map<String, String> p) {
        if (find("members", "id", p.get("memberId")) == null) return yrhy(false, "请先登录");
        List<ObjectNode> rows = new ArrayList<>();
        for (String id : joined(p.get("memberId"))) rows.add(merchantRow(find("merchants", "id", id), p));
        rows.sort(Comparator.comparingDouble(n -> n.path("distance").asDouble()));
        ObjectNode r = yrhy(true, "");
        r.putArray("merchantList").addAll(rows);
        return r;
    }

    /** the merchant types with their sub-types */
    ObjectNode merchantTypeList(Map<String, String> p) {
        ObjectNode r = yrhy(true, "");
        r.set("merchantTypeList", state.get("categories"));
        return r;
    }

    /** a merchant's QR code reads "s_" and its id */
    ObjectNode scanning(Map<String, String> p) {
        String text = p.getOrDefault("resultString", "");
        ObjectNode m = text.startsWith("s_") ? find("merchants", "id", text.substring(2)) : null;
        if (m == null) return yrhy(false, "这不是商家的二维码");
        return yrhy(true, "").put("merchantId", m.path("id").asText());
    }

    // ---------------------------------------------------------------- yrhy welfare

    static int surplus(JsonNode w) {
        return w.path("quantity").asInt() - w.path("received").asInt();
    }

    List<ObjectNode> welfaresOf(String merchantId) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode w : state.path("welfares"))
            if (w.path("merchantId").asText().equals(merchantId)) list.add((ObjectNode) w);
        return list;
    }

    /** the city's (county's) merchants of a type that give welfares, each with them, nearest first, by page */
    ObjectNode welfareList(Map<String, String> p) {
        String scity = null;
        for (JsonNode d : districts(p.get("cityName")))
            if (d.path("name").asText().equals(p.get("countyName"))) scity = d.path("id").asText();
        List<ObjectNode> groups = new ArrayList<>();
        for (ObjectNode m : merchants(p.get("cityName"), scity, p.get("merchantType"))) {
            List<ObjectNode> ws = welfaresOf(m.path("id").asText());
            if (ws.isEmpty()) continue;
            ObjectNode g = JSON.createObjectNode().put("merchantId", m.path("id").asText())
                    .put("merchantname", m.path("title").asText()).put("distance", merchantRow(m, p).path("distance").asDouble());
            ArrayNode list = g.putArray("welfareList");
            for (ObjectNode w : ws)
                list.addObject().put("id", w.path("id").asText()).put("welfarename", w.path("name").asText())
                        .put("welfareimage", w.path("image").asText()).put("receiveQuantity", w.path("received").asText())
                        .put("surplusQuantity", String.valueOf(surplus(w))).put("numberOfReply", w.path("replies").asText());
            groups.add(g);
        }
        groups.sort(Comparator.comparingDouble(n -> n.path("distance").asDouble()));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
        int per = Math.max(1, Integer.parseInt(p.getOrDefault("countPerPage", "6")));
        ObjectNode r = yrhy(true, "");
        r.putArray("merchantWelfareList").addAll(slice(groups, page, per));
        r.put("totalNumberOfPages", Math.max(1, (groups.size() + per - 1) / per));
        ArrayNode types = r.putArray("merchantTypeList");
        for (JsonNode c : state.path("categories")) types.addObject().put("id", c.path("id").asText()).put("name", c.path("name").asText());
        return r;
    }

    /** a welfare with its counts and its merchant, in the keys of all the screens that show one */
    ObjectNode welfareInfo(JsonNode w, Map<String, String> p) {
        ObjectNode m = find("merchants", "id", w.path("merchantId").asText());
        return JSON.createObjectNode().put("id", w.path("id").asText()).put("name", w.path("name").asText())
                .put("welfareName", w.path("name").asText()).put("content", w.path("content").asText())
                .put("url", w.path("image").asText()).put("numberOfReply", w.path("replies").asText())
                .put("receiveQuantity", w.path("received").asText()).put("surplusQuantity", String.valueOf(surplus(w)))
                .put("merchantName", m.path("title").asText()).put("address", m.path("address").asText())
                .put("distance", String.format("%.2fkm", merchantRow(m, p).path("distance").asDouble() / 1000))
                .put("useRule", w.path("useRule").asText()).put("phone", m.path("tel").asText())
                .put("longitude", m.path("mapx").asText()).put("latitude", m.path("mapy").asText());
    }

    ObjectNode welfareInfo(Map<String, String> p) {
        ObjectNode w = find("welfares", "id", p.get("welfareId"));
        if (w == null) return fail("福利不存在");
        ObjectNode r = yrhy(true, "");
        r.set("welfareInfo", welfareInfo(w, p));
        return r;
    }

    /** the member's tickets of a welfare */
    List<ObjectNode> tickets(String memberId, String welfareId) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode t : state.path("memberWelfares"))
            if (t.path("memberId").asText().equals(memberId) && (welfareId == null || t.path("welfareId").asText().equals(welfareId)))
                list.add((ObjectNode) t);
        return list;
    }

    /** a grab: won while some are left, and the member holds the won one until giving it up */
    ObjectNode grab(ObjectNode member, ObjectNode w, Map<String, String> p) {
        w.put("replies", w.path("replies").asInt() + 1);
        ObjectNode r = yrhy(true, "");
        r.put("isWinning", surplus(w) > 0 ? "1" : "0");
        if (surplus(w) > 0) {
            w.put("received", w.path("received").asInt() + 1);
            state.withArray("memberWelfares").addObject().put("id", newId("memberWelfares", "id", 9001))
                    .put("memberId", member.path("id").asText()).put("welfareId", w.path("id").asText()).put("state", "0");
        }
        r.set("welfareInfo", welfareInfo(w, p));
        return r;
    }

    ObjectNode qiangResult(Map<String, String> p) {
        ObjectNode member = find("members", "id", p.get("memberId"));
        ObjectNode w = find("welfares", "id", p.get("welfareId"));
        if (w == null) return yrhy(false, "福利不存在");
        // a refusal carries the welfare too, as the screen reads it from every reply
        if (member == null) return yrhy(false, "请先登录").set("welfareInfo", welfareInfo(w, p));
        if (!tickets(p.get("memberId"), p.get("welfareId")).isEmpty())
            return yrhy(false, "您已抢到过该福利").set("welfareInfo", welfareInfo(w, p));
        return grab(member, w, p);
    }

    /** keeping (chooseFlag "1") or giving up ("0") a welfare won by a grab or a shake */
    ObjectNode choose(Map<String, String> p) {
        List<ObjectNode> held = tickets(p.get("memberId"), p.get("welfareId"));
        if (held.isEmpty()) return yrhy(false, "您没有抢到该福利");
        ObjectNode t = held.get(held.size() - 1);
        if ("1".equals(p.get("chooseFlag"))) {
            t.put("mobile", p.getOrDefault("memberMobile", "")).put("name", p.getOrDefault("memberName", ""));
            return yrhy(true, "保存成功");
        }
        ObjectNode w = find("welfares", "id", p.get("welfareId"));
        w.put("received", w.path("received").asInt() - 1);
        ArrayNode all = state.withArray("memberWelfares");
        all.remove(indexOf(all, t));
        return yrhy(true, "已放弃");
    }

    /** the merchants that give welfares, where they are on the map */
    ObjectNode welfareMap(Map<String, String> p) {
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("merchantList");
        for (JsonNode m : state.path("merchants"))
            if (!welfaresOf(m.path("id").asText()).isEmpty()
                    && (p.getOrDefault("cityName", "").isEmpty() || m.path("city").asText().equals(p.get("cityName"))))
                list.addObject().put("merchantname", m.path("title").asText())
                        .put("longitude", m.path("mapx").asText()).put("latitude", m.path("mapy").asText());
        return r;
    }

    /** the prizes that shaking can win */
    ObjectNode shake(Map<String, String> p) {
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("welfareList");
        for (JsonNode w : state.path("welfares"))
            if (w.path("shake").asBoolean())
                list.addObject().put("id", w.path("id").asText()).put("name", w.path("name").asText())
                        .put("receivedQuantity", w.path("received").asText()).put("surplusQuantity", String.valueOf(surplus(w)))
                        .put("content", w.path("content").asText()).put("image", w.path("image").asText());
        return r;
    }

    /** a shake wins the first prize left that the member does not hold yet */
    ObjectNode winning(Map<String, String> p) {
        ObjectNode member = find("members", "id", p.get("memberId"));
        if (member == null) return yrhy(false, "请先登录");
        ObjectNode prize = null;
        for (JsonNode w : state.path("welfares"))
            if (prize == null && w.path("shake").asBoolean() && surplus(w) > 0
                    && tickets(p.get("memberId"), w.path("id").asText()).isEmpty()) prize = (ObjectNode) w;
        if (prize == null) return yrhy(true, "").put("isWinning", "0");
        return grab(member, prize, p);
    }

    /** the member's welfares not yet collected (type "0") or collected ("1") */
    ObjectNode myWelfare(Map<String, String> p) {
        if (find("members", "id", p.get("memberId")) == null) return yrhy(false, "请先登录");
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("myWelfareList");
        for (ObjectNode t : tickets(p.get("memberId"), null)) {
            ObjectNode w = find("welfares", "id", t.path("welfareId").asText());
            if (t.path("state").asText().equals(p.getOrDefault("type", "0")))
                list.addObject().put("id", t.path("id").asText()).put("welfareId", w.path("id").asText())
                        .put("name", w.path("name").asText()).put("content", w.path("content").asText())
                        .put("startDate", w.path("startDate").asText()).put("endDate", w.path("endDate").asText());
        }
        return r;
    }

    ObjectNode deleteMyWelfare(Map<String, String> p) {
        ArrayNode all = state.withArray("memberWelfares");
        for (ObjectNode t : tickets(p.get("memberId"), p.get("welfareId"))) all.remove(indexOf(all, t));
        return yrhy(true, "删除成功");
    }

    /** where a welfare is collected: its merchant, if of the city and type (category) asked for */
    ObjectNode lingQvDianList(Map<String, String> p) {
        ObjectNode w = find("welfares", "id", p.get("welfareId"));
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("merchantList");
        ObjectNode m = w == null ? null : find("merchants", "id", w.path("merchantId").asText());
        if (m != null && merchants(p.get("cityName"), null, p.get("category")).contains(m)) {
            ObjectNode row = merchantRow(m, p);
            list.add(row.put("distance", String.format("%.2fkm", row.path("distance").asDouble() / 1000))
                    .put("welfare", w.path("name").asText()));
        }
        r.put("currentPage", "1").put("totalNumberOfPages", 1);
        return r;
    }

    /** a merchant as yrhy's lists show it, with its first welfare; distance in metres from the request's longitude/latitude */
    ObjectNode merchantRow(JsonNode m, Map<String, String> p) {
        Map<String, String> point = new HashMap<>();
        point.put("mapx", p.get("longitude"));
        point.put("mapy", p.get("latitude"));
        List<ObjectNode> welfares = welfaresOf(m.path("id").asText());
        return JSON.createObjectNode().put("merchantId", m.path("id").asText()).put("name", m.path("title").asText())
                .put("summary", m.path("address").asText()).put("distance", Double.parseDouble(range(m, point)))
                .put("discount", m.path("discount").asText()).put("welfare", welfares.isEmpty() ? "" : welfares.get(0).path("name").asText())
                .put("imageLogo", m.path("image").asText()).put("type", "1").put("url", "");
    }

    // ---------------------------------------------------------------- yrhy push (androidpn)

    /** The merchant side adds a reply to a wish; its member gets a push notification. */
    public synchronized void replyToWish(String wishId, String merchantId, String reply) {
        ObjectNode wish = find("wishes", "id", wishId);
        ObjectNode member = wish == null ? null : find("members", "id", wish.path("memberId").asText());
        if (member == null) throw new IllegalArgumentException("no such wish: " + wishId);
        if (find("merchants", "id", merchantId) == null) throw new IllegalArgumentException("no such merchant: " + merchantId);
        state.withArray("wishReplies").addObject().put("wishId", wishId).put("merchantId", merchantId)
                .put("merchantReply", reply).put("createTime", System.currentTimeMillis());
        ObjectNode n = state.with("pushes").withArray("member_" + member.path("username").asText()).addObject();
        n.put("id", Long.toHexString(random.nextLong())).put("apiKey", "yrhy").put("title", "商家回复了您的心愿")
                .put("message", reply).put("uri", "").put("wishId", wishId);
    }

    /** the merchants' replies to one of the member's wishes, as merchant rows with the reply */
    ObjectNode wishReplyList(Map<String, String> p) {
        ObjectNode wish = find("wishes", "id", p.get("wishId"));
        if (wish == null || !wish.path("memberId").asText().equals(p.get("memberId"))) return yrhy(false, "心愿不存在");
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("wishList");
        for (JsonNode reply : state.path("wishReplies")) {
            ObjectNode m = find("merchants", "id", reply.path("merchantId").asText());
            if (!reply.path("wishId").asText().equals(p.get("wishId")) || m == null) continue;
            list.add(merchantRow(m, p).put("merchantReply", reply.path("merchantReply").asText())
                    .put("phone", m.path("tel").asText()).put("id", p.get("wishId"))
                    .put("merchantName", m.path("title").asText()).put("createTime", reply.path("createTime").asLong()));
        }
        return r;
    }

    // ---------------------------------------------------------------- yrhy wishes and partners

    /** the wish wall: the newest wishes, at most 8 (one a bubble) */
    ObjectNode wishList(Map<String, String> p) {
        List<JsonNode> wishes = new ArrayList<>();
        state.path("wishes").forEach(wishes::add);
        wishes.sort(Comparator.comparing((JsonNode w) -> w.path("createTime").asText()).reversed());
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("wishList");
        for (JsonNode w : wishes.subList(0, Math.min(8, wishes.size()))) {
            ObjectNode author = find("members", "id", w.path("memberId").asText());
            String name = author == null ? "" : author.path("name").asText();
            list.addObject().put("id", w.path("id").asText()).put("content", w.path("content").asText())
                    .put("name", name.isEmpty() && author != null ? author.path("username").asText() : name)
                    .put("createTime", w.path("createTime").asText());
        }
        return r;
    }

    /** how many share a wish: its maker and those who joined it */
    static int popularity(JsonNode wish) {
        return 1 + wish.path("joined").size();
    }

    /** the wishes by how many share them; wishIdsStr: those the member has joined or made */
    ObjectNode wishRanking(Map<String, String> p) {
        List<JsonNode> wishes = new ArrayList<>();
        state.path("wishes").forEach(wishes::add);
        wishes.sort(Comparator.comparingInt(StubServer::popularity).reversed());
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("wishList");
        List<String> mine = new ArrayList<>();
        for (JsonNode w : wishes) {
            list.addObject().put("id", w.path("id").asText()).put("content", w.path("content").asText())
                    .put("popularity", String.valueOf(popularity(w)));
            String memberId = p.getOrDefault("memberId", "");
            boolean joined = false;
            for (JsonNode j : w.path("joined")) joined |= j.asText().equals(memberId);
            if (joined || w.path("memberId").asText().equals(memberId)) mine.add(w.path("id").asText());
        }
        r.put("wishIdsStr", String.join(",", mine));
        return r;
    }

    /** the member shares another's wish */
    ObjectNode wishJoin(Map<String, String> p) {
        if (find("members", "id", p.get("memberId")) == null) return yrhy(false, "请先登录");
        ObjectNode wish = find("wishes", "id", p.get("wishId"));
        if (wish == null) return yrhy(false, "心愿不存在");
        ArrayNode joined = wish.withArray("joined");
        for (JsonNode j : joined) if (j.asText().equals(p.get("memberId"))) return yrhy(false, "您已参与该心愿");
        if (wish.path("memberId").asText().equals(p.get("memberId"))) return yrhy(false, "您已参与该心愿");
        joined.add(p.get("memberId"));
        return yrhy(true, "参与成功");
    }

    /** a new wish of the member: its tags (merchant type digits) and content */
    ObjectNode wishAdd(Map<String, String> p) {
        if (find("members", "id", p.get("memberId")) == null) return yrhy(false, "请先登录");
        String type = p.getOrDefault("merchantType", ""), content = p.getOrDefault("wishContent", "");
        if (!type.matches("[1-8]+")) return yrhy(false, "心愿标签不得为空");
        if (content.trim().isEmpty()) return yrhy(false, "心愿内容不得为空");
        ArrayNode wishes = state.withArray("wishes");
        String id = newId("wishes", "id", 5001);
        wishes.addObject().put("id", id).put("memberId", p.get("memberId")).put("content", content)
                .put("merchantType", type).put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return yrhy(true, "心愿发布成功").put("wishId", id);
    }

    /** the wishes the member made, newest first */
    ObjectNode myWish(Map<String, String> p) {
        if (find("members", "id", p.get("memberId")) == null) return yrhy(false, "请先登录");
        List<JsonNode> wishes = new ArrayList<>();
        for (JsonNode w : state.path("wishes"))
            if (w.path("memberId").asText().equals(p.get("memberId"))) wishes.add(w);
        wishes.sort(Comparator.comparing((JsonNode w) -> w.path("createTime").asText()).reversed());
        ObjectNode r = yrhy(true, "");
        ArrayNode list = r.putArray("myWishList");
        for (JsonNode w : wishes)
            list.addObject().put("id", w.path("id").asText()).put("wishId", w.path("id").asText())
                    .put("content", w.path("content").asText()).put("createTime", w.path("createTime").asText());
        return r;
    }

    /** the member withdraws a wish of theirs, with its replies */
    ObjectNode deleteMyWish(Map<String, String> p) {
        ObjectNode wish = find("wishes", "id", p.get("wishId"));
        if (wish == null || !wish.path("memberId").asText().equals(p.get("memberId"))) return yrhy(false, "心愿不存在");
        ((ArrayNode) state.get("wishes")).remove(indexOf(state.get("wishes"), wish));
        ArrayNode replies = state.withArray("wishReplies");
        for (int i = replies.size() - 1; i >= 0; i--)
            if (replies.get(i).path("wishId").asText().equals(p.get("wishId"))) replies.remove(i);
        return yrhy(true, "删除成功");
    }

    /** the member chooses one of the merchants that replied to their wish */
    ObjectNode merchantSelect(Map<String, String> p) {
        ObjectNode wish = find("wishes", "id", p.get("wishId"));
        if (wish == null || !wish.path("memberId").asText().equals(p.get("memberId"))) return yrhy(false, "心愿不存在");
        for (JsonNode reply : state.path("wishReplies"))
            if (reply.path("wishId").asText().equals(p.get("wishId")) && reply.path("merchantId").asText().equals(p.get("merchantId"))) {
                wish.put("merchantId", p.get("merchantId"));
                return yrhy(true, "已选择该商家");
            }
        return yrhy(false, "该商家未回复此心愿");
    }

    /** an application as a partner (type 0 person, 1 company, 2 organisation, 3 channel); answers in state/message */
    ObjectNode addUserInfo(Map<String, String> p) {
        ObjectNode r = ok();
        if (p.getOrDefault("name", "").isEmpty()) return r.put("state", "0").put("message", "姓名不能为空");
        if (p.getOrDefault("phone", "").isEmpty()) return r.put("state", "0").put("message", "电话不能为空");
        if (!p.getOrDefault("type", "").matches("[0-3]")) return r.put("state", "0").put("message", "申请类型无效");
        ObjectNode application = state.withArray("partners").addObject();
        for (String k : new String[] { "type", "name", "phone", "qq", "weixin", "email", "address" })
            application.put(k, p.getOrDefault(k, ""));
        return r.put("state", "1").put("message", "提交成功，我们会尽快与您联系");
    }

    /** The push client's poll: the member's notifications not yet fetched (password as its MD5 digest). */
    ObjectNode push(Map<String, String> p) throws Exception {
        String username = p.getOrDefault("username", "");
        ObjectNode member = find("members", "username", username.replaceFirst("^member_", ""));
        if (member == null || !p.getOrDefault("password", "").equalsIgnoreCase(member.path("password").asText()))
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

    // ---------------------------------------------------------------- third-party web APIs

    /** yrhy's translation: the dictionary entry whose text in language "from" is q, in language "to" */
    ObjectNode translate(Map<String, String> p) {
        String q = p.getOrDefault("q", "").trim();
        for (JsonNode e : state.path("dictionary")) {
            if (e.path(p.get("from")).asText().equalsIgnoreCase(q) && e.has(p.get("to"))) {
                ObjectNode r = ok().put("from", p.get("from")).put("to", p.get("to"));
                r.putArray("trans_result").addObject().put("src", q).put("dst", e.path(p.get("to")).asText());
                return r;
            }
        }
        return fail("没有“" + q + "”的译文");
    }

    /** Baidu APIStore HeWeather: the city's weather, its days counted from today; an unknown city says so */
    ObjectNode weather(Map<String, String> p) {
        ObjectNode r = JSON.createObjectNode();
        ObjectNode w = r.putArray("HeWeather data service 3.0").addObject();
        ObjectNode city = find("weather", "city", p.get("city"));
        if (city == null) {
            w.put("status", "unknown city");
            return r;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        w.put("status", "ok");
        w.putObject("basic").put("city", city.path("city").asText()).putObject("update")
                .put("loc", today + " " + new SimpleDateFormat("HH:mm").format(new Date()));
        ObjectNode now = w.putObject("now").put("tmp", city.path("tmp").asText());
        now.putObject("cond").put("txt", city.path("cond").asText());
        now.putObject("wind").put("dir", city.path("windDir").asText()).put("sc", city.path("windSc").asText());
        w.putObject("aqi").putObject("city").put("qlty", city.path("qlty").asText());
        ArrayNode hourly = w.putArray("hourly_forecast");
        for (JsonNode h : city.path("hourly"))
            hourly.addObject().put("date", today + " " + h.path("time").asText()).put("tmp", h.path("tmp").asText());
        ArrayNode daily = w.putArray("daily_forecast");
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (JsonNode d : city.path("daily")) {
            ObjectNode o = daily.addObject().put("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            o.putObject("cond").put("txt_d", d.path("cond").asText());
            o.putObject("tmp").put("max", d.path("max").asText()).put("min", d.path("min").asText());
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return r;
    }

    /** Baidu APIStore music search: s is "歌" + song + "-" + artist, or "歌" + a song or an artist */
    ObjectNode musicQuery(Map<String, String> p) {
        String[] s = p.getOrDefault("s", "").replaceFirst("^歌", "").split("-", 2);
        boolean either = s.length == 1;
        String artist = either ? "" : s[1];
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        ObjectNode r = JSON.createObjectNode().put("status", 1);
        ObjectNode data = r.putObject("data");
        ArrayNode list = data.putArray("data");
        for (JsonNode song : state.path("songs")) {
            boolean named = song.path("songname").asText().contains(s[0]);
            if (list.size() < size && (either && song.path("singername").asText().contains(s[0])
                    || named && song.path("singername").asText().contains(artist))) {
                ObjectNode o = list.addObject();
                for (String k : new String[] { "filename", "hash", "duration", "singername", "songname" })
                    o.put(k, song.path(k).asText());
            }
        }
        data.put("total", list.size());
        return r;
    }

    /** Baidu APIStore lyrics of a song by its hash, one "[mm:ss.fff]text" line each */
    ObjectNode musicKrc(Map<String, String> p) {
        ObjectNode song = find("songs", "hash", p.get("hash"));
        if (song == null || !song.has("lyrics")) return JSON.createObjectNode().put("status", 0).put("err_msg", "没有歌词");
        List<String> lines = new ArrayList<>();
        for (JsonNode l : song.path("lyrics")) lines.add(l.asText());
        ObjectNode r = JSON.createObjectNode().put("status", 1);
        r.putObject("data").put("content", String.join("\r\n", lines));
        return r;
    }

    /** Baidu APIStore play address of a song by its hash */
    ObjectNode musicPlayinfo(Map<String, String> p) {
        ObjectNode song = find("songs", "hash", p.get("hash"));
        if (song == null) return JSON.createObjectNode().put("status", 0).put("err_msg", "没有这首歌");
        ObjectNode r = JSON.createObjectNode().put("status", 1);
        r.putObject("data").put("hash", song.path("hash").asText())
                .put("url", "http://127.0.0.1:" + port() + "/music/" + song.path("hash").asText() + ".mp3");
        return r;
    }

    /** Baidu APIStore stock: the stock's prices today and both markets */
    ObjectNode stock(Map<String, String> p) {
        ObjectNode stock = find("stocks", "code", p.get("stockid"));
        ObjectNode r = JSON.createObjectNode();
        if (stock == null) {
            r.put("errNum", -1).put("errMsg", "没有这只股票：" + p.get("stockid")).putObject("retData");
            return r;
        }
        r.put("errNum", 0).put("errMsg", "success");
        ObjectNode ret = r.putObject("retData");
        Date now = new Date();
        ret.putObject("stockinfo").put("name", stock.path("name").asText()).put("code", stock.path("code").asText())
                .put("date", new SimpleDateFormat("yyyy-MM-dd").format(now)).put("time", new SimpleDateFormat("HH:mm:ss").format(now))
                .put("OpenningPrice", stock.path("open").asText()).put("closingPrice", stock.path("close").asText())
                .put("hPrice", stock.path("high").asText()).put("lPrice", stock.path("low").asText());
        ret.set("market", state.path("markets").deepCopy());
        return r;
    }

    /** Baidu APIStore qunar trains between two stations (a city names its stations), by departure */
    ObjectNode trains(Map<String, String> p) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode t : state.path("trains"))
            if (t.path("from").asText().startsWith(p.getOrDefault("from", "")) && t.path("to").asText().startsWith(p.getOrDefault("to", "")))
                found.add(t);
        found.sort(Comparator.comparing(t -> t.path("startTime").asText()));
        ObjectNode r = JSON.createObjectNode().put("ret", true);
        ObjectNode data = r.putObject("data").put("date", p.get("date"));
        ArrayNode list = data.putArray("trainList");
        for (JsonNode t : found) list.add(t.deepCopy());
        return r;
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
                imagesServed.add(path);
                if (path.startsWith("/code/")) {
                    send(ex, 200, "image/png", code(path));
                    return;
                }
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
            } else if (web.containsKey(path)) {
                reply = dispatch(web, path, p, "path");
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
            // a text part is read in the charset that its header names, else as UTF-8
            Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(part.substring(0, head));
            p.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1),
                    charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8));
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

    /** /code/qr/TEXT.png: the QR code of TEXT; /code/bar/TEXT.png: its Code 128 bar code */
    static byte[] code(String path) throws IOException {
        String text = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        BitMatrix m;
        try {
            m = path.startsWith("/code/qr/") ? new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
                    : new Code128Writer().encode(text, BarcodeFormat.CODE_128, 300, 100);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++)
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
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
