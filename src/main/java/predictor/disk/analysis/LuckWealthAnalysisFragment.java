/*
 * Shows a wealth reading for the current user on one pager page, gated by a purchase check like
 * the health page but with a single request. updateData resets to the poster, returns if the check
 * fails, and otherwise shows the loading animation and queues one request whose reply fills five
 * text views or switches to the error block. Each of the four view-state methods leaves just one
 * of poster, animation, content and error visible. The refresh view reruns updateData when a
 * network is present.
 */
package predictor.disk.analysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.CaiYunBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.AnalysisWealthAPI;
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
public class LuckWealthAnalysisFragment extends BaseFragment {
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.img_poster)
    ImageView img_poster;
    /**
     * Bound as a field as well as being the click target of onClick.
     */
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    private ViewPagerForScrollView vpgAnalysis;
    /**
     * Overwritten by each reply, null included.
     */
    private CaiYunBean caiYunBean;
    private UserBean userBean;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;

    public LuckWealthAnalysisFragment(){

    }

    public LuckWealthAnalysisFragment(ViewPagerForScrollView vpgAnalysis){
        this.vpgAnalysis=vpgAnalysis;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_luck_wealth_analysis;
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
        // Registers as position 1 of the pager.
        vpgAnalysis.setObjectForPosition(view,1);
        updateData();
    }

    public void updateData(){
        userBean= UserUtil.getNowUser(getActivity());
        // Resets before the purchase check, so a refresh on a locked page clears any old content
        // and shows the poster.
        resetView();

        // Only the "cy" purchase flag or a user id of "1" lets the request go out; with neither,
        // the method stops with the poster showing.
        if(!PayUtil.isPay(getActivity(), "cy") && !userBean.id.equals("1")){
            return;
        }
        setLoadState();

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        RetrofitHelper.createApiForGson(AnalysisWealthAPI.class, "http://analysis.example")
                .getCaiYun("getSalaryData",sdf.format(userBean.birthday),userBean.birthday.getHours(),userBean.gender)
                .enqueue(new Callback<CaiYunBean>() {
                    @Override
                    public void onResponse(Call<CaiYunBean> call, Response<CaiYunBean> response) {
                        // A reply that arrives after the view is destroyed is dropped, since the
                        // bound views may no longer be valid.
                        if (getView() == null) return;
                        // Content is shown before the body is read; a null body then switches to
                        // the error state, so a non-2xx reply ends there too.
                        setLoadSuccessState();
                        try {
                            caiYunBean=response.body();
                        }catch (Exception e){
                            return;
                        }
                        if(caiYunBean==null){
                            setLoadErrorState();
                            return;
                        }
                        tvHouse.setText(TextUtils.recombineText(caiYunBean.house));
                        tvCar.setText(TextUtils.recombineText(caiYunBean.car));
                        tvJob.setText(TextUtils.recombineText(caiYunBean.moneyJob));
                        tvTime.setText(TextUtils.recombineText(caiYunBean.bestMoneyTime));
                        tvColor.setText(TextUtils.recombineText(caiYunBean.moneyColor));
                    }

                    @Override
                    public void onFailure(Call<CaiYunBean> call, Throwable t) {
                        if (getView() == null) return;
                        setLoadErrorState();
                    }
                });
    }

    /**
     * Unlike the health page, neither this nor the states below change any background colour.
     */
    private void resetView(){
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);

        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    private void setLoadState(){
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    private void setLoadSuccessState(){
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        ll_content.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
    }

    private void setLoadErrorState(){
        ll_network_erro.setVisibility(View.VISIBLE);

        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);

        ll_content.setVisibility(View.GONE);
    }

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @OnClick(R.id.tv_refresh)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_refresh:
                // Without a network only the toast appears and the current state stays.
                if (NetworkDetectorUtil.getNetworkType(getActivity())==NetworkDetectorUtil.NETWORK_NONE){
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                }else{
                    updateData();
                }
                break;
        }
    }
}
