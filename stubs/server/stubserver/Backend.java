package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's own backend (the server behind config.MUrl and config.ApiService). One
 * handler takes both forms of a command: the MUrl form POST to .../api/client?cmd=NAME (MUrl's path
 * has a double slash) and the ApiService GET .../api/client?cmd=NAME&amp;... . Parameters come from
 * the query and the form body; the session id from the "sessionId" parameter (HttpRequest) or
 * header (ApiManager). Every reply is JSON with "result" (1 ok, 0 failed with "msg", -1 unknown
 * session) plus the keys of the command. Data is kept in memory in the public stores below, which
 * a test reads directly.
 *
 * Adding commands: write a class whose public methods take a Req and return a reply (ok(...)) or
 * throw fail(...); each method answers the command of its name. Register it in the constructor
 * with add(new XxxCmds(this)). A command whose name is no Java name: on("name", q -> ...).
 */
public class Backend implements HttpHandler {

    /** One command. */
    public interface Cmd {
        Map<String, Object> run(Req q) throws Exception;
    }

    /** A failed command: its reply is result (0, or -1 for an unknown session), msg and extra keys. */
    public static class Fail extends RuntimeException {
        final Map<String, Object> reply;

        public Fail(int result, String msg, Object... keyValues) {
            super(msg);
            reply = Json.obj("result", result, "msg", msg);
            reply.putAll(Json.obj(keyValues));
        }
    }

    /** An account. info holds the profile exactly as the "data" of a user reply carries it. */
    public static final class User {
        public final String id;
        public String mobile;
        /** As the app sends it (already MD5-hashed by the app). */
        public String password;
        public final Map<String, Object> info = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

        User(String id) {
            this.id = id;
        }
    }

    /** A chat group (group messages go to its members). */
    public static final class Group {
        public String name = "", headimg = "";
        /** An event's group: its sponsor's user id and the event; state 1 = disbanded. */
        public String owner = "", activeId = "";
        public int state;
        public final Set<String> members = ConcurrentHashMap.newKeySet();
    }

    /** One request: its command, its parameters and its session. */
    public final class Req {
        public final String cmd;
        public final Map<String, String> params;
        public final String sessionId;

        Req(String cmd, Map<String, String> params, String sessionId) {
            this.cmd = cmd;
            this.params = params;
            this.sessionId = sessionId;
        }

        /** The parameter, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The parameter; a failure with msg when it is empty. */
        public String need(String name, String msg) {
            String v = p(name).trim();
            if (v.isEmpty()) throw fail(msg);
            return v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user; result -1 when the session is missing or unknown. */
        public User user() {
            User u = userOrNull();
            if (u == null) throw new Fail(-1, "登录已失效，请重新登录");
            return u;
        }

        public User userOrNull() {
            String id = sessionId == null ? null : sessions.get(sessionId);
            return id == null ? null : users.get(id);
        }
    }

    // ---- stores (read them in tests) ----
    /** userid -> account. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** session id -> userid. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** account -> {code, type, time} of the last SMS code sent to it. */
    public final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    /** "registerType:uid" of a third-party login -> userid. */
    public final Map<String, String> binds = new ConcurrentHashMap<>();
    /** userid -> (friend's userid -> remark name). */
    public final Map<String, Map<String, String>> friends = new ConcurrentHashMap<>();
    /** group id -> group. */
    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    /** Every request taken, in order. */
    public final List<Req> log = new CopyOnWriteArrayList<>();
    /** STS tokens handed out by aliyunGrant; the OSS stand-in takes a PUT only with one of them. */
    public final Set<String> ossTokens = ConcurrentHashMap.newKeySet();
    /** The OSS bucket stand-in (key -> bytes) and the VOD upload target (/vod/id). */
    public final Blobs oss = new Blobs("/", ossTokens);
    public final Blobs vod = new Blobs("/vod/", null);
    /** The IM server, told of password resets. */
    public ImServer im;
    /** Base URL of the stored images (the OSS stand-in), ends with "/". */
    public String ossBase = "";
    /** The wallet: balances, pay passwords and the orders balancePay pays (addOrder); tests credit(...). */
    public final WalletCmds wallet = new WalletCmds(this);

    /** Comments, likes and follows (generic over content types). */
    public final StreetCmds street = new StreetCmds(this);
    /** Videos, news, PDFs, QR lookups. */
    public final MediaCmds media = new MediaCmds(this);
    /** Accounts: area list, adverts (advertise), identity reviews (reviewIdentity). */
    public final AccountCmds account = new AccountCmds(this);
    /** Sponsors (event organisers): userid -> sponsor info; tests addSponsor(...). */
    public final SponsorCmds sponsors = new SponsorCmds(this);
    /** Certificates, templates, honor walls and awards; tests addTemplate(...), addAwardPlan(...). */
    public final HonorCmds honors = new HonorCmds(this);
    private final Map<String, Cmd> cmds = new ConcurrentHashMap<>();
    /** Events, tickets, sign-ups, orders, comments, follows; tests addEvent(...). After cmds: it adds the pay pages. */
    public final EventCmds events = new EventCmds(this);
    /** The other version's commands (ApiService); tests addLive(...), addCommand(...), addSite(...). */
    public final OtherCmds other = new OtherCmds(this);
    /** Friends, invitations, remarks, follow/fans lists, groups; tests addGroup(...), inviteToGroup(...). */
    public final ImCmds imCmds = new ImCmds(this);
    private final AtomicInteger lastId = new AtomicInteger(10000);
    static final SecureRandom RANDOM = new SecureRandom();

