package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Event ("activity") commands of the backend stand-in: the events sponsors hold, their tickets, sign-ups,
 * orders and entry codes, comments and ratings, follows of events and sponsors, shares. Publishing events is
 * not in the app: tests (and the sponsor side's) seed them with addEvent(...). Sponsors are SponsorCmds' (an
 * event keeps its sponsor's user id); a paid ticket's order is paid through WalletCmds' orders.
 */
public class EventCmds {
    /** Event types: id, name, ... */
    static final String[] TYPES = {"1", "文体", "2", "公益", "3", "讲座", "4", "亲子"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Ticket {
        public final int id;
        public String name, describe = "", addtime = now();
        public double price;
        public int peoplenumber = 50;

        Ticket(int id) {
            this.id = id;
        }
    }

    public static final class Event {
        public final int id;
        /** The sponsor's user id (SponsorCmds.sponsors key). */
        public final String sponsorUser;
        public String title, details, titleimg = "", cityName = "深圳", countyName = "南山区", address = "深圳市南山区科技园",
                memo = "", phone, xposition = "113.95", yposition = "22.54";
        /** yyyy-MM-dd HH:mm:ss; the status follows from them. */
        public String begintime = at(7), endtime = at(8), regendtime = at(6);
        public int maintype = 1, numbers = 100, mininumbers = 1, isidcard, viewtimes, sharetimes;
        public boolean banner;
        public final List<Ticket> tickets = new CopyOnWriteArrayList<>();

        Event(int id, String sponsorUser) {
            this.id = id;
            this.sponsorUser = sponsorUser;
        }

        /** 0 not started, 1 going on, 2 ended. */
        public int status() {
            String now = now();
            return now.compareTo(begintime) < 0 ? 0 : now.compareTo(endtime) <= 0 ? 1 : 2;
        }
    }

    public static final class SignUp {
        public final int id;
        public final Event event;
        public final Ticket ticket;
        public final String userId, addtime = now();
        public String name, mobile, idcard, orderNumber, applyCode;
        public double amount;
        /** 0 order not paid yet, 1 signed up, 3 refunded. */
        public int state;
        public boolean used, rated;

        SignUp(int id, Event event, Ticket ticket, String userId) {
            this.id = id;
            this.event = event;
            this.ticket = ticket;
            this.userId = userId;
        }
    }

    /** type 0 comment (toUserId: the one replied to, or ""), 1 rating, 2 complaint. */
    public static final class Comment {
        public final Event event;
        public final String userId, toUserId, content, addtime = now();
        public final int type, rated;

        public Comment(Event event, String userId, String toUserId, int type, int rated, String content) {
            this.event = event;
            this.userId = userId;
            this.toUserId = toUserId;
            this.type = type;
            this.rated = rated;
            this.content = content;
        }
    }

    private final Backend b;
    private final AtomicInteger lastId = new AtomicInteger(100);
    public final Map<Integer, Event> events = new ConcurrentHashMap<>();
    public final List<SignUp> signUps = new CopyOnWriteArrayList<>();
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** "type:srcid" (0 event, 1 sponsor) -> ids of the users following it. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** {userid, type, id} of each share reported. */
    public final List<Map<String, Object>> shares = new CopyOnWriteArrayList<>();

    public EventCmds(Backend b) {
        this.b = b;
        b.on("alipayService.dx/appToPay", q -> ok("data", Json.obj("orderInfo", payInfo(q))));
        b.on("WeixinPayService.dx/appToPay", q -> ok("data", Json.obj("appid", "wx-stub", "partnerid", "stub", "prepayid", payInfo(q),
                "noncestr", Long.toHexString(Backend.RANDOM.nextLong()), "timestamp", System.currentTimeMillis() / 1000,
                "package", "Sign=WXPay", "sign", "stub")));
    }

    /** For the pay pages: the caller's unpaid order order_no (any order of WalletCmds) as the payment services take it. */
    String payInfo(Backend.Req q) {
        WalletCmds.Order o = b.wallet.orders.get(q.p("order_no"));
        if (o == null || o.paid || !o.userid.equals(q.user().id)) throw fail("订单不存在");
        return "out_trade_no=" + q.p("order_no") + "&total_amount=" + WalletCmds.money(o.amount);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String at(int days) {
        return LocalDateTime.now().plusDays(days).format(TIME);
    }

    static String money(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---- seeding (tests, sponsor side) ----

    /** An event held by sponsor (made a sponsor if it is none yet), one ticket per price (0 = free), none for no price. */
    public Event addEvent(Backend.User sponsor, String title, double... prices) {
        if (!b.sponsors.sponsors.containsKey(sponsor.id)) {
            b.sponsors.addSponsor(sponsor, (String) sponsor.info.get("nickname"), (String) sponsor.info.get("headimg"), sponsor.mobile, "");
        }
        Event e = new Event(lastId.incrementAndGet(), sponsor.id);
        e.title = title;
        e.details = "<p>" + title + "</p>";
        e.phone = sponsor.mobile;
        for (double price : prices) {
            Ticket t = new Ticket(lastId.incrementAndGet());
            t.name = price > 0 ? "门票" + money(price) : "免费票";
            t.price = price;
            e.tickets.add(t);
        }
        events.put(e.id, e);
        return e;
    }

    public Event event(String id) {
        Event e = id.matches("\\d+") ? events.get(Integer.parseInt(id)) : null;
        if (e == null) throw fail("活动不存在");
        return e;
    }

    /** The user's sign-up to e that is not refunded, or null. */
    public SignUp signUpOf(String userId, Event e) {
        for (SignUp s : signUps) if (s.event == e && s.userId.equals(userId) && s.state != 3) return s;
        return null;
    }

    /** Sign-ups holding a place (paid or waiting for payment), of e or of one of its tickets. */
    int taken(Event e, Ticket t) {
        return (int) signUps.stream().filter(s -> s.event == e && s.state != 3 && (t == null || s.ticket == t)).count();
    }

    /** The users following an event (type 0, srcid its id) or a sponsor (type 1, its sponsor id). */
    public Set<String> followers(int type, Object srcid) {
        return follows.computeIfAbsent(type + ":" + srcid, k -> ConcurrentHashMap.newKeySet());
    }

    String pricestr(Event e) {
        if (e.tickets.isEmpty()) return "免费";
        double lo = e.tickets.stream().mapToDouble(t -> t.price).min().getAsDouble();
        double hi = e.tickets.stream().mapToDouble(t -> t.price).max().getAsDouble();
        return hi <= 0 ? "免费" : "￥" + money(lo) + (hi > lo ? "~" + money(hi) : "");
    }

    /** An event as the lists carry it. */
    Map<String, Object> row(Event e) {
        return Json.obj("activeId", e.id, "title", e.title, "titleimg", b.imageUrl(e.titleimg), "begintime", e.begintime,
                "countyName", e.countyName, "pricestr", pricestr(e), "viewtimes", e.viewtimes,
                "attentiontimes", followers(0, e.id).size(), "sharetimes", e.sharetimes, "activeStatus", e.status());
    }

    /** The sponsor of user id sponsorUser as the app shows it to the user userId, with its counts. */
    Map<String, Object> sponsorRow(String sponsorUser, String userId) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(b.sponsors.sponsors.get(sponsorUser));
        m.put("followcount", followers(1, m.get("id")).size());
        m.put("activeCount", events.values().stream().filter(e -> e.sponsorUser.equals(sponsorUser)).count());
        m.put("isFollow", followers(1, m.get("id")).contains(userId) ? 1 : 0);
        return m;
    }

    /** The user id of the sponsor with this (sponsor) id. */
    String sponsorUser(String id) {
        for (Map.Entry<String, Map<String, Object>> s : b.sponsors.sponsors.entrySet()) {
            if (String.valueOf(s.getValue().get("id")).equals(id)) return s.getKey();
        }
        throw fail("主办方不存在");
    }

    /** One page of rows: rows, page, total (pages, at least 1), records. */
    static Map<String, Object> page(Backend.Req q, List<?> all, Object... more) {
        return Backend.page(q, all, "rows", 10, more);
    }

    List<Event> eventsWhere(Predicate<Event> p) {
        return events.values().stream().filter(p).sorted(Comparator.comparing((Event e) -> e.begintime).thenComparingInt(e -> e.id).reversed())
                .collect(Collectors.toList());
    }

    boolean inCity(Event e, Backend.Req q) {
        return q.p("cityName").isEmpty() || e.cityName.startsWith(q.p("cityName")) || q.p("cityName").startsWith(e.cityName);
    }

    // ---- browsing ----

    /** The city's events; on page 1 the banners (events marked banner) too. */
    public Map<String, Object> getActivePage(Backend.Req q) {
        List<Map<String, Object>> rows = eventsWhere(e -> inCity(e, q)).stream().map(this::row).collect(Collectors.toList());
        List<Map<String, Object>> banners = eventsWhere(e -> e.banner && inCity(e, q)).stream()
                .map(e -> Json.obj("activitieid", e.id, "title", e.title, "appImage", b.imageUrl(e.titleimg))).collect(Collectors.toList());
        return page(q, rows, "bannerList", q.i("page", 1) <= 1 ? banners : null);
    }

    /** Hot events: those not ended, most viewed and followed first; forwardType 1 opens the event. */
    public Map<String, Object> getActivitieList(Backend.Req q) {
        List<Map<String, Object>> rows = eventsWhere(e -> e.status() != 2).stream()
                .sorted(Comparator.comparingInt((Event e) -> e.viewtimes + followers(0, e.id).size()).reversed())
                .map(e -> Json.obj("id", e.id, "activeId", e.id, "titleimg", b.imageUrl(e.titleimg), "forwardType", 1, "toUrl", ""))
                .collect(Collectors.toList());
        return page(q, rows);
    }

    /** The city's events of one type (maintype), with the list of types. */
    public Map<String, Object> getActiveList(Backend.Req q) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i += 2) types.add(Json.obj("id", TYPES[i], "typename", TYPES[i + 1]));
        String type = q.p("maintype");
        List<Map<String, Object>> rows = eventsWhere(e -> inCity(e, q) && (type.isEmpty() || type.equals("" + e.maintype)))
                .stream().map(this::row).collect(Collectors.toList());
        return page(q, rows, "typeList", types);
    }

    /** The event, counted as viewed; applyStatus for the asking user: 1 signed up, 4 to pay, 3 ended, 2 full, 0 open. */
    public Map<String, Object> activeDetail(Backend.Req q) {
        Event e = event(q.p("id"));
        e.viewtimes++;
        Backend.User u = q.userOrNull();
        String uid = u == null ? "" : u.id;
        SignUp s = signUpOf(uid, e);
        int applyStatus = s != null ? (s.state == 0 ? 4 : 1) : e.status() == 2 || now().compareTo(e.regendtime) > 0 ? 3
                : taken(e, null) >= e.numbers ? 2 : 0;
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Ticket t : e.tickets) prices.add(ticket(e, t));
        Map<String, Object> data = row(e);
        Map<String, Object> sponsor = sponsorRow(e.sponsorUser, uid);
        data.putAll(Json.obj("details", e.details, "sponsorId", sponsor.get("id"), "sponsorname", sponsor.get("sponsorname"),
                "headimg", sponsor.get("headimg"), "gradeImg", sponsor.get("gradeImage"), "gradeName", sponsor.get("gradeName"),
                "memo", sponsor.get("memo"), "isFollowUser", sponsor.get("isFollow"), "isFollow", followers(0, e.id).contains(uid) ? 1 : 0,
                "applyStatus", applyStatus, "isidcard", e.isidcard, "ismobile", 1, "isname", 1, "address", e.address,
                "xposition", e.xposition, "yposition", e.yposition, "regendtime", e.regendtime, "endtime", e.endtime,
                "mininumbers", e.mininumbers, "numbers", e.numbers, "applyuserCount", taken(e, null), "phone", e.phone,
                "activePrice", prices));
        return ok("data", data);
    }

    Map<String, Object> ticket(Event e, Ticket t) {
        return Json.obj("priceId", t.id, "name", t.name, "price", money(t.price), "describe", t.describe, "addtime", t.addtime,
                "peoplenumber", t.peoplenumber, "num", taken(e, t));
    }

    /** Follows (or, when followed, unfollows) an event (type 0) or a sponsor (type 1); status 1 = now followed. */
    public Map<String, Object> attentionlst(Backend.Req q) {
        Backend.User u = q.user();
        int type = q.i("type", -1);
        String srcid = q.p("srcid");
        if (type == 0) event(srcid);
        else if (type == 1) sponsorUser(srcid);
        else throw fail("关注对象不存在");
        Set<String> f = followers(type, srcid);
        boolean now = f.add(u.id) || !f.remove(u.id);
        return ok("status", now ? 1 : 0, "msg", now ? "关注成功" : "已取消关注");
    }

    /** A share reported by the share dialog (type 2 = event: its share count goes up). */
    public Map<String, Object> addShare(Backend.Req q) {
        Backend.User u = q.user();
        if ("2".equals(q.p("type"))) event(q.p("id")).sharetimes++;
        shares.add(Json.obj("userid", u.id, "type", q.p("type"), "id", q.need("id", "分享对象不存在")));
        return ok("msg", "分享成功");
    }

    // ---- comments and ratings ----

    Map<String, Object> commentRow(Comment c) {
        Map<String, Object> author = b.users.get(c.userId).info;
        Backend.User to = c.toUserId.isEmpty() ? null : b.users.get(c.toUserId);
        return Json.obj("replyuserid", c.userId, "replynickname", author.get("nickname"), "headimg", b.imageUrl((String) author.get("headimg")),
                "nickname", to == null ? "" : to.info.get("nickname"), "content", c.content, "addtime", c.addtime, "activeId", c.event.id);
    }

    List<Map<String, Object>> commentRows(Predicate<Comment> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) if (p.test(comments.get(i))) rows.add(commentRow(comments.get(i)));
        return rows;
    }

    /** The comments of an event, newest first. */
    public Map<String, Object> getActivePingLunLst(Backend.Req q) {
        Event e = event(q.p("activeid"));
        return page(q, commentRows(c -> c.event == e && c.type == 0));
    }

    /** The replies to a user's comments (of one event, or of all when activeid is empty); nickname is the replier's. */
    public Map<String, Object> getActiveHuiFuLst(Backend.Req q) {
        Event e = q.p("activeid").isEmpty() ? null : event(q.p("activeid"));
        String to = q.need("userid", "评论不存在");
        List<Map<String, Object>> rows = commentRows(c -> c.type == 0 && c.toUserId.equals(to) && (e == null || c.event == e));
        for (Map<String, Object> r : rows) r.put("nickname", r.get("replynickname"));
        return page(q, rows);
    }

    /** type 0 a comment (userid = the user replied to), 1 a rating 1-5 of an event attended, 2 a complaint. */
    public Map<String, Object> addActiveRated(Backend.Req q) {
        Backend.User u = q.user();
        Event e = event(q.p("activeid"));
        int type = q.i("type", -1), rated = 0;
        String content = q.p("content").trim(), to = q.p("userid");
        if (type == 0 || type == 2) {
            if (content.isEmpty()) throw fail(type == 0 ? "请输入评论" : "请输入投诉内容");
            if (!to.isEmpty() && !b.users.containsKey(to)) throw fail("回复的用户不存在");
        } else if (type == 1) {
            SignUp s = signUpOf(u.id, e);
            if (s == null || s.state != 1 || !(s.used || e.status() == 2)) throw fail("参加活动后才能评价");
            if (s.rated) throw fail("您已评价过该活动");
            rated = q.i("rated", 0);
            if (rated < 1 || rated > 5) throw fail("请选择评分");
            s.rated = true;
        } else {
            throw fail("类型不正确");
        }
        comments.add(new Comment(e, u.id, type == 0 ? to : "", type, rated, content));
        return ok("msg", type == 1 ? "评价成功" : type == 2 ? "投诉已提交" : "评论成功");
    }

    // ---- sign-up, order, code ----

    /**
     * Who signed up to event id (paid or free), newest first; seltype 2 waiting for payment, 3 refunded, 0 checked in; keyword
     * filters by nickname; flag 1 (the event's sponsor only) adds mobile, idcard and applyPrice.
     */
    public Map<String, Object> getApplyUser(Backend.Req q) {
        boolean full = "1".equals(q.p("flag"));
        Event e = full ? own(q, "id") : event(q.p("id"));
        int sel = q.i("seltype", 1), state = sel == 2 ? 0 : sel == 0 ? 1 : sel;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (SignUp s : signUps) {
            Map<String, Object> info = b.users.get(s.userId).info;
            if (s.event != e || s.state != state || sel == 0 && !s.used || !String.valueOf(info.get("nickname")).contains(q.p("keyword"))) continue;
            Map<String, Object> row = Json.obj("userid", s.userId, "signUpName", info.get("nickname"), "nickname", info.get("nickname"),
                    "headimg", b.imageUrl((String) info.get("headimg")), "addtime", s.addtime);
            if (full) row.putAll(Json.obj("mobile", s.mobile, "idcard", s.idcard, "applyPrice", s.amount));
            rows.add(0, row);
        }
        return page(q, rows);
    }

    public Map<String, Object> getActivePriceRegNumberLst(Backend.Req q) {
        Event e = event(q.p("activeId"));
        return ok("data", e.tickets.stream().map(t -> ticket(e, t)).collect(Collectors.toList()));
    }

    /**
     * Signs the user up with ticket id (0 for an event without tickets) and formData {activitieid, name, mobile, idcard}.
     * A free ticket signs up at once and gets an entry code; a paid one makes an order (WalletCmds.orders) to pay.
     */
    public Map<String, Object> activityreglst(Backend.Req q) {
        Backend.User u = q.user();
        Map<String, Object> form = Json.parse(q.p("formData"));
        if (form == null) throw fail("请填写报名信息");
        Event e = event(String.valueOf(form.get("activitieid")).replaceAll("\\.0$", ""));
        Ticket t = null;
        for (Ticket x : e.tickets) if (String.valueOf(x.id).equals(q.p("id"))) t = x;
        if (t == null && !e.tickets.isEmpty()) throw fail("请选择参与方式");
        String name = String.valueOf(form.getOrDefault("name", "")).trim(), mobile = String.valueOf(form.getOrDefault("mobile", "")).trim();
        String idcard = String.valueOf(form.getOrDefault("idcard", "")).trim();
        if (name.isEmpty() || !mobile.matches("1[3-9]\\d{9}")) throw fail("请填写姓名和正确的手机号码");
        if (e.isidcard == 1 && !idcard.matches("\\d{15}|\\d{17}[0-9Xx]")) throw fail("请填写正确的身份证号码");
        if (signUpOf(u.id, e) != null) throw fail("您已报名该活动");
        if (e.status() == 2 || now().compareTo(e.regendtime) > 0) throw fail("报名已结束");
        if (taken(e, null) >= e.numbers || t != null && taken(e, t) >= t.peoplenumber) throw fail("名额已满");
        book(u, e, t, name, mobile, idcard);
        return ok("msg", "报名成功");
    }

    /** The sign-up: a free one holds at once, a paid one waits for its order (in WalletCmds' orders) to be paid. */
    SignUp book(Backend.User u, Event e, Ticket t, String name, String mobile, String idcard) {
        SignUp s = new SignUp(lastId.incrementAndGet(), e, t, u.id);
        s.name = name;
        s.mobile = mobile;
        s.idcard = idcard;
        s.amount = t == null ? 0 : t.price;
        signUps.add(s);
        if (s.amount > 0) {
            s.orderNumber = "HD" + System.currentTimeMillis() + s.id;
            WalletCmds.Order o = b.wallet.addOrder(s.orderNumber, u.id, money(s.amount), e.title, () -> confirm(s));
            o.payee = e.sponsorUser;
            o.activeId = String.valueOf(e.id);
        } else {
            confirm(s);
        }
        return s;
    }

    /** A seed: u signs up to e with ticket t (null for none) under its nickname, as activityreglst does. */
    public SignUp signUp(Backend.User u, Event e, Ticket t) {
        return book(u, e, t, (String) u.info.get("nickname"), u.mobile, "");
    }

    /** A seed: u rates e (1-5), as addActiveRated does after the event. */
    public void rate(Backend.User u, Event e, int rated) {
        comments.add(new Comment(e, u.id, "", 1, rated, ""));
    }

    /** The sign-up holds (e.g. paid): it gets its entry code (8 digits) and the code's QR image in the image store. */
    public void confirm(SignUp s) {
        String code = String.format("%08d", Backend.RANDOM.nextInt(100000000));
        for (SignUp x : signUps) if (code.equals(x.applyCode)) code = String.format("%08d", Backend.RANDOM.nextInt(100000000));
        s.applyCode = code;
        s.state = 1;
        try {
            b.oss.objects.put("applycode/" + code + ".png", qr(code));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    SignUp mine(Backend.Req q, String key, int state, String msg) {
        SignUp s = signUpOf(q.user().id, event(q.p(key)));
        if (s == null || s.state != state) throw fail(msg);
        return s;
    }

    /** The user's order of the event still to pay; surplustime = ms left of the 15 minutes it keeps the place. */
    public Map<String, Object> getOrderInfo(Backend.Req q) {
        SignUp s = mine(q, "activeId", 0, "没有待支付的订单");
        long left = java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(s.addtime, TIME).plusMinutes(15)).toMillis();
        return ok("data", Json.obj("ordernumber", s.orderNumber, "payamount", s.amount, "title", s.event.title,
                "titleImage", b.imageUrl(s.event.titleimg), "surplustime", Math.max(0, left)), "activeMemo", s.event.memo);
    }

    /** The entry code of the user's sign-up: applyCode, twoCode (QR image URL), title, isused. */
    public Map<String, Object> getApplyCode(Backend.Req q) {
        SignUp s = mine(q, "activeId", 1, "没有报名信息");
        return ok("applyCode", s.applyCode, "twoCode", b.imageUrl("applycode/" + s.applyCode + ".png"), "title", s.event.title,
                "isused", s.used ? 1 : 0, "seatInfo", s.ticket == null ? "" : s.ticket.name);
    }

    /** My events: state 0 orders to pay, 1 signed up, 2 attended (ended or checked in), 3 refunded. */
    public Map<String, Object> getUserActives(Backend.Req q) {
        Backend.User u = q.user();
        int state = q.i("state", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (SignUp s : signUps) {
            boolean attended = s.state == 1 && (s.used || s.event.status() == 2);
            int st = s.state == 1 && attended ? 2 : s.state;
            if (!s.userId.equals(u.id) || st != state) continue;
            Map<String, Object> m = row(s.event);
            m.putAll(Json.obj("regid", s.id, "name", s.ticket == null ? "免费" : s.ticket.name, "price", money(s.amount),
                    "israted", s.rated ? 1 : 0));
            rows.add(0, m);
        }
        return page(q, rows);
    }

    /** Cancels the user's order of the event still to pay. */
    public Map<String, Object> cancelPay(Backend.Req q) {
        SignUp s = mine(q, "activeid", 0, "没有待支付的订单");
        b.wallet.orders.remove(s.orderNumber);
        signUps.remove(s);
        return ok("msg", "已取消报名");
    }

    /** Cancels a sign-up before the event ends; a paid one is refunded (state 3) to the balance. */
    public Map<String, Object> cancelReg(Backend.Req q) {
        Backend.User u = q.user();
        SignUp s = signUps.stream().filter(x -> String.valueOf(x.id).equals(q.p("regid")) && x.userId.equals(u.id) && x.state == 1)
                .findFirst().orElseThrow(() -> fail("没有报名信息"));
        if (s.event.status() == 2 || s.used) throw fail("活动已结束，不能取消");
        if (s.amount > 0) {
            s.state = 3;
            b.wallet.credit(u.id, money(s.amount), "退款 " + s.event.title);
        } else {
            signUps.remove(s);
        }
        return ok("msg", s.amount > 0 ? "已取消，费用将退回" : "已取消报名");
    }

    // ---- the sponsor side ----

    /** Event key of the caller's own (as its sponsor). */
    Event own(Backend.Req q, String key) {
        Event e = event(q.p(key));
        if (!e.sponsorUser.equals(q.user().id)) throw fail("无权管理该活动");
        return e;
    }

    /** The caller's events, type 0 not ended, 1 ended; grade = average rating, zantimes = ratings; signcodeimg = QR of the event's page. */
    public Map<String, Object> getOrganizeActive(Backend.Req q) throws Exception {
        String me = q.user().id;
        boolean ended = q.i("type", 0) == 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Event e : eventsWhere(x -> x.sponsorUser.equals(me) && (x.status() == 2) == ended)) {
            java.util.IntSummaryStatistics r = comments.stream().filter(c -> c.event == e && c.type == 1).mapToInt(c -> c.rated).summaryStatistics();
            String key = "signcode/" + e.id + ".png";
            if (!b.oss.objects.containsKey(key)) b.oss.objects.put(key, qr("https://h5.example/mobileToPage.dx/toActiveDetail?activeId=" + e.id));
            Map<String, Object> m = row(e);
            m.putAll(Json.obj("grade", Math.round(r.getAverage() * 10) / 10.0, "zantimes", r.getCount(), "applyCount",
                    signUps.stream().filter(s -> s.event == e && s.state == 1).count(), "signcodeimg", b.imageUrl(key)));
            rows.add(m);
        }
        return page(q, rows);
    }

    static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Deletes the caller's event; one with places taken (signed up or waiting for payment) stays. */
    public Map<String, Object> deleteActive(Backend.Req q) {
        Event e = own(q, "activeId");
        if (taken(e, null) > 0) throw fail("已有用户报名，不能删除");
        events.remove(e.id);
        return ok("msg", "删除成功");
    }

    /** Checks the entry code of a sign-up to one of the caller's events: from now on it is used. */
    SignUp check(Backend.Req q, String code) {
        String me = q.user().id;
        SignUp s = signUps.stream().filter(x -> code.equals(x.applyCode) && x.state == 1 && x.event.sponsorUser.equals(me)).findFirst()
                .orElseThrow(() -> fail("验票码不存在"));
        if (s.used) throw fail("该票已使用");
        s.used = true;
        return s;
    }

    public Map<String, Object> checkApplyCode(Backend.Req q) {
        check(q, q.need("applyCode", "请输入需要验票码"));
        return ok("msg", "验票成功");
    }

    /** The awards (honors' certificates) the sponsor of the caller's event activeId gave to those signed up to it, newest first. */
    public Map<String, Object> getAwardList(Backend.Req q) {
        Event e = own(q, "activeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (HonorCmds.Cert c : b.honors.certs) {
            SignUp s = signUpOf(c.holder, e);
            if (!c.sender.equals(e.sponsorUser) || s == null || s.state != 1) continue;
            Map<String, Object> info = b.users.get(c.holder).info;
            rows.add(0, Json.obj("headImg", b.imageUrl((String) info.get("headimg")), "awardname", c.content, "nickname", info.get("nickname"),
                    "identityName", info.get("realName"), "addtime", c.addtime, "cost", c.cost, "state", c.state));
        }
        return page(q, rows);
    }

    // ---- sponsors, follows ----

    /** A sponsor's events (state 0 not ended, 2 ended) and, as form, the sponsor. */
    public Map<String, Object> getSponsorDetail(Backend.Req q) {
        String id = sponsorUser(q.p("id"));
        Backend.User u = q.userOrNull();
        boolean ended = q.i("state", 0) == 2;
        List<Map<String, Object>> rows = eventsWhere(e -> e.sponsorUser.equals(id) && (e.status() == 2) == ended).stream()
                .map(this::row).collect(Collectors.toList());
        return page(q, rows, "form", sponsorRow(id, u == null ? "" : u.id));
    }

    public Map<String, Object> getFollowActive(Backend.Req q) {
        String uid = q.user().id;
        return page(q, eventsWhere(e -> followers(0, e.id).contains(uid)).stream().map(this::row).collect(Collectors.toList()));
    }

    public Map<String, Object> getFollowSponsor(Backend.Req q) {
        String uid = q.user().id;
        return page(q, b.sponsors.sponsors.keySet().stream().filter(id -> followers(1, b.sponsors.sponsors.get(id).get("id")).contains(uid))
                .sorted().map(id -> sponsorRow(id, uid)).collect(Collectors.toList()));
    }
}
