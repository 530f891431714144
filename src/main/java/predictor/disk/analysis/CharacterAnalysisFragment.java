/*
 * Loads a character reading for the current user and shows it on one page of an analysis pager.
 * updateData reads the user, switches the page to its loading animation and queues one
 * asynchronous request keyed on birthday date, birth hour and gender. The callback then switches
 * to either the content block, filled from five fields of the reply, or the network error block.
 * The three state methods each leave just one of content, error and animation visible. The refresh
 * view reruns updateData only when a network is present.
 */
package predictor.disk.analysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.CharacterBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.AnalysisCharacterAPI;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.TextUtils;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class CharacterAnalysisFragment extends BaseFragment {
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_bad)
    TextView tv_bad;

    @BindView(R.id.tv_impression)
    TextView tv_impression;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    /**
     * Pager this page registers its view with: set by the one-argument constructor, by onCreate
     * from the arguments, or in initView as a fallback.
     */
    private ViewPagerForScrollView vpgAnalysis;
    private CharacterBean characterBean;
    private UserBean userBean;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;

    public CharacterAnalysisFragment(){

    }

    /**
     * Used when the pager builds its pages directly; the ValidFragment lint suppression on the
     * class allows this non-default constructor.
     */
    public CharacterAnalysisFragment(ViewPagerForScrollView vpgAnalysis){
        this.vpgAnalysis=vpgAnalysis;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_character_analysis;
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
            // Arguments, when present, override a pager passed to the constructor; the stored
            // value must be a ViewPagerForScrollView or the cast throws.
            vpgAnalysis= (ViewPagerForScrollView) getArguments().getSerializable("vpgAnalysis");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A page the system recreated (no-arg constructor) sits in the pager it registers with.
        if (vpgAnalysis == null) vpgAnalysis = (ViewPagerForScrollView) container;
        // Registers this page's root view as position 0; the health and wealth pages use positions
        // 4 and 1, so each fragment keeps its own slot.
        vpgAnalysis.setObjectForPosition(view,0);
        updateData();
    }

    public void updateData(){
        userBean= UserUtil.getNowUser(getActivity());
        setLoadState();
        // The birthday goes out as a date string plus a separate hour, both in the device's
        // default time zone; a birthday at 14:30 on 17 May 1990 sends "1990-05-17" and 14.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        RetrofitHelper.createApiForGson(AnalysisCharacterAPI.class, "http://analysis.example")
                .getCharacter("CharacterData",sdf.format(userBean.birthday),userBean.birthday.getHours(),userBean.gender)
                .enqueue(new Callback<CharacterBean>() {
                    @Override
                    public void onResponse(Call<CharacterBean> call, Response<CharacterBean> response) {
                        // The reply can arrive after the view is destroyed, when the bound views
                        // may already be cleared; returning here leaves them untouched.
                        if (getView() == null) return;
                        // Content is shown before the body is checked, so a null body below flips
                        // the page straight to the error state.
                        setLoadSuccessState();
                        try {
                            characterBean=response.body();
                        }catch (Exception e){
                            return;
                        }
                        // Retrofit yields a null body for non-2xx replies, so an HTTP error ends
                        // here in the error state just like a failed call.
                        if(characterBean==null){
                            setLoadErrorState();
                            return;
                        }
                        tv_special.setText(TextUtils.recombineText(characterBean.special));
                        tv_good.setText(TextUtils.recombineText(characterBean.good));
                        tv_bad.setText(TextUtils.recombineText(characterBean.bad));
                        tv_impression.setText(TextUtils.recombineText(characterBean.impression));
                        tv_comment.setText(TextUtils.recombineText(characterBean.comment));
                    }

                    @Override
                    public void onFailure(Call<CharacterBean> call, Throwable t) {
                        if (getView() == null) return;
                        setLoadErrorState();
                    }
                });
    }

    /**
     * Runs at the start of every updateData, so a refresh clears a previous error or old content
     * before the new request.
     */
    private void setLoadState(){
        ll_content.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    private void setLoadSuccessState(){
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        ll_content.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);
    }

    private void setLoadErrorState(){
        ll_network_erro.setVisibility(View.VISIBLE);

        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);

        ll_content.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_refresh)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_refresh:
                // With no network the toast replaces the request, and the page keeps whatever
                // state it was in.
                if (NetworkDetectorUtil.getNetworkType(getActivity())==NetworkDetectorUtil.NETWORK_NONE){
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                }else{
                    updateData();
                }
                break;
        }
    }

    /**
     * Bound with the other views by the binding class; the state methods use it, so they can only
     * run while the views are bound.
     */
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
}
