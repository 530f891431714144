/*
 * Stand-in for the app's servers (the http://*.example hosts the code names): one small HTTP
 * server that answers, computed from each request, the paths the app calls. Start it by hand with
 * mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test -Dexec.args=8765
 * and run the app with -Dpredictor.server=http://127.0.0.1:8765.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** Starts the server on the port (0 = a free port) with one handler per path. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Applet.ashx", new AppletHandler());
        server.createContext("/astro/view/", new AstroHandler());
        server.createContext("/search", new DreamHandler());
        server.createContext("/question/", new DreamHandler());
        server.createContext("/api/PalmCash/", new PalmHandler());
        server.createContext("/api/Wechat/WechatAppPay", new PayHandler(true));
        server.createContext("/api/AliPay/AliAppPay", new PayHandler(false));
        for (String path : FaceHandler.PATHS) server.createContext(path, new FaceHandler());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The query's parameters (and a form body's, for POST with urlencoded content), decoded. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(body(ex), map);
        return map;
    }

    private static void parse(String query, Map<String, String> map) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        return new String(bytes(ex), StandardCharsets.UTF_8);
    }

    public static byte[] bytes(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
        }
        ex.close();
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json", json);
    }
}
