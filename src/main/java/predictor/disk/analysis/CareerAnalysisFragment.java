/*
 * Shows a career analysis for the current user on one page of an analysis pager. initView
 * registers the page at index 3 and calls updateData, which also runs on refresh. updateData
 * resets the views to the poster and stops there unless purchase "sy" is paid or the user has id
 * "1". Otherwise it shows a loading animation and requests data by birth date, birth hour and
 * gender. The callback fills four text views, or shows the error panel on failure or a null body.
 * Each of the four state methods sets every panel's visibility, so the last one called decides
 * what is shown.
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
import predictor.disk.bean.JobBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.AnalysisJobAPI;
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
public class CareerAnalysisFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.tv_jobmagnate)
    TextView tvJobmagnate;  // 事业磁场
    @BindView(R.id.tv_decideinfo)
    TextView tvDecideinfo;  //决定信息
    @BindView(R.id.tv_time)
    TextView tvTime;        //雕琢时期
    @BindView(R.id.tv_bestpartner)
    TextView tvBestpartner; //最佳合伙人专业
    @BindView(R.id.img_poster)
    ImageView img_poster;
    //获取viewpager
    private ViewPagerForScrollView vpgAnalysis;
    /**
     * Reloaded from UserUtil each time updateData runs.
     */
    private UserBean userBean;

    public CareerAnalysisFragment() {
    }

    /**
     * initView registers the page with vpgAnalysis. A fragment built with the no-arg constructor
     * (as the system recreates it) takes the pager it is placed in.
     */
    public CareerAnalysisFragment(ViewPagerForScrollView vpgAnalysis) {
        this.vpgAnalysis = vpgAnalysis;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, a pager stored under "vpgAnalysis" replaces the one passed to the
        // constructor.
        if (getArguments() != null) {
            vpgAnalysis = (ViewPagerForScrollView) getArguments().getSerializable("vpgAnalysis");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_career_analysis;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // A page the system recreated (no-arg constructor) sits in the pager it registers with.
        if (vpgAnalysis == null) vpgAnalysis = (ViewPagerForScrollView) container;
        // The page view is registered at index 3 of the pager.
        this.vpgAnalysis.setObjectForPosition(v, 3);
        updateData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled by this page.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public void updateData() {
        userBean = UserUtil.getNowUser(getActivity());
        resetView();
        // The user with id "1" gets the analysis without the purchase. Other users without it keep
        // the poster set by resetView.
        if (!PayUtil.isPay(getActivity(), "sy") && !userBean.id.equals("1")) {
            return;
        }
        setLoadState();
        // The birth date is sent as yyyy-MM-dd. For example, a birthday on 5 March 1990 at 14:30
        // is sent as "1990-03-05" with hour 14.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        AnalysisJobAPI analysisService = RetrofitHelper.createApiForGson(AnalysisJobAPI.class, "http://api.example");
        analysisService.getJob("getCareerData", simpleDateFormat.format(userBean.birthday), userBean.birthday.getHours(), userBean.gender).enqueue(new Callback<JobBean>() {
            @Override
            public void onResponse(Call<JobBean> call, Response<JobBean> response) {
                // The reply may arrive after the fragment's view is gone. Returning then avoids
                // touching views that no longer show.
                if (getView() == null) return;
                // A null body (an HTTP error status) turns the content panel into the error panel,
                // as a failed call does.
                setLoadSuccessState();
                try {
                    jobBean = response.body();
                } catch (Exception e) {
                    return;
                }
                if (null == jobBean) {
                    setLoadErrorState();
                    return;
                }
                // Each group of three parts is joined with two full-width spaces and a newline
                // before TextUtils.recombineText formats the whole text.
                tvJobmagnate.setText(TextUtils.recombineText(jobBean.jobMagnateTop + "　　\n" + jobBean.jobMagnate + "　　\n" + jobBean.jobMagnateBottom));
                tvDecideinfo.setText(TextUtils.recombineText(jobBean.decideInfoExplain));
                tvTime.setText(TextUtils.recombineText(jobBean.carveOutTime));
                tvBestpartner.setText(TextUtils.recombineText(jobBean.bestPartnerTop + "　　\n" + jobBean.bestPartner + "　　\n" + jobBean.bestPartnerBottom));
            }

            @Override
            public void onFailure(Call<JobBean> call, Throwable t) {
                if (getView() == null) return;
                // A failed call, such as a network error, shows the error panel with its refresh
                // button.
                setLoadErrorState();
            }
        });
    }

    /**
     * Holds the body of the latest response.
     */
    private JobBean jobBean;

    /**
     * 点击刷新
     *
     * @param view
     */
    @OnClick(R.id.tv_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // With no network the refresh only shows a toast and leaves the current panel as
                // it is.
                if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE) {
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                } else {
                    updateData();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Idle state: only the poster shows, and the animation is stopped.
     */
    private void resetView() {
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    /**
     * Loading state: everything is hidden except the playing animation.
     */
    private void setLoadState() {
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    /**
     * The animation is paused before it is hidden, and only the content panel shows.
     */
    private void setLoadSuccessState() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
    }

    /**
     * Only the error panel, with its refresh button, remains visible.
     */
    private void setLoadErrorState() {
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
    }

}
