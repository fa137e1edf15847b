package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The other version's ApiService commands that no main-version command answers. They work on the
 * same state: accounts and sessions (Backend, AccountCmds), certificates (HonorCmds), videos and
 * PDFs (MediaCmds), follows and likes (StreetCmds). New state kept here: industries, the users'
 * certificate order, live streams (EZVIZ devices) with their sites and the device commands sent.
 * Commands shared with the main version are answered by their owners' classes.
 */
public class OtherCmds {
    /** Industries for certificates, in HonorCmds.DATA_TYPES' form "t:id:fatherid:name;". */
    static final String TRADES = "t:1:0:教育;t:101:1:基础教育;t:102:1:高等教育;t:2:0:医疗卫生;t:201:2:医院;t:202:2:公共卫生;"
            + "t:3:0:文化体育;t:301:3:文化艺术;t:302:3:体育";
    /** A NewsBean type (0 news, 1 live, 2 certificate, 3 PDF, 4 video) -> StreetCmds' content type of its likes. */
    static final int[] LIKE_TYPE = {2, 4, 0, 3, 1};

    private final Backend b;
    private final AtomicInteger lastId = new AtomicInteger(500);
    /** userid -> the certificate ids in the order zsSort saved. */
    public final Map<String, List<Integer>> certOrder = new ConcurrentHashMap<>();
    /** Live streams: id, userid, title, cover, deviceId, siteId, status (0 live, 1 ended), iscontrol, cmdList, addtime. */
    public final List<Map<String, Object>> lives = new CopyOnWriteArrayList<>();
    /** Device positions (sites): id, userid, name. */
    public final List<Map<String, Object>> sites = new CopyOnWriteArrayList<>();
    /** Device commands sent: id (the live), cmdId, userid, time. */
    public final List<Map<String, Object>> commands = new CopyOnWriteArrayList<>();
    /** Info-flow entries: "NewsBean type:source id", at index id - 1. */
    private final List<String> flowKeys = new CopyOnWriteArrayList<>();

    public OtherCmds(Backend b) {
        this.b = b;
    }

    // ---- login ----
    /** mobile + the code checkCode sent (type 7; type 2 with registerType: a new account bound to the third-party uid). */
    public Map<String, Object> loginBySMS(Backend.Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        boolean bind = !q.p("registerType").isEmpty();
        if (!b.checkSms(mobile, bind ? "2" : "7", q.p("code"))) throw fail("验证码错误");
        Backend.User u = b.userByAccount(mobile);
        if (u == null) u = b.newUser(mobile, "");
        if (bind) {
            b.binds.put(q.p("registerType") + ":" + q.need("uid", "缺少第三方账号"), u.id);
            if (!q.p("nickName").isEmpty()) u.info.put("nickname", q.p("nickName"));
            if (!q.p("headImg").isEmpty()) u.info.put("headimg", q.p("headImg"));
        }
        return b.account.loggedIn(u);
    }

    /** account = the WeChat uid (bound as registerType 1); data.status 1 when no account is bound to it. */
    public Map<String, Object> loginByOther(Backend.Req q) {
        String id = b.binds.get("1:" + q.need("account", "缺少第三方账号"));
        return id == null ? ok("data", Json.obj("status", 1)) : b.account.loggedIn(b.users.get(id));
    }

    // ---- profile ----
    /** status: the personal certification's certstate, 3 when none was submitted. */
    public Map<String, Object> getUserBasicInfo(Backend.Req q) {
        Backend.User u = q.user();
        Map<String, Object> id = b.account.identities.get(u.id + ":0");
        String city = String.valueOf(u.info.get("city"));
        return ok("data", Json.obj("name", u.info.get("nickname"), "headimg", u.info.get("headimg"), "sex", u.info.get("sex"),
                "birthDay", u.info.get("birthday"), "address", u.info.get("cityName"), "memo", u.info.get("memo"),
                "status", id == null ? 3 : id.get("certstate"), "accountType", u.info.get("type"),
                "provinceCode", city.length() == 6 ? city.substring(0, 2) + "0000" : "", "cityCode", city));
    }

