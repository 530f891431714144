package predictor.utilies;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP GETs; each returns null on any failure. When the system property predictor.server
 * is set, the request goes to that address, keeping its path and query.
 */
public class Internet {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String GetStringFromServer(String url, Context context) {
        try {
            ResponseBody body = get(url);
            return body == null ? null : body.string();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] GetDataFromServer(String url, Context context) {
        try {
            ResponseBody body = get(url);
            return body == null ? null : body.bytes();
        } catch (Exception e) {
            return null;
        }
    }

    private static ResponseBody get(String url) throws Exception {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("predictor.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        return response.body();
    }
}
