/*
 * Shows a ten-year outlook for the current user on one page of a ViewPagerForScrollView.
 * updateData reads the user and shows a poster when the pay check fails. Otherwise it shows a
 * loading animation and requests a TenYearBean through Retrofit, and the callback switches to
 * content or to an error view. Once data arrives, a five-column grid is filled from the bean and
 * updateText fills five text views for one index. Four private methods set visibility so that
 * exactly one of poster, animation, content or error view is shown.
 */
package predictor.disk.development;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import predictor.disk.adapter.recyclerview.MonthItemDecoration;
import predictor.disk.adapter.recyclerview.TenYearButtonAdapter;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.TenYearBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.DevelopmentTenYearAPI;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check is suppressed for the extra constructor; a fragment recreated by the system uses
 * the no-arg one, so vpgDevelopment then comes from arguments or else from the pager that holds
 * the page.
 */
@SuppressLint("ValidFragment")
public class TenYearFateFragment extends BaseFragment {

    /**
     * The pager this page registers its view with; it must be non-null by the time initView calls
     * setObjectForPosition.
     */
    private ViewPagerForScrollView vpgDevelopment;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rccv_dayun)
    RecyclerView rccvDayun;
    @BindView(R.id.rccv_ten_year)
    RecyclerView rccvTenYear;

    //事业、爱情、财运、学业、健康
    @BindView(R.id.tv_luck_wealth)
    TextView tv_luck_wealth;
    @BindView(R.id.tv_luck_study)
    TextView tv_luck_study;
    @BindView(R.id.tv_luck_job)
    TextView tv_luck_job;
    @BindView(R.id.tv_luck_love)
    TextView tv_luck_love;
    @BindView(R.id.tv_luck_healthy)
    TextView tv_luck_healthy;

    @BindView(R.id.img_poster)
    ImageView img_poster;


    /**
     * Result of the latest request; updateText reads its five lists, so it must be set before
     * updateText is called.
     */
    private TenYearBean tenYearBean;
    private TenYearButtonAdapter tenYearButtonAdapter;
    private UserBean userBean;

    public TenYearFateFragment() {
    }

    public TenYearFateFragment(ViewPagerForScrollView vpgDevelopment) {
        this.vpgDevelopment = vpgDevelopment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist this replaces any constructor value; if the key is absent it
            // becomes null and initView falls back to the container.
            vpgDevelopment = (ViewPagerForScrollView) getArguments().getSerializable("vpgDevelopment");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tenyear_fate;
    }

    /**
     * Made once per fragment instance and reused when the view is rebuilt.
     */
    private MonthItemDecoration yearItemDecoration;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Without a pager from the constructor or arguments, the container is the pager this page
        // is placed in. This view is registered for page position 2.
        if (vpgDevelopment == null) vpgDevelopment = (ViewPagerForScrollView) container;
        vpgDevelopment.setObjectForPosition(view, 2);
        rccvTenYear.setNestedScrollingEnabled(false);
        // The list is laid out linearly until data arrives, when onResponse swaps in a grid.
        rccvTenYear.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (yearItemDecoration == null) {
            yearItemDecoration = new MonthItemDecoration(5);
        }
        rccvTenYear.addItemDecoration(yearItemDecoration);

        updateData();
    }

    /**
     * Runs on every initView and on refresh; resetView first clears any previous loading, content
     * or error state.
     */
    public void updateData() {
        userBean = UserUtil.getNowUser(getActivity());

        resetView();
        // Unless PayUtil.isPay is true for key "sn" or the user id is "1", the method stops here,
        // leaving the poster shown and sending no request.
        if (!PayUtil.isPay(getActivity(), "sn")&&!userBean.id.equals("1")) {
            return;
        }

        setLoadState();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DevelopmentTenYearAPI developmentTenYearAPI = RetrofitHelper.createApiForGson(DevelopmentTenYearAPI.class, "https://api.example");
        // The birthday is sent as a date string plus its hour; for example a birthday of
        // 1990-05-03 14:30 gives "1990-05-03" and 14, along with the gender.
        Call<TenYearBean> tenYearBeanCall = developmentTenYearAPI.getTenYear("getDecade", simpleDateFormat.format(userBean.birthday), userBean.birthday.getHours(), userBean.gender);
        tenYearBeanCall.enqueue(new Callback<TenYearBean>() {
            @Override
            public void onResponse(Call<TenYearBean> call, Response<TenYearBean> response) {
                // The loading state ends before the body is checked; a null body (an HTTP error
                // status) then shows the error view with refresh, as a failure does.
                setLoadSuccessState();
                // If reading the body throws, the callback returns with the success state already
                // applied.
                try {
                    tenYearBean = response.body();
                } catch (Exception e) {
                    return;
                }
                if (tenYearBean == null) {
                    setLoadErrorState();
                    return;
                }
                // The adapter gets this fragment and the whole bean; the list becomes a
                // five-column grid and the text views start at index 0.
                tenYearButtonAdapter = new TenYearButtonAdapter(TenYearFateFragment.this,getActivity(), tenYearBean);
                rccvTenYear.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                rccvTenYear.setAdapter(tenYearButtonAdapter);
                updateText(0);
            }

            @Override
            public void onFailure(Call<TenYearBean> call, Throwable t) {
                // Network failures and responses that cannot be converted end here, showing the
                // error view.
                setLoadErrorState();

            }
        });
    }


    @OnClick(R.id.tv_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh: {
                // With no network only a toast is shown; otherwise updateData runs again, starting
                // from the poster reset.
                if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE) {
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                    return;
                }
                updateData();
            }
        }
    }

    /**
     * index must be valid in all five lists of tenYearBean, or get throws; each text is prefixed
     * with two full-width spaces as an indent.
     */
    public void updateText(int index){
        tv_luck_wealth.setText("　　"+tenYearBean.decadeMoneyList.get(index).explain);
        tv_luck_study.setText("　　"+tenYearBean.decadeStudyList.get(index).explain);
        tv_luck_job.setText("　　"+tenYearBean.decadeCareerList.get(index).explain);
        tv_luck_love.setText("　　"+tenYearBean.decadeLoveList.get(index).explain);
        tv_luck_healthy.setText("　　"+tenYearBean.decadeHealthyList.get(index).explain);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Poster state: the state left in place when updateData returns early without a request.
     */
    private void resetView(){
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    /**
     * Loading state: only the animation is visible and playing.
     */
    private void setLoadState() {
        ll_content.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    /**
     * Content state: the animation is paused and hidden before the content is shown.
     */
    private void setLoadSuccessState() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        ll_content.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
    }

    /**
     * Error state: reached from onFailure or from a null response body.
     */
    private void setLoadErrorState() {
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        img_poster.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
    }
}
