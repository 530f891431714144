/*
 * Pager page at index 1 that shows the chart from a PaiPanBean as a vertical list built with the
 * current user and a horizontal strip, switching between loading, content and error states.
 * initView(View, Bundle) finds the pager and parent tab if the constructor gave none, registers
 * the root view and sets up the lists and strip width; update must follow it because it needs the
 * looked-up list and parentWidth. Refresh requests go to the parent MajorFragment, and sharing
 * captures the content area with the user header visible and passes the bitmap to AcShareDialog.
 */
package predictor.disk.major;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import predictor.disk.R;
import predictor.disk.adapter.recyclerview.MajorPaiPanAdapter;
import predictor.disk.adapter.recyclerview.PaipanDayunAdapter;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.bean.UserBean;
import predictor.disk.main.fragment.MajorFragment;
import predictor.disk.share.AcShareDialog;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.ScreenCaptureUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;

@SuppressLint("ValidFragment")
public class MajorNatalChartFragment extends BaseFragment {
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_birthday_label)
    TextView tvBirthdayLabel;
    /**
     * Bound by id lookup in initView(View), not by annotation, so it stays null until then.
     */
    RecyclerView rccvPaipan;
    @BindView(R.id.rccv_dayun)
    RecyclerView rccvDayun;
    @BindView(R.id.rccv_every_year)
    RecyclerView rccvEveryYear;
    @BindView(R.id.rccv_every_month)
    RecyclerView rccvEveryMonth;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_dayun_start_time)
    TextView tvDayunStartTime;
    private ViewPagerForScrollView vpgMajor;
    private PaiPanBean paiPanBean;
    private MajorPaiPanAdapter majorPaiPanAdapter;
    private PaipanDayunAdapter paipanDayunAdapter;
    private UserBean userBean;
    /**
     * Pixel width handed to PaipanDayunAdapter, computed in initView(View).
     */
    private int parentWidth;
    private MajorFragment majorFragment;
    /**
     * Looked up by id in initView(View), like rccvPaipan.
     */
    LottieAnimationView animationView;
    LinearLayout ll_network_erro, ll_content;

    public MajorNatalChartFragment() {
    }

    /**
     * Used when the pager creates the page itself; after recreation initView resolves these from
     * the view hierarchy instead.
     */
    public MajorNatalChartFragment(ViewPagerForScrollView vpgMajor, MajorFragment majorFragment) {
        this.vpgMajor = vpgMajor;
        this.majorFragment = majorFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are present they replace the constructor values. Without either (a page
        // the system recreated), initView takes the pager it sits in and the tab that holds it.
        if (getArguments() != null) {
            vpgMajor = (ViewPagerForScrollView) getArguments().getSerializable("vpgMajor");
            majorFragment = (MajorFragment) getArguments().getSerializable("majorFragment");
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        if (vpgMajor == null) {
            vpgMajor = (ViewPagerForScrollView) container;
            majorFragment = (MajorFragment) getParentFragment();
        }
        // Index 1 is the slot this page registers under with the pager.
        vpgMajor.setObjectForPosition(rootView, 1);
        initView(rootView);
    }

    /**
     * The current user is reloaded even for a null bean; a non-null bean replaces both adapters
     * with new ones on each call.
     */
    public void update(PaiPanBean paiPanBean) {
        userBean = UserUtil.getNowUser(getActivity());
        if (paiPanBean == null) {
            return;
        }
        // Copies from the first "出" up to the first comma, excluding the comma: "ab出cd,ef" gives
        // "出cd". Without both characters in that order, substring throws.
        String start = paiPanBean.masterFortune.substring(paiPanBean.masterFortune.indexOf("出"), paiPanBean.masterFortune.indexOf(","));
        tvDayunStartTime.setText(start);
        // Unlike the image-and-text page, this adapter gets the whole user, not just the gender.
        majorPaiPanAdapter = new MajorPaiPanAdapter(getActivity(), paiPanBean, userBean);
        rccvPaipan.setAdapter(majorPaiPanAdapter);
        paipanDayunAdapter = new PaipanDayunAdapter(getActivity(), paiPanBean.universiadeInfomation, parentWidth, 10);
        rccvDayun.setAdapter(paipanDayunAdapter);
    }

    /**
     * Looks up the unbound views, hides the user header until a share capture, and gives the list
     * a vertical and the strip a horizontal layout.
     */
    public void initView(View rootView) {
        ll_network_erro = (LinearLayout) rootView.findViewById(R.id.ll_network_erro);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        rccvPaipan = (RecyclerView) rootView.findViewById(R.id.rccv_paipan);
        rl_user_info.setVisibility(View.GONE);
        rccvPaipan.setNestedScrollingEnabled(false);
        rccvPaipan.setLayoutManager(new LinearLayoutManager(getActivity()));
        // For a 1080 px screen where 85dp is 255 px, the width is 1080 - 255 - 2 = 823.
        parentWidth = DisplayUtil.getDisplaySize(getActivity()).width - DisplayUtil.dip2px(getActivity(), 85f) - 2;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rccvDayun.setLayoutManager(layoutManager);
    }


    @OnClick({R.id.tv_share, R.id.tv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                initAndShowShare();
                break;
            // Without a network only a toast appears; otherwise the parent tab is asked to reload,
            // so majorFragment must be set.
            case R.id.tv_refresh:
                if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE)
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                else
                    majorFragment.updateData(true);
                break;
        }
    }

    /**
     * Each of these three methods leaves exactly one of error view, content and animation visible.
     */
    public void setLoadState() {
        ll_network_erro.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    public void setLoadSuccessState() {
        ll_network_erro.setVisibility(View.GONE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    public void setLoadErrorState() {
        ll_content.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }


    /**
     * Header text for the share image: gender 0 maps to the female icon and label, other values to
     * the male ones; the example label is visible only for id "1", and INVISIBLE otherwise so the
     * layout does not shift.
     */
    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(userBean.isLunar ? getActivity().getString(R.string.lunar) : getActivity().getString(R.string.solar));
        tvBirthday.setText(userBean.isLunar ? DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour) : DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour));
    }

    /**
     * Swaps the share button for erweima and the user header only while ll_content is captured,
     * then swaps back. AcShareDialog reads the bitmap from its static srcBitmap field; the intent
     * carries only empty text and title.
     */
    private void initAndShowShare() {
        Intent intent = new Intent("action_image");
        intent.setClass(getActivity(), AcShareDialog.class);
        tv_share.setVisibility(View.GONE);
        erweima.setVisibility(View.VISIBLE);
        rl_user_info.setVisibility(View.VISIBLE);
        initUser();
        AcShareDialog.srcBitmap = ScreenCaptureUtil.getViewBitmap(getActivity(), ll_content);
        rl_user_info.setVisibility(View.GONE);
        erweima.setVisibility(View.GONE);
        tv_share.setVisibility(View.VISIBLE);
        intent.putExtra("intent_text", "");
        intent.putExtra("intent_title", "");
        startActivityForResult(intent, 120);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_major_natal_chart;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
