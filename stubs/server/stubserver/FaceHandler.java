/*
 * Stand-in for the physiognomy pages that the face tab (FaceFragment) opens in AcWebView:
 * /teller, /tessom, /temarr, /teltuer and /tecater, each with its Id (1 to 5), answer a plain page
 * that names the reading asked for; any other Id gets 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;

public class FaceHandler implements HttpHandler {
    static final String[] PATHS = {"/teller", "/tessom", "/temarr", "/teltuer", "/tecater"};
    private static final String[] NAMES = {"面相算命", "面相桃花", "面相婚姻", "面相财运", "面相事业"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int i = Arrays.asList(PATHS).indexOf(ex.getRequestURI().getPath());
        if (i < 0 || !String.valueOf(i + 1).equals(StubServer.params(ex).get("Id"))) {
            StubServer.send(ex, 404, "text/html", "<html><body>no such reading</body></html>");
            return;
        }
        StubServer.send(ex, 200, "text/html", "<html><head><title>" + NAMES[i] + "</title></head><body><h1>"
                + NAMES[i] + "</h1></body></html>");
    }
}
