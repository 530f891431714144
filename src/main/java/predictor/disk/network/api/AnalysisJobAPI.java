/*
 * Retrofit GET to Applet.ashx sending type, keydate, shichen as keyShengcheng and gender as
 * keySxe, parsed into a JobBean.
 */
package predictor.disk.network.api;

import predictor.disk.bean.JobBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnalysisJobAPI {
    @GET("Applet.ashx")
    Call<JobBean> getJob
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keyShengcheng") int birthShichen, @Query("keySxe") int gender);
}
