package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Media commands of the backend stand-in: videos (uploaded through the VOD store, listed under
 * their owner with their review state chkstate 0 review / 1 approved / 2 rejected), news, PDF
 * brochures (the files kept in the OSS store and served from there) and the QR code lookup.
 * Likes, comments and follows are the generic ones of StreetCmds (content type 1 video, 2 news).
 */
public class MediaCmds {
    private static final String H5 = "https://h5.example/mobileToPage.dx/";
    private final Backend b;
    private final AtomicInteger lastId = new AtomicInteger();
    /** id -> video {id, title, cover, path, videoId, userid, chkstate, rejectReason, addTime, shareurl}. */
    public final Map<Integer, Map<String, Object>> videos = new ConcurrentHashMap<>();
    /** id -> news {id, title, content, cover ("|"-separated image URLs), addtime, shareurl}. */
    public final Map<Integer, Map<String, Object>> news = new ConcurrentHashMap<>();
    /** id -> PDF {id, title, userid, user, date, fileName, key (of the file in the OSS store), sharePdfUrl}. */
    public final Map<Integer, Map<String, Object>> pdfs = new ConcurrentHashMap<>();

    public MediaCmds(Backend b) {
        this.b = b;
    }

    // ---- seeding and reviewing (the publisher's and the reviewer's side) ----
    public int putVideo(String userid, String title, String path, String cover, int chkstate) {
        int id = lastId.incrementAndGet();
        videos.put(id, Json.obj("id", id, "title", title, "cover", cover, "path", path, "userid", userid, "chkstate", chkstate,
                "rejectReason", "", "addTime", StreetCmds.now(), "shareurl", H5 + "toVideoDetail?id=" + id));
        return id;
    }

    public void review(int videoId, int chkstate, String rejectReason) {
        videos.get(videoId).put("chkstate", chkstate);
        videos.get(videoId).put("rejectReason", rejectReason);
    }

    public int putNews(String title, String content, String cover) {
        int id = lastId.incrementAndGet();
        news.put(id, Json.obj("id", id, "title", title, "content", content, "cover", cover, "addtime", StreetCmds.now(),
                "shareurl", H5 + "toNewsDetail?id=" + id));
        return id;
    }

    public int putPdf(String userid, String title, byte[] file) {
        int id = lastId.incrementAndGet();
        String key = "pdf/" + id + ".pdf";
        b.oss.objects.put(key, file);
        pdfs.put(id, Json.obj("id", id, "title", title, "userid", userid, "user", b.users.get(userid).info.get("nickname"),
                "date", StreetCmds.now(), "fileName", title + ".pdf", "key", key, "sharePdfUrl", H5 + "toPdfDetail?id=" + id));
        return id;
    }

    // ---- videos ----
    private Map<String, Object> video(Map<String, Object> v, Backend.User me) {
        Map<String, Object> r = new LinkedHashMap<>(v);
        Backend.User owner = b.users.get(String.valueOf(v.get("userid")));
        r.put("nickname", owner.info.get("nickname"));
        r.put("headimg", owner.info.get("headimg"));
        r.put("zantimes", b.street.likes(1, v.get("id")));
        r.put("iszan", b.street.liked(1, v.get("id"), me) ? 1 : 0);
        int attention = me == owner ? 0 : me != null && b.street.follows(me.id, owner.id) ? 1 : 2;
        r.put("isAttention", attention);
        r.put("isFriend", attention);
        return r;
    }

    private Map<String, Object> videoOf(Backend.Req q) {
        Map<String, Object> v = videos.get(q.i("id", 0));
        if (v == null) throw fail("视频不存在");
        return v;
    }

