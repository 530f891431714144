/*
 * Shows the chart as an image-and-text page: a chart list built by ImageAndTextPaiPanAdapter, a
 * horizontal dayun list and the dayun start text. One of three views shows loading, content or
 * error. The host pushes data through update and failures through setLoadErrorState; either may
 * arrive before initView, and is then stored and applied once the view exists. The share button
 * captures the content area with the user header shown, and the refresh button asks AcMajorPaiPan
 * to request again.
 */
package predictor.disk.find;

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
import predictor.disk.adapter.recyclerview.ImageAndTextPaiPanAdapter;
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

/**
 * 图文排盘
 */
public class ImageAndTextFragment extends BaseFragment {
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.rl_erweima)
    RelativeLayout rl_erweima;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_birthday_label)
    TextView tvBirthdayLabel;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    /**
     * Not bound by annotation; initView(View) looks it up.
     */
    RecyclerView rccvPaipan;
    @BindView(R.id.rccv_dayun)
    RecyclerView rccvDayun;
    @BindView(R.id.rccv_wuxing_proportion)
    RecyclerView rccvWuxingProportion;
    @BindView(R.id.rccv_every_year)
    RecyclerView rccvEveryYear;
    @BindView(R.id.rccv_every_month)
    RecyclerView rccvEveryMonth;
    @BindView(R.id.tv_dayun_start_time)
    TextView tvDayunStartTime;
    private UserBean userBean;

    /**
     * Guards update and setLoadErrorState. Data or an error that arrives before the view exists is
     * stored and applied in initView.
     */
    private boolean viewCreated = false;//页面是否已经初始化了
    /** An error reported before the view exists, shown by initView. */
    private boolean loadError;

    /**
     * The last data received, kept even while no view exists, so initView can redraw from it.
     */
    private PaiPanBean paiPanBean;
    LinearLayout ll_network_erro;
    LottieAnimationView animationView;
    LinearLayout ll_content;
    private PaipanDayunAdapter paipanDayunAdapter;
    private ImageAndTextPaiPanAdapter imageAndTextPaiPanAdapter;
    /**
     * Width in pixels handed to PaipanDayunAdapter, computed in initView.
     */
    private int parentWidth;

    /**
     * Returns a new instance with no arguments on each call.
     */
    public static ImageAndTextFragment getInstance() {
        return new ImageAndTextFragment();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The annotation-bound fields, such as rl_user_info and rccvDayun, must already be set
        // here, because initView(View) uses them.
        initView(view);
        // The loading view shows first, and stored data or a stored error then replaces it.
        setLoadState();
        // viewCreated must be true before the replay below, or update and setLoadErrorState would
        // only store their input again.
        viewCreated=true;
        // Stored data wins over a stored error when both exist. Afterwards the root view is
        // reported as page 0 of the host, so the host must be an AcMajorPaiPan.
        if(paiPanBean!=null){
            update(paiPanBean);
        }else if(loadError){
            setLoadErrorState();
        }
        ((AcMajorPaiPan) getActivity()).updateViewPagerHight(view,0);
    }

    /**
     * 更新排盘
     * @param paiPanBean
     */
    public void update(PaiPanBean paiPanBean) {
        // A null bean is ignored and changes nothing, including any bean stored earlier.
        if (paiPanBean==null){
            return;
        }
        this.paiPanBean = paiPanBean;
        // The bean is stored before this check so initView can apply it later.
        if(!viewCreated)return;
        userBean = UserUtil.getNowUser(getActivity());

        // Takes masterFortune from its first 出 up to, but not including, its first comma: for
        // "ab出cd,ef" the text is "出cd". Both characters must be present, with 出 first, or
        // substring throws.
        String dayunStartTime = paiPanBean.masterFortune.substring(paiPanBean.masterFortune.indexOf("出"),paiPanBean.masterFortune.indexOf(","));
        tvDayunStartTime.setText(dayunStartTime);

        // Both adapters are rebuilt on every update, using the gender of the user who is current
        // at that moment.
        imageAndTextPaiPanAdapter = new ImageAndTextPaiPanAdapter(paiPanBean, userBean.gender);
        rccvPaipan.setAdapter(imageAndTextPaiPanAdapter);
        paipanDayunAdapter = new PaipanDayunAdapter(getActivity(), paiPanBean.universiadeInfomation, parentWidth, 10);
        rccvDayun.setAdapter(paipanDayunAdapter);
        setLoadSuccessState();
    }

    public void initView(View rootView) {
        ll_network_erro = (LinearLayout) rootView.findViewById(R.id.ll_network_erro);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        rccvPaipan = (RecyclerView) rootView.findViewById(R.id.rccv_paipan);
        rl_user_info.setVisibility(View.GONE);

        rccvPaipan.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rccvPaipan.setLayoutManager(manager);

        // Screen width less 85 dp and 2 px: if dip2px gives 255 px for 85 dp, a 1080 px wide
        // screen yields 823.
        parentWidth = DisplayUtil.getDisplaySize(getActivity()).width-DisplayUtil.dip2px(getActivity(),85)-2;

        LinearLayoutManager managerDishengWudun = new LinearLayoutManager(getActivity());
        managerDishengWudun.setOrientation(LinearLayoutManager.HORIZONTAL);
        rccvDayun.setLayoutManager(managerDishengWudun);
    }

    @OnClick({R.id.tv_refresh, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share://分享
                // The share button is hidden and rl_erweima and the user header are shown only
                // around the capture, so the bitmap includes them. All three are set back before
                // the dialog starts.
                tv_share.setVisibility(View.GONE);
                rl_erweima.setVisibility(View.VISIBLE);
                rl_user_info.setVisibility(View.VISIBLE);
                initUser();
                Intent intent = new Intent("action_image");
                intent.setClass(getActivity(), AcShareDialog.class);
                // The bitmap reaches the dialog through a static field of AcShareDialog, not
                // through the intent.
                AcShareDialog.srcBitmap = ScreenCaptureUtil.getViewBitmap(getActivity(),ll_content);
                rl_user_info.setVisibility(View.GONE);
                rl_erweima.setVisibility(View.GONE);
                tv_share.setVisibility(View.VISIBLE);
                intent.putExtra("intent_text","");
                intent.putExtra("intent_title","");
                startActivityForResult(intent,120);
                break;
            case R.id.tv_refresh://刷新
                // Without a network only a toast appears; otherwise updateData(true) forces a new
                // request even for the same user.
                if(NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE) {
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                    return;
                }
                ((AcMajorPaiPan)getActivity()).updateData(true);
                break;
            default:
                break;
        }

    }

    /**
     * Same header logic as AcMajorPaiPan.initUser, filling this page's own header, which shows
     * only while sharing.
     */
    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);//示例用户才显示例子字样
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(getActivity().getString(userBean.isLunar ? R.string.lunar : R.string.solar));
        tvBirthday.setText(userBean.isLunar ? DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour) : DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour));
    }
    /**
     * 设置加载数据的状态
     */
    public void setLoadState() {
        // initView calls this before applying any data, so each new view starts with the animation
        // running.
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

    public  void setLoadErrorState() {
        // May be called by the activity before the view exists. The error is then kept, and
        // initView shows it.
        loadError=true;
        if(!viewCreated)return;
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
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
        return R.layout.fragment_image_and_text;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
