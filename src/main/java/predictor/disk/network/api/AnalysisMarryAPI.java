/*
 * Retrofit GET to Applet.ashx sending type, keydate, shichen as keyShengcheng and gender as
 * keySxe, with the reply parsed as MarryBean.
 */
package predictor.disk.network.api;

import predictor.disk.bean.MarryBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnalysisMarryAPI {
    @GET("Applet.ashx")
    Call<MarryBean> getMarry
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);
}
