package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account commands of the backend stand-in: SMS code, register, login (password or third party),
 * profile, password, avatar, area list, OSS upload grant, feedback, start-up advert, identity
 * certification. Each public method answers the command of its name.
 */
public class AccountCmds {
    /** Region table (GB/T 2260 codes): province xx0000, city xxyy00, district. */
    private static final String REGIONS = "110000 北京市;110100 北京市;110101 东城区;110102 西城区;110105 朝阳区;110108 海淀区;"
            + "310000 上海市;310100 上海市;310101 黄浦区;310104 徐汇区;310115 浦东新区;"
            + "330000 浙江省;330100 杭州市;330102 上城区;330106 西湖区;330200 宁波市;330203 海曙区;"
            + "440000 广东省;440100 广州市;440104 越秀区;440106 天河区;440300 深圳市;440304 福田区;440305 南山区";

    private final Backend b;
    /** code -> name. */
    private final Map<String, String> names = new LinkedHashMap<>();
    /** [{regionCode, regionName, citys = city: [{regionCode, regionName, countys = city: [{regionCode, regionName}]}]}] */
    private final List<Map<String, Object>> provinces = new ArrayList<>();
    /** Start-up adverts, the newest last: {titleimg, toUrl, activeId, forwardType, validTime}. */
    public final List<Map<String, Object>> adverts = new CopyOnWriteArrayList<>();
    /** "userid:type" (0 personal, 1 organisation) -> the submitted certification with its certstate and memo. */
    public final Map<String, Map<String, Object>> identities = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public AccountCmds(Backend b) {
        this.b = b;
        Map<String, Object> province = null, city = null;
        for (String entry : REGIONS.split(";")) {
            String code = entry.substring(0, 6), name = entry.substring(7);
            names.put(code, name);
            Map<String, Object> node = Json.obj("regionCode", code, "regionName", name);
            // Each child list under both names the app reads: city (main CityBean) and citys/countys (Citys, Countys).
            if (code.endsWith("0000")) {
                provinces.add(province = node);
                node.put("citys", new ArrayList<>());
                node.put("city", node.get("citys"));
            } else if (code.endsWith("00")) {
                ((List<Object>) province.get("citys")).add(city = node);
                node.put("countys", new ArrayList<>());
                node.put("city", node.get("countys"));
            } else {
                ((List<Object>) city.get("countys")).add(node);
            }
        }
    }

    /** type 0 register / 2 bind a phone: the phone must be new; 1 reset password: it must be registered. */
    public Map<String, Object> checkCode(Backend.Req q) {
        String account = q.need("account", "请输入手机号");
        String type = q.p("type");
        boolean known = b.userByAccount(account) != null;
        if (("0".equals(type) || "2".equals(type)) && known) throw fail("该手机号已注册");
        if ("1".equals(type) && !known) throw fail("该手机号未注册");
        b.sendSms(account, type);
        return ok("msg", "验证码已发送");
    }

    public Map<String, Object> register(Backend.Req q) {
        String account = q.need("account", "请输入手机号");
        String password = q.need("password", "请输入密码");
        if (b.userByAccount(account) != null) throw fail("该手机号已注册");
        if (!b.checkSms(account, q.p("type"), q.p("registerCode"))) throw fail("验证码错误");
        Backend.User u = b.newUser(account, password);
        if (!q.p("nickname").isEmpty()) u.info.put("nickname", q.p("nickname"));
        if (!q.p("headImg").isEmpty()) u.info.put("headimg", q.p("headImg"));
        if (!q.p("gender").isEmpty()) u.info.put("sex", "女".equals(q.p("gender")) || "0".equals(q.p("gender")) ? 0 : 1);
        if (!q.p("city").isEmpty()) {
            u.info.put("cityName", q.p("province") + "·" + q.p("city"));
            for (String code : names.keySet()) {
                if (code.endsWith("00") && !code.endsWith("0000") && names.get(code).startsWith(q.p("city"))) u.info.put("city", code);
            }
        }
        if (!q.p("uid").isEmpty()) b.binds.put(q.p("registerType") + ":" + q.p("uid"), u.id);
        return loggedIn(u, "msg", "注册成功");
    }

