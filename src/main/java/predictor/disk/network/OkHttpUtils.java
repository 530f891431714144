package predictor.disk.network;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls on one shared OkHttpClient. Callbacks arrive on OkHttp's thread.
 * When the system property predictor.server is set, every request goes to that address,
 * keeping its path and query.
 */
public class OkHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                        }
                    })
                    .build();
        }
        return client;
    }

    /** The url with scheme, host and port of predictor.server when it is set. */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("predictor.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(server);
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public static void get(String url, Callback callback) {
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** The values are appended as given (callers pass them already encoded). */
    public static void get(String url, Map<String, String> params, Callback callback) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
        }
        get(sb.toString(), callback);
    }

    /** A multipart form with the fields and the file as "file". */
    public static void postForm(String url, Map<String, String> params, File file, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(JPEG, file));
        }
        post(url, builder.build(), callback);
    }

    public static void postForJson(String url, String json, Callback callback) {
        post(url, RequestBody.create(JSON, json), callback);
    }

    private static void post(String url, RequestBody body, Callback callback) {
        getClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
