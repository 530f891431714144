/*
 * Retrofit GET to Applet.ashx with only the type and keydate query parameters, the reply parsed
 * into a MonthBean.
 */
package predictor.disk.network.api;

import predictor.disk.bean.MonthBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EveryMonthAPI {
    @GET("Applet.ashx")
    Call<MonthBean> getEveryMonth
            (@Query("type") String type, @Query("keydate") String date);

}
