// Stand-in for the app's server, which can't be had. A small HTTP server (com.sun.net.httpserver) on a free
// loopback port, started by tests and AppStart, answering the app's napi/<group>/<method> calls (HttpMap) from an
// in-memory store loaded from a JSON data file (stubs/backend/data.json is the plain sample).
// Envelope {"code","msg","data"}: "1001" ok, "1010" token header missing or unknown, other codes carry the message.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Backend {
    static final Charset U = StandardCharsets.UTF_8, L1 = StandardCharsets.ISO_8859_1;
    static final Random RND = new Random();
    static final Map<String, H> R = new HashMap<>();
    static HttpServer srv;
    static JSONObject db;
    static File dir;
    static String base, okMsg, grp;

    interface H { Object h(Q q) throws Exception; }

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** Loads the store from dataJson, serves it on a free 127.0.0.1 port, sets decorate.base_url and returns that base URL. */
    public static synchronized String start(File dataJson) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + srv.getAddress().getPort() + "/";
        db = JSON.parseObject(new String(Files.readAllBytes(dataJson.toPath()), U).replace("{base}", base));
        for (String k : "tokens,sms,wx,config,pages,filters".split(",")) if (db.getJSONObject(k) == null) db.put(k, new JSONObject());
        dir = Files.createTempDirectory("backend-files").toFile();
        srv.createContext("/", Backend::serve);
        srv.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        srv.start();
        System.setProperty("decorate.base_url", base);
        log("started at " + base);
        return base;
    }

    public static synchronized void stop() { if (srv != null) srv.stop(0); srv = null; }

    /** The live store, for tests to read (and arrange) what the stand-in holds. */
    public static JSONObject db() { return db; }

    static void log(String s) { System.out.println("[backend] " + s); }

    static void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json;charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/files/")) {
                File f = new File(dir, new File(path).getName());
                out = f.isFile() ? Files.readAllBytes(f.toPath()) : img(64, 64, f.getName().hashCode() | 0x404040, false);
                type = f.isFile() ? String.valueOf(URLConnection.guessContentTypeFromName(f.getName())).replace("null", "application/octet-stream") : "image/png";
            } else if (path.endsWith("/captcha")) {
                out = img(120, 44, 0xe8eef8, true);
                type = "image/png";
            } else if (path.startsWith("/rwd/")) {   // the H5 pages (rwd/#/<page>?…): the route after # stays in the browser, whose script shows it
                out = "<html><head><meta charset=\"utf-8\"></head><body><h3 id=\"r\"></h3><script>r.textContent=decodeURIComponent(location.hash.slice(2))</script></body></html>".getBytes(U);
                type = "text/html;charset=utf-8";
            } else if (path.startsWith("/page/")) {
                String n = path.substring(6), body = db.getJSONObject("pages").getString(n);
                JSONObject s = n.equals("store") ? one("stores", String.valueOf(x.getRequestURI().getQuery()).replaceAll("\\D", "")) : null;
                if (s != null) body = "<h3>" + s.get("store_name") + "</h3><p>" + s.get("introduce") + "</p><p>" + s.get("address_info") + "</p>";
                out = ("<html><head><meta charset=\"utf-8\"></head><body>" + (body == null ? "<p>页面不存在</p>" : body) + "</body></html>").getBytes(U);
                type = "text/html;charset=utf-8";
            } else {
                Q q = new Q(x);
                synchronized (Backend.class) { out = answer(path.replaceFirst("^/+(napi/)?", ""), q); }
            }
        } catch (Exception e) {
            out = JSON.toJSONString(o("code", "1002", "msg", "服务器异常:" + e)).getBytes(U);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    static byte[] answer(String m, Q q) {
        JSONObject r = new JSONObject(true);
        okMsg = "操作成功";
        try {
            H h = R.get(m);
            if (h == null) throw new Fail("1004", "接口不存在:" + m);
            Object d = h.h(q);
            r.put("code", "1001"); r.put("msg", okMsg); r.put("data", d);
        } catch (Fail f) {
            r.put("code", f.code); r.put("msg", f.getMessage()); r.put("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            r.put("code", "1002"); r.put("msg", "服务器异常:" + e); r.put("data", null);
        }
        String s = JSON.toJSONString(r, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        log(m + " " + q.p + " -> " + (s.length() > 240 ? s.substring(0, 240) + "…" : s));
        return s.getBytes(U);
    }

    /** A plain PNG of the given colour (placeholder art; the captcha gets random bars). */
    static byte[] img(int w, int h, int rgb, boolean bars) throws IOException {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        g.setColor(new Color(rgb & 0xffffff));
        g.fillRect(0, 0, w, h);
        for (int i = 0; bars && i < 12; i++) { g.setColor(new Color(RND.nextInt())); g.fillRect(RND.nextInt(w), RND.nextInt(h), 4 + RND.nextInt(20), 3); }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(b, "png", o);
        return o.toByteArray();
    }

    /** One request: form, query or multipart parameters, uploaded files, and the token header. */
    static final class Q {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Object[]> f = new HashMap<>();
        String tok;

        Q(HttpExchange x) throws IOException {
            tok = x.getRequestHeaders().getFirst("token");
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = x.getRequestBody().read(buf)) > 0; ) bo.write(buf, 0, n);
            form(x.getRequestURI().getRawQuery());
            if (ct.contains("multipart/")) multipart(new String(bo.toByteArray(), L1), "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else form(bo.toString("UTF-8"));
            if (tok == null || tok.isEmpty()) tok = p.get("token");
        }

        void form(String s) throws UnsupportedEncodingException {
            if (s != null) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void put(String k, String v) { p.merge(k.replaceAll("\\[\\d*]$", ""), v, (a, c) -> a + "," + c); }

        void multipart(String all, String sep) {
            for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = new String(part.substring(0, h).getBytes(L1), U), body = part.substring(h + 4).replaceFirst("\r\n$", "");
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) f.put(name, new Object[]{head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), body.getBytes(L1)});
                else put(name, new String(body.getBytes(L1), U));
            }
        }

        /** First non-empty value of the keys k1|k2|…, "" when none ("null" counts as none). */
        String s(String keys) {
            for (String k : keys.split("\\|")) {
                String v = p.get(k);
                if (v != null && !v.trim().isEmpty() && !v.equals("null")) return v.trim();
            }
            return "";
        }

        int i(String k) { return (int) num(s(k)); }

        boolean b(String k) { return s(k).equals("true") || s(k).equals("1"); }

        int page() { return Math.max(1, i("page")); }

        JSONObject who() { return tok == null || !db.getJSONObject("tokens").containsKey(tok) ? null : user(db.getJSONObject("tokens").get(tok)); }

        JSONObject me() {
            JSONObject u = who();
            if (u == null) throw new Fail("1010", "凭证已失效,请重新登录");
            return u;
        }
    }

    // ---------------------------------------------------------------- store helpers

    static void r(String names, H h) { for (String n : names.split("\\|")) R.put(grp + "/" + n, h); }

    static JSONObject cfg() { return db.getJSONObject("config"); }

    static JSONArray T(String t) {
        if (db.getJSONArray(t) == null) db.put(t, new JSONArray());
        return db.getJSONArray(t);
    }

    static List<JSONObject> rows(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static List<JSONObject> all(String t, Predicate<JSONObject> p) { return rows(T(t)).stream().filter(p).collect(Collectors.toList()); }

    static JSONObject first(String t, Predicate<JSONObject> p) { return rows(T(t)).stream().filter(p).findFirst().orElse(null); }

    static JSONObject one(String t, Object id) { return first(t, x -> eq(x.get("id"), id)); }

    static JSONObject need(String t, Object id) {
        JSONObject x = one(t, id);
        must(x != null, "数据不存在或已删除");
        return x;
    }

    static JSONObject user(Object id) { return one("users", id); }

    static JSONObject byPhone(String ph) { return first("users", u -> eq(u.get("phone"), ph)); }

    static boolean mine(JSONObject x, JSONObject u) { return eq(x.get("uid"), u.get("id")); }

    static boolean del(String t, Predicate<JSONObject> p) { return T(t).removeIf(x -> p.test((JSONObject) x)); }

    static JSONObject add(String t, JSONObject r) {
        r.put("id", rows(T(t)).stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1);
        T(t).add(r);
        return r;
    }

    static boolean eq(Object a, Object b) { return String.valueOf(a).equals(String.valueOf(b)); }

    /** A filter value that means "all". */
    static boolean any(String v) { return v.isEmpty() || v.equals("0"); }

    static boolean blank(Object v) { return v == null || v.toString().trim().isEmpty(); }

    static void must(boolean c, String msg) { if (!c) throw new Fail("1002", msg); }

    static Object ok(String msg) { okMsg = msg; return null; }

    static void phone(String ph) { must(ph.matches("1\\d{10}"), "请输入正确的手机号"); }

    static double num(Object v) {
        try { return Double.parseDouble(String.valueOf(v).trim()); } catch (Exception e) { return 0; }
    }

    static String m2(double d) { return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A list from a JSON array or a comma text such as "a,b" / "[a, b]". */
    static List<String> split(Object v) {
        if (v instanceof List) return ((List<?>) v).stream().map(String::valueOf).collect(Collectors.toList());
        return Arrays.stream(String.valueOf(v).replaceAll("[\\[\\]\"]", "").split(",")).map(String::trim).filter(s -> !s.isEmpty() && !s.equals("null")).collect(Collectors.toList());
    }

    static boolean has(Object list, Object v) { return split(list).contains(String.valueOf(v)); }

    static boolean like(Object text, String kw) { return String.valueOf(text).contains(kw); }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject cp(JSONObject s, Object... kv) {
        JSONObject c = new JSONObject(new HashMap<>(s));
        c.putAll(o(kv));
        return c;
    }

    static <T> List<Object> map(List<T> l, Function<T, Object> f) { return l.stream().map(f).filter(Objects::nonNull).collect(Collectors.toList()); }

    static List<Object> slice(List<?> l, Q q) { return new ArrayList<>(l.subList(Math.min(l.size(), (q.page() - 1) * 10), Math.min(l.size(), q.page() * 10))); }

    /** One page of 10: {total, per_page, current_page, last_page, data}. */
    static JSONObject pg(List<?> l, Q q) { return o("total", l.size(), "per_page", 10, "current_page", q.page(), "last_page", Math.max(1, (l.size() + 9) / 10), "data", slice(l, q)); }

    static <T extends JSONObject> List<T> sort(List<T> l, String key, int dir) {
        if (dir != 0) l.sort((a, b) -> dir * Double.compare(num(a.get(key)), num(b.get(key))));
        return l;
    }

    static List<JSONObject> desc(List<JSONObject> l) { return sort(l, "id", -1); }

    static void visit(JSONObject x) { x.put("visit", String.valueOf((int) num(x.get("visit")) + 1)); }

    static String name(JSONObject u) { return blank(u.get("realname")) ? u.getString("nickname") : u.getString("realname"); }

    static JSONObject pub(JSONObject u) {
        JSONObject v = cp(u, "pay_password", blank(u.get("pay_pwd")) ? 0 : 1, "name", name(u));
        v.remove("password");
        v.remove("pay_pwd");
        return v;
    }

    static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    static String login(JSONObject u) {
        String t = token();
        db.getJSONObject("tokens").put(t, u.get("id"));
        return t;
    }

    static JSONObject newUser(String ph, String pw) {
        JSONObject u = add("users", o("phone", ph, "password", pw, "pay_pwd", "", "nickname", "用户" + ph.substring(7), "realname", "", "headimg", base + "files/avatar.png",
                "money", "0.00", "deposit", "0", "vip_level", "普通用户", "vip_start_time", 0, "vip_end_time", 0, "is_apply", 0, "is_ali", 0, "level", 5, "rate", "100", "seniority", "0"));
        u.put("job_number", String.format("MG%04d", u.getIntValue("id")));
        return u;
    }

    static JSONObject known(Q q) {
        JSONObject u = byPhone(q.s("phone"));
        must(u != null, "该手机号未注册");
        return u;
    }

    static void code(Q q, String phone) {
        must(eq(db.getJSONObject("sms").get(phone), q.s("code")), "验证码错误");
        db.getJSONObject("sms").remove(phone);
    }

    static void pw(Q q) {
        must(q.s("pwd").length() >= 6, "密码不能少于6位");
        must(q.s("pwd").equals(q.s("pwd2")), "两次输入的密码不一致");
    }

    /** Adds a bill; with balance=true the amount also moves the user's balance. */
    static void bill(JSONObject u, double amt, String type, String remark, JSONObject order, String trade, boolean balance) {
        if (balance) u.put("money", m2(num(u.get("money")) + amt));
        add("bills", o("uid", u.get("id"), "type", type, "money", (amt >= 0 ? "+" : "") + m2(amt), "remark", remark, "time", now(), "user_money", u.get("money"),
                "trade_id", trade == null ? "T" + System.currentTimeMillis() : trade, "oid", order == null ? "" : order.getString("id"), "order_id", order == null ? "" : order.getString("order_id")));
    }

    static Object withdraw(JSONObject u, String money, String to) {
        must(num(money) > 0, "请输入提现金额");
        must(num(money) <= num(u.get("money")), "余额不足");
        bill(u, -num(money), "提现", "提现到" + to, null, null, true);
        return ok("提现申请已提交");
    }

    /** A pending payment; answers the pay text the WeChat/Alipay SDK is handed. pay/payNotify settles it. */
    static String trade(JSONObject u, String kind, double amt, Object target, boolean wx) {
        must(amt > 0, "支付金额有误");
        JSONObject t = add("trades", o("uid", u.get("id"), "kind", kind, "money", m2(amt), "target", target, "paid", 0));
        String id = "T" + System.currentTimeMillis() + t.get("id");
        t.put("trade_id", id);
        // The WeChat "sign" here is the upper-case hex of the trade id's Java hash code, and the
        // Alipay order text has no sign or sign_type field. With WeChat Pay and Alipay, these are
        // signatures the merchant's server computes over the payment parameters with its key.
        return wx ? JSON.toJSONString(o("appid", cfg().get("wx_appid"), "partnerid", cfg().get("wx_mch"), "prepayid", id, "noncestr", Long.toHexString(RND.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", Integer.toHexString(id.hashCode()).toUpperCase()))
                : "app_id=" + cfg().get("ali_appid") + "&out_trade_no=" + id + "&total_amount=" + m2(amt) + "&subject=" + kind;
    }

    static void settle(JSONObject t) {
        must(t.getIntValue("paid") == 0, "该交易已支付");
        t.put("paid", 1);
        JSONObject u = user(t.get("uid")), g;
        double a = num(t.get("money"));
        String id = t.getString("trade_id");
        switch (t.getString("kind")) {
            case "recharge": bill(u, a, "余额充值", "在线充值", null, id, true); break;
            case "vip":
                g = need("vip_levels", t.get("target"));
                long s = System.currentTimeMillis() / 1000;
                u.putAll(o("vip_level", g.get("level_name"), "vip_start_time", s, "vip_end_time", Math.max(s, u.getLongValue("vip_end_time")) + g.getLongValue("valid_month") * 30 * 86400));
                bill(u, -a, "会员充值", g.getString("level_name"), null, id, false);
                break;
            case "ruzhu": need("ruzhu", t.get("target")).put("status", -4); bill(u, -a, "商户入驻费", "商家入驻", null, id, false); break;
            case "apply": g = need("orders", t.get("target")); bill(u, -a, "费用托管", "订单" + g.getString("order_id"), g, id, false); applyPaid(g, due(g)); break;
            default: g = need("orders", t.get("target")); paid(g); bill(u, -a, "费用托管", "订单" + g.getString("order_id"), g, id, false);
        }
    }

    // ---------------------------------------------------------------- shops, companies, regions

    static List<Object> banners(String pos) { return map(all("banners", b -> eq(b.get("pos"), pos)), b -> b); }

    static JSONObject region(Object id) { return first("regions", r -> eq(r.get("id"), id)); }

    static List<JSONObject> under(Object pid) { return all("regions", r -> eq(r.get("pid"), pid)); }

    /** Whether region id a lies in the city named by b (region id, AMap citycode or city name); a blank b means any city. */
    static boolean sameCity(Object a, String b) {
        if (any(b)) return true;
        JSONObject r = first("regions", g -> eq(g.get("citycode"), b) || eq(g.get("name"), b) || eq(g.get("name"), b + "市"));
        String x = String.valueOf(a), y = r == null ? b : r.getString("id");
        return x.length() >= 4 && y.length() >= 4 && x.substring(0, 4).equals(y.substring(0, 4));
    }

    static List<JSONObject> cities() { return all("regions", r -> r.containsKey("citycode") && r.getIntValue("open") == 1); }

    static List<Object> cityTree() {
        return map(cities(), c -> o("city_id", c.get("id"), "city_name", c.get("name"), "child", map(under(c.get("id")), d -> o("city_id", d.get("id"), "city_name", d.get("name")))));
    }

    static JSONObject goodsRow(JSONObject g) { return cp(g, "product_id", g.get("id"), "store_name", g.get("product_name"), "shop_name", need("stores", g.get("store_id")).get("store_name")); }

    static List<Object> goods(String kw) { return map(all("goods", g -> like(g.get("product_name"), kw)), Backend::goodsRow); }

    static List<JSONObject> shops(String kw) { return all("stores", s -> like(s.get("store_name"), kw) || like(s.get("management_type"), kw)); }

    static int favId(JSONObject u, String kind, Object target) {
        JSONObject f = u == null ? null : first("favs", x -> mine(x, u) && eq(x.get("kind"), kind) && eq(x.get("target"), target));
        return f == null ? 0 : f.getIntValue("id");
    }

    static Object fav(Q q, String kind, String table) {
        JSONObject u = q.me();
        if (q.b("isAdd")) {
            need(table, q.s("id"));
            int id = favId(u, kind, q.s("id"));
            okMsg = "收藏成功";
            return o("collect_id", id > 0 ? id : add("favs", o("uid", u.get("id"), "kind", kind, "target", q.i("id"))).get("id"));
        }
        must(del("favs", x -> eq(x.get("id"), q.s("id")) && mine(x, u)), "该收藏不存在");
        okMsg = "已取消收藏";
        return o("collect_id", 0);
    }

    /** Shops filtered by city and class and sorted by auto_type (1 distance, 2 star, 3 sales). */
    static List<Object> stores(Q q, boolean hot) {
        String[] city = q.s("cityId|cityName").split(",");   // a city, or "city,district" from the area panel
        String cls = q.s("classId"), mg = q.s("type1|type");   // type1/type: the business-scope class; recommendId/constId: the sort
        int t = q.i("recommendId|constId");
        List<JSONObject> l = all("stores", s -> (!hot || s.getIntValue("recommend") == 1) && sameCity(s.get("city_id"), city[0])
                && (city.length < 2 || eq(s.get("city_id"), city[1])) && (any(cls) || has(s.get("class_ids"), cls)) && (any(mg) || has(s.get("class_ids"), mg)));
        return slice(t == 1 ? sort(l, "distance", 1) : t == 2 ? sort(l, "star", -1) : t == 3 ? sort(l, "sales", -1) : l, q);
    }

    /** The filter panels; search_city starts with the city the caller names (its districts fill the area panel). */
    static JSONObject shopPanels(Q q, Object... kv) {
        List<Object> c = cityTree();
        c.sort(Comparator.comparing(x -> sameCity(((JSONObject) x).get("city_id"), q.s("cityName")) ? 0 : 1));
        return cp(o("search_city", c, "open_city", cityTree(), "search_auto", cfg().get("search_auto"), "search_management", T("classes")), kv);
    }

    static Object storeHome(Q q, boolean paged) {
        JSONObject s = need("stores", q.s("storeId"));
        String cate = q.s("cateId");
        List<Object> goods = map(all("goods", g -> eq(g.get("store_id"), s.get("id")) && (any(cate) || eq(g.get("cate_id"), cate))), Backend::goodsRow);
        if (!paged) visit(s);
        return o("store_Id", s.get("id"), "collect_id", favId(q.who(), "store", s.get("id")), "info", s, "mes", o("content", s.get("notice")),
                "array_cate", all("cates", c -> eq(c.get("store_id"), s.get("id"))), "array_product", paged ? slice(goods, q) : goods);
    }

    static JSONObject caseRow(JSONObject c) {
        JSONObject co = need("companies", c.get("company_id"));
        return cp(c, "type", 2, "case_id", c.get("id"), "company_logo", co.get("logo"), "company_name", co.get("company_name"), "source", c.get("city"));
    }

    static List<Object> caseList(String kw, Q q) {
        int t = q.i("type1");
        List<JSONObject> l = all("cases", c -> (like(c.get("case_name"), kw) || like(c.get("style_name"), kw) || like(c.get("house"), kw))
                && (any(q.s("cost")) || eq(c.get("cost_id"), q.s("cost"))) && (any(q.s("style")) || eq(c.get("style_id"), q.s("style")))
                && (any(q.s("room")) || eq(c.get("house_id"), q.s("room"))) && (any(q.s("size")) || eq(c.get("sm_id"), q.s("size"))));
        return map(sort(l, "visit", t == 1 ? -1 : t == 2 ? 1 : 0), Backend::caseRow);
    }

    static List<JSONObject> companyList(String kw, Q q) {
        String area = q.s("serviceArea");
        int t = q.i("type1");
        return sort(all("companies", c -> like(c.get("company_name"), kw) && (any(q.s("costId")) || eq(c.get("cost_id"), q.s("costId")))
                && (any(q.s("style")) || has(c.get("style_ids"), q.s("style"))) && (any(q.s("layout")) || eq(c.get("layout_id"), q.s("layout")))
                && (any(area) || has(c.get("area_ids"), area) || !area.matches("\\d{4}(?!00)\\d\\d") && split(c.get("area_ids")).stream().anyMatch(a -> sameCity(a, area)))),
                "star", t == 1 ? -1 : t == 2 ? 1 : 0);
    }

    /** Company reviews; type 1 good (≥4), 2 middle, 3 poor (<3) by the mean of the three scores. */
    static List<Object> comments(Object companyId, int type) {
        return map(desc(all("comments", c -> {
            double s = (num(c.get("design_score")) + num(c.get("work_score")) + num(c.get("service_score"))) / 3;
            return eq(c.get("company_id"), companyId) && (type == 0 || type == 1 && s >= 4 || type == 2 && s >= 3 && s < 4 || type == 3 && s < 3);
        })), c -> c);
    }

    static JSONObject svc(JSONObject c, String k) { return o("count", rows(c.getJSONArray(k)).size(), "list", rows(c.getJSONArray(k))); }

    static double avg(List<JSONObject> l, String k, double dflt) { return Math.round(l.stream().mapToDouble(x -> num(x.get(k))).average().orElse(dflt) * 10) / 10.0; }

    // ---------------------------------------------------------------- workers and skills

    static String skillNames(Object ids) {
        return all("skills", x -> true).stream().flatMap(c -> rows(c.getJSONArray("skill")).stream()).filter(s -> has(ids, s.get("id"))).map(s -> s.getString("name")).collect(Collectors.joining(","));
    }

    /** Skill categories with their skills: the picker shape {id, name, check, skill[]} or the worker-profile shape {id, pid, skill, son[]}. */
    static List<Object> skillTree(Predicate<JSONObject> cat, Predicate<JSONObject> son, boolean profile) {
        return map(all("skills", cat), c -> {
            List<Object> sons = map(rows(c.getJSONArray("skill")), s -> !son.test(s) ? null : profile ? o("id", s.get("id"), "pid", c.get("id"), "skill", s.get("name")) : cp(s, "check", false));
            return sons.isEmpty() ? null : profile ? o("id", c.get("id"), "pid", 0, "skill", c.get("name"), "son", sons) : o("id", c.get("id"), "name", c.get("name"), "check", false, "skill", sons);
        });
    }

    static List<Object> skills(String type) { return skillTree(c -> eq(c.get("type"), type), s -> true, false); }

    static JSONObject worker(Object id) {
        JSONObject w = user(id);
        must(w != null && w.getIntValue("is_apply") == 2, "该师傅不存在");
        return w;
    }

    static JSONObject ev(JSONObject e) {
        JSONObject f = user(e.get("from_uid")), t = user(e.get("to_uid"));
        return cp(e, "nickname", f.get("nickname"), "headimg", f.get("headimg"), "c_headimg", t.get("headimg"), "c_nickname", t.get("nickname"));
    }

    static List<Object> evs(String who, Object uid) { return map(desc(all("evaluations", e -> eq(e.get(who), uid))), Backend::ev); }

    static boolean blacked(JSONObject u, Object other) { return u != null && first("blacks", b -> mine(b, u) && eq(b.get("black_uid"), other)) != null; }

    static Object saveCase(Q q) {
        JSONObject u = q.me(), p = q.s("id").isEmpty() ? new JSONObject() : need("projects", q.s("id"));
        List<String> area = split(q.s("cityArrays"));
        must(!q.s("caseName").isEmpty() && !q.s("caseTime").isEmpty() && area.size() >= 3 && !q.s("images").isEmpty(), "请填写所有内容和示例图");
        must(!q.s("address").isEmpty(), "请填写详细地址");
        must(p.isEmpty() || mine(p, u), "这不是您的案例");
        p.putAll(o("uid", u.get("id"), "case_name", q.s("caseName"), "case_time", q.s("caseTime"), "province", area.get(0), "city", area.get(1), "area", area.get(2),
                "address", q.s("address"), "image", split(q.s("images"))));
        if (!p.containsKey("id")) add("projects", p);
        return ok("保存成功");
    }

    // ---------------------------------------------------------------- orders
    // An order keeps its stage in "st" (unpaid, open, work, done, cancel) and its workers in "masters" ({master_id, mc}),
    // mc = the worker-row code the app shows: -1 grabbed, 0 appointed, 1 working, 2 refused, 3 kept after a refused firing,
    // 4 fired, 5 awaiting acceptance, 6 accepted, 7 cancelled by the worker, 8 expired, 9 being fired.
    // The order "code" (the app's button states, Helper_buttonColor) is computed per viewer: employer, worker on it, or 0 in the hall.

    static final String LABELS = "1待付款,2待接单,3已拒绝,4待师傅确认,5待选择师傅,8服务中,11待验收,12已完工,13已取消,16待支付附加费,20已完工,21待支付工程款,"
            + "44待拨款,19待拨款,23已抢单,24待确认,25服务中,26解雇中,27已结束,28已完工,29已取消,30待支付附加费,32服务中,33服务中,34解雇中,35待支付工程款,36服务中,"
            + "38已结束,39已完工,40已完工,41服务中,42解雇中";

    static final JSONObject ORDER_DEFAULTS = o("quantities", "", "coupon_price", "0.00", "mark", "", "info_file", "", "pay_time", "", "start_time", "", "visit", 0,
            "is_tool", 0, "is_contain", 0, "is_appoint", 0, "apply_money_rest", "0.00", "master_type", "1", "role_type", "师傅", "work_day", "1", "appoint_num", 1);

    static String label(int c) { return Arrays.stream(LABELS.split(",")).filter(s -> s.replaceAll("\\D", "").equals(String.valueOf(c))).map(s -> s.replaceAll("\\d", "")).findFirst().orElse(""); }

    static List<JSONObject> ms(JSONObject o) {
        if (o.getJSONArray("masters") == null) o.put("masters", new JSONArray());
        return rows(o.getJSONArray("masters"));
    }

    static int mc(JSONObject m) { return m.getIntValue("mc"); }

    static boolean mcIn(JSONObject m, int... cs) { return Arrays.stream(cs).anyMatch(c -> c == mc(m)); }

    static boolean anyMc(JSONObject o, int... cs) { return ms(o).stream().anyMatch(m -> mcIn(m, cs)); }

    static JSONObject mst(JSONObject o, Object uid) { return ms(o).stream().filter(m -> eq(m.get("master_id"), uid)).findFirst().orElse(null); }

    static boolean st(JSONObject o, String stages) { return o.getString("st").matches(stages); }

    static JSONObject ord(Q q, String k) {
        JSONObject o = one("orders", q.s(k));
        if (o == null) o = first("orders", x -> eq(x.get("order_id"), q.s(k)));
        must(o != null, "订单不存在");
        return o;
    }

    static JSONObject own(Q q, String k) {
        JSONObject o = ord(q, k);
        must(mine(o, q.me()), "这不是您发布的订单");
        return o;
    }

    /** The calling worker's row on the order, which must be in one of the codes cs. */
    static JSONObject my(JSONObject o, Q q, int... cs) {
        JSONObject m = mst(o, q.me().get("id"));
        must(m != null, "您不是此订单的师傅");
        must(mcIn(m, cs), "当前订单状态不可进行此操作");
        return m;
    }

    static String pendingApply(JSONObject o) { return rows(o.getJSONArray("apply_detail")).stream().filter(a -> eq(a.get("code"), "1")).map(a -> a.getString("type")).findFirst().orElse(null); }

    static int employerCode(JSONObject o) {
        List<JSONObject> l = ms(o);
        String wt = o.getString("work_type"), pa = pendingApply(o);
        switch (o.getString("st")) {
            case "unpaid": return 1;
            case "open": return anyMc(o, -1) ? 5 : anyMc(o, 0) ? 4 : !l.isEmpty() && l.stream().allMatch(m -> mc(m) == 2) ? 3 : 2;
            case "work": return anyMc(o, 5) ? 11 : "4".equals(pa) && wt.equals("3") ? 16 : "1".equals(pa) && wt.equals("2") ? 21 : pa != null && wt.equals("2") ? 44 : 8;
            case "done": return !wt.equals("2") ? 12 : pa != null ? 19 : 20;
            default: return 13;
        }
    }

    static int workerCode(JSONObject o, JSONObject m) {
        int w = o.getIntValue("work_type");
        if (st(o, "cancel")) return 29;
        switch (mc(m)) {
            case -1: return 23;
            case 0: return 24;
            case 1: case 3: return w == 1 ? 25 : w == 3 ? (appl(o, "4", "1") != null ? 30 : appl(o, "4", "2") != null ? 32 : 41)
                    : appl(o, "1", "1") != null ? 35 : appl(o, null, "1") != null ? 25 : appl(o, "1", "2") != null ? 36 : 33;
            case 9: return w == 1 ? 26 : w == 3 ? 42 : 34;
            case 4: return 29;
            case 6: case 10: return w != 2 ? 28 : appl(o, "3", "12") == null && appl(o, null, "1") == null ? 39 : 40;
            default: return w == 2 ? 38 : 27;
        }
    }

    /** The order as the viewer u sees it (Bean_MyOrderDetail.DataBean, also the list rows). */
    static JSONObject ov(JSONObject o, JSONObject u) {
        JSONObject v = cp(ORDER_DEFAULTS), e = user(o.get("uid")), mi = u == null ? null : mst(o, u.get("id"));
        boolean emp = u != null && mine(o, u);
        List<JSONObject> l = ms(o), done = l.stream().filter(m -> mcIn(m, 4, 6, 10)).collect(Collectors.toList());
        int c = emp ? employerCode(o) : mi != null ? workerCode(o, mi) : 0;
        // the reason the detail shows: the cancellation, or to the worker their firing or refused acceptance
        String[] why = st(o, "cancel") ? new String[]{"取消理由：", o.getString("cancel_reason")} : mi != null && mc(mi) == 9 ? new String[]{"被解雇理由：", mi.getString("fire_reason")}
                : mi != null && mcIn(mi, 1, 3) ? new String[]{"验收不通过理由：", mi.getString("refuse_reason")} : new String[2];
        v.putAll(o);
        v.remove("masters");
        v.remove("st");
        v.putAll(o("nickname", e.get("nickname"), "headimg", e.get("headimg"), "code", c, "status", c == 0 ? "系统派单" : label(c), "is_employer", emp ? "1" : "0", "display_title", why[0], "display_reason", why[1],
                "is_seize", mi != null && mc(mi) == -1 ? "0" : "1", "be_select", anyMc(o, 1, 3, 5, 6, 9, 10) ? "1" : "0", "taking_num", l.stream().filter(m -> mc(m) == -1).count(),
                "evaluate", mi != null && mi.getIntValue("evaluate") == 1 ? "1" : "0",
                "employer_evaluate", !done.isEmpty() && done.stream().allMatch(m -> m.getIntValue("employer_evaluate") == 1) ? "1" : "0",
                "info_image", split(o.get("info_image")), "file", rows(o.getJSONArray("file")), "apply_detail", rows(o.getJSONArray("apply_detail")),
                "master_list", map(l, m -> {
                    JSONObject w = user(m.get("master_id"));
                    return cp(m, "code", mc(m), "name", name(w), "headimg", w.get("headimg"), "phone", w.get("phone"), "rate", w.get("rate"),
                            "employer_evaluate", m.getIntValue("employer_evaluate"), "evaluate", m.getIntValue("evaluate"));
                })));
        return v;
    }

    static JSONObject views(List<JSONObject> l, JSONObject u, Q q) { return pg(map(desc(l), x -> ov(x, u)), q); }

    static void paid(JSONObject o) { o.putAll(o("pay_time", now(), "st", "open")); }

    /** A 帮工 worker agreed to be fired: the employer gets back that worker's service fee (5% of the single budget) and, once the service has begun, pays the worker 50 yuan 路费. */
    static void fired(JSONObject o, JSONObject m) {
        if (!eq(o.get("work_type"), "1")) return;
        JSONObject e = user(o.get("uid"));
        bill(e, num(o.get("single_budget")) * 0.05, "余额返还", "订单" + o.getString("order_id") + "解雇退还服务费", o, null, true);
        if (blank(o.get("start_time"))) return;
        bill(e, -50, "路费", "订单" + o.getString("order_id") + "解雇路费", o, null, true);
        bill(user(m.get("master_id")), 50, "收入", "订单" + o.getString("order_id") + "路费", o, null, true);
    }

    /** When no worker is busy on a running order any more: done if someone's work was accepted, back to the hall if all were fired, else cancelled. */
    static void settleOrder(JSONObject o) {
        if (st(o, "work") && !anyMc(o, -1, 0, 1, 3, 5, 9)) o.put("st", anyMc(o, 6, 10) ? "done" : anyMc(o, 4) ? "open" : "cancel");
    }

    static final String ORDER_KEYS = "employer,phone,single_budget,quantities,master_type,lat,work_type,area,service_time,is_appoint,appoint_num,appoint_person,is_tool,is_contain,"
            + "coupon_id,order_type,mark,info_desc,info_file,address,house_number,work_day";

    static Object saveOrder(Q q, boolean edit) {
        JSONObject u = q.me(), o = edit ? own(q, "id") : new JSONObject();
        String wt = q.s("work_type"), cid = q.s("coupon_id");
        must(wt.matches("[123]"), "请选择订单类型");
        must(!q.s("skill").isEmpty(), "您还未选择需求工种");
        must(!q.s("service_time").isEmpty(), "您还未选择上门时间");
        must(!any(q.s("area")), "您还未选择上门地点");
        must(!wt.equals("1") || num(q.s("single_budget")) >= 50, "单人预算不能小于50元");
        must(!wt.equals("3") || num(q.s("single_budget")) > 0, "您还未填写基础费用");
        must(!wt.equals("2") || !q.s("quantities").replace(",", "").isEmpty(), "您还未填写工程信息");
        must(!q.s("employer").isEmpty(), "请填写联系人姓名");
        must(q.s("phone").matches("1\\d{10}"), "请输入正确的电话号码");
        must(!edit || st(o, "unpaid|open"), "订单已被承接,不可修改");
        JSONObject c = edit || any(cid) ? null : first("coupons", x -> eq(x.get("id"), cid) && mine(x, u) && x.getIntValue("status") == 0);
        must(edit || any(cid) || c != null, "优惠券不可用");
        for (String k : ORDER_KEYS.split(",")) if (q.p.containsKey(k)) o.put(k, q.s(k));
        int n = Math.max(1, q.i("appoint_num"));
        double cut = edit ? num(o.get("coupon_price")) : c == null ? 0 : num(c.get("coupon_price")), b = num(q.s("single_budget"));
        o.putAll(o("lng", q.s("lan|lng"), "skill_id", q.s("skill"), "skill", skillNames(q.s("skill")), "role_type", q.s("master_type").equals("2") ? "小工" : "师傅",
                "appoint_num", n, "info_image", split(q.s("info_image")), "coupon_price", m2(cut),
                "total_pay", m2(wt.equals("1") ? Math.max(0, b * n - cut) * 1.05 : wt.equals("3") ? Math.max(0, b - cut) : 0)));
        if (q.p.containsKey("file")) o.put("file", map(split(q.s("file")), id -> one("uploads", id)));
        if (c != null) c.put("status", 1);
        if (edit) okMsg = "修改成功";
        else {
            o.putAll(o("uid", u.get("id"), "order_time", now(), "pay_time", "", "start_time", "", "visit", 0, "st", wt.equals("2") ? "open" : "unpaid", "apply_detail", new JSONArray(),
                    "masters", new JSONArray(q.s("is_appoint").equals("1") ? map(split(q.s("appoint_person")), id -> any(id) ? null : o("master_id", (int) num(id), "mc", 0)) : new ArrayList<>())));
            add("orders", o).put("order_id", "MG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
        }
        return o("id", o.get("id"), "order_id", o.get("order_id"), "total_money", o.get("total_pay"));
    }

    /** The order's first application of type t (any type when null) whose code is one of codes ("1" pending, "2" paid, "3" refused). */
    static JSONObject appl(JSONObject o, String t, String codes) {
        return rows(o.getJSONArray("apply_detail")).stream().filter(a -> (t == null || eq(a.get("type"), t)) && codes.contains(a.getString("code"))).findFirst().orElse(null);
    }

    static JSONObject due(JSONObject o) {
        JSONObject a = appl(o, null, "1");
        must(a != null, "没有待支付的申请");
        return a;
    }

    static List<JSONObject> appls() { return rows(T("orders")).stream().flatMap(x -> rows(x.getJSONArray("apply_detail")).stream()).collect(Collectors.toList()); }

    /** A paid application: its money goes to the worker who applied; apply_money_rest sums what the order's applications were paid. */
    static void applyPaid(JSONObject o, JSONObject a) {
        a.putAll(o("code", "2", "apply_status", "已支付", "pay_time", now()));
        bill(user(a.get("master_id")), num(a.get("apply_money")), "收入", "订单" + o.getString("order_id") + a.getString("apply_type"), o, null, true);
        o.put("apply_money_rest", m2(num(o.get("apply_money_rest")) + num(a.get("apply_money"))));
    }

    static void payPwd(JSONObject u, Q q, double a) {
        must(!blank(u.get("pay_pwd")), "请先设置支付密码"); must(eq(u.get("pay_pwd"), q.s("password")), "支付密码错误"); must(num(u.get("money")) >= a, "您的余额不足");
    }

    static Object apply(Q q, String type, String name) {
        JSONObject o = ord(q, "orderId"), m = my(o, q, 1, 3, 6, 10);
        must(num(q.s("money")) > 0, "请输入申请金额");
        must(!q.s("reason").isEmpty(), "请输入申请理由");
        must(appl(o, null, "1") == null, "您有待处理的申请");
        if (o.getJSONArray("apply_detail") == null) o.put("apply_detail", new JSONArray());
        JSONArray a = o.getJSONArray("apply_detail");
        a.add(o("id", appls().stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1, "type", type, "apply_type", name, "apply_money", m2(num(q.s("money"))), "apply_mes", q.s("reason"), "apply_number", q.s("projectName"),
                "code", "1", "apply_status", "待处理", "apply_time", now(), "pay_time", "", "master_id", m.get("master_id"), "apply_file", map(split(q.s("fileIds")), id -> one("uploads", id))));
        return ok("申请成功");
    }

    static Object upload(Q q, boolean withId) throws IOException {
        must(!q.f.isEmpty(), "没有收到文件");
        Object[] f = q.f.values().iterator().next();
        String n = String.valueOf(f[0]);
        File out = new File(dir, token() + (n.contains(".") ? n.substring(n.lastIndexOf('.')).replaceAll("[^.\\w]", "") : ""));
        Files.write(out.toPath(), (byte[]) f[1]);
        JSONObject up = add("uploads", o("file_name", n, "file_url", base + "files/" + out.getName()));
        return withId ? o("url", up.get("file_url"), "file_id", up.getString("id"), "file_name", n) : o("url", up.get("file_url"));
    }

    // ---------------------------------------------------------------- the route table: napi/<group>/<method> as HttpMap names them

    static {
        grp = "user";
        r("getUrl_user_login", q -> { JSONObject u = known(q); must(eq(u.get("password"), q.s("pwd")), "账号或密码错误"); return login(u); });
        r("getUrl_user_quicklogin", q -> {
            phone(q.s("phone")); code(q, q.s("phone")); JSONObject u = byPhone(q.s("phone"));
            return login(u == null ? newUser(q.s("phone"), "") : u);
        });
        r("getUrl_user_reg", q -> {
            phone(q.s("phone")); must(byPhone(q.s("phone")) == null, "该手机号已注册"); pw(q); code(q, q.s("phone"));
            return login(newUser(q.s("phone"), q.s("pwd")));
        });
        r("getUrl_sms_send", q -> {   // type 1 register, 2 quick login, 3 password, 4 new phone, 5 pay password, 6 bind phone
            String ph = q.s("phone"), c = String.valueOf(100000 + RND.nextInt(900000)); int t = q.i("type"); phone(ph);
            must(!(t == 1 || t == 4) || byPhone(ph) == null, "该手机号已注册"); must(!(t == 3 || t == 5) || byPhone(ph) != null, "该手机号未注册");
            db.getJSONObject("sms").put(ph, c); log("短信验证码 " + ph + " (type " + t + "): " + c);
            return null;
        });
        r("isSlideVerify", q -> { phone(q.s("phone")); must(!q.s("nonceStr").isEmpty() && !q.s("sign").isEmpty(), "验证失败,请重试"); return null; });
        r("loginByWechat", q -> {   // an unbound WeChat account gets a token that toBindPhone later ties to the phone's user
            must(!q.s("code").isEmpty(), "微信授权失败"); String oid = "wx" + Integer.toHexString(q.s("code").hashCode());
            JSONObject u = first("users", x -> eq(x.get("open_id"), oid)); String t = u != null ? login(u) : token();
            if (u == null) db.getJSONObject("wx").put(t, oid);
            return o("phone", u == null ? "" : u.get("phone"), "open_id", oid, "token", t);
        });
        r("toBindPhone", q -> {
            phone(q.s("phone")); must(!q.s("openId").isEmpty(), "微信授权已失效"); code(q, q.s("phone"));
            JSONObject u = byPhone(q.s("phone")) == null ? newUser(q.s("phone"), "") : byPhone(q.s("phone")); u.put("open_id", q.s("openId")); String t = null;
            JSONObject wx = db.getJSONObject("wx");
            for (String k : new ArrayList<>(wx.keySet())) if (eq(wx.get(k), q.s("openId"))) { wx.remove(k); db.getJSONObject("tokens").put(t = k, u.get("id")); }
            okMsg = "绑定成功";
            return t == null ? login(u) : t;
        });
        r("getForget2Map|getForgetMap", q -> { JSONObject u = known(q); pw(q); code(q, q.s("phone")); u.put("password", q.s("pwd")); return null; });
        r("getchangePhoneMap", q -> {
            JSONObject u = known(q);
            must(eq(u.get("password"), q.s("pwd")), "密码错误"); phone(q.s("phone2")); must(byPhone(q.s("phone2")) == null, "新手机号已被使用"); code(q, q.s("phone2"));
            u.put("phone", q.s("phone2"));
            return null;
        });
        r("changePayPwd", q -> {
            JSONObject u = known(q); must(q.s("pwd").matches("\\d{6}"), "支付密码须为6位数字"); must(q.s("pwd").equals(q.s("pwd2")), "两次输入的密码不一致"); code(q, q.s("phone"));
            u.put("pay_pwd", q.s("pwd"));
            return null;
        });
        r("logOut", q -> { q.me(); db.getJSONObject("tokens").remove(q.tok); okMsg = "您已退出登录"; return "1"; });
        r("userInfo", q -> pub(q.me()));
        r("saveUserInfo", q -> {
            JSONObject u = q.me(); phone(q.s("phone")); must(byPhone(q.s("phone")) == null || byPhone(q.s("phone")) == u, "该手机号已被使用");
            for (String k : "phone,nickname,realname,sex,birthday,sign,province,city,area,headimg".split(",")) if (!q.s(k).isEmpty()) u.put(k, q.s(k));
            return ok("保存成功");
        });
        r("invite_friend", q -> {
            JSONObject u = q.me(); List<JSONObject> l = desc(all("users", x -> eq(x.get("invite_uid"), u.get("id"))));
            return o("invite_status", l.isEmpty() ? 0 : 1, "invite_num", l.size(), "money", m2(all("bills", b -> mine(b, u) && eq(b.get("type"), "邀请好友")).stream().mapToDouble(b -> num(b.get("money"))).sum()),
                    "list", slice(map(l, x -> o("headimg", x.get("headimg"), "nickname", x.get("nickname"), "invite_time", x.get("invite_time"))), q));
        });
        r("blackList", q -> {
            JSONObject u = q.me();
            return pg(map(desc(all("blacks", b -> mine(b, u))), b -> { JSONObject w = user(b.get("black_uid")); return o("uid", w.get("id"), "name", name(w), "headimg", w.get("headimg"), "rate", w.get("rate")); }), q);
        });
        r("black_add", q -> {
            JSONObject u = q.me(), w = user(q.s("masterId")); must(w != null, "该用户不存在"); must(w != u, "不能将自己加入黑名单");
            if (!blacked(u, w.get("id"))) add("blacks", o("uid", u.get("id"), "black_uid", w.get("id")));
            return ok("加入黑名单成功");
        });
        r("removeBlack", q -> { JSONObject u = q.me(); must(del("blacks", b -> mine(b, u) && eq(b.get("black_uid"), q.s("uid"))), "该用户不在黑名单中"); return ok("移除成功"); });
        r("collection_product", q -> {
            JSONObject u = q.me();
            return o("list", slice(map(desc(all("favs", x -> mine(x, u) && eq(x.get("kind"), "goods"))), f -> one("goods", f.get("target")) == null ? null : cp(goodsRow(one("goods", f.get("target"))), "collect_id", f.get("id"))), q));
        });
        r("collection_store", q -> {
            JSONObject u = q.me();
            return o("list", slice(map(desc(all("favs", x -> mine(x, u) && eq(x.get("kind"), "store"))), f -> one("stores", f.get("target")) == null ? null : cp(one("stores", f.get("target")), "store_id", f.get("target"), "collect_id", f.get("id"))), q));
        });
        r("couponList", q -> {   // type 0 unused, 1 used, 2 expired
            JSONObject u = q.me();
            return pg(map(all("coupons", c -> mine(c, u)), c -> {
                int s = c.getIntValue("status") == 0 && c.getString("end_time").compareTo(now()) < 0 ? 2 : c.getIntValue("status");
                return s == q.i("type") ? cp(c, "status", s) : null;
            }), q);
        });
        r("getPingjiaMy", q -> {   // type 1 the reviews I gave: the name shown is the reviewed one's (as the avatar c_headimg)
            boolean gave = q.i("type") == 1;
            return pg(map(evs(gave ? "from_uid" : "to_uid", q.me().get("id")), e -> gave ? cp((JSONObject) e, "nickname", ((JSONObject) e).get("c_nickname")) : e), q);
        });
        r("getVipInfo", q -> { JSONObject u = q.me(); return o("vip_level", u.get("vip_level"), "vip_start_time", u.getLongValue("vip_start_time"), "vip_end_time", u.getLongValue("vip_end_time")); });
        r("getVipList", q -> o("member", T("vip_levels"), "article", o("content", cfg().get("vip_article"))));
        r("getVipPay", q -> trade(q.me(), "vip", num(need("vip_levels", q.s("levelId")).get("level_money")), q.i("levelId"), q.b("isWx")));

        grp = "money";
        r("userMoney", q -> m2(num(q.me().get("money"))));
        r("deposit", q -> m2(num(q.me().get("deposit"))));
        r("depositOperate", q -> {
            JSONObject u = q.me(), c = first("bankcards", x -> eq(x.get("id"), q.s("bankId")) && mine(x, u)); must(c != null, "您还未选择银行卡");
            return withdraw(u, q.s("money"), c.getString("bank") + "尾号" + c.getString("bank_card").replaceAll(".*(.{4})$", "$1"));
        });
        r("getHint", q -> cfg().getString("withdraw_hint"));
        r("recharge", q -> trade(q.me(), "recharge", num(q.s("money")), 0, q.b("isWx")));
        r("bankCard", q -> { JSONObject u = q.me(); return all("bankcards", c -> mine(c, u)); });
        r("bankList", q -> T("banks"));
        r("addBank", q -> {
            JSONObject u = q.me(), b = one("banks", q.s("bankId"));
            must(b != null, "请选择银行"); must(q.s("cardNo").replace(" ", "").matches("\\d{12,19}"), "请输入正确的银行卡号"); must(!q.s("holder").isEmpty(), "请输入持卡人姓名");
            add("bankcards", o("uid", u.get("id"), "bank_id", b.get("id"), "bank", b.get("bank"), "image", b.get("image"), "bank_card", q.s("cardNo").replace(" ", ""), "holder", q.s("holder")));
            okMsg = "添加成功";
            return all("bankcards", c -> mine(c, u));
        });
        r("deleteBank", q -> {
            JSONObject u = q.me(); must(del("bankcards", c -> eq(c.get("id"), q.s("id")) && mine(c, u)), "该银行卡不存在"); okMsg = "删除成功";
            return all("bankcards", c -> mine(c, u));
        });
        r("aliBind", q -> {
            must(!q.s("account").isEmpty() && !q.s("realName").isEmpty(), "请输入完整");
            q.me().putAll(o("ali_account", q.s("account"), "ali_name", q.s("realName"), "is_ali", 1));
            return ok("绑定成功");
        });
        r("wechatAuth", q -> {
            JSONObject u = q.me(); must(!q.s("code").isEmpty(), "微信授权失败"); u.put("wx_open_id", "wx" + Integer.toHexString(q.s("code").hashCode()));
            return o("open_id", u.get("wx_open_id"), "phone", u.get("phone"), "token", q.tok);
        });
        r("withdrawalByweChat", q -> { JSONObject u = q.me(); must(eq(q.s("openId"), u.get("wx_open_id")), "请先完成微信授权"); return withdraw(u, q.s("money"), "微信"); });
        r("withdrawalByaliPay", q -> { JSONObject u = q.me(); must(u.getIntValue("is_ali") == 1, "请先绑定支付宝"); return withdraw(u, q.s("money"), "支付宝" + u.get("ali_account")); });
        r("mingxi", q -> {   // type 0 all, 1 in/out, 2 withdrawals
            JSONObject u = q.me();
            return pg(desc(all("bills", b -> mine(b, u) && (q.i("type") == 0 || (q.i("type") == 2) == eq(b.get("type"), "提现")))), q);
        });
        r("zhangdanList", q -> {
            JSONObject u = q.me(); String t = new String[]{"", "费用托管", "余额充值", "会员充值", "余额返还"}[Math.max(0, Math.min(4, q.i("type")))];
            return pg(desc(all("bills", b -> mine(b, u) && (t.isEmpty() || eq(b.get("type"), t)))), q);
        });
        r("bill_detail|zhangdan_detail", q -> { JSONObject b = need("bills", q.s("id")); must(mine(b, q.me()), "数据不存在或已删除"); return b; });

        grp = "order";
        r("createOrder", q -> saveOrder(q, false));
        r("editOrder", q -> saveOrder(q, true));
        r("getOrderList", q -> {   // type 1 pending, 2 taken, 3 finished, 4 cancelled; isMeSend 1 = orders I published, 2 = orders I work on
            JSONObject u = q.me(); int t = q.i("type");
            if (q.s("isMeSend").equals("1")) return views(all("orders", o -> mine(o, u) && st(o, new String[]{"", "unpaid|open", "work", "done", "cancel"}[Math.max(0, Math.min(4, t))])), u, q);
            return views(all("orders", o -> {
                JSONObject m = mst(o, u.get("id"));
                return m != null && !st(o, "unpaid") && t == (st(o, "cancel") ? 4 : mcIn(m, -1, 0) ? 1 : mcIn(m, 1, 3, 5, 9) ? 2 : mcIn(m, 6, 10) ? 3 : 4);
            }), u, q);
        });
        r("getOrderDetail", q -> { JSONObject o = ord(q, "id"); if (q.b("isQiangdan")) visit(o); return ov(o, q.who()); });
        r("magongorderList", q -> views(all("orders", o -> st(o, "open") && !eq(o.get("is_appoint"), "1") && !anyMc(o, 1, 3, 5, 6, 9, 10) && eq(o.get("work_type"), q.i("type"))
                && sameCity(o.get("area"), q.s("cityId"))), q.who(), q));
        r("lobby_qiangdan", q -> {
            JSONObject u = q.me(), o = ord(q, "id"); String today = now().substring(0, 10); must(st(o, "open") && !anyMc(o, 1, 3, 5, 6, 9, 10), "该订单已被承接");
            must(!mine(o, u), "您不能抢自己发的单"); must(u.getIntValue("is_apply") == 2, "请先完成师傅认证"); must(mst(o, u.get("id")) == null, "您已抢过此单");
            must(!blacked(user(o.get("uid")), u.get("id")), "您暂时无法抢此单");
            if (eq(u.get("vip_level"), "普通用户") && rows(T("orders")).stream().flatMap(x -> ms(x).stream())
                    .filter(m -> eq(m.get("master_id"), u.get("id")) && String.valueOf(m.get("grab_time")).startsWith(today)).count() >= cfg().getIntValue("grab_limit"))
                throw new Fail("1093", "您已达每日接单上限");
            o.getJSONArray("masters").add(o("master_id", u.get("id"), "mc", -1, "grab_time", now()));
            return ok("抢单成功");
        });
        r("cancelOrderByWorker", q -> { JSONObject o = ord(q, "id"), m = my(o, q, -1); o.getJSONArray("masters").remove(m); return null; });
        r("lobby_do_order", q -> {   // type 1 accept, 2 refuse an appointment
            JSONObject o = ord(q, "id"), m = my(o, q, 0);
            if (q.i("type") == 1) { m.put("mc", 1); o.put("st", "work"); return ok("确认成功"); }
            must(!q.s("reason").isEmpty(), "请输入拒绝理由"); m.putAll(o("mc", 2, "refuse_reason", q.s("reason")));
            return ok("您已经拒绝此派单");
        });
        r("employerConfirm", q -> {
            JSONObject o = own(q, "id"); must(st(o, "open"), "当前订单状态不可选择师傅");
            List<JSONObject> picked = ms(o).stream().filter(m -> mc(m) == -1 && has(q.s("masterIds"), m.get("master_id"))).collect(Collectors.toList());
            must(!picked.isEmpty(), "请选择抢单的师傅"); picked.forEach(m -> m.put("mc", 1)); o.getJSONArray("masters").removeIf(m -> mc((JSONObject) m) == -1);
            o.put("st", "work");
            return ok("选择成功");
        });
        r("employerOrderConfirm", q -> {
            JSONObject o = own(q, "orderId"), m = mst(o, q.s("masterId")); must(m != null && mc(m) == 5, "该师傅未申请验收");
            if (!q.b("isOk")) { must(!q.s("reason").isEmpty(), "请输入理由"); m.putAll(o("mc", 1, "refuse_reason", q.s("reason"))); return null; }
            m.putAll(o("mc", 6, "finish_time", now()));
            if (!o.getString("work_type").equals("2") && num(o.get("single_budget")) > 0)
                bill(user(m.get("master_id")), num(o.get("single_budget")), "收入", "订单" + o.getString("order_id"), o, null, true);
            settleOrder(o);
            return null;
        });
        r("fireWorker", q -> {
            JSONObject m = mst(own(q, "orderId"), q.s("workerId")); must(m != null && mcIn(m, 1, 3), "该师傅当前不可解雇");
            m.putAll(o("mc", 9, "fire_reason", q.s("reason"), "fire_time", now()));
            return ok("申请成功");
        });
        r("fire", q -> {   // type 1 the worker agrees to be fired, 2 refuses
            JSONObject o = ord(q, "orderId"), m = my(o, q, 9);
            if (q.i("type") == 1) { m.putAll(o("mc", 4, "fire_time", now())); fired(o, m); }
            else { must(!q.s("reason").isEmpty(), "请输入理由"); m.putAll(o("mc", 3, "reason", q.s("reason"))); }
            settleOrder(o);
            return null;
        });
        r("workFinish|orderConfirm", q -> { my(ord(q, "id"), q, 1, 3).putAll(o("mc", 5, "complete_time", now())); return ok("申请成功"); });
        r("workerSign", q -> { JSONObject o = ord(q, "orderId"); my(o, q, 1).put("mc", 3); o.put("start_time", now()); return ok("您已开始服务"); });
        r("cancelOrder", q -> {
            JSONObject o = one("orders", q.s("id")) != null ? own(q, "id") : own(q, "orderId"); must(st(o, "unpaid|open"), "订单已被承接,无法取消");
            must(!q.s("reason").isEmpty(), "请输入取消订单理由"); o.putAll(o("st", "cancel", "cancel_reason", q.s("reason"))); ms(o).forEach(m -> m.put("mc", 8));
            if (!blank(o.get("pay_time")) && num(o.get("total_pay")) > 0) bill(q.me(), num(o.get("total_pay")), "余额返还", "订单" + o.getString("order_id") + "取消退款", o, null, true);
            return ok("取消成功");
        });
        r("modifySpecify", q -> {
            JSONObject o = own(q, "orderId"); List<String> ids = split(q.s("masterIds")); must(st(o, "open|unpaid"), "当前订单状态不可重新指定");
            must(!ids.isEmpty(), "您还未选择师傅"); must(!ids.contains(q.me().getString("id")), "您不能选择自己"); ids.forEach(Backend::worker);
            o.getJSONArray("masters").removeIf(m -> mcIn((JSONObject) m, 0, 2));
            ids.forEach(id -> o.getJSONArray("masters").add(o("master_id", (int) num(id), "mc", 0)));
            o.putAll(o("is_appoint", "1", "appoint_person", q.s("masterIds"), "appoint_num", ids.size()));
            return ok("重新指定成功");
        });
        r("comment", q -> {   // the employer rates a worker (userId) or the worker rates the employer
            JSONObject u = q.me(), o = ord(q, "orderId"), t = user(q.s("userId")); must(t != null, "评价对象不存在"); must(q.i("star") >= 1 && q.i("star") <= 5, "您还未选择星级");
            boolean emp = mine(o, u); JSONObject m = mst(o, (emp ? t : u).get("id")); must(m != null && (mcIn(m, 4, 6, 10) || !emp && st(o, "cancel")), "当前订单不可评价");
            must(m.getIntValue(emp ? "employer_evaluate" : "evaluate") != 1, "您已评价过"); m.put(emp ? "employer_evaluate" : "evaluate", 1);
            add("evaluations", o("from_uid", u.get("id"), "to_uid", t.get("id"), "order_id", o.get("id"), "star", q.s("star"), "content", q.s("content"), "image", split(q.s("images")), "time", now()));
            List<JSONObject> l = all("evaluations", e -> eq(e.get("to_uid"), t.get("id")));
            t.putAll(o("level", avg(l, "star", 5), "rate", String.valueOf(l.stream().filter(e -> num(e.get("star")) >= 4).count() * 100 / l.size())));
            return ok("评价成功");
        });
        r("receiptPay", q -> {   // type 3 balance (pay password), 2 WeChat, 1 Alipay
            JSONObject u = q.me(), o = own(q, "id"); double a = num(o.get("total_pay")); must(st(o, "unpaid"), "订单已支付");
            if (q.i("type") != 3) return trade(u, "order", a, o.get("id"), q.i("type") == 2);
            payPwd(u, q, a); bill(u, -a, "费用托管", "订单" + o.getString("order_id"), o, null, true); paid(o);
            return ok("支付成功");
        });
        r("orderNotice", q -> cfg().getString("order_notice"));
        r("skillList", q -> skillTree(c -> eq(c.get("type"), q.s("type").isEmpty() ? "1" : q.s("type")) && (q.s("workType").isEmpty() || has(c.get("wt"), q.s("workType"))), s -> true, false));
        r("EngineeringInfo", q -> T("units"));
        r("advanceEngineeringFunds", q -> apply(q, "2", "拨款"));
        r("applyBalanceDue", q -> apply(q, "3", "尾款"));
        r("applyDetail", q -> { q.me(); return appls().stream().filter(a -> eq(a.get("id"), q.s("id"))).findFirst().orElseThrow(() -> new Fail("1002", "申请不存在")); });
        r("applySurcharge", q -> {   // the worker applies for the 附加费 of a 快修 order (the 工程款 of a 外包 one) or, with applyId, adjusts a pending one
            JSONObject o = ord(q, "orderId"), m = my(o, q, 1, 3); String t = eq(o.get("work_type"), "2") ? "1" : "4";
            must(num(q.s("money")) > 0, "请输入申请金额");
            JSONObject a = any(q.s("applyId")) ? null : rows(o.getJSONArray("apply_detail")).stream().filter(x -> eq(x.get("id"), q.s("applyId"))).findFirst().orElse(null);
            if (!any(q.s("applyId"))) {
                must(a != null && eq(a.get("code"), "1") && eq(a.get("master_id"), m.get("master_id")), "该申请不可调整");
                a.putAll(o("apply_money", m2(num(q.s("money"))), "apply_mes", q.s("reason"), "apply_time", now()));
                return ok("调整成功");
            }
            must(appl(o, t, "12") == null, "您已申请过" + (t.equals("1") ? "工程款" : "附加费"));
            must(appl(o, null, "1") == null, "您有待处理的申请");
            o.getJSONArray("apply_detail").add(o("id", appls().stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1, "type", t, "apply_type", t.equals("1") ? "工程款" : "附加费",
                    "apply_money", m2(num(q.s("money"))), "apply_mes", q.s("reason"), "apply_number", "", "code", "1", "apply_status", "待处理", "apply_time", now(), "pay_time", "",
                    "master_id", m.get("master_id"), "apply_file", new JSONArray()));
            return ok("申请成功");
        });
        r("applyPay", q -> {   // the employer pays the order's one pending application (an order holds one at a time): type 3 balance (pay password), 2 WeChat, 1 Alipay
            JSONObject u = q.me(), o = own(q, "orderId"), a = due(o); double amt = num(a.get("apply_money"));
            if (q.i("type") != 3) return trade(u, "apply", amt, o.get("id"), q.i("type") == 2);
            payPwd(u, q, amt); bill(u, -amt, "费用托管", "订单" + o.getString("order_id") + a.getString("apply_type"), o, null, true); applyPaid(o, a);
            return ok("支付成功");
        });

        grp = "worker";
        r("workerDetail", q -> {
            JSONObject w = worker(q.s("masterId"));
            return o("master_id", w.get("id"), "name", name(w), "age", w.get("age"), "sex", w.get("sex"), "seniority", w.get("seniority"), "rate", w.get("rate"), "level", w.get("level"),
                    "headimg", w.get("headimg"), "type", eq(w.get("role"), "2") ? "小工" : "师傅", "certificate_img", split(w.get("certificate_img")),
                    "skill", skillTree(c -> true, s -> has(w.get("skill_ids"), s.get("id")), true), "comment", evs("to_uid", w.get("id")).stream().limit(3).collect(Collectors.toList()),
                    "range", map(split(w.get("provinces")), p -> region(p) == null ? null : o("name", region(p).get("name"), "codeid", p, "parentid", 0,
                            "son", map(under(p), c -> o("name", c.get("name"), "codeid", c.get("id"), "parentid", p)))));
        });
        r("workerCase", q -> pg(desc(all("projects", p -> eq(p.get("uid"), q.s("workerId")))), q));
        r("getPingjiaWorker", q -> pg(evs("to_uid", q.s("workerId")), q));
        r("searchWorker", q -> {
            JSONObject u = q.who(); String kw = q.s("keyword");
            return pg(map(all("users", w -> w.getIntValue("is_apply") == 2 && (like(name(w), kw) || like(w.get("nickname"), kw) || eq(w.get("phone"), kw)) && !blacked(u, w.get("id"))),
                    w -> o("uid", w.get("id"), "name", name(w), "headimg", w.get("headimg"), "level", w.get("level"), "rate", w.get("rate"), "seniority", w.get("seniority"))), q);
        });
        r("takeCount", q -> {   // may this worker be invited: answers how many running orders they already hold
            JSONObject u = q.me(), w = worker(q.s("masterId")); must(w != u, "您不能选择自己"); must(!blacked(u, w.get("id")), "该师傅在您的黑名单中");
            return String.valueOf(all("orders", o -> st(o, "open|work") && mst(o, w.get("id")) != null).size());
        });
        r("newCase|caseEdit", Backend::saveCase);
        r("deleteProject", q -> { JSONObject u = q.me(); must(del("projects", p -> eq(p.get("id"), q.s("id")) && mine(p, u)), "该案例不存在"); return ok("删除成功"); });
        r("toolskillList", q -> skills("1"));
        r("unskillList", q -> skills("2"));
        r("masterInfoComplete", q -> {
            must(!q.s("cityNames").isEmpty() && !q.s("street").isEmpty(), "请先完善信息"); q.me().putAll(o("live_city", q.s("cityNames"), "street", q.s("street")));
            return ok("提交成功");
        });
        r("userApply", q -> {   // master certification; "marriage" carries the role (1 师傅, 2 小工)
            JSONObject u = q.me(); must(u.getIntValue("is_apply") != 1, "您的申请正在审核中"); phone(q.s("phone"));
            must(!q.s("realName").isEmpty() && !q.s("idCard").isEmpty() && !q.s("provinces").isEmpty() && !q.s("skillIds").isEmpty(), "请填写所有页面信息再进行保存");
            must(split(q.s("idCardImages")).size() >= 2, "请上传身份证正反面照片");
            u.putAll(o("birthday", q.s("birthday"), "idcard_img", split(q.s("idCardImages")), "realname", q.s("realName"), "sex", q.s("sex"), "idcard", q.s("idCard"),
                    "role", q.s("marriage").matches("2|小工") ? "2" : "1", "skill_ids", q.s("skillIds"), "provinces", q.s("provinces"), "seniority", q.s("workAge"), "certificate_img", split(q.s("images")),
                    "live_city", q.s("address"), "street", q.s("street"), "is_apply", 1));
            return ok("已提交认证");
        });

        grp = "company";
        r("companyBanner", q -> banners("company"));
        r("companySearch", q -> {   // the filter options; the areas are the districts of the city given by citycode or region id
            String cc = q.s("cityCode");
            JSONObject city = first("regions", r -> r.containsKey("citycode") && (eq(r.get("citycode"), cc) || cc.length() == 6 && sameCity(r.get("id"), cc)));
            return cp(db.getJSONObject("filters"), "area", city == null ? new ArrayList<>() : map(under(city.get("id")), r -> o("id", r.get("id"), "name", r.get("name"))));
        });
        r("getCompanyList", q -> pg(companyList(q.s("keyword"), q), q));
        r("companyDetail", q -> {
            JSONObject c = need("companies", q.s("companyId")); visit(c);
            return o("company", c, "case", o("data", map(desc(all("cases", x -> eq(x.get("company_id"), c.get("id")))), Backend::caseRow)), "team", c.get("team"),
                    "comment", o("data", comments(c.get("id"), 0)), "design_service", svc(c, "design_service"), "construction_service", svc(c, "construction_service"),
                    "special_service", svc(c, "special_service"));
        });
        r("compamyMessage", q -> {
            JSONObject c = need("companies", q.s("companyId"));
            return cp(c, "style", map(rows(db.getJSONObject("filters").getJSONArray("style")), s -> has(c.get("style_ids"), s.get("id")) ? s.get("name") : null),
                    "service_area", map(split(c.get("area_ids")), a -> region(a) == null ? a : region(a).get("name")));
        });
        r("compamyHonor", q -> need("companies", q.s("companyId")));
        r("companyCase", q -> pg(map(desc(all("cases", x -> eq(x.get("company_id"), q.s("companyId")))), Backend::caseRow), q));
        r("getPingjia", q -> pg(comments(need("companies", q.s("companyId")).get("id"), q.i("type")), q));
        r("evaluation_zhuangxiu", q -> {
            JSONObject u = q.me(), c = need("companies", q.s("companyId")); int[] s = {q.i("designStar"), q.i("workStar"), q.i("serviceStar")};
            must(!q.s("content").isEmpty(), "您还未填写评价文字"); must(Arrays.stream(s).allMatch(x -> x >= 1 && x <= 5), "请为每一项打分");
            add("comments", o("company_id", c.get("id"), "uid", u.get("id"), "nickname", u.get("nickname"), "headimg", u.get("headimg"), "design_score", s[0], "work_score", s[1],
                    "service_score", s[2], "content", q.s("content"), "reply_content", "", "image", split(q.s("images")), "time", now()));
            List<JSONObject> l = all("comments", x -> eq(x.get("company_id"), c.get("id")));
            c.putAll(o("design_score", avg(l, "design_score", 5), "work_score", avg(l, "work_score", 5), "service_score", avg(l, "service_score", 5), "comment_count", l.size()));
            c.put("star", Math.round((c.getDoubleValue("design_score") + c.getDoubleValue("work_score") + c.getDoubleValue("service_score")) / 3 * 10) / 10.0);
            return ok("评价成功");
        });
        r("ToMake", q -> {   // book a free appointment with the company "id"
            JSONObject u = q.me(), c = need("companies", q.s("id")); must(!q.s("name").isEmpty(), "请输入您的称呼"); must(q.s("phone").matches("1\\d{10}"), "请输入11位数手机号");
            add("bookings", o("uid", u.get("id"), "company_id", c.get("id"), "name", q.s("name"), "phone", q.s("phone"), "time", now()));
            return ok("预约成功");
        });
        r("caseSearch", q -> pg(caseList(q.s("keyword"), q), q));
        r("caseDetail", q -> {
            JSONObject c = need("cases", q.s("id")); visit(c);
            return cp(caseRow(c), "logo", need("companies", c.get("company_id")).get("logo"), "house_name", c.get("house"), "type", c.get("type"));
        });

        grp = "shop";
        r("classes", q -> o("array_classes", T("classes")));
        r("shopList", q -> {   // store_id: the caller's merchant entry: 0 none, its store id when open, -2 rejected, -3 fee unpaid, -4 under review
            JSONObject u = q.who(), a = u == null ? null : first("ruzhu", x -> mine(x, u));
            return shopPanels(q, "store_id", a == null ? 0 : a.getIntValue("status"), "slide_up", banners("shop_up"), "slide_down", banners("shop_down"), "array_classes", T("classes"),
                    "recommend_products", map(all("goods", g -> g.getIntValue("recommend") == 1), Backend::goodsRow), "recommend_stores", all("stores", s -> s.getIntValue("recommend") == 1),
                    "stores_list", stores(q, false), "list", stores(q, false));
        });
        r("shopList2", q -> o("list", stores(q, false)));
        r("shop_class", q -> shopPanels(q, "list", stores(q, false)));
        r("hotShop", q -> shopPanels(q, "list", stores(q, true)));
        r("hotGoods", q -> o("array_product", slice(map(sort(all("goods", g -> g.getIntValue("recommend") == 1), "sales", -1), Backend::goodsRow), q)));
        r("shopSearch", q -> {   // answers both goods (array_product) and shops (list) matching the keyword
            must(!q.s("keyword").isEmpty(), "您还未输入搜索内容");
            return o("array_product", slice(goods(q.s("keyword")), q), "list", slice(shops(q.s("keyword")), q));
        });
        r("homeshopSearch", q -> {   // type 1 goods, 2 shops, 3 cases, 4 companies
            String kw = q.s("keyword"); must(!kw.isEmpty(), "您还未输入搜索内容"); int t = q.i("type");
            return t == 1 ? o("array_product", slice(goods(kw), q)) : t == 2 ? o("list", slice(shops(kw), q)) : pg(t == 4 ? companyList(kw, q) : caseList(kw, q), q);
        });
        r("shopType", q -> { JSONObject a = q.me().getJSONObject("company_apply"); return a == null ? o("is_reply", "-1", "company_id", 0) : a; });
        r("store_home", q -> storeHome(q, false));
        r("store_Home", q -> storeHome(q, true));
        r("toshareStore", q -> {
            JSONObject s = need("stores", q.s("storeId"));
            return o("store_name", s.get("store_name"), "introduce", s.get("introduce"), "store_logo", s.get("store_logo"), "h5_url", base + "page/store?id=" + s.get("id"));
        });
        r("goodsDetail", q -> {
            JSONObject g = need("goods", q.s("id")), s = need("stores", g.get("store_id")); visit(g);
            return o("product_info", cp(g, "product_id", g.get("id"), "collect_id", favId(q.who(), "goods", g.get("id")), "store_name", s.get("store_name"),
                    "store_logo", s.get("store_logo"), "operator_phone", s.get("operator_phone"), "store_id", s.get("id")));
        });
        r("toFavorite_Goods", q -> fav(q, "goods", "goods"));   // isAdd: id is the goods id, else the collect_id
        r("toFavorite_Store", q -> fav(q, "store", "stores"));
        r("jubao", q -> {
            JSONObject u = q.me(), s = need("stores", q.s("storeId")); must(!q.s("name").isEmpty() && !q.s("phone").isEmpty() && !q.s("content").isEmpty(), "请填写完整");
            must(q.s("phone").length() >= 11, "请输入11位手机号");
            add("reports", o("uid", u.get("id"), "store_id", s.get("id"), "type", q.s("type"), "name", q.s("name"), "phone", q.s("phone"), "content", q.s("content"), "image", split(q.s("images")), "time", now()));
            return ok("举报成功");
        });
        r("indexpage", q -> {   // the caller's merchant entry, city_id as "city,district"
            JSONObject u = q.me(), a = first("ruzhu", x -> mine(x, u)); must(a != null, "暂无入驻申请");
            return o("store_info", cp(a, "city_id", a.getString("city_id") + "," + a.getString("area_id")));
        });
        r("requestParameter", q -> o("apply_banner", cfg().get("apply_banner"), "agreement", base + "page/ruzhu", "open_city", cityTree()));
        r("fanwei", q -> T("fanwei"));   // the business-scope tree (callers never pass parentId)
        r("ruzhu_request", q -> {
            JSONObject u = q.me(), a = first("ruzhu", x -> mine(x, u));
            must(a == null || a.getIntValue("status") == -2 || a.getIntValue("status") == -3, a != null && a.getIntValue("status") > 0 ? "您的店铺已开通" : "您的申请正在审核中");
            for (String k : "store_name,phone,city_id,area_id,address,operator,operator_phone,applicant,applicant_phone,management_type_first".split(",")) must(!any(q.s(k)), "请填写页面所有必填选项");
            if (a == null) a = add("ruzhu", o("uid", u.get("id")));
            for (String k : q.p.keySet()) if (!k.matches("id|uid|status|token|store_id")) a.put(k, q.s(k));
            a.putAll(o("status", -3, "apply_time", now())); okMsg = "提交成功";
            return o("id", a.get("id"));
        });
        r("getRuzhuPayFirst", q -> {   // trade_id here is the entry's id, handed back to getRuzhuPay as payId
            JSONObject u = q.me(), a = first("ruzhu", x -> mine(x, u)); must(a != null && a.getIntValue("status") == -3, "当前无需缴纳入驻费");
            return o("price", cfg().get("ruzhu_price"), "trade_id", a.get("id"));
        });
        r("getRuzhuPay", q -> {
            JSONObject u = q.me(), a = need("ruzhu", q.s("payId")); must(mine(a, u) && a.getIntValue("status") == -3, "当前无需缴纳入驻费");
            return trade(u, "ruzhu", num(cfg().get("ruzhu_price")), a.get("id"), q.b("isWx"));
        });

        grp = "home";
        r("HomePage", q -> {   // recommend.data mixes type 2 cases, 3 companies, 4 goods, 5 shops
            List<JSONObject> feed = new ArrayList<>(); all("cases", c -> c.getIntValue("recommend") == 1).forEach(c -> feed.add(caseRow(c)));
            all("companies", c -> c.getIntValue("recommend") == 1).forEach(c -> feed.add(cp(c, "type", 3, "company_id", c.get("id"), "source", c.get("address"))));
            all("goods", g -> g.getIntValue("recommend") == 1).forEach(g -> {
                JSONObject s = need("stores", g.get("store_id"));
                feed.add(cp(g, "type", 4, "product_id", g.get("id"), "store_id", s.get("id"), "store_name", s.get("store_name"), "store_logo", s.get("store_logo"), "source", s.get("address_info")));
            });
            all("stores", s -> s.getIntValue("recommend") == 1).forEach(s -> feed.add(cp(s, "type", 5, "store_id", s.get("id"), "m_range", s.get("management_type"), "source", s.get("address_info"))));
            return o("banner_top", banners("top"), "banner_bottom", banners("bottom"), "module", T("modules"), "recommend", pg(feed, q),
                    "master", map(all("users", u -> u.getIntValue("is_apply") == 2), u -> o("uid", u.getString("id"), "name", name(u), "age", u.get("age"), "rate", u.get("rate"),
                            "seniority", u.get("seniority"), "skill", skillNames(u.get("skill_ids")), "headimg", u.get("headimg"))));
        });
        r("homeBanner", q -> banners("top"));
        r("homeCity", q -> o("city", map(cities(), c -> o("codeid", c.get("id"), "city_name", c.get("name"), "citycode", c.get("citycode")))));
        r("homeModule", q -> o("module", T("modules")));
        r("isOpen", q -> o("status", cfg().getIntValue("is_open") == 1 && !cities().isEmpty() ? 1 : 0));
        r("getcityId", q -> {   // [province, city, district] names -> the deepest matching region id, in an open city
            JSONObject hit = null;
            for (String n : split(q.s("areaNames"))) {
                JSONObject parent = hit, r = first("regions", g -> eq(g.get("name"), n) && (parent == null || eq(g.get("pid"), parent.get("id"))));
                if (r != null) hit = r;
            }
            String id = hit == null ? "" : hit.getString("id"); must(cities().stream().anyMatch(c -> sameCity(id, c.getString("id"))), "当前暂不支持此城市!");
            return id;
        });
        r("getUpdateApp", q -> cfg().get("version"));

        grp = "message";
        r("getTab3", q -> {
            JSONObject u = q.who() != null ? q.who() : user(q.s("uid"));
            if (u == null) q.me();
            return pg(desc(all("messages", m -> mine(m, u))), q);
        });
        r("messageDetail", q -> need("messages", q.s("id")));
        r("messageRead", q -> {   // answers the caller's unread count for the tab badge
            JSONObject u = q.me(); need("messages", q.s("id")).put("is_read", 2);
            return o("mes_count", all("messages", m -> mine(m, u) && m.getIntValue("is_read") == 1).size());
        });

        grp = "setting";
        r("userAgreement|getShowAgreeMent", q -> o("url", base + "page/agreement"));
        r("getPrivacyAgreeMent", q -> o("url", base + "page/privacy"));
        r("masterAgreeMent", q -> cfg().get("master_agreement"));
        r("orderAgreeMent", q -> cfg().get("order_agreement"));
        r("inviteXieyi", q -> cfg().getString("invite_rule"));
        r("helpTitle", q -> T("help_titles"));
        r("helpList", q -> pg(all("helps", h -> eq(h.get("title_id"), q.s("titleId"))), q));
        r("contactUs", q -> cfg().get("contact"));
        r("feedback", q -> {
            must(!q.s("content").isEmpty(), "请填写反馈内容");
            add("feedbacks", o("uid", q.who() == null ? 0 : q.who().get("id"), "type", q.s("type"), "name", q.s("name"), "phone", q.s("phone"), "content", q.s("content"),
                    "image", split(q.s("images")), "time", now()));
            return ok("反馈成功");
        });

        grp = "tool";
        r("uploadImage|uploadSoundFile", q -> upload(q, false));
        r("uploadFile", q -> upload(q, true));

        grp = "pay";   // what the payment platform calls once a trade is paid (the SDK stand-ins never pay; tests may call it)
        r("payNotify", q -> {
            JSONObject t = first("trades", x -> eq(x.get("trade_id"), q.s("trade_id|out_trade_no|prepayid"))); must(t != null, "交易不存在"); settle(t);
            return null;
        });
    }
}
