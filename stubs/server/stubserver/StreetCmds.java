package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Honor-street commands of the backend stand-in: the feeds of posts (certificates put on the
 * street), comments and likes (kept per content type as the callers send it: 0 post, 1 video,
 * 2 news), the follow relation (inviteFriend follows, or unfollows when already following) and the
 * honor search. Each public method taking a Req answers the command of its name.
 */
public class StreetCmds {
    private final Backend b;
    private final AtomicInteger lastId = new AtomicInteger(900000);
    /** Posts, oldest first: id, userid, title, content, imagekey (URL), modtype, story, time, sharetimes. */
    public final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    /** "type:dataid" -> its comments in order, as the list replies carry them. */
    public final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();
    /** "type:dataid" -> the userids that liked it. */
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** userid -> the userids it follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    public StreetCmds(Backend b) {
        this.b = b;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public List<Map<String, Object>> comments(int type, Object id) {
        List<Map<String, Object>> l = comments.get(type + ":" + id);
        return new ArrayList<>(l == null ? new ArrayList<>() : l);
    }

    public int likes(int type, Object id) {
        Set<String> s = likes.get(type + ":" + id);
        return s == null ? 0 : s.size();
    }

    public boolean liked(int type, Object id, Backend.User u) {
        return u != null && likes.getOrDefault(type + ":" + id, Collections.emptySet()).contains(u.id);
    }

    public boolean follows(String userid, String other) {
        return follows.getOrDefault(userid, Collections.emptySet()).contains(other);
    }

    /** The userids that userid follows (add to it to seed a follow). */
    public Set<String> following(String userid) {
        return follows.computeIfAbsent(userid, k -> ConcurrentHashMap.newKeySet());
    }

    /** The userids that follow userid. */
    public List<String> fans(String userid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(userid)) out.add(e.getKey());
        return out;
    }

    /** Puts a certificate on the street (id 0: a new id) and returns the stored post. */
    public Map<String, Object> addPost(int id, Backend.User u, String title, String imagekey, String story, int modtype) {
        Map<String, Object> p = Json.obj("id", id == 0 ? lastId.incrementAndGet() : id, "userid", u.id, "title", title,
                "content", title, "imagekey", b.imageUrl(imagekey), "modtype", modtype, "story", story,
                "time", System.currentTimeMillis(), "sharetimes", 0);
        posts.add(p);
        return p;
    }

    public Map<String, Object> post(String id) {
        for (Map<String, Object> p : posts) if (String.valueOf(p.get("id")).equals(id)) return p;
        return null;
    }

    /** A post as viewer (null: signed out) sees it; isfriend 0 own or signed out, 1 followed, 2 not. */
    private Map<String, Object> view(Map<String, Object> p, Backend.User viewer) {
        Object id = p.get("id");
        Backend.User u = b.users.get((String) p.get("userid"));
        long time = (Long) p.get("time"), min = (System.currentTimeMillis() - time) / 60000;
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.putAll(Json.obj("shortstory", p.get("story"), "img", p.get("imagekey"), "nickname", u.info.get("nickname"), "headimg", u.info.get("headimg"),
                "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)),
                "intervalTime", min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前",
                "zantimes", likes(0, id), "iszan", liked(0, id, viewer) ? 1 : 0, "recordtimes", comments(0, id).size(),
                "isfriend", viewer == null || viewer == u ? 0 : follows(viewer.id, u.id) ? 1 : 2));
        return v;
    }

