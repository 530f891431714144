/*
 * Pager page at index 0 that shows a chart from a PaiPanBean as a vertical list and a horizontal
 * strip, with loading, content and error states. initView(View, Bundle) resolves the pager and
 * parent tab, registers the root view and prepares both lists, and update must come after it
 * because it uses the looked-up list and parentWidth. Refresh requests go to the parent
 * MajorFragment, and the share button captures the content area with the user header shown and
 * hands that bitmap to AcShareDialog.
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
import predictor.disk.adapter.recyclerview.ImageAndTextPaiPanAdapter;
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
public class ImageAndTextFragment extends BaseFragment {
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.rccv_dayun)
    RecyclerView rccvDayun;
    /**
     * Not bound by annotation; initView(View) looks it up by id, so it is null until then.
     */
    RecyclerView rccvPaipan;
    @BindView(R.id.rccv_every_year)
    RecyclerView rccvEveryYear;
    @BindView(R.id.rccv_every_month)
    RecyclerView rccvEveryMonth;
    @BindView(R.id.rccv_wuxing_proportion)
    RecyclerView rccvWuxingProportion;
    @BindView(R.id.tv_dayun_start_time)
    TextView tvDayunStartTime;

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
     * These three, like rccvPaipan, are looked up by id in initView(View) rather than bound.
     */
    LottieAnimationView animationView;
    LinearLayout ll_network_erro, ll_content;

    private PaiPanBean paiPanBean;
    /**
     * Pixel width handed to PaipanDayunAdapter; set in initView(View) and read by update.
     */
    private int parentWidth;
    private MajorFragment majorFragment;
    private ViewPagerForScrollView vpgMajor;
    private ImageAndTextPaiPanAdapter imageAndTextPaiPanAdapter;
    private PaipanDayunAdapter paipanDayunAdapter;
    private UserBean userBean;

    public ImageAndTextFragment() {
    }

    /**
     * Used when the pager builds the page directly; after recreation the no-argument constructor
     * runs and initView fills these fields instead.
     */
    public ImageAndTextFragment(ViewPagerForScrollView vpgMajor, MajorFragment majorFragment) {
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
        // Registers this page's root view with the pager under index 0 before the child views are
        // set up.
        vpgMajor.setObjectForPosition(rootView, 0);
        initView(rootView);
    }


    /**
     * Ignores null; otherwise reloads the current user, sets the start text and replaces both
     * adapters with new ones, so every call rebuilds the lists.
     */
    public void update(PaiPanBean paiPanBean) {
        if (paiPanBean == null) {
            return;
        }
        userBean = UserUtil.getNowUser(getActivity());
        // Takes the text from the first "出" up to, not including, the first comma: "ab出cd,ef"
        // gives "出cd". If either character is missing or the comma comes first, substring throws.
        String start = paiPanBean.masterFortune.substring(paiPanBean.masterFortune.indexOf("出"), paiPanBean.masterFortune.indexOf(","));
        tvDayunStartTime.setText(start);
        imageAndTextPaiPanAdapter = new ImageAndTextPaiPanAdapter(paiPanBean, userBean.gender);
        rccvPaipan.setAdapter(imageAndTextPaiPanAdapter);
        paipanDayunAdapter = new PaipanDayunAdapter(getActivity(), paiPanBean.universiadeInfomation, parentWidth, 10);
        rccvDayun.setAdapter(paipanDayunAdapter);
    }

    /**
     * Looks up the views not bound by annotation and hides the user header, which is shown only
     * while a share image is captured.
     */
    public void initView(View rootView) {
        ll_network_erro = (LinearLayout) rootView.findViewById(R.id.ll_network_erro);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        rccvPaipan = (RecyclerView) rootView.findViewById(R.id.rccv_paipan);
        rl_user_info.setVisibility(View.GONE);
        rccvPaipan.setNestedScrollingEnabled(false);
        rccvPaipan.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Screen width minus 85dp minus 2 px: on a 1080 px screen where 85dp converts to 255 px,
        // parentWidth is 823.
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
            case R.id.tv_refresh:
                if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE)
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                else majorFragment.updateData(true);
                break;
        }
    }

    /**
     * Gender 0 gives the female icon and label and any other value the male ones; the example
     * label shows only for id "1" and is otherwise INVISIBLE, so it keeps its space.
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
     * Shows erweima and the user header and hides the share button just for the capture of
     * ll_content, then restores them. The bitmap reaches AcShareDialog through its static
     * srcBitmap field, not the intent, whose text and title are empty.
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

    /**
     * Loading state. Together with the two methods below, it leaves exactly one of animation,
     * content and error view visible.
     */
    public void setLoadState() {
        ll_content.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    public void setLoadSuccessState() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);
    }

    public void setLoadErrorState() {
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image_and_text;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