    /** type 0 name, 1 birthday, 2 area (a city's region code), 3 sex (1/0), 4 introduction. */
    public Map<String, Object> modifyPersonData(Backend.Req q) {
        Backend.User u = q.user();
        String content = q.p("content").trim();
        switch (q.i("type", -1)) {
            case 0:
                u.info.put("nickname", q.need("content", "请输入姓名"));
                break;
            case 1:
                u.info.put("birthday", content);
                break;
            case 2:
                return b.account.modifyAccount(b.new Req("modifyAccount", Collections.singletonMap("city", content), q.sessionId));
            case 3:
                return b.account.userModify(b.new Req("userModify", Collections.singletonMap("sex", content), q.sessionId));
            case 4:
                u.info.put("memo", content);
                break;
            default:
                throw fail("修改类型不正确");
        }
        return ok("msg", "修改成功");
    }

    // ---- certificates (HonorCmds' certificates) ----
    /** The entries of type in table ("type:id:fatherid:name...") under fatherid. */
    private Map<String, Object> types(String table, String type, Backend.Req q) {
        List<Object> list = new ArrayList<>();
        for (String e : table.split(";")) {
            String[] f = e.split(":");
            if (f[0].equals(type) && f[2].equals(String.valueOf(q.i("fatherid", 0)))) list.add(Json.obj("id", Integer.valueOf(f[1]), "name", f[3]));
        }
        return ok("data", Json.obj("dataList", list));
    }

    public Map<String, Object> getTradeList(Backend.Req q) {
        return types(TRADES, "t", q);
    }

    /** HonorCmds' certificate types (data type 5). */
    public Map<String, Object> getZhengshuTypeList(Backend.Req q) {
        return types(HonorCmds.DATA_TYPES, "5", q);
    }

    /** Self-made (zsType -2), so it waits for review; imgs: OSS keys joined by "|", the first is shown. */
    public Map<String, Object> addZhengshu(Backend.Req q) {
        Backend.User me = q.user();
        String title = q.need("title", "请输入证书标题");
        if (!((";" + HonorCmds.DATA_TYPES).contains(";5:" + q.p("typeId") + ":") && (";" + TRADES).contains(";t:" + q.p("tradeId") + ":"))) {
            throw fail("请选择证书类型和行业");
        }
        String[] imgs = q.need("imgs", "请上传证书图片").split("\\|");
        for (String img : imgs) if (!b.oss.objects.containsKey(img)) throw fail("证书图片不存在");
        HonorCmds.Cert c = b.honors.addCert(me.id, me.id, title, imgs[0], "");
        c.content = q.p("content");
        c.zsType = -2;
        c.chkstate = 0;
        return ok("msg", "提交成功，请等待审核");
    }

    /** HonorBean of a certificate; status 1 when it no longer exists. */
    private Map<String, Object> honor(HonorCmds.Cert c, Backend.User viewer) {
        Backend.User u = b.users.get(c.holder);
        return Json.obj("id", c.id, "img", b.imageUrl(c.imagekey), "title", c.title, "headImg", u.info.get("headimg"),
                "nickname", u.info.get("nickname"), "isFriend", isFriend(viewer, c.holder), "status", 0, "userId", c.holder);
    }

    private int isFriend(Backend.User viewer, String userid) {
        return viewer == null || viewer.id.equals(userid) ? 0 : b.street.follows(viewer.id, userid) ? 1 : 2;
    }

    /** The user's accepted, passed certificates, in the order saved by zsSort (the rest first); rows -1: all. */
    public Map<String, Object> getZhengshuList(Backend.Req q) {
        String userId = q.need("userId", "用户不存在");
        List<Integer> order = certOrder.getOrDefault(userId, Collections.emptyList());
        List<HonorCmds.Cert> held = new ArrayList<>();
        for (HonorCmds.Cert c : b.honors.certs) if (c.holder.equals(userId) && c.state == 1 && c.chkstate == 1) held.add(0, c);
        held.sort((x, y) -> order.indexOf(x.id) - order.indexOf(y.id));
        List<Object> list = new ArrayList<>();
        for (HonorCmds.Cert c : held) list.add(honor(c, q.userOrNull()));
        if (q.i("rows", 0) < 1) return ok("data", Json.obj("dataList", list, "page", 1, "total", 1, "records", list.size()));
        return StreetCmds.page(q, list);
    }

    public Map<String, Object> getZhengShuDetail(Backend.Req q) {
        HonorCmds.Cert c = b.honors.cert(q.i("id", 0));
        return ok("data", c == null ? Json.obj("id", q.i("id", 0), "status", 1) : honor(c, q.userOrNull()));
    }

