package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Object store of the stand-in servers: PUT prefix+key keeps the request body under key, GET
 * prefix+key gives it back. It stands in for the Aliyun OSS bucket (own port; with a
 * "http://localhost:port" endpoint the OSS SDK puts to /key, and the image URLs are that base plus
 * the key) and for the VOD upload target (/vod/id on the backend).
 */
public class Blobs implements HttpHandler {
    /** key (decoded path after the prefix) -> bytes. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final String prefix;
    /** When set, a PUT must carry one of these STS tokens in x-oss-security-token. */
    private final Set<String> tokens;

    public Blobs(String prefix, Set<String> tokens) {
        this.prefix = prefix;
        this.tokens = tokens;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(prefix.length());
        byte[] out = null;
        int status = 200;
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            if (tokens != null && (token == null || !tokens.contains(token))) {
                status = 403;
            } else {
                objects.put(key, readAll(ex.getRequestBody()));
            }
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            out = objects.get(key);
            if (out == null) {
                status = 404;
            } else {
                String type = URLConnection.guessContentTypeFromName(key);
                ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
            }
        } else {
            status = 405;
        }
        boolean body = out != null && out.length > 0 && !"HEAD".equals(method);
        ex.sendResponseHeaders(status, body ? out.length : -1);
        if (body) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
