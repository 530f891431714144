/*
 * Shows a chart page built from a PaiPanBean inside an AcMajorPaiPan, switching between a loading
 * animation, an error panel and the content. Data or an error may arrive from the activity before
 * the view exists. In that case update and setLoadErrorState only record it in paiPanBean or
 * loadError, and initView replays it once the views are found and viewCreated is set. Sharing
 * briefly reveals the user info and rl_erweima panels, captures ll_content into a bitmap for
 * AcShareDialog, then hides them again. Refresh is handed back to the activity, which owns
 * loading.
 */
package predictor.disk.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import predictor.disk.share.AcShareDialog;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.ScreenCaptureUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;

@SuppressLint({"ValidFragment"})
public class MajorNatalChartFragment extends BaseFragment {
    // These four views are not annotated, so the binding class leaves them alone; initView(View)
    // fills them with findViewById, and they stay null until then.
    LottieAnimationView animationView;
    LinearLayout ll_content;
    LinearLayout ll_network_erro;
    private MajorPaiPanAdapter majorPaiPanAdapter;
    private PaiPanBean paiPanBean;
    private PaipanDayunAdapter paipanDayunAdapter;
    // Width in pixels handed to PaipanDayunAdapter, computed in initView(View).
    private int parentWidth;
    RecyclerView rccvPaipan;
    @BindView(R.id.rccv_dayun)
    RecyclerView rccvDayun;
    @BindView(R.id.rccv_every_month)
    RecyclerView rccvEveryMonth;
    @BindView(R.id.rccv_every_year)
    RecyclerView rccvEveryYear;
    @BindView(R.id.rl_erweima)
    RelativeLayout rl_erweima;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_birthday_label)
    TextView tvBirthdayLabel;
    @BindView(R.id.tv_dayun_start_time)
    TextView tvDayunStartTime;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_share)
    TextView tv_share;
    private UserBean userBean;
    // True from initView until onDestroyView; while false, update and setLoadErrorState only store
    // their input.
    private boolean viewCreated = false;
    /** An error reported before the view exists, shown by initView. */
    private boolean loadError;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_example)
    TextView tvExample;


    public static MajorNatalChartFragment getInstance() {
        return new MajorNatalChartFragment();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Views must be found before setLoadState touches them. viewCreated is set only after
        // that, so the replay below can get past update's early return.
        initView(view);
        setLoadState();
        viewCreated = true;
        // Stored data wins over a stored error: if both arrived, the content is shown.
        if (this.paiPanBean != null) {
            update(this.paiPanBean);
        } else if (loadError) {
            setLoadErrorState();
        }
        ((AcMajorPaiPan) getActivity()).updateViewPagerHight(view, 1);
    }

    public void update(PaiPanBean paiPanBean) {
        // The current user is reread on every call, even for null data, so a later call picks up a
        // change of user.
        userBean = UserUtil.getNowUser(getActivity());
        if (paiPanBean == null) return;
        this.paiPanBean = paiPanBean;
        // Before the view exists the bean is only stored; initView calls update again with it.
        if (!viewCreated) return;
        // text from the "出" marker up to the first comma
        String startTime = this.paiPanBean.masterFortune.substring(this.paiPanBean.masterFortune.indexOf("出"),
                this.paiPanBean.masterFortune.indexOf(","));
        // masterFortune must hold "出" before its first comma, or substring throws. For "ab出cd,ef"
        // the begin index is 2 and the end index is 5, so the text shown is "出cd".
        tvDayunStartTime.setText(startTime);


        // Each update builds a new adapter instead of refreshing the old one, pairing the chart
        // with the user read above.
        majorPaiPanAdapter = new MajorPaiPanAdapter(getActivity(), paiPanBean, userBean);
        rccvPaipan.setAdapter(majorPaiPanAdapter);

        // parentWidth is already set here, because initView(View) runs before viewCreated becomes
        // true and update returns early until then.
        paipanDayunAdapter = new PaipanDayunAdapter(getActivity(), paiPanBean.universiadeInfomation, parentWidth, 10);
        rccvDayun.setAdapter(paipanDayunAdapter);


        // The content is shown and the animation stopped only after both adapters are in place.
        setLoadSuccessState();
    }

    public void initView(View view) {

        ll_network_erro = (LinearLayout) view.findViewById(R.id.ll_network_erro);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        rccvPaipan = (RecyclerView) view.findViewById(R.id.rccv_paipan);

        // Hidden on screen; onClick makes it visible only for the share capture.
        rl_user_info.setVisibility(View.GONE);

        // The list does not run its own nested scrolling, leaving scrolling to the container it
        // sits in.
        rccvPaipan.setNestedScrollingEnabled(false);
        rccvPaipan.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Screen width less 85dp, less 2px more. On a 1080px screen where dip2px returns 255,
        // parentWidth is 1080 - 255 - 2 = 823.
        parentWidth = (DisplayUtil.getDisplaySize(getActivity()).width
                - DisplayUtil.dip2px(getActivity(), 35 + 50)) - 2;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // rccvDayun lays its items out in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rccvDayun.setLayoutManager(layoutManager);


    }

    @OnClick({R.id.tv_refresh, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // With no network only a toast is shown; otherwise the activity reloads, passing
                // true to updateData.
                if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE) {
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                    return;
                } else {
                    ((AcMajorPaiPan) getActivity()).updateData(true);
                    return;
                }
            case R.id.tv_share:
                Intent intent = new Intent("action_image");
                intent.setClass(getActivity(), AcShareDialog.class);
                // Order matters here. The share button is hidden, and the rl_erweima and user
                // panels are shown and filled, before the capture, so the bitmap contains them and
                // not the button. All three are restored before onClick returns.
                tv_share.setVisibility(View.GONE);
                rl_erweima.setVisibility(View.VISIBLE);
                rl_user_info.setVisibility(View.VISIBLE);
                initUser();
                // The bitmap reaches the dialog through a static field of AcShareDialog, not
                // through the intent.
                AcShareDialog.srcBitmap = ScreenCaptureUtil.getViewBitmap(getActivity(), ll_content);
                rl_user_info.setVisibility(View.GONE);
                rl_erweima.setVisibility(View.GONE);
                tv_share.setVisibility(View.VISIBLE);
                // Text and title extras are sent empty, so only the captured image is shared.
                intent.putExtra("intent_text", "");
                intent.putExtra("intent_title", "");
                startActivityForResult(intent, 120);
                return;
            default:
                return;
        }
    }

    public void setLoadState() {
        // Used on each view creation: only the animation is visible until update or
        // setLoadErrorState changes the state.
        this.ll_network_erro.setVisibility(View.GONE);
        this.ll_content.setVisibility(View.GONE);
        this.animationView.setVisibility(View.VISIBLE);
        this.animationView.playAnimation();
    }

    public void setLoadSuccessState() {
        this.ll_network_erro.setVisibility(View.GONE);
        this.animationView.pauseAnimation();
        this.animationView.setVisibility(View.GONE);
        this.ll_content.setVisibility(View.VISIBLE);
    }

    public void setLoadErrorState() {
        // The flag is set even without a view, so initView can show the error later. update does
        // not clear it, but initView prefers stored data over it.
        loadError = true;
        if(!viewCreated) return;
        this.ll_content.setVisibility(View.GONE);
        this.ll_network_erro.setVisibility(View.VISIBLE);
        this.animationView.pauseAnimation();
        this.animationView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are gone, so an answer that comes later is only kept.
        viewCreated = false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_major_natal_chart;
    }


    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());

        // gender 0 selects the female head and text; any other value selects the male ones.
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        // INVISIBLE rather than GONE keeps the layout space; the tag shows only for the user whose
        // id is "1".
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(userBean.isLunar ? getActivity().getString(R.string.lunar) : getActivity().getString(R.string.solar));
        // The birthday is formatted by the lunar or solar helper according to isLunar, the same
        // flag that picked the label; unKnownHour is passed to both.
        String birthday = userBean.isLunar ? DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour) : DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour);
        tvBirthday.setText(birthday);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key, so no key event is handled by this fragment.
        return false;
    }
}