    public Backend() {
        add(account);
        add(imCmds);
        add(wallet);
        add(street);
        add(media);
        add(sponsors);
        add(events);
        add(honors);
        add(other);
    }

    public void on(String name, Cmd cmd) {
        cmds.put(name, cmd);
    }

    /** Registers every public method m(Req) of handlers as the command named m. */
    @SuppressWarnings("unchecked")
    public void add(final Object handlers) {
        for (final Method m : handlers.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == Req.class) {
                on(m.getName(), q -> {
                    try {
                        return (Map<String, Object>) m.invoke(handlers, q);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                });
            }
        }
    }

    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = Json.obj("result", 1);
        m.putAll(Json.obj(keyValues));
        return m;
    }

    /** One page (page, rows: defaultRows when not sent) of all under key, with page, total (pages, at least 1), records and more. */
    public static Map<String, Object> page(Req q, List<?> all, String key, int defaultRows, Object... more) {
        int rows = Math.max(1, q.i("rows", defaultRows)), page = Math.max(1, q.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * rows);
        Map<String, Object> m = ok(key, new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))), "page", page,
                "total", Math.max(1, (all.size() + rows - 1) / rows), "records", all.size());
        m.putAll(Json.obj(more));
        return m;
    }

    /** Use as: throw fail("msg", "status", 1). */
    public static Fail fail(String msg, Object... keyValues) {
        return new Fail(0, msg, keyValues);
    }

    // ---- helpers for commands ----
    public User newUser(String mobile, String password) {
        User u = new User(String.valueOf(lastId.incrementAndGet()));
        u.mobile = mobile;
        u.password = password;
        Object[] kv = {"userid", u.id, "nickname", mobile, "headimg", "", "mobile", mobile, "mail", "", "city", "",
                "cityName", "", "type", 0, "sex", 1, "realName", "", "personID", "", "userAccount", mobile,
                "birthday", "", "score", "0", "twoCode", u.id};
        u.info.putAll(Json.obj(kv));
        users.put(u.id, u);
        return u;
    }

    /** The account whose mobile, mail or account name is this. */
    public User userByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equals(u.mobile) || account.equals(u.info.get("mail")) || account.equals(u.info.get("userAccount"))) return u;
        }
        return null;
    }

    public String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        return sid;
    }

    /** A copy of the user's profile for a reply. */
    public Map<String, Object> userData(User u) {
        synchronized (u.info) {
            return new LinkedHashMap<>(u.info);
        }
    }

    /** The URL a stored object is served at ("" for none; a full URL stays as it is). */
    public String imageUrl(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? (key == null ? "" : key) : ossBase + key;
    }

    /** "Sends" a 6-digit SMS code to account and keeps it; a test reads it with smsCode(account). */
    public String sendSms(String account, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(account, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /** True (and the code is used up) when code is the one last sent to account for type, within 10 minutes. */
    public boolean checkSms(String account, String type, String code) {
        String[] s = smsCodes.get(account);
        if (s == null || !s[0].equals(code) || !s[1].equals(type)
                || System.currentTimeMillis() - Long.parseLong(s[2]) > 600000) return false;
        smsCodes.remove(account);
        return true;
    }

    /** The SMS code last sent to account (null when none is pending). */
    public String smsCode(String account) {
        String[] s = smsCodes.get(account);
        return s == null ? null : s[0];
    }

    // ---- HTTP ----
    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        // Read as a string: URI takes MUrl's "//api/client" for an authority "api" and a path "/client".
        String uri = ex.getRequestURI().toString();
        int query = uri.indexOf('?');
        String path = query < 0 ? uri : uri.substring(0, query);
        // A page (e.g. alipayService.dx/appToPay) is the command of its path's name.
        boolean page = cmds.containsKey(path.substring(1));
        if (!page && !path.endsWith("/api/client")) {
            reply = Json.obj("result", 0, "msg", "not found: " + path);
        } else {
            Map<String, String> params = new HashMap<>();
            parseForm(query < 0 ? null : uri.substring(query + 1), params);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(Blobs.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String sid = params.get("sessionId");
            if (sid == null || sid.isEmpty()) sid = ex.getRequestHeaders().getFirst("sessionId");
            Req q = new Req(page ? path.substring(1) : params.get("cmd"), params, sid);
            log.add(q);
            Cmd cmd = q.cmd == null ? null : cmds.get(q.cmd);
            try {
                synchronized (this) {
                    reply = cmd == null ? Json.obj("result", 0, "msg", "未知命令: " + q.cmd) : cmd.run(q);
                }
            } catch (Fail f) {
                reply = f.reply;
            } catch (Exception e) {
                e.printStackTrace();
                reply = Json.obj("result", 0, "msg", "服务器错误: " + e);
            }
            // The ApiService form (GET) reads a page as data {dataList, page, total, records}.
            if ("GET".equals(ex.getRequestMethod()) && reply.containsKey("dataList") && !reply.containsKey("data")) {
                reply.put("data", Json.obj("dataList", reply.get("dataList"), "page", reply.get("page"), "total", reply.get("total"), "records", reply.get("records")));
            }
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        ex.close();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
