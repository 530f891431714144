/*
 * Shows a health reading for the current user on one pager page, locked behind a purchase check.
 * updateData first resets the page to a poster on a coloured background; when the check passes it
 * shows the loading animation and queues two independent requests with the same birthday and
 * gender inputs, one filling tvLuck and the other tvSuggest and tvFood. Both callbacks share one
 * content block and one error block, and whichever reply comes first stops the animation. The
 * refresh view reruns the whole sequence when a network is present.
 */
package predictor.disk.analysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.HealthyBean;
import predictor.disk.bean.HealthyBean_Part;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.AnalysisHealthyAPI;
import predictor.disk.network.api.AnalysisHealthyAPI_Part;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.TextUtils;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class HealthyAnalysisFragment extends BaseFragment {
    @BindView(R.id.tv_luck)
    TextView tvLuck;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.img_poster)
    ImageView img_poster;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    private ViewPagerForScrollView vpgAnalysis;
    /**
     * healthyBean and healthyBean_part hold the bodies of the two requests; each is written only
     * by its own callback.
     */
    private HealthyBean healthyBean;
    private HealthyBean_Part healthyBean_part;
    private UserBean userBean;


    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;

    public HealthyAnalysisFragment(){

    }

    public HealthyAnalysisFragment(ViewPagerForScrollView vpgAnalysis){
        this.vpgAnalysis=vpgAnalysis;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_healthy_analysis;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            vpgAnalysis= (ViewPagerForScrollView) getArguments().getSerializable("vpgAnalysis");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A page the system recreated (no-arg constructor) sits in the pager it registers with.
        if (vpgAnalysis == null) vpgAnalysis = (ViewPagerForScrollView) container;
        // Registers as position 4 of the pager.
        vpgAnalysis.setObjectForPosition(view,4);
        updateData();
    }

    public void updateData(){
        userBean= UserUtil.getNowUser(getActivity());
        // Runs before the purchase check, so a locked page still loses any earlier content, error
        // or animation and shows the poster.
        resetView();

        // Loading continues only if the purchase flag for "jk" is set or the user's id is "1";
        // otherwise the page stays on the poster and no request is sent.
        if(!PayUtil.isPay(getActivity(), "jk") && !userBean.id.equals("1")){
            return;
        }

        setLoadState();

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // Both requests are queued at once and their callbacks may run in either order; neither
        // waits for the other.
        RetrofitHelper.createApiForGson(AnalysisHealthyAPI.class, "http://analysis.example")
                .getHealthy("getAnimal2019Data",sdf.format(userBean.birthday),userBean.birthday.getHours(),userBean.gender)
                .enqueue(new Callback<HealthyBean>() {
                    @Override
                    public void onResponse(Call<HealthyBean> call, Response<HealthyBean> response) {
                        if (getView() == null) return;
                        // an error shown by the other request stays, so refresh loads both again
                        if (ll_network_erro.getVisibility() != View.VISIBLE) setLoadSuccessState();
                        try {
                            healthyBean=response.body();
                        }catch (Exception e){
                            return;
                        }
                        // A null body, as from a non-2xx reply, hides the content even if the
                        // other request already filled its views; for example, part data shown
                        // first and then a null reply here leaves only the error block.
                        if(healthyBean==null){
                            setLoadErrorState();
                            return;
                        }
                        tvLuck.setText(TextUtils.recombineText(healthyBean.healthyConclusion));
                    }

                    @Override
                    public void onFailure(Call<HealthyBean> call, Throwable t) {
                        if (getView() == null) return;
                        setLoadErrorState();
                    }
                });

        RetrofitHelper.createApiForGson(AnalysisHealthyAPI_Part.class, "http://analysis.example")
                .getHealthy("HealthyData",sdf.format(userBean.birthday),userBean.birthday.getHours(),userBean.gender)
                .enqueue(new Callback<HealthyBean_Part>() {
                    @Override
                    public void onResponse(Call<HealthyBean_Part> call, Response<HealthyBean_Part> response) {
                        if (getView() == null) return;
                        // Same rule as the other callback: once either request has shown the error
                        // block, a later success does not hide it.
                        if (ll_network_erro.getVisibility() != View.VISIBLE) setLoadSuccessState();
                        try {
                            healthyBean_part=response.body();
                        }catch (Exception e){
                            return;
                        }
                        if(healthyBean_part==null){
                            setLoadErrorState();
                            return;
                        }
                        tvSuggest.setText(TextUtils.recombineText(healthyBean_part.rest));
                        tvFood.setText(TextUtils.recombineText(healthyBean_part.food));
                    }

                    @Override
                    public void onFailure(Call<HealthyBean_Part> call, Throwable t) {
                        if (getView() == null) return;
                        setLoadErrorState();
                    }
                });
    }

    /**
     * Locked look: poster on the #b2c748 background with content, error and animation hidden; the
     * three load states below switch the background back to white and hide the poster.
     */
    private void resetView(){
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.VISIBLE);
        rl_main.setBackgroundColor(Color.parseColor("#b2c748"));
        ll_network_erro.setVisibility(View.GONE);

        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    private void setLoadState(){
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        rl_main.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_network_erro.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    /**
     * Also hides the error block, which is why both callbacks test its visibility before calling
     * this.
     */
    private void setLoadSuccessState(){
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        ll_content.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.GONE);
        rl_main.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_network_erro.setVisibility(View.GONE);
    }

    private void setLoadErrorState(){
        ll_network_erro.setVisibility(View.VISIBLE);

        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        rl_main.setBackgroundColor(Color.parseColor("#ffffff"));

        ll_content.setVisibility(View.GONE);
    }

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @OnClick(R.id.tv_refresh)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_refresh:
                // No request is sent without a network; the toast is the only effect.
                if (NetworkDetectorUtil.getNetworkType(getActivity())==NetworkDetectorUtil.NETWORK_NONE){
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                }else{
                    updateData();
                }
                break;
        }
    }
}
