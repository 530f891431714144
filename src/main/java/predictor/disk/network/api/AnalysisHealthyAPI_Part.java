/*
 * Retrofit GET to Applet.ashx sending type, keydate, shichen as keySc and gender as keySxe, with
 * the reply parsed as HealthyBean_Part.
 */
package predictor.disk.network.api;

import predictor.disk.bean.HealthyBean_Part;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnalysisHealthyAPI_Part {
    @GET("Applet.ashx")
    Call<HealthyBean_Part> getHealthy
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keySc") int birthShichen, @Query("keySxe") int gender);
}