    /** Failure status/errorcode: 1 not registered, 2 wrong password. */
    public Map<String, Object> login(Backend.Req q) {
        Backend.User u = b.userByAccount(q.p("account").trim());
        if (u == null) throw fail("该账号未注册", "status", 1, "errorcode", 1);
        if (!u.password.equals(q.p("password"))) throw fail("密码错误", "status", 2, "errorcode", 2);
        return loggedIn(u);
    }

    /** Third-party login: type 1 WeChat, 2 Sina, 3 QQ, as registered with registerType; status 1 = not bound yet. */
    public Map<String, Object> loginGate(Backend.Req q) {
        String id = b.binds.get(q.p("type") + ":" + q.need("uid", "缺少第三方账号"));
        if (id == null) throw fail("请先绑定手机号", "status", 1);
        Backend.User u = b.users.get(id);
        return loggedIn(u, "password", u.password);
    }

    Map<String, Object> loggedIn(Backend.User u, Object... more) {
        String sid = b.newSession(u);
        Map<String, Object> data = b.userData(u);
        data.put("sessionId", sid);
        Map<String, Object> reply = ok("data", data, "sessionId", sid);
        reply.putAll(Json.obj(more));
        return reply;
    }

    /** Own profile, or friendUserId's (open to a signed-out visitor) with isFriend (0 self, 1 friend, 2 not) and friendName (remark). */
    public Map<String, Object> userDetail(Backend.Req q) {
        String other = q.p("friendUserId");
        Backend.User me = other.isEmpty() ? q.user() : q.userOrNull();
        Backend.User u = other.isEmpty() ? me : b.users.get(other);
        if (u == null) throw fail("用户不存在");
        Map<String, Object> data = b.userData(u);
        if (!other.isEmpty()) {
            Map<String, String> mine = me == null ? null : b.friends.get(me.id);
            String remark = mine == null ? null : mine.get(u.id);
            data.put("isFriend", u == me ? 0 : remark != null || me != null && b.street.follows(me.id, u.id) ? 1 : 2);
            data.put("friendName", remark == null ? "" : remark);
        }
        data.put("myFansNum", b.street.fans(u.id).size());
        data.put("myFollowNum", b.street.follows.getOrDefault(u.id, java.util.Collections.emptySet()).size());
        return ok("data", data);
    }

    /** Other sessions of the account end; the caller's stays. */
    public Map<String, Object> modifyPassword(Backend.Req q) {
        Backend.User u = q.user();
        if (!u.password.equals(q.p("oldPassword"))) throw fail("原密码错误");
        u.password = q.need("newPassword", "请输入新密码");
        b.sessions.entrySet().removeIf(e -> e.getValue().equals(u.id) && !e.getKey().equals(q.sessionId));
        return ok("msg", "密码修改成功");
    }

    /** Every session of the account ends and its IM connection is closed with code 2. */
    public Map<String, Object> resetPassword(Backend.Req q) {
        Backend.User u = b.userByAccount(q.need("account", "请输入手机号"));
        if (u == null) throw fail("该手机号未注册");
        String password = q.need("newPassword", "请输入新密码");
        if (!b.checkSms(u.mobile, "1", q.p("passwordCode"))) throw fail("验证码错误");
        u.password = password;
        b.sessions.values().removeIf(u.id::equals);
        if (b.im != null) b.im.forceClose(u.id, 2);
        return ok("msg", "密码重置成功");
    }

    /** headImgKey = the OSS key of an uploaded image; the reply's headImgKey is its URL. */
    public Map<String, Object> avatarModify(Backend.Req q) {
        Backend.User u = q.user();
        String key = q.need("headImgKey", "请上传头像");
        if (!b.oss.objects.containsKey(key)) throw fail("头像图片不存在");
        u.info.put("headimg", b.imageUrl(key));
        return ok("msg", "头像修改成功", "headImgKey", u.info.get("headimg"));
    }

    public Map<String, Object> userModify(Backend.Req q) {
        Backend.User u = q.user();
        if (q.i("sex", -1) != 0 && q.i("sex", -1) != 1) throw fail("性别不正确");
        u.info.put("sex", q.i("sex", 1));
        return ok("msg", "修改成功");
    }

