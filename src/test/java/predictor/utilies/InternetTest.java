package predictor.utilies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Internet's GETs go to predictor.server with path and query kept; failures give null. */
public class InternetTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/astro", ex -> {
            byte[] out = ("<p>" + ex.getRequestURI() + "</p>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("predictor.server");
        server.stop(0);
    }

    @Test
    public void getsFromTheServerAndGivesNullOnFailure() throws Exception {
        assertEquals("<p>/astro/view/leo/weekly/?a=1</p>",
                Internet.GetStringFromServer("http://vip.astro.example/astro/view/leo/weekly/?a=1", null));
        assertArrayEquals("<p>/astro/x</p>".getBytes("UTF-8"),
                Internet.GetDataFromServer("https://photo.example/astro/x", null));
        assertNull(Internet.GetStringFromServer("http://vip.astro.example/none", null));
        System.clearProperty("predictor.server");
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        assertEquals("<p>/astro/y</p>", Internet.GetStringFromServer(local + "/astro/y", null));
        server.stop(0);
        assertNull(Internet.GetDataFromServer(local + "/astro/x", null));
    }
}
