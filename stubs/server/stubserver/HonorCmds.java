package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Honor commands of the backend stand-in: certificate templates with tags, certificates (made from a
 * template and sent to a user, who accepts or refuses them; self-made ones wait for review), the honor
 * wall in its saved order, and awards: an award plan (honor theme) gets awards added to its cart, the
 * cart is settled by an order (paid from the balance through WalletCmds' orders) and each paid award
 * sends its certificates to the chosen users. Each public method taking a Req answers the command of
 * its name; tests seed with addTemplate, addAwardModule, addAwardPlan and review.
 */
public class HonorCmds {
    /** Data types for getDataType: "type:id:fatherid:name:memo;" (5 certificate types, 3 honor tags). */
    static final String DATA_TYPES = "5:1:0:荣誉证书:个人或集体荣誉;5:11:1:优秀个人:;5:12:1:先进集体:;5:2:0:聘书:;5:3:0:奖状:;"
            + "3:31:0:公益:;3:32:0:学习:;3:33:0:工作:";
    static final String[] MODULE_TYPES = {"1", "经典", "2", "清新", "3", "现代", "4", "古典"};

    /** A certificate: held by holder, made by sender (the same user for one's own). */
    public static final class Cert {
        public final int id;
        public final String holder, sender, addtime = now();
        public String title = "", content = "", imagekey = "", story = "", moduleId = "", chkmemo = "", planId,
                orderNum, bonus = "0", cost = "0";
        /** zsType: the channel (0-6) or -2 self-made; state 0 waiting for the holder, 1 accepted, 2 refused;
         * chkstate 0 in review, 1 passed, 2 rejected. */
        public int zsType, isshare, state = 1, chkstate = 1, hsId;
        public Map<String, Object> preview;

        Cert(int id, String holder, String sender) {
            this.id = id;
            this.holder = holder;
            this.sender = sender;
        }
    }

    private final Backend b;
    private final AtomicInteger lastId = new AtomicInteger(100);
    /** tag id -> name. */
    public final Map<Integer, String> tags = new LinkedHashMap<>();
    /** Templates as getZHModelList sends them, with "changed" (ms) for the sync. */
    public final List<Map<String, Object>> templates = new CopyOnWriteArrayList<>();
    public final List<Cert> certs = new CopyOnWriteArrayList<>();
    /** userid -> certificate ids on the wall, in order. */
    public final Map<String, List<Integer>> walls = new LinkedHashMap<>();
    /** Award templates: id, name, typeId, typeName, modelImg, price, isHot. */
    public final List<Map<String, Object>> modules = new CopyOnWriteArrayList<>();
    /** Award plans: id, userid, title. */
    public final List<Map<String, Object>> plans = new CopyOnWriteArrayList<>();
    /** Awards in a plan's cart, as getAwardShopList sends them, plus planId, userid, userIds, form, paid. */
    public final List<Map<String, Object>> awards = new CopyOnWriteArrayList<>();

    public HonorCmds(Backend b) {
        this.b = b;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- seeding ----
    public int addTag(String name) {
        int id = lastId.incrementAndGet();
        tags.put(id, name);
        return id;
    }

    /** A template (style 1 portrait, 2 landscape); positions "x,y#x,y#size"; tagIds "3,7". */
    public Map<String, Object> addTemplate(String name, String modelImg, String tagIds, int modelStyle, String title, String content) {
        Map<String, Object> t = Json.obj("id", lastId.incrementAndGet(), "name", name, "modelImg", b.imageUrl(modelImg),
                "showImg", b.imageUrl(modelImg), "titlePosition", "40,40#560,120#20", "contentPosition", "40,160#560,320#14",
                "modelDetail", name, "modelType", 1, "modelStyle", modelStyle, "isDel", 0, "tagIds", tagIds, "model_title", title,
                "model_content", content, "timePosition", "360,360#560,390#10", "unitPosition", "360,330#560,360#10",
                "addtime", now(), "sort", templates.size(), "changed", System.currentTimeMillis());
        templates.add(t);
        return t;
    }

    public Map<String, Object> addAwardModule(String name, String modelImg, int typeId, String price) {
        Map<String, Object> m = Json.obj("id", lastId.incrementAndGet(), "name", name, "typeId", typeId,
                "typeName", MODULE_TYPES[typeId * 2 - 1], "modelImg", b.imageUrl(modelImg), "price", new BigDecimal(price), "isHot", 0);
        modules.add(m);
        return m;
    }

    /** An honor theme of userid's, to which awards are added. */
    public Map<String, Object> addAwardPlan(String userid, String title) {
        Map<String, Object> p = Json.obj("id", lastId.incrementAndGet(), "userid", userid, "title", title);
        plans.add(p);
        return p;
    }

    /** A certificate sender made for holder (waiting for the holder when they differ), as sendHonor stores it. */
    public Cert addCert(String holder, String sender, String title, String imagekey, String story) {
        Cert c = new Cert(lastId.incrementAndGet(), holder, sender);
        c.title = title;
        c.imagekey = imagekey;
        setStory(c, story);
        if (!holder.equals(sender)) c.state = 0;
        certs.add(c);
        return c;
    }

    /** A certificate sender gives holder (who then accepts or refuses it), e.g. an event's sponsor to one who took part. */
    public Cert give(Backend.User sender, Backend.User holder, String title, String content, String cost) {
        Cert c = new Cert(lastId.incrementAndGet(), holder.id, sender.id);
        c.title = title;
        c.content = content;
        c.cost = cost;
        c.state = 0;
        certs.add(c);
        return c;
    }

    /** The review of a self-made certificate: chkstate 1 passed, 2 rejected with memo. */
    public void review(int id, int chkstate, String memo) {
        Cert c = cert(id);
        c.chkstate = chkstate;
        c.chkmemo = memo;
    }

    public Cert cert(int id) {
        for (Cert c : certs) if (c.id == id) return c;
        return null;
    }

    Cert cert(Backend.Req q, String key) {
        Cert c = cert(q.i(key, 0));
        if (c == null) throw fail("证书不存在");
        return c;
    }

    /** A certificate I made or hold, for changing it. */
    Cert mine(Backend.Req q, String key) {
        Backend.User me = q.user();
        Cert c = cert(q, key);
        if (!c.holder.equals(me.id) && !c.sender.equals(me.id)) throw fail("无权操作此证书");
        return c;
    }

    /** A certificate as the lists carry it (HonorRecordBean). */
    Map<String, Object> row(Cert c) {
        Backend.User u = b.users.get(c.holder);
        return Json.obj("id", c.id, "userid", c.holder, "nickname", u.info.get("nickname"), "headimg", u.info.get("headimg"),
                "title", c.title, "content", c.content, "addtime", c.addtime, "imagekey", b.imageUrl(c.imagekey),
                "iszan", 0, "modtype", 0, "recordtimes", 0, "sharetimes", 0, "zantimes", 0, "zsType", c.zsType,
                "shortstory", c.story, "hsId", c.hsId, "intervalTime", c.addtime, "isfriend", 0, "chkstate", c.chkstate,
                "chkmemo", c.chkmemo);
    }

    String tagIds(Cert c) {
        for (Map<String, Object> t : templates) if (String.valueOf(t.get("id")).equals(c.moduleId)) return (String) t.get("tagIds");
        return "";
    }

    // ---- templates ----
    /** Templates changed after lastSyncTime (ms; empty: all), the new lastSyncTime and every tag. */
    public Map<String, Object> getZHModelList(Backend.Req q) {
        long since = q.p("lastSyncTime").matches("\\d+") ? Long.parseLong(q.p("lastSyncTime")) : 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : templates) if ((Long) t.get("changed") > since) rows.add(t);
        List<Map<String, Object>> taglist = new ArrayList<>();
        for (Map.Entry<Integer, String> t : tags.entrySet()) taglist.add(Json.obj("id", t.getKey(), "tagName", t.getValue()));
        return ok("rows", rows, "lastSyncTime", String.valueOf(System.currentTimeMillis()), "taglist", taglist);
    }

    // ---- certificates ----
    /** To receiverId (who then accepts or refuses it), or my own: zsType -2 self-made (reviewed), else shared. */
    public Map<String, Object> sendHonor(Backend.Req q) {
        Backend.User me = q.user();
        String to = q.p("receiverId");
        if (!to.isEmpty() && !b.users.containsKey(to)) throw fail("接收人不存在");
        Cert c = addCert(to.isEmpty() ? me.id : to, me.id, q.p("title"), q.need("imagekey", "请上传证书图片"), q.p("txtcontent"));
        c.content = q.p("content");
        c.moduleId = q.p("moduleId");
        c.zsType = q.i("zsType", 0);
        c.isshare = q.i("isshare", 0);
        if (c.zsType == -2) c.chkstate = 0;
        if (c.isshare == 1) b.street.addPost(c.id, me, c.title, c.imagekey, c.story, 0);
        return ok("msg", "发送成功", "data", row(c), "imagekey", b.imageUrl(c.imagekey));
    }

    void setStory(Cert c, String story) {
        c.story = story;
        if (c.hsId == 0 && !story.trim().isEmpty()) c.hsId = lastId.incrementAndGet();
    }

    public Map<String, Object> getHonorStory(Backend.Req q) {
        for (Cert c : certs) if (c.hsId != 0 && c.hsId == q.i("id", 0)) return ok("txtcontent", c.story);
        throw fail("故事不存在");
    }

    /** A rejected one goes back to review. */
    public Map<String, Object> modifyZhengshu(Backend.Req q) {
        Cert c = mine(q, "zid");
        c.imagekey = q.need("imagekey", "请上传证书图片");
        setStory(c, q.p("storytxt").trim());
        if (c.chkstate == 2) c.chkstate = 0;
        return ok("msg", "修改成功");
    }

    public Map<String, Object> delZhengShu(Backend.Req q) {
        Cert c = mine(q, "id");
        certs.remove(c);
        for (List<Integer> wall : walls.values()) wall.remove((Integer) c.id);
        return ok("msg", "删除成功");
    }

    public Map<String, Object> deleteZhengshu(Backend.Req q) {
        return delZhengShu(q);
    }

    public Map<String, Object> getZhengshuDetail(Backend.Req q) {
        q.user();
        Cert c = cert(q, "id");
        return ok("data", Json.obj("imagekey", b.imageUrl(c.imagekey), "storyContent", c.story, "addtime", c.addtime));
    }

    /** Sent to me and in this state (0 waiting). */
    public Map<String, Object> getzhengshuRecipient(Backend.Req q) {
        Backend.User me = q.user();
        List<Object> list = new ArrayList<>();
        for (Cert c : certs) {
            if (!c.holder.equals(me.id) || c.sender.equals(me.id) || c.state != q.i("state", 0)) continue;
            Map<String, Object> p = c.preview != null ? c.preview : Json.obj("productName", c.title, "awardname", c.content,
                    "userName", me.info.get("nickname"), "awarddate", c.addtime, "imageKey", b.imageUrl(c.imagekey),
                    "awardId", "", "modelid", c.moduleId);
            list.add(0, Json.obj("id", c.id, "title", c.title, "cost", c.cost, "addtime", c.addtime, "bonus", c.bonus, "previewdata", p));
        }
        return StreetCmds.page(q, list);
    }

    /** With a bonus to pay: an order (orderNum) that accepts it once paid; else accepted now. */
    public Map<String, Object> agreeRecvZhengshu(Backend.Req q) {
        Backend.User me = q.user();
        Cert c = cert(q, "id");
        if (!c.holder.equals(me.id) || c.state != 0) throw fail("该荣誉不可领取");
        if (new BigDecimal(c.bonus).signum() > 0) {
            if (c.orderNum == null) {
                c.orderNum = "HR" + lastId.incrementAndGet();
                b.wallet.addOrder(c.orderNum, me.id, c.bonus, "领取荣誉：" + c.title, () -> c.state = 1);
            }
        } else {
            c.state = 1;
        }
        return ok("id", c.id, "orderNum", c.state == 1 ? "" : c.orderNum);
    }

    public Map<String, Object> refusedRecvZhengshu(Backend.Req q) {
        Backend.User me = q.user();
        Cert c = cert(q, "id");
        if (!c.holder.equals(me.id) || c.state != 0) throw fail("该荣誉不可拒绝");
        c.state = 2;
        return ok("msg", "已拒绝该荣誉");
    }

    /** type 0 (and 3, to choose for the wall) held and passed, 1 self-made, 2 sent; tagId filters (0: all). */
    public Map<String, Object> getMyZhengshuList(Backend.Req q) {
        String me = q.user().id;
        int type = q.i("type", 0);
        Predicate<Cert> p = type == 1 ? c -> c.holder.equals(me) && c.zsType == -2
                : type == 2 ? c -> c.sender.equals(me) && !c.holder.equals(me)
                : c -> c.holder.equals(me) && c.state == 1 && c.chkstate == 1;
        List<Object> list = new ArrayList<>();
        Map<Integer, Object> tagList = new LinkedHashMap<>();
        for (Cert c : certs) {
            if (!p.test(c)) continue;
            boolean tagged = q.i("tagId", 0) == 0;
            for (String t : tagIds(c).split(",")) {
                if (t.isEmpty() || !tags.containsKey(Integer.valueOf(t))) continue;
                tagList.put(Integer.valueOf(t), Json.obj("id", Integer.valueOf(t), "tagName", tags.get(Integer.valueOf(t))));
                tagged |= t.equals(q.p("tagId"));
            }
            if (tagged) list.add(0, row(c));
        }
        Map<String, Object> reply = StreetCmds.page(q, list);
        reply.put("tagList", new ArrayList<>(tagList.values()));
        return reply;
    }

    // ---- honor wall ----
    public Map<String, Object> getUserHonorwall(Backend.Req q) {
        String id = q.p("selUserId").isEmpty() ? q.user().id : q.p("selUserId");
        List<Object> list = new ArrayList<>();
        for (Integer zid : walls.getOrDefault(id, new ArrayList<>())) list.add(row(cert(zid)));
        return ok("dataList", list);
    }

    /** zids: my certificates in the order the wall shows them. */
    public Map<String, Object> addHonorwall(Backend.Req q) {
        String me = q.user().id;
        List<Integer> wall = new ArrayList<>();
        for (String id : q.p("zids").split(",")) {
            if (id.isEmpty()) continue;
            Cert c = cert(Integer.parseInt(id));
            if (c == null || !c.holder.equals(me)) throw fail("证书不存在");
            wall.add(c.id);
        }
        walls.put(me, wall);
        return ok("msg", "保存成功");
    }

    // ---- awards ----
    public Map<String, Object> getDataType(Backend.Req q) {
        List<Object> list = new ArrayList<>();
        String father = q.p("fatherid").isEmpty() ? "0" : q.p("fatherid");
        for (String e : DATA_TYPES.split(";")) {
            String[] f = e.split(":", -1);
            if (!f[0].equals(q.p("type")) || !f[2].equals(father)) continue;
            int sub = 0;
            for (String e2 : DATA_TYPES.split(";")) if (e2.split(":")[2].equals(f[1])) sub++;
            list.add(Json.obj("id", f[1], "name", f[3], "memo", f[4], "subcount", sub));
        }
        return ok("dataList", list);
    }

    /** Award templates of typeId, free (priceId 1) or paid (2). */
    public Map<String, Object> getAwardModule(Backend.Req q) {
        List<Object> list = new ArrayList<>(), types = new ArrayList<>();
        for (Map<String, Object> m : modules) {
            int price = ((BigDecimal) m.get("price")).signum();
            if ((q.p("typeId").isEmpty() || q.p("typeId").equals(String.valueOf(m.get("typeId"))))
                    && (q.p("priceId").isEmpty() || (price == 0) == q.p("priceId").equals("1"))) list.add(m);
        }
        for (int i = 0; i < MODULE_TYPES.length; i += 2) types.add(Json.obj("id", MODULE_TYPES[i], "name", MODULE_TYPES[i + 1]));
        Map<String, Object> reply = StreetCmds.page(q, list);
        reply.put("typeList", types);
        reply.put("priceList", new Object[]{Json.obj("id", "1", "name", "免费"), Json.obj("id", "2", "name", "付费")});
        return reply;
    }

    Map<String, Object> plan(String id, String userid) {
        for (Map<String, Object> p : plans) if (String.valueOf(p.get("id")).equals(id) && p.get("userid").equals(userid)) return p;
        throw fail("荣誉主题不存在");
    }

    List<Map<String, Object>> cart(String planId, String userid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : awards) {
            if (a.get("planId").equals(planId) && a.get("userid").equals(userid) && !(Boolean) a.get("paid")) list.add(a);
        }
        return list;
    }

    /** The plan's title, the users already awarded and the awards waiting in its cart. */
    public Map<String, Object> getAddAward(Backend.Req q) {
        String me = q.user().id;
        Map<String, Object> p = plan(q.p("id"), me);
        List<Object> users = new ArrayList<>();
        for (Cert c : certs) if (p.get("id").toString().equals(c.planId)) users.add(Json.obj("userName", b.users.get(c.holder).info.get("nickname")));
        return ok("dataList", users, "payCount", cart(q.p("id"), me).size(), "awardId", p.get("id").toString(), "title", p.get("title"));
    }

    /** formData (awardId = the plan) for userIds: into the plan's cart at (template price + bonus) x users. */
    public Map<String, Object> addAward(Backend.Req q) {
        String me = q.user().id;
        Map<String, Object> f = Json.parse(q.p("formData"));
        if (f == null) throw fail("请填写颁奖信息");
        String planId = String.valueOf(f.get("awardId"));
        plan(planId, me);
        Map<String, Object> m = null;
        for (Map<String, Object> x : modules) if (String.valueOf(x.get("id")).equals(f.get("modelId"))) m = x;
        if (m == null) throw fail("请选择荣誉模版");
        List<String> users = new ArrayList<>();
        for (String u : q.p("userIds").split(",")) if (b.users.containsKey(u)) users.add(u);
        if (users.isEmpty()) throw fail("请选择颁发对象");
        BigDecimal bonus = new BigDecimal(f.get("bonus") == null ? "0" : f.get("bonus").toString());
        BigDecimal price = (BigDecimal) m.get("price");
        awards.add(Json.obj("id", lastId.incrementAndGet(), "awardTitle", f.get("awardTitle"), "awardname", f.get("awardname"),
                "modelPrice", price, "userCount", users.size(), "modelName", m.get("name"), "bonus", bonus,
                "totalPrice", price.add(bonus).multiply(new BigDecimal(users.size())), "planId", planId, "userid", me,
                "userIds", users, "form", f, "modelImg", m.get("modelImg"), "paid", false));
        return ok("msg", "已添加到荣誉订单");
    }

    public Map<String, Object> getAwardShopList(Backend.Req q) {
        return ok("datalist", cart(q.p("id"), q.user().id));
    }

    Map<String, Object> award(String id, String userid) {
        for (Map<String, Object> a : awards) {
            if (String.valueOf(a.get("id")).equals(id) && a.get("userid").equals(userid) && !(Boolean) a.get("paid")) return a;
        }
        throw fail("订单不存在");
    }

    public Map<String, Object> deleteShopping(Backend.Req q) {
        awards.remove(award(q.p("id"), q.user().id));
        return ok("msg", "删除成功");
    }

    /** An order for the awards ids; once paid (at once when free) each award's certificates go out. */
    public Map<String, Object> addAwardOrder(Backend.Req q) {
        Backend.User me = q.user();
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : q.p("ids").split(",")) {
            Map<String, Object> a = award(id, me.id);
            list.add(a);
            total = total.add((BigDecimal) a.get("totalPrice"));
        }
        String orderNum = "HA" + lastId.incrementAndGet();
        Runnable issue = () -> {
            for (Map<String, Object> a : list) issue(a, me);
        };
        if (total.signum() == 0) issue.run();
        else b.wallet.addOrder(orderNum, me.id, total.toPlainString(), "颁发荣誉", issue);
        return ok("payamount", total, "orderNum", orderNum, "id", list.get(0).get("planId"));
    }

    @SuppressWarnings("unchecked")
    void issue(Map<String, Object> a, Backend.User me) {
        a.put("paid", true);
        Map<String, Object> f = (Map<String, Object>) a.get("form");
        String image = f.get("imageKey") == null || f.get("imageKey").toString().isEmpty() ? (String) a.get("modelImg") : f.get("imageKey").toString();
        for (String u : (List<String>) a.get("userIds")) {
            Cert c = addCert(u, me.id, String.valueOf(a.get("awardTitle")), image, "");
            c.content = String.valueOf(a.get("awardname"));
            c.moduleId = String.valueOf(f.get("modelId"));
            c.bonus = a.get("bonus").toString();
            c.cost = f.get("cost") == null ? "0" : f.get("cost").toString();
            c.planId = (String) a.get("planId");
            c.preview = Json.obj("productName", f.get("productName"), "awardname", c.content, "userName",
                    b.users.get(u).info.get("nickname"), "awarddate", f.get("awarddate"), "imageKey", b.imageUrl(image),
                    "awardId", c.planId, "modelid", c.moduleId);
        }
    }

    public Map<String, Object> deleteAwardPlan(Backend.Req q) {
        String me = q.user().id;
        Map<String, Object> p = plan(q.p("id"), me);
        plans.remove(p);
        awards.removeAll(cart(q.p("id"), me));
        return ok("msg", "删除成功");
    }
}
