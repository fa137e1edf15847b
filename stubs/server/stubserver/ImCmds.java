package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * IM commands of the backend stand-in: the friend list (Backend.friends, synced by change), friend
 * invitations (a follow of street's inviteFriend is a request to the one followed), remarks, user
 * search, follow/fans lists (street's follow relation), group chats (Backend.groups) and group
 * invitations (each one a notice of the IM server). Each public method answers the command of its name.
 */
public class ImCmds {
    private final Backend b;
    /** Friend list changes: userid -> (friend's userid -> change number); a friend never changed has none. */
    private final Map<String, Map<String, Long>> changes = new ConcurrentHashMap<>();
    private final AtomicLong changeNo = new AtomicLong(), groupNo = new AtomicLong(500000);
    /** "from>to": friend requests the invitee deleted. */
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Group invitations: id, groupId, userid, noticeId, state (0 open, 1 agreed, 2 refused). */
    public final List<Map<String, Object>> groupInvites = new CopyOnWriteArrayList<>();

    public ImCmds(Backend b) {
        this.b = b;
    }

    private Map<String, String> friendsOf(String id) {
        return b.friends.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
    }

    private void changed(String id, String friend) {
        changes.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(friend, changeNo.incrementAndGet());
    }

    private Backend.User other(Backend.Req q, String param) {
        Backend.User u = b.users.get(q.p(param).trim());
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private static Object info(Backend.User u, String key) {
        Object v = u.info.get(key);
        return v == null ? "" : v;
    }

    /** The friends changed since lastSyncTime (a change number; empty: all), isdel 1 for those removed. */
    public Map<String, Object> syncFriendList(Backend.Req q) {
        Backend.User me = q.user();
        long since = q.i("lastSyncTime", -1), now = changeNo.get();
        Map<String, String> mine = friendsOf(me.id);
        Map<String, Long> changed = new LinkedHashMap<>(changes.getOrDefault(me.id, Collections.<String, Long>emptyMap()));
        for (String id : mine.keySet()) changed.putIfAbsent(id, 0L);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : changed.entrySet()) {
            Backend.User f = b.users.get(e.getKey());
            if (f == null || since >= 0 && e.getValue() <= since) continue;
            String remark = mine.get(f.id);
            String name = remark == null || remark.isEmpty() ? String.valueOf(info(f, "nickname")) : remark;
            String initial = (name + "#").substring(0, 1).toUpperCase().replaceAll("[^A-Z]", "#");
            if (remark != null || since >= 0) rows.add(Json.obj("userid", f.id, "friendname", name, "initial", initial,
                    "headimg", info(f, "headimg"), "identityname", info(f, "realName"), "isdel", remark == null ? 1 : 0,
                    "userType", 0, "isDynamic", 0));
        }
        return ok("rows", rows, "totalCount", rows.size(), "lastSyncTime", String.valueOf(now));
    }

    /** Requests to me: whoever follows me (street's relation), unless I deleted it; invitestatus 1 open, 2 friends. */
    public Map<String, Object> getInviteList(Backend.Req q) {
        Backend.User me = q.user();
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : b.street.fans(me.id)) {
            Backend.User f = b.users.get(id);
            if (f == null || refused.contains(id + ">" + me.id)) continue;
            data.add(Json.obj("id", Long.parseLong(id), "friendName", info(f, "nickname"), "fromStr", "请求添加你为好友",
                    "headImage", info(f, "headimg"), "invitestatus", friendsOf(me.id).containsKey(id) ? 2 : 1));
        }
        return ok("data", data);
    }

    /** status 1 accepts the request of user id (both become friends), 2 deletes it. */
    public Map<String, Object> inviteManage(Backend.Req q) {
        Backend.User me = q.user(), f = other(q, "id");
        if (!b.street.follows(f.id, me.id) || refused.contains(f.id + ">" + me.id)) throw fail("邀请不存在");
        if (q.i("status", 0) == 2) {
            refused.add(f.id + ">" + me.id);
            return ok("msg", "已删除");
        }
        friendsOf(me.id).putIfAbsent(f.id, "");
        friendsOf(f.id).putIfAbsent(me.id, "");
        changed(me.id, f.id);
        changed(f.id, me.id);
        return ok("msg", "已添加好友");
    }

    /** Users whose nickname or mobile holds keyword; status -1 none, 0 requested, 1 friends, 2 refused; isFriend 1 followed, 2 not. */
    public Map<String, Object> searchFriend(Backend.Req q) {
        Backend.User me = q.user();
        String key = q.need("keyword", "请输入关键字");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Backend.User u : b.users.values()) {
            if (u == me || !(String.valueOf(info(u, "nickname")).contains(key) || key.equals(u.mobile))) continue;
            boolean follows = b.street.follows(me.id, u.id);
            int status = friendsOf(me.id).containsKey(u.id) ? 1 : refused.contains(me.id + ">" + u.id) ? 2 : follows ? 0 : -1;
            data.add(Json.obj("userId", u.id, "nickname", info(u, "nickname"), "headImage", info(u, "headimg"),
                    "status", status, "isFriend", follows ? 1 : 2));
        }
        return ok("data", data);
    }

    public Map<String, Object> deleteFriend(Backend.Req q) {
        Backend.User me = q.user(), f = other(q, "friendId");
        if (friendsOf(me.id).remove(f.id) == null) throw fail("对方不是你的好友");
        friendsOf(f.id).remove(me.id);
        changed(me.id, f.id);
        changed(f.id, me.id);
        return ok("msg", "删除成功");
    }

    /** The remark name of friend friendId, for the caller only. */
    public Map<String, Object> modifyFriendName(Backend.Req q) {
        Backend.User me = q.user(), f = other(q, "friendId");
        if (!friendsOf(me.id).containsKey(f.id)) throw fail("对方不是你的好友");
        friendsOf(me.id).put(f.id, q.p("name").trim());
        changed(me.id, f.id);
        return ok("msg", "修改成功");
    }

    /** Follow (getMyFollowList) or fans (getMyFansList) of selUserId (empty: the caller); isFriend 0 self, 1 I follow, 2 not. */
    private Map<String, Object> relation(Backend.Req q, boolean fans) {
        Backend.User me = q.user();
        String of = q.p("selUserId").trim().isEmpty() ? me.id : q.p("selUserId").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : fans ? b.street.fans(of) : new ArrayList<>(b.street.follows.getOrDefault(of, Collections.<String>emptySet()))) {
            Backend.User u = b.users.get(id);
            if (u != null) rows.add(Json.obj("id", Long.parseLong(id), "userId", id, "userid", id, "nickname", info(u, "nickname"), "headimg", info(u, "headimg"),
                    "isFriend", u == me ? 0 : b.street.follows(me.id, id) ? 1 : 2));
        }
        return StreetCmds.page(q, rows);
    }

    public Map<String, Object> getMyFollowList(Backend.Req q) {
        return relation(q, false);
    }

    public Map<String, Object> getMyFansList(Backend.Req q) {
        return relation(q, true);
    }

    /** The caller's groups whose name holds groupName: one page of them, or all when no rows are asked. */
    public Map<String, Object> getGroupList(Backend.Req q) {
        Backend.User me = q.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Backend.Group> e : b.groups.entrySet()) {
            Backend.Group g = e.getValue();
            if (g.state == 0 && g.members.contains(me.id) && g.name.contains(q.p("groupName").trim())) {
                rows.add(Json.obj("groupId", e.getKey(), "groupName", g.name, "headImage", b.imageUrl(g.headimg)));
            }
        }
        return q.p("rows").isEmpty() ? ok("dataList", rows) : StreetCmds.page(q, rows);
    }

    private Backend.Group group(Backend.Req q) {
        Backend.Group g = b.groups.get(q.p("groupId"));
        if (g == null) throw fail("群不存在");
        return g;
    }

    public Map<String, Object> imGroupDetail(Backend.Req q) {
        Backend.User me = q.user();
        Backend.Group g = group(q);
        Map<String, Object> s = b.sponsors.sponsors.getOrDefault(g.owner, Collections.<String, Object>emptyMap());
        EventCmds.Event e = b.events.events.get(g.activeId.matches("\\d+") ? Integer.valueOf(g.activeId) : 0);
        return ok("data", Json.obj("groupName", g.name, "headImage", b.imageUrl(g.headimg), "activeId", g.activeId, "groupState", g.state,
                "isGroupUser", g.members.contains(me.id) ? 1 : 0, "userId", g.owner, "isEnd", e == null ? 2 : e.status(),
                "sponsorname", s.get("sponsorname"), "sponsorImage", s.get("headimg")));
    }

    /** A group of owner (its first member) for the event activeId; returns its id. */
    public String addGroup(Backend.User owner, String name, String headimg, String activeId) {
        Backend.Group g = new Backend.Group();
        g.name = name;
        g.headimg = headimg;
        g.owner = owner.id;
        g.activeId = activeId;
        g.members.add(owner.id);
        String id = String.valueOf(groupNo.incrementAndGet());
        b.groups.put(id, g);
        return id;
    }

    /** from invites userid to group groupId: a group invitation and its request notice (type 11). */
    public void inviteToGroup(Backend.User from, String groupId, String userid) {
        Backend.Group g = b.groups.get(groupId);
        ImServer.Notice n = new ImServer.Notice();
        n.conversationType = 2;
        n.noticeType = 11;
        n.receiverId = userid;
        n.sendId = from.id;
        n.sendName = String.valueOf(info(from, "nickname"));
        n.conversationName = "群邀请";
        n.msgContent = n.sendName + "邀请你加入群聊“" + g.name + "”";
        n.dataId = groupId;
        n.imageUrl = b.imageUrl(g.headimg);
        b.im.addNotice(n);
        groupInvites.add(Json.obj("id", String.valueOf(groupInvites.size() + 1), "groupId", groupId, "userid", userid,
                "noticeId", String.valueOf(n.msgId), "state", 0, "content", n.msgContent));
    }

    /** A member invites friendIds (comma separated). */
    public Map<String, Object> groupInvite(Backend.Req q) {
        Backend.User me = q.user();
        Backend.Group g = group(q);
        if (!g.members.contains(me.id) || g.state != 0) throw fail("你不在该群中");
        for (String id : q.need("friendIds", "请选择好友").split(",")) {
            if (b.users.containsKey(id) && !g.members.contains(id)) inviteToGroup(me, q.p("groupId"), id);
        }
        return ok("msg", "邀请已发送");
    }

    private Map<String, Object> invite(Backend.User me, String key, String value) {
        for (Map<String, Object> i : groupInvites) if (value.equals(i.get(key)) && me.id.equals(i.get("userid"))) return i;
        throw fail("邀请不存在");
    }

    /** The source of notice id: the group invitation it tells of (state 0 open, 1 agreed, 2 refused). */
    public Map<String, Object> getMessageSource(Backend.Req q) {
        Map<String, Object> i = invite(q.user(), "noticeId", q.p("id"));
        Backend.Group g = b.groups.get(i.get("groupId"));
        return ok("data", Json.obj("srcId", i.get("id"), "type", 11, "state", i.get("state"), "imgPatch", b.imageUrl(g.headimg),
                "content", i.get("content"), "title", g.name));
    }

    /** status 1 joins the group of invitation id, 2 refuses it. */
    public Map<String, Object> groupInviteManage(Backend.Req q) {
        Backend.User me = q.user();
        Map<String, Object> i = invite(me, "id", q.p("id"));
        int status = q.i("status", 0);
        if (!i.get("state").equals(0) || status != 1 && status != 2) throw fail("该邀请已处理");
        i.put("state", status);
        if (status == 1) b.groups.get(i.get("groupId")).members.add(me.id);
        return ok("msg", status == 1 ? "已加入群聊" : "已拒绝");
    }

    public Map<String, Object> exitGroup(Backend.Req q) {
        if (!group(q).members.remove(q.user().id)) throw fail("你不在该群中");
        return ok("msg", "已退出群聊");
    }

    public Map<String, Object> delGroup(Backend.Req q) {
        Backend.Group g = group(q);
        if (!g.owner.equals(q.user().id)) throw fail("只有群主可以解散本群");
        g.state = 1;
        return ok("msg", "群已解散");
    }
}
