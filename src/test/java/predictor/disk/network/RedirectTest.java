package predictor.disk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import predictor.disk.bean.CharacterBean;
import predictor.disk.network.api.AnalysisCharacterAPI;

/** Every request of OkHttpUtils and RetrofitHelper goes to predictor.server with path and query kept. */
@RunWith(RobolectricTestRunner.class)
public class RedirectTest {
    private HttpServer server;
    private final BlockingQueue<String> seen = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            byte[] out = ("{\"special\":\"" + ex.getRequestURI().getPath() + "\"}").getBytes("UTF-8");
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

    private static final Callback IGNORE = new Callback() {
        @Override public void onFailure(Call call, IOException e) { }
        @Override public void onResponse(Call call, Response response) { response.close(); }
    };

    @Test
    public void okHttpRequestsGoToTheServerKeepingPathQueryAndBody() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("user", "a%2Bb");
        OkHttpUtils.get("http://api.palm.example/api/PalmCash/One", map, IGNORE);
        assertEquals("GET /api/PalmCash/One?user=a%2Bb ", seen.poll(5, TimeUnit.SECONDS));

        OkHttpUtils.postForJson("http://api.palm.example/api/Wechat/WechatAppPay", "{\"OrderCode\":\"7\"}", IGNORE);
        assertEquals("POST /api/Wechat/WechatAppPay {\"OrderCode\":\"7\"}", seen.poll(5, TimeUnit.SECONDS));

        File file = File.createTempFile("palm", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        map.put("DataInfo", "[]");
        OkHttpUtils.postForm("http://api.palm.example/api/PalmCash/Detect", map, file, IGNORE);
        String form = seen.poll(5, TimeUnit.SECONDS);
        assertTrue(form, form.startsWith("POST /api/PalmCash/Detect "));
        assertTrue(form, form.contains("name=\"DataInfo\"") && form.contains("filename=\"" + file.getName() + "\""));
        file.delete();
    }

    @Test
    public void retrofitCallGoesToTheServerAndAnswersOnTheMainThread() throws Exception {
        final CharacterBean[] got = new CharacterBean[1];
        final Thread[] thread = new Thread[1];
        RetrofitHelper.createApiForGson(AnalysisCharacterAPI.class, "http://analysis.example")
                .getCharacter("CharacterData", "1990-05-17", 8, 1)
                .enqueue(new retrofit2.Callback<CharacterBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<CharacterBean> call, retrofit2.Response<CharacterBean> response) {
                        got[0] = response.body();
                        thread[0] = Thread.currentThread();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<CharacterBean> call, Throwable t) { }
                });
        assertEquals("GET /Applet.ashx?type=CharacterData&keydate=1990-05-17&keySc=8&keySxe=1 ",
                seen.poll(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && got[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("/Applet.ashx", got[0].special);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }
}
