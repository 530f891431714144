/*
 * Fetches a URL's body as text or bytes through one blocking GET helper, folding every non-success
 * status and every exception into null.
 */
package predictor.utilies;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import predictor.disk.network.OkHttpUtils;

/**
 * Blocking HTTP GETs on OkHttpUtils' client (so predictor.server applies); each returns null on any failure.
 */
public class Internet {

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
        Response response = OkHttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute();
        // A non-2xx response is closed here because its body is never handed out; the caller then
        // sees null.
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        // string() and bytes() read the body fully and close it, which releases the response.
        return response.body();
    }
}
