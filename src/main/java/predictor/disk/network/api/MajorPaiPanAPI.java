/*
 * Retrofit GET to Applet.ashx passing type, keydate, birth shichen as keyShengcheng and gender as
 * keySxe, returning a PaiPanBean call.
 */
package predictor.disk.network.api;

import predictor.disk.bean.PaiPanBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 排盘命盘
 */

public interface MajorPaiPanAPI {
    @GET("Applet.ashx")
    Call<PaiPanBean> getPaiPan
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);
}
