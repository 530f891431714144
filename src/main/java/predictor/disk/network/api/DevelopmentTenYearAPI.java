/*
 * Retrofit GET to Applet.ashx passing type, keydate, birth shichen as keyShengcheng and gender as
 * keySxe, returning a TenYearBean call.
 */
package predictor.disk.network.api;

import predictor.disk.bean.TenYearBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 十年发展
 */

public interface DevelopmentTenYearAPI {
    @GET("Applet.ashx")
    Call<TenYearBean> getTenYear
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);
}