    /** nickname, and/or city = region code (cityName becomes province·city). */
    public Map<String, Object> modifyAccount(Backend.Req q) {
        Backend.User u = q.user();
        String nickname = q.p("nickname").trim(), city = q.p("city").trim();
        if (nickname.isEmpty() && city.isEmpty()) throw fail("没有要修改的内容");
        if (!city.isEmpty()) {
            String province = city.length() == 6 ? names.get(city.substring(0, 2) + "0000") : null;
            String cityName = city.length() == 6 ? names.get(city.substring(0, 4) + "00") : null;
            if (province == null || cityName == null) throw fail("地区不存在");
            u.info.put("city", city);
            u.info.put("cityName", province + "·" + cityName);
        }
        if (!nickname.isEmpty()) u.info.put("nickname", nickname);
        return ok("msg", "修改成功");
    }

    public Map<String, Object> getArea(Backend.Req q) {
        return ok("data", Json.obj("dataList", provinces, "page", 1, "total", 1, "records", provinces.size()));
    }

    /** STS-like credentials for one OSS upload; the securityToken is what the OSS stand-in checks. */
    public Map<String, Object> aliyunGrant(Backend.Req q) {
        q.user();
        String token = UUID.randomUUID().toString().replace("-", "");
        b.ossTokens.add(token);
        String expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
        return ok("data", Json.obj("accessKeyId", "STS." + token.substring(0, 16), "accessKeySecret", token.substring(16),
                "securityToken", token, "expiration", expiration, "dir", "img" + q.i("type", 0) + "/"));
    }

    public Map<String, Object> addFeedback(Backend.Req q) {
        Backend.User u = q.user();
        b.feedback.add(Json.obj("userid", u.id, "content", q.need("content", "请输入内容"), "time", System.currentTimeMillis()));
        return ok("msg", "提交成功");
    }

    /** Offers an advert: the image at OSS key imageKey, shown again after validTime seconds. */
    public void advertise(String imageKey, String toUrl, int activeId, int forwardType, int validTime) {
        adverts.add(Json.obj("titleimg", b.imageUrl(imageKey), "toUrl", toUrl, "activeId", activeId,
                "forwardType", forwardType, "validTime", validTime));
    }

    /** The newest advert; no keys when none is offered. */
    public Map<String, Object> recommendActivitie(Backend.Req q) {
        Map<String, Object> reply = ok();
        if (!adverts.isEmpty()) reply.putAll(adverts.get(adverts.size() - 1));
        return reply;
    }

    /** certstate 0 pending, 1 passed, 2 rejected; no certstate when nothing was submitted. data is the other version's view. */
    public Map<String, Object> getIdentityinfo(Backend.Req q) {
        Map<String, Object> id = identities.get(q.user().id + ":" + q.i("type", 0));
        if (id == null) return ok("data", Json.obj("state", 3));
        Map<String, Object> reply = ok("certstate", id.get("certstate"), "identityname", id.get("identityname"),
                "identitycode", id.get("identitycode"), "memo", id.get("memo"));
        reply.put("data", Json.obj("state", id.get("certstate"), "name", id.get("identityname"), "identitycode", id.get("identitycode")));
        return reply;
    }

    /** formData: {identityname, identitycode, type, userImage | identityimg + address}; images are OSS keys joined by "|". */
    public Map<String, Object> addIdentify(Backend.Req q) {
        Backend.User u = q.user();
        Map<String, Object> form = Json.parse(q.need("formData", "请填写认证资料"));
        String type = String.valueOf(form.getOrDefault("type", "0")), key = u.id + ":" + type;
        if (!"0".equals(type) && !"1".equals(type)) throw fail("认证类型不正确");
        Object images = form.get("1".equals(type) ? "identityimg" : "userImage");
        if (form.get("identityname") == null || form.get("identitycode") == null || images == null
                || "1".equals(type) && form.get("address") == null) throw fail("请先填写完所有资料");
        for (String image : images.toString().split("\\|")) {
            if (!b.oss.objects.containsKey(image)) throw fail("证件图片不存在");
        }
        Map<String, Object> old = identities.get(key);
        if (old != null && !Integer.valueOf(2).equals(old.get("certstate"))) throw fail("已提交认证，请勿重复提交");
        form.put("certstate", 0);
        form.put("memo", "");
        identities.put(key, form);
        return ok("msg", "提交成功");
    }

    /** The review of a submitted certification: state 1 passed, 2 rejected with memo. */
    public void reviewIdentity(String userid, int type, int state, String memo) {
        Map<String, Object> id = identities.get(userid + ":" + type);
        id.put("certstate", state);
        id.put("memo", memo);
    }
}
