/*
 * Retrofit GET to Applet.ashx passing type, keydate, birth shichen as keySc and gender as keySxe,
 * returning a CharacterBean call.
 */
package predictor.disk.network.api;

import predictor.disk.bean.CharacterBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 性格命盘
 */

public interface AnalysisCharacterAPI {
    @GET("Applet.ashx")
    Call<CharacterBean> getCharacter
            (@Query("type") String type, @Query("keydate") String keydate, @Query("keySc") int birthShichen, @Query("keySxe") int gender);
}