    /** ids: my certificates, comma-separated, in their new order. */
    public Map<String, Object> zsSort(Backend.Req q) {
        Backend.User me = q.user();
        List<Integer> order = new ArrayList<>();
        for (String id : q.need("ids", "请选择证书").split(",")) {
            if (id.trim().isEmpty()) continue;
            HonorCmds.Cert c = b.honors.cert(Integer.parseInt(id.trim()));
            if (c == null || !c.holder.equals(me.id)) throw fail("证书不存在");
            order.add(c.id);
        }
        certOrder.put(me.id, order);
        return ok("msg", "排序成功");
    }

    // ---- live streams ----
    /** A live stream of userid's EZVIZ device at site siteId (a getSiteList id), without commands. */
    public Map<String, Object> addLive(String userid, String title, String deviceId, int siteId, String cover) {
        Map<String, Object> l = Json.obj("id", lastId.incrementAndGet(), "userid", userid, "title", title, "cover", cover,
                "deviceId", deviceId, "siteId", siteId, "status", 0, "iscontrol", 0, "cmdList", new CopyOnWriteArrayList<>(),
                "addtime", HonorCmds.now(), "appKey", "ezviz-app", "accessToken", UUID.randomUUID().toString().replace("-", ""),
                "ezopenhd", "ezopen://open.ys7.com/" + deviceId + "/1.hd.live");
        lives.add(l);
        return l;
    }

    /** A command the viewers may send to the live's device, at most once per timeDlay seconds. */
    @SuppressWarnings("unchecked")
    public int addCommand(Map<String, Object> live, String describe, int timeDlay) {
        int id = lastId.incrementAndGet();
        ((List<Object>) live.get("cmdList")).add(Json.obj("id", id, "iconurl", "", "describe", describe, "timeDlay", timeDlay));
        live.put("iscontrol", 1);
        return id;
    }

    public int addSite(String userid, String name) {
        int id = lastId.incrementAndGet();
        sites.add(Json.obj("id", id, "userid", userid, "name", name));
        return id;
    }

    private Map<String, Object> live(int id) {
        for (Map<String, Object> l : lives) if (l.get("id").equals(id)) return l;
        return null;
    }

    private Map<String, Object> liveRow(Map<String, Object> l, Backend.User viewer) {
        Backend.User u = b.users.get((String) l.get("userid"));
        return Json.obj("id", l.get("id"), "title", l.get("title"), "cover", b.imageUrl((String) l.get("cover")), "headimg",
                u.info.get("headimg"), "userId", u.id, "iscontrol", l.get("iscontrol"), "status", l.get("status"),
                "isFriend", isFriend(viewer, u.id));
    }

