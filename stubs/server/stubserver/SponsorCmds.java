package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sponsor (event organiser) commands of the backend stand-in: a user's own sponsor info, created
 * with addSponsorInfo (or a test's addSponsor) and changed with modifySponsorInfo. Each public
 * method taking a Req answers the command of its name.
 */
public class SponsorCmds {
    private final Backend b;
    /** userid -> sponsor {id, sponsorname, headimg (URL), memo, phone, gradeName}, as getSponsorInfo sends it. */
    public final Map<String, Map<String, Object>> sponsors = new ConcurrentHashMap<>();
    private int lastId = 300;

    public SponsorCmds(Backend b) {
        this.b = b;
    }

    /** Makes u a sponsor; headimg is an OSS key or a URL. */
    public synchronized Map<String, Object> addSponsor(Backend.User u, String name, String headimg, String phone, String memo) {
        Map<String, Object> s = new LinkedHashMap<>(Json.obj("id", ++lastId, "gradeName", ""));
        put(s, name, headimg, phone, memo);
        sponsors.put(u.id, s);
        return s;
    }

    private void put(Map<String, Object> s, Object name, Object headimg, Object phone, Object memo) {
        s.putAll(Json.obj("sponsorname", name, "headimg", b.imageUrl((String) headimg), "phone", phone, "memo", memo));
    }

    /** formData {sponsorname, headimg, phone, memo (, id)}; each field must be filled. */
    private Map<String, Object> form(Backend.Req q) {
        Map<String, Object> f = Json.parse(q.p("formData"));
        if (f == null) throw fail("请填写主办方信息");
        for (String k : new String[]{"sponsorname", "headimg", "phone", "memo"}) {
            if (!(f.get(k) instanceof String) || ((String) f.get(k)).trim().isEmpty()) throw fail("请填写完整的主办方信息");
        }
        String key = (String) f.get("headimg");
        if (!key.startsWith("http") && !b.oss.objects.containsKey(key)) throw fail("头像图片不存在");
        return f;
    }

    public Map<String, Object> getSponsorInfo(Backend.Req q) {
        Map<String, Object> s = sponsors.get(q.user().id);
        if (s == null) throw fail("您还不是主办方");
        return ok("data", s);
    }

    public Map<String, Object> addSponsorInfo(Backend.Req q) {
        Backend.User u = q.user();
        if (sponsors.containsKey(u.id)) throw fail("您已经是主办方");
        Map<String, Object> f = form(q);
        addSponsor(u, (String) f.get("sponsorname"), (String) f.get("headimg"), (String) f.get("phone"), (String) f.get("memo"));
        return ok("msg", "提交成功");
    }

    /** Only the caller's own sponsor (formData id) can be changed. */
    public Map<String, Object> modifySponsorInfo(Backend.Req q) {
        Map<String, Object> s = sponsors.get(q.user().id);
        Map<String, Object> f = form(q);
        if (s == null || !String.valueOf(s.get("id")).equals(f.get("id"))) throw fail("主办方不存在");
        put(s, f.get("sponsorname"), f.get("headimg"), f.get("phone"), f.get("memo"));
        return ok("msg", "修改成功");
    }
}
