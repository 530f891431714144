/*
 * Shows a marriage analysis page for the current user inside a ViewPagerForScrollView, fetched
 * through Retrofit when the user has access. initView registers the page's view with the pager and
 * calls updateData. updateData reads the current user, resets the views to the poster and checks
 * the purchase; if access is allowed, it shows the loading animation and starts downloadDate. The
 * asynchronous callback then switches the views to the content or to the error panel, and the
 * refresh button repeats updateData when a network is present. Each of the four view-state methods
 * sets content, poster, error panel and animation together, so exactly one of them is visible.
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
import predictor.disk.bean.MarryBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.AnalysisMarryAPI;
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
public class MarryAnalysisFragment extends BaseFragment {

	@BindView(R.id.animation_view)
	LottieAnimationView animationView;
	@BindView(R.id.ll_content)
	LinearLayout ll_content;
	@BindView(R.id.tv_refresh)
	TextView tv_refresh;
	@BindView(R.id.ll_network_erro)
	LinearLayout ll_network_erro;
	@BindView(R.id.tv_age)
	TextView tvAge;
	@BindView(R.id.tv_children)
	TextView tvChildren;
	@BindView(R.id.tv_appearance_title)
	TextView tvAppearanceTitle;
	@BindView(R.id.tv_appearance)
	TextView tvAppearance;
	@BindView(R.id.tv_money_title)
	TextView tvMoneyTitle;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.img_poster)
	ImageView img_poster;

	/**
	 * The pager this page registers with. It is set by the one-argument constructor, by the
	 * arguments bundle or, failing both, from the parent container in initView.
	 */
	private ViewPagerForScrollView vpgAnalysis;

	/**
	 * The current user, read again on every updateData; its birthday and gender feed the request.
	 */
	private UserBean userBean;
	/**
	 * The last analysis received, replaced on each response.
	 */
	private MarryBean marryBean;

	public MarryAnalysisFragment(ViewPagerForScrollView vpgAnalysis) {
		super();
		this.vpgAnalysis = vpgAnalysis;
	}

	public MarryAnalysisFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			vpgAnalysis = (ViewPagerForScrollView) getArguments().getSerializable("vpgAnalysis");
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_marry_analysis;
	}

	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		// A page the system recreated (no-arg constructor) sits in the pager it registers with.
		if (vpgAnalysis == null) vpgAnalysis = (ViewPagerForScrollView) container;
		// Registers contentView with the pager under position 2.
		vpgAnalysis.setObjectForPosition(contentView, 2);

		updateData();
	}

	public void updateData() {
		userBean = UserUtil.getNowUser(getActivity());
		// Resetting first means a user who fails the check below sees only the poster, not content
		// left over from an earlier load.
		resetView();
		// Without the "hl" purchase only the user with id "1" gets the analysis; others keep the poster
		if (!PayUtil.isPay(getActivity(), "hl") && !userBean.id.equals("1")) {
			return;
		}

		setLoadState();
		downloadDate(userBean);
	}

	/**
	 * Sends the birthday formatted as yyyy-MM-dd, the birth hour and the gender. The call is
	 * queued asynchronously, and Retrofit on Android delivers its callbacks on the main thread,
	 * where the views can be touched.
	 */
	public void downloadDate(UserBean userBean) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

		AnalysisMarryAPI api = RetrofitHelper.createApiForGson(AnalysisMarryAPI.class, "http://service.example");
		// getHours gives the birthday's hour, 0 to 23, in the default time zone.
		Call<MarryBean> call = api.getMarry("getMateHusband", sdfDate.format(userBean.birthday),
				userBean.birthday.getHours(), userBean.gender);
		call.enqueue(new Callback<MarryBean>() {
			@Override
			public void onResponse(Call<MarryBean> call, Response<MarryBean> response) {
				// The response may arrive after the view is gone; in that case nothing is touched.
				if (getView() == null) return;
				// The switch to content comes before the body is checked, so a null body switches
				// the page again, to the error panel.
				setLoadSuccessState();

				try {
					marryBean = response.body();
				} catch (Exception e) {
					return;
				}
				if (marryBean == null) {
					setLoadErrorState();
					return;
				}

				// Gender 0 selects the husband titles; any other value, for example 1, selects the
				// wife titles.
				if (userBean.gender == 0) {
					tvMoneyTitle.setText(getActivity().getString(R.string.analysis_marry_husband_money));
					tvAppearanceTitle.setText(getActivity().getString(R.string.analysis_marry_husband_appearance));
				} else {
					tvMoneyTitle.setText(getActivity().getString(R.string.analysis_marry_wife_money));
					tvAppearanceTitle.setText(getActivity().getString(R.string.analysis_marry_wife_appearance));
				}
				tvMoney.setText(TextUtils.recombineText(marryBean.moneyInfo.explain));
				tvAppearance.setText(TextUtils.recombineText(marryBean.portaitDetailDes));

				tvAge.setText(TextUtils.recombineText(marryBean.marryYearDescription));
				tvChildren.setText(TextUtils.recombineText(marryBean.childrenDescription));
			}

			@Override
			public void onFailure(Call<MarryBean> call, Throwable t) {
				if (getView() == null) return;
				setLoadErrorState();
			}
		});
	}

	@OnClick({R.id.tv_refresh})
	public void onClick(View view) {
		// With no network only a toast appears and the views keep their state. Otherwise
		// updateData runs the purchase check and the load again.
		switch (view.getId()) {
			case R.id.tv_refresh:
				if (NetworkDetectorUtil.getNetworkType(getActivity()) == NetworkDetectorUtil.NETWORK_NONE) {
					ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
				} else {
					updateData();
				}
				break;
		}
	}

	/**
	 * The poster-only state is the starting point of every update and the final state for users
	 * without access.
	 */
	private void resetView(){
		ll_content.setVisibility(View.GONE);
		img_poster.setVisibility(View.VISIBLE);
		ll_network_erro.setVisibility(View.GONE);
		animationView.pauseAnimation();
		animationView.setVisibility(View.GONE);
	}

	private void setLoadState() {
		ll_content.setVisibility(View.GONE);
		img_poster.setVisibility(View.GONE);
		ll_network_erro.setVisibility(View.GONE);
		animationView.setVisibility(View.VISIBLE);
		animationView.playAnimation();
	}

	private void setLoadSuccessState() {
		animationView.pauseAnimation();
		animationView.setVisibility(View.GONE);
		ll_content.setVisibility(View.VISIBLE);
		img_poster.setVisibility(View.GONE);
		ll_network_erro.setVisibility(View.GONE);
	}

	private void setLoadErrorState() {
		ll_network_erro.setVisibility(View.VISIBLE);
		animationView.pauseAnimation();
		animationView.setVisibility(View.GONE);
		img_poster.setVisibility(View.GONE);
		ll_content.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns false, whatever the key.
		return false;
	}

	@Override
	public void onNewIntent(Intent intent) {

	}
}