    private Map<String, Object> lives(Backend.Req q, String userId, String key) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> l : lives) {
            if ((userId.isEmpty() || userId.equals(l.get("userid"))) && l.get("title").toString().contains(key)) list.add(0, liveRow(l, q.userOrNull()));
        }
        return StreetCmds.page(q, list);
    }

    /** Of userId, or everyone's when empty, newest first. */
    public Map<String, Object> getLBList(Backend.Req q) {
        return lives(q, q.p("userId"), "");
    }

    public Map<String, Object> fingLBList(Backend.Req q) {
        return lives(q, "", q.need("key", "请输入关键字"));
    }

    /** The live with its player settings, the owner's lives at its site (lbList) and its commands (none: no cmdList); status 1 when gone. */
    public Map<String, Object> getLBDetail(Backend.Req q) {
        Map<String, Object> l = live(q.i("id", 0));
        if (l == null) return ok("data", Json.obj("id", q.i("id", 0), "status", 1));
        Map<String, Object> d = liveRow(l, q.userOrNull());
        List<Object> same = new ArrayList<>();
        for (Map<String, Object> o : lives) {
            if (o.get("userid").equals(l.get("userid")) && o.get("siteId").equals(l.get("siteId"))) {
                same.add(Json.obj("id", o.get("id"), "cover", b.imageUrl((String) o.get("cover")), "title", o.get("title")));
            }
        }
        d.putAll(Json.obj("appKey", l.get("appKey"), "accessToken", l.get("accessToken"), "ezopenhd", l.get("ezopenhd"),
                "shareurl", "https://h5.example/mobileToPage.dx/toLiveDetail?id=" + l.get("id"), "lbList", same,
                "cmdList", ((List<?>) l.get("cmdList")).isEmpty() ? null : l.get("cmdList")));
        return ok("data", d);
    }

    /** Sends command cmdId to the live's device, refused within its timeDlay seconds of the last one sent. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> ctlDevice(Backend.Req q) {
        Backend.User me = q.user();
        Map<String, Object> l = live(q.i("id", 0));
        if (l == null || !Integer.valueOf(0).equals(l.get("status"))) throw fail("直播已结束");
        Map<String, Object> cmd = null;
        for (Map<String, Object> c : (List<Map<String, Object>>) l.get("cmdList")) if (c.get("id").equals(q.i("cmdId", 0))) cmd = c;
        if (cmd == null) throw fail("该设备不支持此操作");
        long now = System.currentTimeMillis();
        for (Map<String, Object> s : commands) {
            if (s.get("id").equals(l.get("id")) && s.get("cmdId").equals(cmd.get("id"))
                    && now - (Long) s.get("time") < (Integer) cmd.get("timeDlay") * 1000L) throw fail("操作太频繁，请稍后再试");
        }
        commands.add(Json.obj("id", l.get("id"), "cmdId", cmd.get("id"), "userid", me.id, "time", now));
        return ok("msg", "操作成功");
    }

    /** My sites with how many lives each holds. */
    public Map<String, Object> getSiteList(Backend.Req q) {
        Backend.User me = q.user();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : sites) {
            if (!s.get("userid").equals(me.id)) continue;
            int n = 0;
            for (Map<String, Object> l : lives) if (l.get("siteId").equals(s.get("id"))) n++;
            list.add(Json.obj("id", s.get("id"), "name", s.get("name"), "lbcount", n));
        }
        return ok("data", Json.obj("dataList", list));
    }

    public Map<String, Object> addSite(Backend.Req q) {
        Backend.User me = q.user();
        String name = q.need("name", "请输入位置名称");
        for (Map<String, Object> s : sites) if (s.get("userid").equals(me.id) && s.get("name").equals(name)) throw fail("该位置已存在");
        addSite(me.id, name);
        return ok("msg", "添加成功");
    }

    /** A device not yet in use, at one of my sites, with its cover (an OSS key). */
    public Map<String, Object> addLB(Backend.Req q) {
        Backend.User me = q.user();
        String deviceId = q.need("deviceId", "设备不存在"), title = q.need("title", "请输入设备名称");
        for (Map<String, Object> l : lives) if (l.get("deviceId").equals(deviceId)) throw fail("该设备已被使用");
        boolean mine = false;
        for (Map<String, Object> s : sites) mine |= s.get("userid").equals(me.id) && s.get("id").equals(q.i("siteId", 0));
        if (!mine) throw fail("请选择设备位置");
        if (!b.oss.objects.containsKey(q.p("cover"))) throw fail("请上传封面");
        addLive(me.id, title, deviceId, q.i("siteId", 0), q.p("cover"));
        return ok("msg", "添加成功");
    }

    // ---- info flow, likes, home page, search ----
    private int flowId(int type, Object sourceid) {
        String key = type + ":" + sourceid;
        synchronized (flowKeys) {
            if (!flowKeys.contains(key)) flowKeys.add(key);
            return flowKeys.indexOf(key) + 1;
        }
    }

    private Map<String, Object> entry(int type, Object sourceid, String userid, Object title, Object cover, Object addtime,
                                      Object iscontrol, Backend.User viewer) {
        Backend.User u = b.users.get(userid);
        int like = LIKE_TYPE[type];
        return Json.obj("id", flowId(type, sourceid), "type", type, "sourceid", sourceid, "userId", userid,
                "nickname", u.info.get("nickname"), "headimg", u.info.get("headimg"), "title", title, "cover", cover,
                "addtime", addtime, "iscontrol", iscontrol, "zantimes", b.street.likes(like, sourceid),
                "iszan", b.street.liked(like, sourceid, viewer) ? 1 : 0, "isFriend", isFriend(viewer, userid));
    }

    /** The authors' passed certificates, approved videos, PDFs and lives, newest first. */
    private List<Map<String, Object>> flow(Set<String> authors, Backend.User viewer) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (HonorCmds.Cert c : b.honors.certs) {
            if (authors.contains(c.holder) && c.state == 1 && c.chkstate == 1)
                all.add(entry(2, c.id, c.holder, c.title, b.imageUrl(c.imagekey), c.addtime, 0, viewer));
        }
        for (Map<String, Object> v : b.media.videos.values()) {
            if (authors.contains(v.get("userid")) && Integer.valueOf(1).equals(v.get("chkstate")))
                all.add(entry(4, v.get("id"), (String) v.get("userid"), v.get("title"), v.get("cover"), v.get("addTime"), 0, viewer));
        }
        for (Map<String, Object> p : b.media.pdfs.values()) {
            if (authors.contains(p.get("userid"))) all.add(entry(3, p.get("id"), (String) p.get("userid"), p.get("title"), "", p.get("date"), 0, viewer));
        }
        for (Map<String, Object> l : lives) {
            if (authors.contains(l.get("userid"))) all.add(entry(1, l.get("id"), (String) l.get("userid"), l.get("title"),
                    b.imageUrl((String) l.get("cover")), l.get("addtime"), l.get("iscontrol"), viewer));
        }
        all.sort((x, y) -> y.get("addtime").toString().compareTo(x.get("addtime").toString()));
        return all;
    }

    public Map<String, Object> getInfoFlowLst(Backend.Req q) {
        return StreetCmds.page(q, flow(Collections.singleton(q.need("userId", "用户不存在")), q.userOrNull()));
    }

    /** The flow of whom I follow. */
    public Map<String, Object> getFriendInfoFlowLst(Backend.Req q) {
        Backend.User me = q.user();
        return StreetCmds.page(q, flow(new HashSet<>(b.street.following(me.id)), me));
    }

    /** Likes an info-flow entry (srcid = its id), or takes the like back: data.status 0 liked, 1 not. */
    public Map<String, Object> addZan(Backend.Req q) {
        Backend.User me = q.user();
        int i = q.i("srcid", 0);
        if (i < 1 || i > flowKeys.size()) throw fail("点赞的内容不存在");
        String[] key = flowKeys.get(i - 1).split(":");
        int like = LIKE_TYPE[Integer.parseInt(key[0])];
        int status = b.street.like(like, key[1], me) ? 0 : 1;
        if (status == 1) b.street.likes.get(like + ":" + key[1]).remove(me.id);
        return ok("msg", status == 0 ? "点赞成功" : "已取消点赞", "data", Json.obj("zantimes", b.street.likes(like, key[1]), "status", status));
    }

    public Map<String, Object> getUserHomePage(Backend.Req q) {
        Backend.User me = q.userOrNull(), u = b.users.get(q.p("friendUserId"));
        if (u == null) throw fail("用户不存在");
        Set<String> of = Collections.singleton(u.id);
        List<Map<String, Object>> flow = flow(of, me);
        int[] n = new int[5];
        for (Map<String, Object> e : flow) n[(Integer) e.get("type")]++;
        List<Object> lbList = new ArrayList<>();
        for (Map<String, Object> l : lives) {
            if (l.get("userid").equals(u.id)) lbList.add(Json.obj("id", l.get("id"), "cover", b.imageUrl((String) l.get("cover")), "title", l.get("title")));
        }
        Map<String, Object> id = b.account.identities.get(u.id + ":" + u.info.get("type"));
        return ok("data", Json.obj("userId", u.id, "name", u.info.get("nickname"), "headimg", u.info.get("headimg"),
                "address", u.info.get("cityName"), "memo", u.info.getOrDefault("memo", ""), "homeTwoCode", u.info.get("twoCode"),
                "type", u.info.get("type"), "cerstatus", id == null ? 3 : id.get("certstate"), "isFriend", isFriend(me, u.id),
                "myFansCount", b.street.fans(u.id).size(), "myFollowCount", b.street.following(u.id).size(),
                "infoflowCount", flow.size(), "lbCount", n[1], "zhengshuCount", n[2], "pdfCount", n[3], "videoCount", n[4], "lbList", lbList));
    }

    /** Lives (lbList) and passed certificates (zuList) whose title holds key. */
    public Map<String, Object> colligateSearch(Backend.Req q) {
        String key = q.need("key", "请输入关键字");
        List<Object> lb = new ArrayList<>(), zu = new ArrayList<>();
        for (Map<String, Object> l : lives) {
            if (l.get("title").toString().contains(key)) lb.add(0, Json.obj("title", l.get("title"), "cover",
                    b.imageUrl((String) l.get("cover")), "iscontrol", l.get("iscontrol"), "sourceid", l.get("id")));
        }
        for (HonorCmds.Cert c : b.honors.certs) {
            if (c.state == 1 && c.chkstate == 1 && c.title.contains(key))
                zu.add(0, Json.obj("title", c.title, "cover", b.imageUrl(c.imagekey), "iscontrol", 0, "sourceid", c.id));
        }
        return ok("data", Json.obj("lbList", lb, "zuList", zu));
    }
}
