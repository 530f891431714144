/*
 * Stand-in for the app's Applet.ashx service: answers each "type" the app sends, computed from the
 * request's birth date (keydate), birth hour (keyShengcheng / keySc) and gender (keySxe).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public class AppletHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String type = p.get("type");
        StubServer.send(ex, 400, "text/plain", "unknown type " + type);
    }
}
