/*
 * Retrofit GET to Applet.ashx passing type, keydate, birth shichen as keyShengcheng and gender as
 * keySxe, returning a CaiYunBean call.
 */
package predictor.disk.network.api;

import predictor.disk.bean.CaiYunBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 财运命盘
 */

public interface AnalysisWealthAPI {
    @GET("Applet.ashx")
    Call<CaiYunBean> getCaiYun
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);
}
