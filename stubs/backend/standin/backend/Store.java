// Stand-in for the app's backend server (UrlAddress.HTTPIP): its data. Seeded from /seed.json,
// then changed in memory by the requests BackendServer serves. Tests read and set it directly.
package standin.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    public static class User {
        public String userId, userPhone, roleId, userName, nickName, sex, company, title, department, field,
                businessArea, idCard, type, intelligence, sicknessInfo, userImage, promoCode, referUserId,
                consFee, token, aliasId, createTime;
        public int age, onLine;
        public String isReceive = "0";
        public boolean certified;
    }
    public static class Department { public String id, code, value; }
    public static class BigCategory { public String id, bCategoryName; }
    public static class Category { public String categoryId, categoryName, categoryIcon, bCategory; public boolean home; }
    public static class Unit { public String unitId, unitName, unitPic; public double buyPrice, doublePrice; public int productStore; }
    public static class Product {
        public String productId, productName, productInfo, productVideo, productPics, categoryId, departList, productLevel;
        public double marktPrice;
        public int orderNum;
        public boolean integral;
        public List<Unit> units = new ArrayList<>();
    }
    public static class Banner { public String bannerId, bannerPicture, bannerLinks; }
    public static class Seckill {
        public String id, productId, unitId, activityStart, activityEnd;
        public double seckillPrice, startOffsetHours, hours;
        public int stock;
    }
    public static class Coupon { public String id, name, description; public double money, lowerMoney; public int periodOfTime; }
    public static class UserCoupon { public String id, couponId, userId, description, deadline, status, orderId; public double money, lowerMoney; }
    public static class Article { public String id, type, title, thum, content, createTime; }
    public static class Address { public String id, userId, acceptPerson, acceptPhone, acceptArea, acceptAddress; public boolean isDefault; }
    public static class CartLine { public String id, userId, productId, unitId; public int proNum; }
    public static class OrderItem {
        public String orderinfoId, orderId, productId, unitId, productName, unitName, unitPic, categoryName;
        public double productPrice;
        public int orderNum;
    }
    public static class Trace { public String time, ftime, context; }
    public static class Order {
        public String orderId, userId, orderType, orderStatus, orderTime, payType, payTime, logisticTime, completeTime,
                acceptUser, acceptPhone, address, couponId, prepayId, seckillId, logistName, logistNumber;
        public double orderPrice, realPayPrice, marketPrice;
        public int postage;
        public boolean deleted;
        public List<OrderItem> items = new ArrayList<>();
        public List<Trace> traces = new ArrayList<>();
    }
    /** Commission for userId from buyerId's order: "yugushouyi" while the order is open, "shouyi" once confirmed. */
    public static class Income { public String id, userId, buyerId, orderId, type, time; public double money; }
    public static class PointEntry { public String userId, mark, time; public double amount; }
    public static class Eval {
        public String id, productId, orderId, userId, userName, userImage, unitName, content, evalPics, createTime;
        public int service, logistics, descs;
    }
    public static class Message { public String messageId, userId, messageType, content, createTime, status = "0"; }
    /** A withdrawal to an Alipay account, or a consultant's settlement (accountId empty). */
    public static class Cash { public String id, userId, accountId, realMoney, status, time; public double money; }
    public static class AliAccount { public String id, userId, realName, account; }
    public static class Feedback { public String id, userId, content, pic, time; }
    public static class Group { public String groupId, discussionName, userIds, token, creatorId; }
    public static class Consultation { public String id, groupId, consultationId, userId, adviserId, createTime; public int star; }

    // Seeded from /seed.json
    public List<User> users = new ArrayList<>();
    public List<Department> departments = new ArrayList<>();
    public List<BigCategory> bigCategories = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Seckill> seckills = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public Map<String, String> dict = new HashMap<>();
    public String version, downloadUrl, aboutUs, serviceWechat;
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Income> incomes = new ArrayList<>();
    public List<PointEntry> points = new ArrayList<>();
    public List<Eval> evals = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    // Made by requests
    public List<CartLine> cart = new ArrayList<>();
    public List<UserCoupon> userCoupons = new ArrayList<>();
    public List<Cash> cash = new ArrayList<>();
    public List<AliAccount> aliAccounts = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Consultation> consultations = new ArrayList<>();
    /** SMS codes by phone + "|" + authType. */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded pictures by path ("upload/..."). */
    public Map<String, byte[]> files = new LinkedHashMap<>();
    private int seq = 100000;

    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            // "{today}" and "{yesterday}" in the seed stand for those dates, so date-range screens show data.
            long now = System.currentTimeMillis();
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{today}", time(now).substring(0, 10)).replace("{yesterday}", time(now - 86_400_000L).substring(0, 10));
            Store s = new Gson().fromJson(text, Store.class);
            for (Seckill k : s.seckills) {
                long start = now + (long) (k.startOffsetHours * 3600_000);
                k.activityStart = time(start);
                k.activityEnd = time(start + (long) (k.hours * 3600_000));
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json", e);
        }
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static String now() { return time(System.currentTimeMillis()); }
    synchronized String id(String prefix) { return prefix + (++seq); }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }
    static <T> List<T> all(List<T> list, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T t : list) if (p.test(t)) r.add(t);
        return r;
    }

    public User user(String id) { return id == null ? null : find(users, u -> id.equals(u.userId)); }
    public Product product(String id) { return id == null ? null : find(products, p -> id.equals(p.productId)); }
    public Order order(String id) { return id == null ? null : find(orders, o -> id.equals(o.orderId) && !o.deleted); }
    public Category category(String id) { return id == null ? null : find(categories, c -> id.equals(c.categoryId)); }

    /** Everyone invited by userId, directly or further down. */
    public List<User> team(String userId) {
        List<User> r = new ArrayList<>();
        for (User u : users)
            if (userId.equals(u.referUserId) && !r.contains(u)) {
                r.add(u);
                for (User d : team(u.userId)) if (!r.contains(d)) r.add(d);
            }
        return r;
    }

    public double points(String userId) {
        double s = 0;
        for (PointEntry p : points) if (userId.equals(p.userId)) s += p.amount;
        return s;
    }
    public double income(String userId, String type) {
        double s = 0;
        for (Income i : incomes) if (userId.equals(i.userId) && type.equals(i.type)) s += i.money;
        return s;
    }
    public double cashed(String userId) {
        double s = 0;
        for (Cash c : cash) if (userId.equals(c.userId)) s += c.money;
        return s;
    }
    /** Confirmed income not yet withdrawn or settled. */
    public double available(String userId) { return Math.round((income(userId, "shouyi") - cashed(userId)) * 100) / 100.0; }
    public double rate() { return Double.parseDouble(dict.getOrDefault("rate", "0")); }

    public void message(String userId, String type, String content) {
        Message m = new Message();
        m.messageId = id("M");
        m.userId = userId;
        m.messageType = type;
        m.content = content;
        m.createTime = now();
        messages.add(m);
    }

    /** The seller ships a paid order: it becomes waitting_confirm with a carrier, a number and a trace. */
    public synchronized boolean ship(String orderId) {
        Order o = order(orderId);
        if (o == null || !"waitting_logistics".equals(o.orderStatus)) return false;
        o.orderStatus = "waitting_confirm";
        o.logisticTime = now();
        o.logistName = "顺丰速运";
        o.logistNumber = "SF" + (System.currentTimeMillis() % 10_000_000_000L);
        for (String c : new String[]{"【仓库】已收件", "【转运中心】快件已发出"}) {
            Trace t = new Trace();
            t.time = t.ftime = now();
            t.context = c;
            o.traces.add(0, t);
        }
        message(o.userId, "sys_message", "您的订单已发货&orderId=" + o.orderId);
        return true;
    }
}
