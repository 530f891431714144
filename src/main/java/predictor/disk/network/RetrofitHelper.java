package predictor.disk.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services with the Gson converter, on OkHttpUtils' client (so predictor.server applies).
 * Callbacks of enqueue arrive on the main thread.
 */
public class RetrofitHelper {

    public static <T> T createApiForGson(Class<T> api, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtils.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }
}