    /** Approved videos, newest first, of userId when given. */
    public Map<String, Object> getVideoLst(Backend.Req q) {
        Backend.User me = q.userOrNull();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : newestFirst(videos.values(), v -> Integer.valueOf(1).equals(v.get("chkstate"))
                && (q.p("userId").isEmpty() || q.p("userId").equals(v.get("userid"))))) {
            list.add(video(v, me));
        }
        return page(q, list, 30);
    }

    /** The video (videoData; data for the ApiService form) and a page of its comments; a video that is gone is
     * answered with status 1 (the app then shows its empty page), as getLBDetail does for a live. */
    public Map<String, Object> getVideoDetial(Backend.Req q) {
        Map<String, Object> found = videos.get(q.i("id", 0));
        if (found == null) return ok("data", Json.obj("id", q.i("id", 0), "status", 1));
        Map<String, Object> v = video(found, q.userOrNull());
        Map<String, Object> reply = page(q, new ArrayList<>(b.street.comments(1, v.get("id"))), 50);
        reply.put("videoData", v);
        reply.put("data", v);
        return reply;
    }

    /** Own videos in any review state, newest first: a person's under sbList, an organisation's under entList. */
    public Map<String, Object> myVideoLst(Backend.Req q) {
        Backend.User me = q.user();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : newestFirst(videos.values(), v -> me.id.equals(v.get("userid")))) list.add(video(v, me));
        boolean org = !"0".equals(String.valueOf(me.info.get("type")));
        return ok("sbList", org ? new ArrayList<>() : list, "entList", org ? list : new ArrayList<>());
    }

    public Map<String, Object> delVideo(Backend.Req q) {
        Map<String, Object> v = videoOf(q);
        if (!q.user().id.equals(v.get("userid"))) throw fail("只能删除自己的视频");
        videos.remove(v.get("id"));
        b.vod.objects.remove(String.valueOf(v.get("videoId")));
        return ok("msg", "删除成功");
    }

    /** Credentials for one VOD upload (the VOD store asks for none). */
    public Map<String, Object> grantVideo(Backend.Req q) {
        q.user();
        String token = UUID.randomUUID().toString().replace("-", "");
        return ok("accessKeyId", "STS." + token.substring(0, 16), "accessKeySecret", token.substring(16), "securityToken", token,
                "expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /** formData {title, videoId, cover}: the uploaded video (kept in the VOD store beside its cover) goes to review. */
    public Map<String, Object> addVideo(Backend.Req q) {
        Backend.User me = q.user();
        Map<String, Object> form = Json.parse(q.p("formData"));
        String title = form == null ? "" : String.valueOf(form.getOrDefault("title", "")).trim();
        if (title.isEmpty()) throw fail("请输入视频标题");
        String videoId = String.valueOf(form.get("videoId")), cover = String.valueOf(form.get("cover"));
        if (!b.vod.objects.containsKey(videoId)) throw fail("视频尚未上传成功");
        int id = putVideo(me.id, title, cover.substring(0, cover.lastIndexOf('/') + 1) + videoId, cover, 0);
        videos.get(id).put("videoId", videoId);
        return ok("msg", "上传成功，请等待审核");
    }

    // ---- news ----
    private Map<String, Object> newsItem(Map<String, Object> n, Backend.User me) {
        Map<String, Object> r = new LinkedHashMap<>(n);
        r.put("zantimes", b.street.likes(2, n.get("id")));
        r.put("iszan", b.street.liked(2, n.get("id"), me) ? 1 : 0);
        r.put("commenttimes", b.street.comments(2, n.get("id")).size());
        return r;
    }

    public Map<String, Object> getNewsList(Backend.Req q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(news.values(), n -> true)) list.add(newsItem(n, q.userOrNull()));
        return page(q, list, 30);
    }

    /** The news (newsData; data for the ApiService form) and a page of its comments. */
    public Map<String, Object> getNewsDetial(Backend.Req q) {
        Map<String, Object> n = news.get(q.i("id", 0));
        if (n == null) throw fail("资讯不存在");
        Map<String, Object> reply = page(q, new ArrayList<>(b.street.comments(2, n.get("id"))), 50);
        reply.put("newsData", newsItem(n, q.userOrNull()));
        reply.put("data", reply.get("newsData"));
        return reply;
    }

    // ---- PDFs ----
    private Map<String, Object> pdf(Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.put("pdfurl", b.imageUrl((String) p.get("key")));
        return r;
    }

    /** Newest first, of userId when given. */
    public Map<String, Object> getPdfList(Backend.Req q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(pdfs.values(), p -> q.p("userId").isEmpty() || q.p("userId").equals(p.get("userid")))) {
            list.add(pdf(p));
        }
        return page(q, list, 10);
    }

    public Map<String, Object> getPdfDetail(Backend.Req q) {
        Map<String, Object> p = pdfs.get(q.i("id", 0));
        if (p == null) throw fail("文档不存在");
        return ok("data", pdf(p));
    }

    // ---- QR codes ----
    /** A code is the share link of a video (type 4) or a PDF (type 3); any other web link is type 0. */
    public Map<String, Object> getTwoCodeInfo(Backend.Req q) {
        String code = q.need("code", "无效的二维码");
        for (Map<String, Object> v : videos.values()) {
            if (code.equals(v.get("shareurl"))) return ok("data", Json.obj("type", 4, "id", v.get("id"), "isused", 0));
        }
        for (Map<String, Object> p : pdfs.values()) {
            if (code.equals(p.get("sharePdfUrl"))) return ok("data", Json.obj("type", 3, "id", p.get("id"), "isused", 0));
        }
        // An event's entry code, scanned by the event's sponsor: the ticket is checked (type 7, which opens nothing).
        if (code.matches("\\d{8}")) return ok("data", Json.obj("type", 7, "id", b.events.check(q, code).event.id, "isused", 1), "msg", "验票成功");
        if (code.startsWith("http://") || code.startsWith("https://")) return ok("data", Json.obj("type", 0, "id", 0, "isused", 0));
        throw fail("无效的二维码");
    }

    // ---- helpers ----
    private static List<Map<String, Object>> newestFirst(Collection<Map<String, Object>> all, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : all) if (keep.test(m)) l.add(m);
        l.sort((x, y) -> (Integer) y.get("id") - (Integer) x.get("id"));
        return l;
    }

    /** One page (page, rows) of list: dataList, page, total (pages), records. */
    private static Map<String, Object> page(Backend.Req q, List<Object> list, int rows) {
        return Backend.page(q, list, "dataList", rows);
    }
}