    /** The posts of authors (null: everyone), newest first, one page of them. */
    private Map<String, Object> feed(Backend.Req q, Set<String> authors) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : posts) if (authors == null || authors.contains(p.get("userid"))) all.add(0, view(p, q.userOrNull()));
        return page(q, all);
    }

    /** ok(dataList = the asked page of all, page, total = page count, records). */
    static Map<String, Object> page(Backend.Req q, List<?> all) {
        return Backend.page(q, all, "dataList", 10);
    }

    public Map<String, Object> getHonorStreetLst(Backend.Req q) {
        return feed(q, null);
    }

    public Map<String, Object> getUserStreetList(Backend.Req q) {
        return feed(q, Collections.singleton(q.need("selUserId", "用户不存在")));
    }

    /** My posts and those of whom I follow; userList = whom I follow (isDynamic 1 when they have posts). */
    public Map<String, Object> getMyFriendsStreetLst(Backend.Req q) {
        Backend.User me = q.user();
        Set<String> authors = new HashSet<>(follows.getOrDefault(me.id, Collections.emptySet()));
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : authors) {
            Backend.User u = b.users.get(id);
            boolean posted = posts.stream().anyMatch(p -> id.equals(p.get("userid")));
            users.add(Json.obj("userid", id, "friendname", u.info.get("nickname"), "headimg", u.info.get("headimg"), "isDynamic", posted ? 1 : 0));
        }
        authors.add(me.id);
        Map<String, Object> reply = feed(q, authors);
        reply.put("userList", users);
        return reply;
    }

    /** One page of a post's comments (rows), with the post (streetForm) and its story (storydata). */
    public Map<String, Object> getCommentLst(Backend.Req q) {
        String id = q.need("dataid", "该荣誉不存在");
        Map<String, Object> p = post(id);
        if (p == null) throw fail("该荣誉不存在");
        Map<String, Object> reply = page(q, comments(0, id));
        reply.put("rows", reply.remove("dataList"));
        reply.put("streetForm", view(p, q.userOrNull()));
        reply.put("storydata", Json.obj("txtcontent", p.get("story")));
        return reply;
    }

    public Map<String, Object> addComment(Backend.Req q) {
        Backend.User u = q.user();
        String content = q.need("content", "您的评论为空喔~");
        int type = q.i("type", 0);
        String id = q.need("dataid", "评论的内容不存在");
        if (type == 0 && post(id) == null) throw fail("评论的内容不存在");
        comment(type, id, u, content, b.users.get(q.p("recvuserid")));
        return ok("msg", "评论成功");
    }

    /** u's comment on item id of type (to: the user it answers, or null). */
    public void comment(int type, Object id, Backend.User u, String content, Backend.User to) {
        comments.computeIfAbsent(type + ":" + id, k -> new CopyOnWriteArrayList<>()).add(Json.obj("content", content,
                "userid", u.id, "nickname", u.info.get("nickname"), "headimg", u.info.get("headimg"), "addtime", now(),
                "recvuserid", to == null ? "" : to.id, "recvnickname", to == null ? "" : to.info.get("nickname")));
    }

    /** One like per user and item; the reply carries the new count. */
    public Map<String, Object> addDianZan(Backend.Req q) {
        Backend.User u = q.user();
        int type = q.i("type", 0);
        String id = q.need("dataid", "点赞的内容不存在");
        if (type == 0 && post(id) == null) throw fail("点赞的内容不存在");
        if (!like(type, id, u)) throw fail("您已经赞过了");
        return ok("msg", "点赞成功", "zantimes", likes(type, id));
    }

    /** u likes item id of type; false when u already did. */
    public boolean like(int type, Object id, Backend.User u) {
        return likes.computeIfAbsent(type + ":" + id, k -> ConcurrentHashMap.newKeySet()).add(u.id);
    }

    /** Follows formData.friendid (or friendid), or unfollows when already following: state 1 followed, 2 not. */
    public Map<String, Object> inviteFriend(Backend.Req q) {
        Backend.User me = q.user();
        Map<String, Object> form = Json.parse(q.p("formData"));
        Object id = form == null || form.get("friendid") == null ? q.p("friendid") : form.get("friendid");
        Backend.User u = b.users.get(String.valueOf(id instanceof Number ? (Object) ((Number) id).longValue() : id));
        if (u == null) throw fail("用户不存在");
        if (u == me) throw fail("不能关注自己");
        Set<String> mine = following(me.id);
        int state = mine.remove(u.id) ? 2 : 1;
        if (state == 1) mine.add(u.id);
        return ok("msg", state == 1 ? "关注成功" : "已取消关注", "state", state, "myFollowcount", mine.size(), "data", Json.obj("state", state));
    }

    // ---- honor search (tags and templates are HonorCmds') ----
    public Map<String, Object> getTagList(Backend.Req q) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> t : b.honors.tags.entrySet()) list.add(Json.obj("id", t.getKey(), "tagName", t.getValue()));
        return ok("dataList", list);
    }

    /** Templates (modelList) and street posts (dataList, newest first) whose name, title, story or tag names hold key. */
    public Map<String, Object> findZhengShu(Backend.Req q) {
        String key = q.need("key", "请输入关键字");
        List<Object> models = new ArrayList<>(), found = new ArrayList<>();
        for (Map<String, Object> t : b.honors.templates) {
            if (!"1".equals(String.valueOf(t.get("isDel"))) && (t.get("name") + tagNames((String) t.get("tagIds"))).contains(key)) models.add(t);
        }
        for (Map<String, Object> p : posts) {
            HonorCmds.Cert c = b.honors.cert((Integer) p.get("id"));
            if ((p.get("title") + "," + p.get("story") + tagNames(c == null ? "" : b.honors.tagIds(c))).contains(key)) found.add(0, view(p, q.userOrNull()));
        }
        Map<String, Object> reply = page(q, found);
        reply.put("modelList", models);
        return reply;
    }

    private String tagNames(String tagIds) {
        StringBuilder s = new StringBuilder();
        for (String t : tagIds.split(",")) if (t.matches("\\d+")) s.append(",").append(b.honors.tags.getOrDefault(Integer.valueOf(t), ""));
        return s.toString();
    }
}
