/*
 * Keeps chat messages and notices only in in-memory lists of this process, numbered from one
 * counter that both share, and answers each decoded HTTP request on the same connection through
 * Handler, which dispatches on the packet type. It listens on the loopback address only, and port
 * holds the port actually bound, which the system picks when 0 is given. Login succeeds only for a
 * user the Backend knows, with a matching password and an open backend session. The online map
 * then routes the 90004 pushes from message and addNotice to that user's channel. Sync pages hold
 * at most 20 entries, with a leading flag byte set when more remain.
 */
package stubserver;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpRequestDecoder;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseEncoder;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the IM socket server (socket.core.MSocketApi's peer), netty 3. Each client packet
 * is the body of an HTTP POST on one keep-alive connection: int type, int version, string
 * socketSessionId, body. Each server packet is the body of an HTTP response: int command, int
 * length, body (ints/longs big-endian, string = int length + UTF-8 bytes). Pushes (90004, 90008)
 * are responses that answer no request.
 * Handles LOGIN 1 (userid + password checked against the backend's accounts; the user must hold
 * a backend session) -> 90001; HEARTBEAT 2 -> 90002; SEND 3 -> 90003 to the sender and 90004
 * (notifyType = conversation type) to each online receiver; ACK 5 (cursor, type) -> 90005 page of
 * messages for type 1/2 newer than the cursor, 90018 page of the notices newer than the cursor for type 3;
 * PING 7 -> nothing; LOGOUT 8 -> 90008 code 3. A second login from another device closes the
 * first with 90008 code 1; forceClose(userid, code) sends 90008 (2 after a password reset).
 */
public class ImServer {
    /** A chat message as the server keeps it. text: text, card or picture URL. */
    public static final class Msg {
        public long id, clientId;
        public int conversationType, msgType, length, width, height;
        public String senderId, receiverId, text = "", sendTime;
        public byte[] sound = new byte[0];
        /** Userids it goes to. */
        public List<String> to;
    }

    /** A notice for receiverId (new friend, comment, like ...), as packet 90018 carries it. */
    public static final class Notice {
        public int conversationType = 3, noticeType, unreadFlag = 1;
        public String sendId = "", sendName = "", conversationName = "", msgContent = "", replyContent = "",
                replyUserId = "", replyUserName = "", imageUrl = "", dataId = "", receiverId = "", sendTime;
        public long msgId;
    }

    public final List<Msg> messages = new CopyOnWriteArrayList<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    public final int port;
    private final Backend backend;
    /** userid -> the connection it is logged in on; the channel's attachment is {userid, deviceId}. */
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private static final int PAGE = 20;

    public ImServer(Backend backend, int port) {
        this.backend = backend;
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "im-stub");
            t.setDaemon(true);
            return t;
        });
        ServerBootstrap boot = new ServerBootstrap(new NioServerSocketChannelFactory(threads, threads));
        boot.setPipelineFactory(() -> Channels.pipeline(new HttpRequestDecoder(), new HttpChunkAggregator(1 << 24),
                new HttpResponseEncoder(), new Handler()));
        Channel server = boot.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.port = ((InetSocketAddress) server.getLocalAddress()).getPort();
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Sends 90008 with code (1 logged in elsewhere, 2 password changed, other expired) and logs the user out. */
    public void forceClose(String userId, int code) {
        Channel ch = online.remove(userId);
        if (ch != null) {
            ch.setAttachment(null);
            send(ch, 90008, new Out().i(code));
        }
    }

    /** Stores a notice for n.receiverId and tells that user (90004, type 3) if online. */
    public void addNotice(Notice n) {
        n.msgId = ids.incrementAndGet();
        if (n.sendTime == null) n.sendTime = now();
        notices.add(n);
        notify(n.receiverId, 3);
    }

    private void notify(String userId, int type) {
        Channel ch = online.get(userId);
        if (ch != null) send(ch, 90004, new Out().i(type));
    }

    private class Handler extends SimpleChannelUpstreamHandler {
        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            ByteBuffer in = ((HttpRequest) e.getMessage()).getContent().toByteBuffer();
            if (in.remaining() < 8) return;
            Channel ch = e.getChannel();
            int type = in.getInt();
            in.getInt();
            str(in);
            String[] who = (String[]) ch.getAttachment();
            String me = who == null ? null : who[0];
            switch (type) {
                case 1:
                    login(ch, in);
                    break;
                case 2:
                    if (me != null) send(ch, 90002, new Out());
                    break;
                case 3:
                    message(ch, me, in);
                    break;
                case 5:
                    long cursor = in.getLong();
                    int conversationType = in.getInt();
                    if (me != null) sync(ch, me, cursor, conversationType);
                    break;
                case 8:
                    if (me != null) online.remove(me, ch);
                    ch.setAttachment(null);
                    send(ch, 90008, new Out().i(3));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
            String[] who = (String[]) e.getChannel().getAttachment();
            if (who != null) online.remove(who[0], e.getChannel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            e.getChannel().close();
        }
    }

    private void login(Channel ch, ByteBuffer in) {
        String userId = str(in), password = str(in);
        in.getInt();
        String device = str(in);
        String[] prev = (String[]) ch.getAttachment();
        if (prev != null) online.remove(prev[0], ch);
        ch.setAttachment(null);
        Backend.User u = backend.users.get(userId);
        boolean ok = u != null && u.password.equals(password) && backend.sessions.containsValue(userId);
        if (ok) {
            Channel old = online.put(userId, ch);
            if (old != null && old != ch) {
                String[] was = (String[]) old.getAttachment();
                old.setAttachment(null);
                if (was != null && !device.equals(was[1])) send(old, 90008, new Out().i(1));
                else old.close();
            }
            ch.setAttachment(new String[]{userId, device});
        }
        send(ch, 90001, new Out().s(ok ? userId : "").i(ok ? 1 : 0));
    }

    private void message(Channel ch, String me, ByteBuffer in) {
        Msg m = new Msg();
        m.clientId = in.getLong();
        m.conversationType = in.getInt();
        m.senderId = str(in);
        m.receiverId = str(in);
        m.msgType = in.getInt();
        if (m.msgType == 1) {
            m.text = str(in);
        } else if (m.msgType == 2) {
            String pic = str(in);
            String key = pic.startsWith(backend.ossBase) ? pic.substring(backend.ossBase.length()) : pic;
            m.text = backend.imageUrl(key);
            size(m, backend.oss.objects.get(key));
        } else if (m.msgType == 3) {
            m.sound = bytes(in);
            m.length = in.getInt();
        }
        m.to = new ArrayList<>();
        Backend.Group g = backend.groups.get(m.receiverId);
        if (m.conversationType == 1 && backend.users.containsKey(m.receiverId)) {
            m.to.add(m.receiverId);
        } else if (m.conversationType == 2 && g != null && g.members.contains(m.senderId)) {
            m.to.addAll(g.members);
            m.to.remove(m.senderId);
        }
        Out out = new Out().l(m.clientId);
        if (me == null || !me.equals(m.senderId) || m.to.isEmpty()) {
            send(ch, 90003, out.l(0).i(0));
            return;
        }
        m.id = ids.incrementAndGet();
        m.sendTime = now();
        messages.add(m);
        out.l(m.id).i(1).s(m.sendTime).i(m.msgType);
        if (m.msgType == 2) out.s(m.text);
        send(ch, 90003, out);
        for (String r : m.to) notify(r, m.conversationType);
    }

    private void sync(Channel ch, String me, long cursor, int type) {
        Out body = new Out();
        int n = 0;
        boolean more = false;
        if (type == 3) {
            for (Notice x : notices) {
                if (x.msgId <= cursor || !me.equals(x.receiverId)) continue;
                if (n == PAGE) {
                    more = true;
                    break;
                }
                n++;
                body.i(x.conversationType).s(x.sendId).s(x.sendName).i(x.noticeType).i(x.unreadFlag).s(x.conversationName)
                        .s(x.msgContent).s(x.replyContent).s(x.replyUserId).s(x.replyUserName).s(x.imageUrl).s(x.dataId)
                        .l(x.msgId).s(x.sendTime).s(x.receiverId);
            }
            send(ch, 90018, new Out().b(more ? 1 : 0).i(n).raw(body));
            return;
        }
        for (Msg m : messages) {
            if (m.id <= cursor || m.conversationType != type || !m.to.contains(me)) continue;
            if (n == PAGE) {
                more = true;
                break;
            }
            n++;
            Backend.User s = backend.users.get(m.senderId);
            Backend.Group g = backend.groups.get(m.receiverId);
            body.s(m.sendTime).s(m.senderId).s(info(s, "nickname")).s(info(s, "headimg")).s(m.receiverId)
                    .s(g == null ? "" : g.name).s(g == null ? "" : g.headimg).l(m.id).i(m.msgType).i(0);
            if (m.msgType == 1 || m.msgType == 5) body.s(m.text);
            else if (m.msgType == 2) body.s(m.text).i(m.width).i(m.height);
            else if (m.msgType == 3) body.a(m.sound).i(m.length);
        }
        send(ch, 90005, new Out().b(more ? 1 : 0).i(n).i(type).raw(body));
    }

    private static String info(Backend.User u, String key) {
        Object v = u == null ? null : u.info.get(key);
        return v == null ? "" : v.toString();
    }

    private static void size(Msg m, byte[] image) {
        if (image == null) return;
        try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(image))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
            if (readers.hasNext()) {
                ImageReader r = readers.next();
                r.setInput(iis);
                m.width = r.getWidth(0);
                m.height = r.getHeight(0);
            }
        } catch (Exception ignored) {
            // not an image: size stays 0
        }
    }

    private static void send(Channel ch, int command, Out body) {
        byte[] packet = new Out().i(command).i(body.size()).raw(body).toByteArray();
        HttpResponse r = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        r.setHeader(HttpHeaders.Names.CONTENT_LENGTH, packet.length);
        r.setContent(ChannelBuffers.wrappedBuffer(packet));
        if (ch.isConnected()) ch.write(r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(ByteBuffer in) {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    static byte[] bytes(ByteBuffer in) {
        byte[] b = new byte[in.getInt()];
        in.get(b);
        return b;
    }

    /** Big-endian packet writer. */
    static final class Out extends ByteArrayOutputStream {
        Out b(int v) {
            write(v);
            return this;
        }

        Out i(int v) {
            for (int s = 24; s >= 0; s -= 8) write(v >>> s);
            return this;
        }

        Out l(long v) {
            return i((int) (v >>> 32)).i((int) v);
        }

        Out a(byte[] v) {
            i(v.length);
            write(v, 0, v.length);
            return this;
        }

        Out s(String v) {
            return a((v == null ? "" : v).getBytes(StandardCharsets.UTF_8));
        }

        Out raw(Out o) {
            write(o.buf, 0, o.count);
            return this;
        }
    }
}
