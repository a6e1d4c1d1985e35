// Stand-in for the app's backend server (UrlAddress.HTTPIP + "/app/..."): every call is a POST whose
// form field "param" holds a JSON text (or is empty); the answer is JSON in the shape of the bean the
// caller parses it into, with status 0 on success and status 1 plus errorMessage otherwise.
// State lives in a Store seeded from /seed.json. Payment is a billing service: getSign only answers
// prepay fields; an order is paid only when updateOrderStatus is called for it.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.rong.imlib.RongIMClient;
import standin.backend.Store.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;

public class BackendServer {

    /** Thrown by a handler to answer {status:1, errorMessage}. */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Function<JsonObject, Object>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        routes();
    }

    /** Starts a server on a free port of 127.0.0.1 with a freshly seeded store. */
    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer(Store.load());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the form of UrlAddress.HTTPIP. */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        // URI reads "//app/..." as host "app" + path, so the path is taken from the raw request target.
        String path = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*", "").replaceAll("/+", "/");
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        synchronized (store) {
            Function<JsonObject, Object> h = routes.get(path);
            byte[] file = store.files.get(path.substring(1));
            if (h != null) {
                Object answer;
                try {
                    answer = h.apply(param(ex));
                } catch (Fail f) {
                    answer = err(f.getMessage());
                } catch (RuntimeException e) {
                    answer = err("参数错误: " + e.getMessage());
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (file != null) {
                out = file;
                type = "image/jpeg";
            } else {
                out = gson.toJson(err("not found: " + path)).getBytes(StandardCharsets.UTF_8);
                code = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON of the form field "param" (or of the query string, or of a JSON body); {} if empty. */
    private static JsonObject param(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String query = ex.getRequestURI().getRawQuery();
        JsonObject p = new JsonObject();
        if (body.startsWith("{")) return JsonParser.parseString(body).getAsJsonObject();
        for (String src : new String[]{query, body}) {
            if (src == null || src.isEmpty()) continue;
            for (String kv : src.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                if (k.equals("param")) {
                    if (!v.trim().isEmpty()) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(v).getAsJsonObject().entrySet())
                        p.add(e.getKey(), e.getValue());
                } else {
                    p.addProperty(k, v);
                }
            }
        }
        return p;
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("status", 0);
        r.putAll(m(kv));
        return r;
    }
    static Map<String, Object> err(String msg) { return m("status", 1, "errorMessage", msg); }
    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }
    static int i(JsonObject p, String k, int def) {
        try { return (int) Double.parseDouble(s(p, k)); } catch (NumberFormatException e) { return def; }
    }
    static String f2(double d) { return String.format("%.2f", d); }
    static double r2(double d) { return Math.round(d * 100) / 100.0; }
    static boolean empty(String s) { return s == null || s.isEmpty(); }
    static String or(String a, String b) { return empty(a) ? b : a; }
    static List<String> ids(String csv) {
        List<String> r = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }
    /** pageNo counts from 1 (a 0 is read as 1); adds total, pageNo, pageSize and data to answer. */
    static <T> Map<String, Object> page(JsonObject p, List<T> list, Function<T, Object> f) {
        int no = Math.max(1, i(p, "pageNo", 1)), size = Math.max(1, i(p, "pageSize", 10));
        List<Object> data = new ArrayList<>();
        for (int k = (no - 1) * size; k < Math.min(list.size(), no * size); k++) data.add(f.apply(list.get(k)));
        return ok("total", list.size(), "pageNo", no, "pageSize", size, "data", data);
    }
    static <T> List<T> newestFirst(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }
    static boolean inRange(String time, JsonObject p) {
        String d = time == null ? "" : time.substring(0, Math.min(10, time.length()));
        String a = s(p, "startDate"), b = s(p, "endDate");
        return (empty(a) || d.compareTo(a) >= 0) && (empty(b) || d.compareTo(b) <= 0);
    }
    private String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < digits; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    private User user(JsonObject p) {
        User u = store.user(s(p, "userId"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }
    private Order order(JsonObject p) {
        Order o = store.order(s(p, "orderId"));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }
    private String name(User u) { return u == null ? "" : or(u.nickName, or(u.userName, u.userPhone)); }
    private String departmentName(String code) {
        Department d = Store.find(store.departments, x -> x.code.equals(code));
        return d == null ? "" : d.value;
    }
    /** A Base64 picture becomes a file the server serves ("upload/..."); any other text is kept. */
    private String picture(String data) {
        String b = data.replaceAll("\\s", "");
        if (b.length() < 16) return data;
        try {
            byte[] bytes = Base64.getDecoder().decode(b);
            String path = "upload/" + store.id("F") + ".jpg";
            store.files.put(path, bytes);
            return path;
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
    private String pictures(String csv) {
        List<String> r = new ArrayList<>();
        for (String x : ids(csv)) r.add(picture(x));
        return String.join(",", r);
    }
    private void checkSms(String phone, String type, String code) {
        String kept = store.smsCodes.get(phone + "|" + type);
        if (empty(code) || !code.equals(kept)) throw new Fail("验证码错误");
    }

    // ---- answer shapes ----

    private Map<String, Object> userOut(User u) {
        return blanks(m("userId", u.userId, "userPhone", u.userPhone, "roleId", u.roleId, "userName", u.userName,
                "nickName", u.nickName, "sex", u.sex, "age", String.valueOf(u.age), "company", u.company, "title", u.title,
                "department", u.department, "departmentName", departmentName(u.department), "field", u.field,
                "businessArea", u.businessArea, "idCard", u.idCard, "type", u.type, "intelligence", u.intelligence,
                "sicknessInfo", u.sicknessInfo, "userImage", or(u.userImage, ""), "promoCode", u.promoCode,
                "code", u.promoCode, "isReceive", u.isReceive));
    }
    /** Absent texts are sent as "", as the screens call methods on them. */
    static Map<String, Object> blanks(Map<String, Object> r) {
        r.replaceAll((k, v) -> v == null ? "" : v);
        return r;
    }
    private static double minPrice(Product p) {
        double r = Double.MAX_VALUE;
        for (Unit u : p.units) r = Math.min(r, u.buyPrice);
        return p.units.isEmpty() ? 0 : r;
    }
    private static double maxPrice(Product p) {
        double r = 0;
        for (Unit u : p.units) r = Math.max(r, u.buyPrice);
        return r;
    }
    private Map<String, Object> card(Product p) {
        return m("productId", p.productId, "productName", p.productName, "productPics", p.productPics,
                "minPrice", minPrice(p), "maxPrice", maxPrice(p), "orderNum", p.orderNum, "productLevel", p.productLevel);
    }
    private List<Product> shop() { return Store.all(store.products, p -> !p.integral); }
    private List<Object> hot() {
        List<Product> l = shop();
        l.sort((a, b) -> b.orderNum - a.orderNum);
        List<Object> r = new ArrayList<>();
        for (Product p : l.subList(0, Math.min(10, l.size()))) r.add(card(p));
        return r;
    }
    private Map<String, Object> category(Category c) {
        BigCategory b = Store.find(store.bigCategories, x -> x.id.equals(c.bCategory));
        return m("categoryId", c.categoryId, "categoryName", c.categoryName, "categoryIcon", c.categoryIcon,
                "bCategory", c.bCategory, "bCategoryName", b == null ? "" : b.bCategoryName, "sort", 0);
    }
    private Map<String, Object> head(Order o) {
        User u = store.user(o.userId);
        int n = 0;
        for (OrderItem it : o.items) n += it.orderNum;
        return blanks(m("orderId", o.orderId, "userId", o.userId, "userName", name(u), "userImage", u == null ? "" : or(u.userImage, ""),
                "orderType", o.orderType, "orderStatus", o.orderStatus, "orderTime", o.orderTime, "payType", o.payType,
                "payTime", o.payTime, "logisticTime", o.logisticTime, "completeTime", o.completeTime,
                "acceptUser", o.acceptUser, "acceptPhone", o.acceptPhone, "address", o.address, "orderPrice", o.orderPrice,
                "realPayPrice", o.realPayPrice, "marketPrice", o.marketPrice, "singlePrice", o.orderPrice,
                "postage", o.postage, "orderNum", String.valueOf(n)));
    }
    private Map<String, Object> orderOut(Order o) { return m("orders", head(o), "orderInfoList", o.items); }
    private Map<String, Object> evalOut(Eval e) {
        return m("id", e.id, "userId", e.userId, "orderId", e.orderId, "userName", e.userName, "userImage", or(e.userImage, ""),
                "unitName", e.unitName, "content", e.content, "evalPics", or(e.evalPics, ""), "createTime", e.createTime,
                "service", e.service, "logistics", e.logistics, "descs", e.descs);
    }
    private static Map<String, Object> messageOut(Message x) {
        return m("messageId", x.messageId, "content", x.content, "createTime", x.createTime, "status", x.status);
    }
    private Map<String, Object> xd(Order o) {
        return ok("orderId", o.orderId, "order", head(o));
    }

    // ---- orders ----

    private Unit unit(Product p, String unitId) {
        Unit u = empty(unitId) ? (p.units.isEmpty() ? null : p.units.get(0)) : Store.find(p.units, x -> x.unitId.equals(unitId));
        if (u == null) throw new Fail("商品规格不存在");
        return u;
    }
    /** A new order of user u to the address given by addressId, or to the default one. Not yet stored. */
    private Order newOrder(User u, JsonObject p, String type) {
        String aid = s(p, "addressId");
        List<Address> mine = Store.all(store.addresses, a -> a.userId.equals(u.userId));
        Address a = !empty(aid) ? Store.find(mine, x -> x.id.equals(aid)) : Store.find(mine, x -> x.isDefault);
        if (a == null && empty(aid) && !mine.isEmpty()) a = mine.get(0);
        if (a == null) throw new Fail(empty(aid) ? "请先添加收货地址" : "收货地址不存在");
        Order o = new Order();
        o.orderId = store.id("O");
        o.userId = u.userId;
        o.orderType = type;
        o.orderStatus = "waitting_pay";
        o.orderTime = Store.now();
        o.acceptUser = a.acceptPerson;
        o.acceptPhone = a.acceptPhone;
        o.address = a.acceptArea + a.acceptAddress;
        return o;
    }
    private void add(Order o, Product p, Unit un, int num, double price) {
        if (num < 1) throw new Fail("购买数量不能小于1");
        if (un.productStore < num) throw new Fail(p.productName + "库存不足");
        OrderItem it = new OrderItem();
        it.orderinfoId = store.id("I");
        it.orderId = o.orderId;
        it.productId = p.productId;
        it.unitId = un.unitId;
        it.productName = p.productName;
        it.unitName = un.unitName;
        it.unitPic = or(un.unitPic, "");
        Category c = store.category(p.categoryId);
        it.categoryName = c == null ? "" : c.categoryName;
        it.productPrice = price;
        it.orderNum = num;
        o.items.add(it);
        o.orderPrice = r2(o.orderPrice + price * num);
        o.marketPrice = r2(o.marketPrice + p.marktPrice * num);
    }
    /** Applies the coupon (if any), takes the stock and stores the order. Checks come before changes. */
    private Map<String, Object> place(Order o, JsonObject p) {
        String cid = s(p, "couponId");
        UserCoupon uc = null;
        o.realPayPrice = o.orderPrice;
        if (!empty(cid) && !"integral_take".equals(o.orderType)) {
            uc = Store.find(store.userCoupons, x -> x.id.equals(cid) && x.userId.equals(o.userId));
            if (uc == null || !"unused".equals(status(uc))) throw new Fail("优惠券不可用");
            if (o.orderPrice < uc.lowerMoney) throw new Fail("订单金额未满" + f2(uc.lowerMoney) + "元，不能使用该优惠券");
            o.realPayPrice = Math.max(0.01, r2(o.orderPrice - uc.money));
            o.couponId = uc.id;
            uc.status = "used";
            uc.orderId = o.orderId;
        }
        for (OrderItem it : o.items) unit(store.product(it.productId), it.unitId).productStore -= it.orderNum;
        store.orders.add(o);
        return xd(o);
    }
    private void paid(Order o, String payType) {
        o.payType = payType;
        o.payTime = Store.now();
        o.orderStatus = "waitting_logistics";
        if ("double".equals(o.orderType)) {
            String pid = o.items.get(0).productId;
            Order mate = Store.find(store.orders, x -> !x.deleted && "waitting_double".equals(x.orderStatus)
                    && !x.userId.equals(o.userId) && x.items.get(0).productId.equals(pid));
            if (mate != null) mate.orderStatus = "waitting_logistics";
            else o.orderStatus = "waitting_double";
        }
        for (OrderItem it : o.items) store.product(it.productId).orderNum += it.orderNum;
        User buyer = store.user(o.userId);
        if (!"integral_take".equals(o.orderType) && buyer != null && store.user(buyer.referUserId) != null) {
            Income in = new Income();
            in.id = store.id("N");
            in.userId = buyer.referUserId;
            in.buyerId = buyer.userId;
            in.orderId = o.orderId;
            in.type = "yugushouyi";
            in.time = Store.now();
            in.money = r2(o.realPayPrice * Double.parseDouble(store.dict.getOrDefault("commission", "0")) / 100);
            store.incomes.add(in);
        }
        store.message(o.userId, "pay_message", "订单" + o.orderId + "支付成功&orderId=" + o.orderId);
    }
    private static String status(UserCoupon c) {
        return "unused".equals(c.status) && c.deadline.compareTo(Store.now()) < 0 ? "period" : c.status;
    }

    // ---- endpoints ----

    private void on(String path, Function<JsonObject, Object> h) { routes.put(path, h); }

    private void routes() {
        // -- home, catalogue, content --
        on("/app/common/indexData", p -> {
            List<Object> bc = new ArrayList<>(), cats = new ArrayList<>();
            for (BigCategory b : store.bigCategories) bc.add(m("id", b.id, "bCategoryName", b.bCategoryName));
            for (Category c : store.categories) if (c.home) cats.add(category(c));
            return ok("bannerList", store.banners, "bcategoryList", bc, "categoryList", cats, "productList", hot());
        });
        on("/app/common/hotSales", p -> ok("productList", hot()));
        on("/app/common/getCategoryListBybigId", p -> {
            String b = s(p, "bCategory");
            if (Store.find(store.bigCategories, x -> x.id.equals(b)) == null) throw new Fail("分类不存在");
            List<Object> r = new ArrayList<>();
            for (Category c : store.categories) if (b.equals(c.bCategory)) r.add(category(c));
            return ok("categoryList", r);
        });
        on("/app/common/productSerachTag", p -> {
            String dept = s(p, "departList");
            List<Object> r = new ArrayList<>();
            for (BigCategory b : store.bigCategories) {
                List<Object> cs = new ArrayList<>();
                for (Category c : store.categories)
                    if (b.id.equals(c.bCategory) && Store.find(shop(), x -> x.categoryId.equals(c.categoryId)
                            && (empty(dept) || ids(x.departList).contains(dept))) != null) cs.add(category(c));
                if (!cs.isEmpty()) r.add(m("bigCateGoryId", b.id, "bigCategoryName", b.bCategoryName, "cateGoryList", cs));
            }
            return ok("categoryList", r);
        });
        on("/app/common/productSearch", p -> {
            String name = s(p, "productName"), cat = s(p, "categoryId"), dept = s(p, "departList");
            return page(p, Store.all(shop(), x -> x.productName.contains(name) && (empty(cat) || cat.equals(x.categoryId))
                    && (empty(dept) || ids(x.departList).contains(dept))), this::card);
        });
        on("/app/common/getDepartment", p -> ok("p_department", store.departments));
        on("/app/common/couponList", p -> ok("couponList", store.coupons));
        on("/app/common/getActivityList", p -> {
            String now = Store.now();
            List<Object> r = new ArrayList<>();
            for (Seckill k : store.seckills) {
                Product pr = store.product(k.productId);
                if (k.activityStart.compareTo(now) <= 0 && k.activityEnd.compareTo(now) > 0 && pr != null)
                    r.add(m("id", k.id, "productId", k.productId, "unitId", k.unitId, "productName", pr.productName,
                            "productPics", pr.productPics, "seckillPrice", k.seckillPrice, "stock", k.stock,
                            "activityStart", k.activityStart, "activityEnd", k.activityEnd));
            }
            return ok("activityList", r);
        });
        on("/app/common/getProductInfo", p -> {
            Product pr = store.product(s(p, "productId"));
            if (pr == null) throw new Fail("商品不存在");
            List<Eval> evs = newestFirst(Store.all(store.evals, e -> e.productId.equals(pr.productId)));
            List<Object> el = new ArrayList<>(), groups = new ArrayList<>(), units = new ArrayList<>();
            for (Unit un : pr.units)
                units.add(m("unitId", un.unitId, "unitName", un.unitName, "unitPic", or(un.unitPic, ""), "buyPrice", un.buyPrice,
                        "doublePrice", un.doublePrice, "productStore", un.productStore, "ischeck", false));
            for (Eval e : evs.subList(0, Math.min(2, evs.size()))) el.add(evalOut(e));
            for (Order o : store.orders)
                if (!o.deleted && "waitting_double".equals(o.orderStatus) && o.items.get(0).productId.equals(pr.productId))
                    groups.add(m("userId", o.userId, "orderId", o.orderId, "orderTime", o.orderTime, "usernum", 1,
                            "usertime", 24 * 3600L, "userImage", 0, "nickName", name(store.user(o.userId))));
            return ok("productInfo", m("productId", pr.productId, "productName", pr.productName, "productInfo", pr.productInfo,
                    "productVideo", or(pr.productVideo, ""), "productPics", pr.productPics, "categoryId", pr.categoryId,
                    "integral", pr.integral, "marktPrice", pr.marktPrice, "singlePrice", minPrice(pr), "minPrice", minPrice(pr),
                    "maxPrice", maxPrice(pr), "orderNum", pr.orderNum, "evalTotal", evs.size(), "evalList", el,
                    "unitList", units, "userList", groups));
        });
        on("/app/common/getEvalListByProductId", p -> page(p,
                newestFirst(Store.all(store.evals, e -> e.productId.equals(s(p, "productId")))), this::evalOut));
        on("/app/common/getIntegralProduct", p -> page(p, Store.all(store.products, x -> x.integral), this::card));
        on("/app/common/getScienceList", p -> page(p, Store.all(store.articles, a -> empty(s(p, "type")) || a.type.equals(s(p, "type"))),
                a -> m("id", a.id, "title", a.title, "thum", a.thum, "createTime", a.createTime)));
        on("/app/common/getScienceInfo", p -> {
            Article a = Store.find(store.articles, x -> x.id.equals(s(p, "id")));
            if (a == null) throw new Fail("文章不存在");
            return ok("science", a);
        });
        on("/app/common/getRecureAdviser", p -> {
            String hos = s(p, "hospital"), dept = s(p, "doctorType");
            Product pr = store.product(s(p, "productId"));
            List<String> depts = empty(dept) && pr != null && !empty(pr.departList) ? ids(pr.departList) : null;
            return page(p, Store.all(store.users, u -> "4".equals(u.roleId) && u.onLine == 1
                    && (empty(dept) || dept.equals(u.department)) && (empty(hos) || or(u.company, "").contains(hos))
                    && (depts == null || depts.contains(u.department))), u -> {
                Map<String, Object> r = userOut(u);
                r.put("age", u.age);
                r.put("consFee", u.consFee);
                return r;
            });
        });
        on("/app/common/getVersion", p -> ok("version", m("version", store.version, "downloadUrl", store.downloadUrl)));
        on("/app/common/getKeFuWechat", p -> ok("service_wechat", store.serviceWechat));
        on("/app/common/aboutUs", p -> ok("data", store.aboutUs));
        on("/app/common/getDictInfoByCode", p -> {
            String v = store.dict.get(s(p, "code"));
            if (v == null) throw new Fail("字典项不存在");
            return ok("data", v);
        });

        // -- account --
        on("/app/common/setMsg", p -> {
            String phone = s(p, "userPhone"), type = s(p, "authType");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            boolean known = Store.find(store.users, u -> phone.equals(u.userPhone)) != null;
            if (!known && !type.equals("register")) throw new Fail("该手机号未注册");
            if (known && type.equals("register")) throw new Fail("该手机号已注册");
            String c = code(6);
            store.smsCodes.put(phone + "|" + type, c);
            return ok("yzm", c);
        });
        on("/app/register/login", p -> {
            User u = Store.find(store.users, x -> x.userPhone.equals(s(p, "userPhone")));
            if (u == null) throw new Fail("用户不存在");
            checkSms(u.userPhone, "login", s(p, "authCode"));
            u.aliasId = s(p, "aliasId");
            u.token = "chat-" + u.userId + "-" + code(8);
            return ok("user", m("userId", u.userId, "userPhone", u.userPhone, "promoCode", u.promoCode, "roleId", u.roleId,
                    "userName", or(u.userName, ""), "nickName", or(u.nickName, ""), "code", u.promoCode, "token", u.token));
        });
        on("/app/register/userRegister", p -> {
            String phone = s(p, "userPhone"), refer = s(p, "referCode"), role = or(s(p, "userRole"), "5");
            if (Store.find(store.users, u -> phone.equals(u.userPhone)) != null) throw new Fail("该手机号已注册");
            checkSms(phone, "register", s(p, "authCode"));
            User ref = Store.find(store.users, u -> refer.equals(u.promoCode));
            if (!empty(refer) && ref == null) throw new Fail("推荐码无效");
            if (!role.matches("[2-5]")) throw new Fail("角色不正确");
            User u = new User();
            u.userId = store.id("U");
            u.userPhone = phone;
            u.roleId = role;
            u.promoCode = "R" + u.userId.substring(1);
            u.referUserId = ref == null ? null : ref.userId;
            u.createTime = Store.now();
            store.users.add(u);
            store.smsCodes.remove(phone + "|register");
            store.message(u.userId, "sys_message", "欢迎注册，完善资料后即可享受全部服务");
            return ok("userId", u.userId);
        });
        on("/app/register/getUserInfoById", p -> ok("user", userOut(user(p))));
        on("/app/register/addUserInfo", p -> {
            User u = user(p);
            Map<String, String> f = new HashMap<>();
            for (String k : new String[]{"userName", "sex", "company", "title", "nickName", "businessArea", "department",
                    "type", "idCard", "field", "sicknessInfo", "userImage", "intelligence"})
                if (!empty(s(p, k))) f.put(k, s(p, k));
            if (f.containsKey("department") && departmentName(f.get("department")).isEmpty()) throw new Fail("科室不存在");
            if (empty(u.nickName) && !f.containsKey("nickName")) throw new Fail("昵称不能为空");
            u.userName = f.getOrDefault("userName", u.userName);
            u.sex = f.getOrDefault("sex", u.sex);
            u.company = f.getOrDefault("company", u.company);
            u.title = f.getOrDefault("title", u.title);
            u.nickName = f.getOrDefault("nickName", u.nickName);
            u.businessArea = f.getOrDefault("businessArea", u.businessArea);
            u.department = f.getOrDefault("department", u.department);
            u.type = f.getOrDefault("type", u.type);
            u.idCard = f.getOrDefault("idCard", u.idCard);
            u.field = f.getOrDefault("field", u.field);
            u.sicknessInfo = f.getOrDefault("sicknessInfo", u.sicknessInfo);
            if (f.containsKey("userImage")) u.userImage = picture(f.get("userImage"));
            if (f.containsKey("intelligence")) u.intelligence = pictures(f.get("intelligence"));
            if (i(p, "age", 0) > 0) u.age = i(p, "age", 0);
            u.certified = true;
            return ok();
        });
        on("/app/register/isUserAll", p -> ok("certification", user(p).certified));
        on("/app/register/getUserInfo", p -> {
            User u = user(p);
            long orders = Store.all(store.orders, o -> !o.deleted && o.userId.equals(u.userId)).size();
            return ok("sum", String.valueOf((long) store.points(u.userId)), "total", String.valueOf(orders),
                    "yugujifen", r2(store.income(u.userId, "yugushouyi")), "shouyi", r2(store.income(u.userId, "shouyi")),
                    "team", String.valueOf(store.team(u.userId).size()));
        });
        on("/app/register/replaceReferUser", p -> {
            User u = user(p);
            User ref = Store.find(store.users, x -> s(p, "code").equals(x.promoCode));
            if (ref == null) throw new Fail("邀请码无效");
            if (ref == u || store.team(u.userId).contains(ref)) throw new Fail("不能绑定自己或自己的团队成员");
            u.referUserId = ref.userId;
            return ok();
        });
        on("/app/register/getCodeInfo", p -> {
            User ref = Store.find(store.users, x -> s(p, "code").equals(x.promoCode));
            if (ref == null) throw new Fail("邀请码无效");
            return ok("userId", ref.userId, "data", s(p, "roleId"));
        });
        on("/app/register/updateOnlineOFFline", p -> {
            User u = user(p);
            if (!"4".equals(u.roleId)) throw new Fail("只有顾问可以设置接单状态");
            u.onLine = i(p, "onLine", 0) == 1 || s(p, "onLine").equals("true") ? 1 : 0;
            return ok();
        });
        on("/app/register/addFeedBack", p -> {
            User u = user(p);
            if (empty(s(p, "content"))) throw new Fail("反馈内容不能为空");
            Feedback f = new Feedback();
            f.id = store.id("B");
            f.userId = u.userId;
            f.content = s(p, "content");
            f.pic = pictures(s(p, "pic"));
            f.time = Store.now();
            store.feedback.add(f);
            return ok();
        });

        // -- addresses --
        on("/app/register/getAddressListByUser", p -> {
            String uid = user(p).userId;
            List<Address> l = Store.all(store.addresses, a -> a.userId.equals(uid));
            l.sort((a, b) -> Boolean.compare(b.isDefault, a.isDefault));
            return page(p, l, a -> a);
        });
        Function<JsonObject, Object> saveAddress = p -> {
            User u = user(p);
            String id = s(p, "id");
            Address a = empty(id) ? new Address() : Store.find(store.addresses, x -> x.id.equals(id) && x.userId.equals(u.userId));
            if (a == null) throw new Fail("地址不存在");
            for (String k : new String[]{"acceptPerson", "acceptPhone", "acceptArea", "acceptAddress"})
                if (empty(s(p, k))) throw new Fail("请完善收货信息");
            if (!s(p, "acceptPhone").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            a.acceptPerson = s(p, "acceptPerson");
            a.acceptPhone = s(p, "acceptPhone");
            a.acceptArea = s(p, "acceptArea");
            a.acceptAddress = s(p, "acceptAddress");
            boolean def = s(p, "isDefault").equals("true") || Store.find(store.addresses, x -> x.userId.equals(u.userId) && x != a) == null;
            if (def) for (Address x : store.addresses) if (x.userId.equals(u.userId)) x.isDefault = false;
            a.isDefault = def;
            if (empty(id)) {
                a.id = store.id("A");
                a.userId = u.userId;
                store.addresses.add(a);
            }
            return ok("id", a.id);
        };
        on("/app/register/addAddress", saveAddress);
        on("/app/register/updateAddress", saveAddress);
        on("/app/register/deleteAddressById", p -> {
            Address a = Store.find(store.addresses, x -> x.id.equals(s(p, "id")));
            if (a == null) throw new Fail("地址不存在");
            store.addresses.remove(a);
            Address next = Store.find(store.addresses, x -> x.userId.equals(a.userId));
            if (a.isDefault && next != null) next.isDefault = true;
            return ok();
        });

        // -- coupons, messages --
        on("/app/register/userTakeCoupon", p -> {
            User u = user(p);
            if ("1".equals(u.isReceive)) throw new Fail("您已领取过新人红包");
            List<String> cids = ids(s(p, "couponId"));
            if (cids.isEmpty()) throw new Fail("请选择红包");
            List<Coupon> cs = new ArrayList<>();
            for (String cid : cids) {
                Coupon c = Store.find(store.coupons, x -> x.id.equals(cid));
                if (c == null) throw new Fail("红包不存在");
                cs.add(c);
            }
            for (Coupon c : cs) {
                UserCoupon uc = new UserCoupon();
                uc.id = store.id("Y");
                uc.couponId = c.id;
                uc.userId = u.userId;
                uc.money = c.money;
                uc.lowerMoney = c.lowerMoney;
                uc.description = or(c.description, c.name);
                uc.deadline = Store.time(System.currentTimeMillis() + c.periodOfTime * 86_400_000L);
                uc.status = "unused";
                store.userCoupons.add(uc);
            }
            u.isReceive = "1";
            store.message(u.userId, "sys_message", "新人红包已到账&couponId=" + String.join(",", cids));
            return ok();
        });
        on("/app/register/getUserCouponListByUserId", p -> {
            String uid = user(p).userId, st = or(s(p, "status"), "unused");
            return page(p, newestFirst(Store.all(store.userCoupons, c -> c.userId.equals(uid) && status(c).equals(st))),
                    c -> m("id", c.id, "couponId", c.couponId, "money", c.money, "lowerMoney", c.lowerMoney,
                            "description", c.description, "deadline", c.deadline, "status", status(c)));
        });
        on("/app/register/message", p -> {
            User u = user(p);
            Map<String, Object> r = ok();
            for (String t : new String[]{"sys_message", "sys_push", "pay_message"}) {
                List<Object> l = new ArrayList<>();
                for (Message x : newestFirst(store.messages)) if (x.userId.equals(u.userId) && x.messageType.equals(t)) l.add(messageOut(x));
                r.put(t, l);
            }
            return r;
        });
        on("/app/register/getMessageListByUser", p -> {
            String uid = user(p).userId, type = s(p, "messageType");
            return page(p, newestFirst(Store.all(store.messages, x -> x.userId.equals(uid) && x.messageType.equals(type))),
                    BackendServer::messageOut);
        });
        on("/app/common/updateMessageStatus", p -> {
            Message x = Store.find(store.messages, y -> y.messageId.equals(s(p, "messageId")));
            if (x == null) throw new Fail("消息不存在");
            x.status = "1";
            return ok();
        });

        // -- cart --
        on("/app/register/addCar", p -> {
            User u = user(p);
            Product pr = store.product(s(p, "productId"));
            if (pr == null || pr.integral) throw new Fail("商品不存在");
            Unit un = unit(pr, s(p, "unitId"));
            int num = i(p, "productNum", 1);
            CartLine l = Store.find(store.cart, x -> x.userId.equals(u.userId) && x.productId.equals(pr.productId) && x.unitId.equals(un.unitId));
            int total = num + (l == null ? 0 : l.proNum);
            if (num < 1) throw new Fail("数量不能小于1");
            if (total > un.productStore) throw new Fail("库存不足");
            if (l == null) {
                l = new CartLine();
                l.id = store.id("K");
                l.userId = u.userId;
                l.productId = pr.productId;
                l.unitId = un.unitId;
                store.cart.add(l);
            }
            l.proNum = total;
            return ok("id", l.id);
        });
        on("/app/register/updateCar", p -> {
            CartLine l = Store.find(store.cart, x -> x.id.equals(s(p, "carId")));
            if (l == null) throw new Fail("购物车商品不存在");
            int num = i(p, "productNum", 0);
            if (num < 1) throw new Fail("数量不能小于1");
            if (num > unit(store.product(l.productId), l.unitId).productStore) throw new Fail("库存不足");
            l.proNum = num;
            return ok();
        });
        on("/app/register/deleteCar", p -> {
            List<String> cids = ids(s(p, "carId"));
            if (!store.cart.removeIf(x -> cids.contains(x.id))) throw new Fail("请选择要删除的商品");
            return ok();
        });
        on("/app/register/getUserCarlist", p -> {
            String uid = user(p).userId;
            List<Object> r = new ArrayList<>();
            for (CartLine l : Store.all(store.cart, x -> x.userId.equals(uid))) {
                Product pr = store.product(l.productId);
                Unit un = unit(pr, l.unitId);
                r.add(m("id", l.id, "productId", pr.productId, "unitId", un.unitId, "proName", pr.productName,
                        "unitName", un.unitName, "unitPic", or(un.unitPic, ""), "unitPrice", un.buyPrice, "proNum", l.proNum,
                        "productStore", un.productStore));
            }
            return ok("carList", r);
        });

        // -- orders --
        on("/app/order/addOrder", p -> {
            User u = user(p);
            Product pr = store.product(s(p, "productId"));
            if (pr == null) throw new Fail("商品不存在");
            if (pr.integral) throw new Fail("积分商品请用积分兑换");
            String type = s(p, "orderType").equals("double") ? "double" : "single";
            Unit un = unit(pr, s(p, "unitId"));
            Order o = newOrder(u, p, type);
            add(o, pr, un, i(p, "productNum", 1), type.equals("double") ? un.doublePrice : un.buyPrice);
            return place(o, p);
        });
        on("/app/order/addOrderByCar", p -> {
            User u = user(p);
            List<String> cids = ids(s(p, "carId"));
            List<CartLine> lines = Store.all(store.cart, x -> x.userId.equals(u.userId) && (cids.isEmpty() || cids.contains(x.id)));
            if (lines.isEmpty()) throw new Fail("购物车为空");
            Order o = newOrder(u, p, "single");
            for (CartLine l : lines) {
                Product pr = store.product(l.productId);
                Unit un = unit(pr, l.unitId);
                add(o, pr, un, l.proNum, un.buyPrice);
            }
            Map<String, Object> r = place(o, p);
            store.cart.removeAll(lines);
            return r;
        });
        on("/app/order/addOrderBySeckill", p -> {
            User u = user(p);
            String kid = or(s(p, "activityId"), or(s(p, "msid"), s(p, "id")));
            String now = Store.now();
            Seckill k = Store.find(store.seckills, x -> empty(kid) ? x.productId.equals(s(p, "productId")) : x.id.equals(kid));
            if (k == null || k.activityStart.compareTo(now) > 0 || k.activityEnd.compareTo(now) <= 0) throw new Fail("秒杀活动未开始或已结束");
            if (k.stock < 1) throw new Fail("秒杀商品已抢完");
            if (Store.find(store.orders, x -> k.id.equals(x.seckillId) && x.userId.equals(u.userId) && !"cannel".equals(x.orderStatus)) != null)
                throw new Fail("每人限抢一件");
            Product pr = store.product(k.productId);
            Order o = newOrder(u, p, "single");
            o.seckillId = k.id;
            add(o, pr, unit(pr, k.unitId), 1, k.seckillPrice);
            Map<String, Object> r = place(o, p);
            k.stock--;
            return r;
        });
        on("/app/order/integralTakeProduct", p -> {
            User u = user(p);
            Product pr = store.product(s(p, "productId"));
            if (pr == null || !pr.integral) throw new Fail("该商品不能积分兑换");
            Order o = newOrder(u, p, "integral_take");
            Unit un = unit(pr, s(p, "unitId"));
            add(o, pr, un, i(p, "productNum", 1), un.buyPrice);
            if (store.points(u.userId) < o.orderPrice) throw new Fail("积分不足");
            Map<String, Object> r = place(o, p);
            PointEntry pe = new PointEntry();
            pe.userId = u.userId;
            pe.amount = -o.orderPrice;
            pe.mark = "兑换" + pr.productName;
            pe.time = Store.now();
            store.points.add(pe);
            paid(o, "integral");
            return xd(o);
        });
        on("/app/common/getSign", p -> {
            Order o = store.order(s(p, "out_trade_no"));
            if (o == null) throw new Fail("订单不存在");
            if (!"waitting_pay".equals(o.orderStatus)) throw new Fail("订单不是待付款状态");
            if (!s(p, "total_fee").equals(String.valueOf(Math.round(o.realPayPrice * 100)))) throw new Fail("支付金额与订单不符");
            // The prepay id is made here from "wx" and twelve random digits, and no payment
            // service is called. With WeChat Pay, a prepay id is issued by its own order API. This
            // answer also carries no sign field, so a real WeChat Pay client has nothing here it
            // could check.
            o.prepayId = "wx" + code(12);
            return ok("appid", store.dict.get("wx_appid"), "partnerid", store.dict.get("wx_partnerid"), "prepay_id", o.prepayId,
                    "nonce_str", code(16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
        });
        on("/app/order/updateOrderStatus", p -> {
            Order o = store.order(s(p, "outTradeNo"));
            if (o == null) throw new Fail("订单不存在");
            if (!"waitting_pay".equals(o.orderStatus)) throw new Fail("订单不是待付款状态");
            paid(o, or(s(p, "payType"), "wechat"));
            return ok();
        });
        on("/app/order/getOrderList", p -> {
            String uid = user(p).userId, st = s(p, "orderStatus");
            return page(p, newestFirst(Store.all(store.orders, o -> !o.deleted && o.userId.equals(uid)
                    && (empty(st) || o.orderStatus.equals(st)))), this::orderOut);
        });
        on("/app/order/getOrderInfo", p -> ok("orders", orderOut(order(p))));
        on("/app/order/getLogistisInfo", p -> {
            Order o = order(p);
            return ok("logistName", or(o.logistName, ""), "logistNumber", or(o.logistNumber, ""), "data", o.traces);
        });
        on("/app/order/cannelOrder", p -> {
            Order o = order(p);
            if (!"waitting_pay".equals(o.orderStatus)) throw new Fail("只有待付款的订单可以取消");
            o.orderStatus = "cannel";
            for (OrderItem it : o.items) unit(store.product(it.productId), it.unitId).productStore += it.orderNum;
            Seckill k = Store.find(store.seckills, x -> x.id.equals(o.seckillId));
            if (k != null) k.stock++;
            UserCoupon uc = Store.find(store.userCoupons, x -> x.id.equals(o.couponId));
            if (uc != null) uc.status = "unused";
            return ok();
        });
        on("/app/order/deleteOrder", p -> {
            Order o = order(p);
            if (!Arrays.asList("cannel", "waitting_eval", "complete").contains(o.orderStatus)) throw new Fail("进行中的订单不能删除");
            o.deleted = true;
            return ok();
        });
        on("/app/order/confirmOrder", p -> {
            Order o = order(p);
            if (!"waitting_confirm".equals(o.orderStatus)) throw new Fail("订单尚未发货，不能确认收货");
            o.orderStatus = "waitting_eval";
            o.completeTime = Store.now();
            for (Income in : store.incomes) if (o.orderId.equals(in.orderId)) in.type = "shouyi";
            if (!"integral_take".equals(o.orderType)) {
                PointEntry pe = new PointEntry();
                pe.userId = o.userId;
                pe.amount = Math.floor(o.realPayPrice);
                pe.mark = "购物赠送积分(订单" + o.orderId + ")";
                pe.time = Store.now();
                store.points.add(pe);
            }
            return ok();
        });
        on("/app/order/addEval", p -> {
            Order o = order(p);
            if (!"waitting_eval".equals(o.orderStatus)) throw new Fail("该订单暂不能评价");
            if (empty(s(p, "content"))) throw new Fail("评价内容不能为空");
            User u = store.user(o.userId);
            String pics = pictures(s(p, "evalPics"));
            for (OrderItem it : o.items) {
                Eval e = new Eval();
                e.id = store.id("E");
                e.productId = it.productId;
                e.orderId = o.orderId;
                e.userId = o.userId;
                e.userName = or(s(p, "niming"), name(u));
                e.userImage = u == null ? "" : u.userImage;
                e.unitName = it.unitName;
                e.content = s(p, "content");
                e.evalPics = pics;
                e.service = Math.max(1, Math.min(5, i(p, "service", 5)));
                e.logistics = Math.max(1, Math.min(5, i(p, "logistics", 5)));
                e.descs = Math.max(1, Math.min(5, i(p, "descs", 5)));
                e.createTime = Store.now();
                store.evals.add(e);
            }
            o.orderStatus = "complete";
            return ok();
        });

        // -- team, income, withdrawal --
        on("/app/register/getOrderListByUser", p -> {
            List<User> team = store.team(user(p).userId);
            return page(p, newestFirst(Store.all(store.orders, o -> !o.deleted && team.contains(store.user(o.userId))
                    && !Arrays.asList("waitting_pay", "cannel").contains(o.orderStatus))), this::orderOut);
        });
        on("/app/register/getUserTeamInfo", p -> {
            User u = user(p);
            return ok("totalSum", r2(store.income(u.userId, "shouyi")), "kymoney", store.available(u.userId),
                    "team", String.valueOf(store.team(u.userId).size()), "waitSum", r2(store.income(u.userId, "yugushouyi")));
        });
        on("/app/register/getUserTeamSalsSum", p -> {
            List<User> team = store.team(user(p).userId);
            double sum = 0;
            for (Order o : store.orders)
                if (team.contains(store.user(o.userId)) && !Arrays.asList("waitting_pay", "cannel").contains(o.orderStatus)
                        && !"integral_take".equals(o.orderType)) sum += o.realPayPrice;
            return ok("totalSales", String.valueOf((long) sum));
        });
        on("/app/register/getUserTeamList", p -> {
            User u = user(p);
            List<User> members = Store.all(store.team(u.userId), x -> empty(s(p, "role")) || s(p, "role").equals(x.roleId));
            Map<User, Double> got = new HashMap<>();
            double total = 0;
            for (User x : members) {
                double d = 0;
                for (Income in : store.incomes) if (in.userId.equals(u.userId) && x.userId.equals(in.buyerId) && inRange(in.time, p)) d += in.money;
                got.put(x, r2(d));
                total += d;
            }
            Map<String, Object> r = page(p, members, x -> m("userId", x.userId, "userName", name(x), "userPhone", x.userPhone, "integral", got.get(x)));
            r.put("totalMoney", r2(total));
            return r;
        });
        on("/app/register/incomeDetails", p -> {
            User u = user(p);
            List<Object> l = new ArrayList<>();
            double total = 0;
            for (Income in : newestFirst(store.incomes))
                if (in.userId.equals(u.userId) && in.type.equals(or(s(p, "type"), "shouyi")) && inRange(in.time, p)) {
                    l.add(m("userName", name(store.user(in.buyerId)), "money", in.money, "orderId", in.orderId, "time", in.time));
                    total += in.money;
                }
            return ok("income", m("totalMoney", r2(total), "incomeList", l));
        });
        on("/app/register/getJSList", p -> {
            User u = user(p);
            String type = s(p, "type");
            List<Object> l = new ArrayList<>();
            double total = 0;
            for (User x : store.team(u.userId)) {
                double d = 0;
                boolean any = false;
                for (Income in : store.incomes)
                    if (in.userId.equals(u.userId) && x.userId.equals(in.buyerId) && inRange(in.time, p)) {
                        any = true;
                        if (in.type.equals(type.equals("pay") ? "shouyi" : "yugushouyi")) d += in.money;
                    }
                if (type.isEmpty() ? !any : d > 0) {
                    l.add(m("personName", name(x), "personPhone", x.userPhone, "integral", r2(d)));
                    total += d;
                }
            }
            return ok("team", m("totalPerson", l.size(), "totalIntegral", r2(total), "personList", l));
        });
        on("/app/register/getUserIntegralListByUser", p -> {
            User u = user(p);
            if (s(p, "integralType").equals("revenue"))
                return page(p, newestFirst(Store.all(store.incomes, x -> x.userId.equals(u.userId))), x -> m("mark",
                        name(store.user(x.buyerId)) + "购买成功(" + (x.type.equals("shouyi") ? "实际" : "预估") + ") " + x.orderId,
                        "integral", f2(x.money), "time", x.time));
            return page(p, newestFirst(Store.all(store.points, x -> x.userId.equals(u.userId))),
                    x -> m("mark", x.mark, "integral", String.valueOf((long) x.amount), "time", x.time));
        });
        on("/app/register/getUserIntegralSum", p -> ok("sum", String.valueOf((long) store.points(user(p).userId))));
        on("/app/register/jisuanJine", p -> ok("kysum", String.valueOf((long) Math.floor(store.available(user(p).userId)))));
        on("/app/register/doctorJieSUan", p -> {
            User u = user(p);
            if (!"4".equals(u.roleId)) throw new Fail("只有顾问可以结算");
            double money = store.available(u.userId);
            if (money < 1) throw new Fail("暂无可结算金额");
            Cash c = new Cash();
            c.id = store.id("C");
            c.userId = u.userId;
            c.accountId = "";
            c.money = money;
            c.realMoney = f2(money * (1 - store.rate() / 100));
            c.status = "applying";
            c.time = Store.now();
            store.cash.add(c);
            store.message(u.userId, "sys_message", "结算申请已提交，金额" + f2(money));
            return ok();
        });
        on("/app/register/addAliPayAccount", p -> {
            User u = user(p);
            if (empty(s(p, "realName")) || empty(s(p, "account"))) throw new Fail("请填写姓名和支付宝账号");
            checkSms(u.userPhone, "binding", s(p, "authCode"));
            store.aliAccounts.removeIf(a -> a.userId.equals(u.userId));
            AliAccount a = new AliAccount();
            a.id = store.id("Z");
            a.userId = u.userId;
            a.realName = s(p, "realName");
            a.account = s(p, "account");
            store.aliAccounts.add(a);
            return ok("id", a.id);
        });
        on("/app/register/getUserAliPayAccount", p -> {
            String uid = user(p).userId;
            AliAccount a = Store.find(store.aliAccounts, x -> x.userId.equals(uid));
            return ok("aliPay", a == null ? m() : m("id", a.id, "realName", a.realName, "account", a.account));
        });
        on("/app/register/addCash", p -> {
            User u = user(p);
            AliAccount a = Store.find(store.aliAccounts, x -> x.id.equals(s(p, "accountId")) && x.userId.equals(u.userId));
            if (a == null) throw new Fail("提现账户不存在");
            double money;
            try { money = r2(Double.parseDouble(s(p, "money"))); } catch (NumberFormatException e) { throw new Fail("提现金额格式不正确"); }
            if (money <= 0) throw new Fail("提现金额必须大于0");
            if (money > store.available(u.userId)) throw new Fail("提现金额超过可提现金额");
            Cash c = new Cash();
            c.id = store.id("C");
            c.userId = u.userId;
            c.accountId = a.id;
            c.money = money;
            c.realMoney = f2(money * (1 - store.rate() / 100));
            c.status = "applying";
            c.time = Store.now();
            store.cash.add(c);
            store.message(u.userId, "sys_message", "提现申请已提交，金额" + f2(money));
            return ok();
        });
        on("/app/register/getCashListByUser", p -> {
            String uid = user(p).userId;
            return page(p, newestFirst(Store.all(store.cash, c -> c.userId.equals(uid))),
                    c -> m("id", c.id, "money", c.money, "realMoney", c.realMoney, "time", c.time, "status", c.status));
        });
        on("/app/register/getUserCashSumByUserId", p -> ok("total", f2(store.cashed(user(p).userId))));

        // -- consultants and chat --
        on("/app/register/createGroup", p -> {
            List<String> members = ids(s(p, "userIds"));
            if (members.size() < 2) throw new Fail("群成员不足");
            for (String id : members) if (store.user(id) == null) throw new Fail("用户不存在");
            Group g = new Group();
            g.groupId = store.id("G");
            g.discussionName = s(p, "discussionName");
            g.userIds = String.join(",", members);
            g.creatorId = members.get(1);
            g.token = "group-" + code(8);
            store.groups.add(g);
            RongIMClient.createGroup(g.groupId, members);
            Consultation c = new Consultation();
            c.id = store.id("Q");
            c.groupId = g.groupId;
            c.consultationId = g.groupId;
            c.adviserId = members.get(0);
            c.userId = members.get(1);
            c.createTime = Store.now();
            store.consultations.add(c);
            return ok("id", c.id, "groupId", g.groupId, "discussionName", g.discussionName);
        });
        on("/app/register/getGroupNameById", p -> {
            Group g = Store.find(store.groups, x -> x.groupId.equals(s(p, "groupId")));
            if (g == null) throw new Fail("群组不存在");
            // GWLiaoTianActivity reads the flat fields, ConversationListActivity the nested discussionGroup.
            return ok("groupId", g.groupId, "discussionName", g.discussionName, "userId", g.creatorId,
                    "discussionGroup", m("id", g.groupId, "discussionName", g.discussionName, "discussionToken", g.token));
        });
        on("/app/register/addUserConsultation", p -> {
            User u = user(p);
            String target = s(p, "consultationId");
            Consultation c = Store.find(store.consultations, x -> target.equals(x.consultationId) && x.userId.equals(u.userId));
            if (c == null) {
                c = new Consultation();
                c.id = store.id("Q");
                c.consultationId = target;
                c.userId = u.userId;
                c.createTime = Store.now();
                store.consultations.add(c);
            }
            return ok("userConsultation", m("id", c.id, "star", c.star, "createTime", c.createTime,
                    "consultationId", c.consultationId, "userId", c.userId));
        });
        on("/app/register/consultationEval", p -> {
            Consultation c = Store.find(store.consultations, x -> x.id.equals(s(p, "id")));
            if (c == null) throw new Fail("咨询不存在");
            int star = i(p, "star", 0);
            if (star < 1 || star > 5) throw new Fail("请选择1到5星");
            c.star = star;
            return ok();
        });
    }
}
