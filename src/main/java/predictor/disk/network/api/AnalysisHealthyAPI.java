/*
 * Retrofit GET to Applet.ashx passing type, keydate, birth shichen as keyShengcheng and gender as
 * keySxe, returning a HealthyBean call.
 */
package predictor.disk.network.api;

import predictor.disk.bean.HealthyBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 健康命盘
 */

public interface AnalysisHealthyAPI {
    @GET("Applet.ashx")
    Call<HealthyBean> getHealthy
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);

}
