package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in servers on loopback: the backend (API commands + /vod/ uploads), the OSS
 * object store and the IM socket server, and names the system properties that point the app at
 * them. Run it alone with: java -cp ... stubserver.StubServers [apiPort ossPort imPort]
 * (0 = a free port); it prints the -D options for the app's JVM.
 */
public final class StubServers {
    public final Backend backend = new Backend();
    public final ImServer im;
    public final int apiPort, ossPort;

    private StubServers(int apiPort, int ossPort, int imPort) throws Exception {
        final HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), apiPort), 0);
        api.createContext("/", backend);
        api.createContext("/vod/", backend.vod);
        final HttpServer oss = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ossPort), 0);
        oss.createContext("/", backend.oss);
        // Threads take the daemon state of the thread that starts them: a daemon never holds the JVM open.
        Thread starter = new Thread(() -> {
            for (HttpServer s : new HttpServer[]{api, oss}) {
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-http");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        this.apiPort = api.getAddress().getPort();
        this.ossPort = oss.getAddress().getPort();
        backend.ossBase = "http://localhost:" + this.ossPort + "/";
        im = new ImServer(backend, imPort);
        backend.im = im;
    }

    public static StubServers start(int apiPort, int ossPort, int imPort) {
        try {
            return new StubServers(apiPort, ossPort, imPort);
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    /** The system properties the app reads where it names these addresses. */
    public Map<String, String> properties() {
        String api = "http://localhost:" + apiPort + "/";
        Map<String, String> p = new LinkedHashMap<>();
        p.put("ysgd.server", api);
        p.put("ysgd.api", api + "api/");
        p.put("ysgd.oss", "http://localhost:" + ossPort);
        p.put("ysgd.oss.image", backend.ossBase);
        p.put("ysgd.im.host", "localhost");
        p.put("ysgd.im.port", String.valueOf(im.port));
        p.put("vod.upload.url", api + "vod/");
        return p;
    }

    public void setProperties() {
        for (Map.Entry<String, String> e : properties().entrySet()) System.setProperty(e.getKey(), e.getValue());
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int[] ports = {0, 0, 0};
        for (int i = 0; i < args.length && i < 3; i++) ports[i] = Integer.parseInt(args[i]);
        StubServers s = start(ports[0], ports[1], ports[2]);
        for (Map.Entry<String, String> e : s.properties().entrySet()) System.out.println("-D" + e.getKey() + "=" + e.getValue());
        new CountDownLatch(1).await();
    }
}
