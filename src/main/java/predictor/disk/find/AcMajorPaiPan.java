/*
 * Hosts the professional chart screen: a two-page pager, an image-and-text page and a natal chart
 * page, with two tab bars tied to it; onScroll shows the second bar only once the scroll view
 * passes 96 dp. Each onResume calls updateData(false), which fills the user header and requests
 * chart data for that user's birthday, hour and gender unless the same user is already shown. The
 * response goes to both pages, or both switch to their error view. The user-info row and the right
 * title bar item open UserManagerActivity, and ImageAndTextFragment calls back into updateData and
 * updateViewPagerHight.
 */
package predictor.disk.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import predictor.disk.MyApplication;
import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.MajorPaiPanAPI;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.SlowScrollView;
import predictor.disk.view.TitleBarView;
import predictor.disk.view.ViewPagerForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 专业排盘
 */
public class AcMajorPaiPan extends BaseActivity implements Serializable {
    @BindView(R.id.tb_titleBarView)
    TitleBarView titleBarView;

    @BindView(R.id.ll_TitleBar_right)
    LinearLayout llTitleBarRight;

    @BindView(R.id.scrollView)
    SlowScrollView scrollView;
    @BindView(R.id.tablayout_hint)
    TabLayout tabLayoutHint;
    @BindView(R.id.line_hint)
    View lineHint;
    @BindView(R.id.vpg_major)
    ViewPagerForScrollView vpgMajor;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;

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
     * Set by initUser; updateData compares its id with the current user's id to decide whether a
     * request is needed.
     */
    private UserBean userBean;

    private ImageAndTextFragment imageAndTextFragment;//排盘页面1
    private MajorNatalChartFragment majorNatalChartFragment;//排盘页面2

    /**
     * Both pages in pager order, and the adapter serves these same objects: index 0 is the
     * image-and-text page and index 1 the chart page.
     */
    private BaseFragment[] fragments;
    /**
     * Read by getPageTitle for each pager position, so the string array needs at least as many
     * entries as fragments.
     */
    private String[] titles;//viewPager标题

    /**
     * Last scroll offset in pixels reported by the scroll view, read when a page is selected.
     */
    private int scrollYLast;//滑动到的地方的Y坐标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViewPager();

    }

    private void initTitleBar() {
        titleBarView.setTitle(getString(R.string.tab_profession_paipan));
        llTitleBarRight.setVisibility(View.GONE);
        titleBarView.setLeftBacksetVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        titles=getResources().getStringArray(R.array.tab_major_title);
        // Both tab bars get the same titles, and setupWithViewPager below labels tabs from
        // getPageTitle, which reads this same array.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            tabLayoutHint.addTab(tabLayoutHint.newTab().setText(titles[i]));
        }

        // After a re-creation the pager shows the pages the fragment manager restored, so those
        // are the ones that get the data.
        imageAndTextFragment = BaseFragment.restored(getSupportFragmentManager(), ImageAndTextFragment.getInstance());
        majorNatalChartFragment = BaseFragment.restored(getSupportFragmentManager(), MajorNatalChartFragment.getInstance());
        //关联adapter和tabLayout
        fragments = new BaseFragment[]{
                imageAndTextFragment,
                majorNatalChartFragment
        };
        // A limit equal to the page count keeps both pages alive at once, so either one can
        // receive data while the other is shown.
        vpgMajor.setOffscreenPageLimit(fragments.length);
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        vpgMajor.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: if 96 dp converts to 192 px and the user had scrolled to 300 px,
                // selecting the other page scrolls back to 192 px. The new page then does not open
                // at the depth of the old one. At 100 px nothing moves.
                if(scrollYLast>DisplayUtil.dip2px(MyApplication.getInstance(),96)){//如果滑动的超过了显示两个tablayout的位置，
                    scrollView.scrollTo(0,DisplayUtil.dip2px(MyApplication.getInstance(),96));
                }
                vpgMajor.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpgMajor.setAdapter(pagerAdapter);
        // onTabSelectedListener is a field initialised when the activity object is constructed, so
        // it is already non-null when onCreate reaches this.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        tabLayoutHint.addOnTabSelectedListener(onTabSelectedListener);
        tabLayout.setupWithViewPager(vpgMajor);
        tabLayoutHint.setupWithViewPager(vpgMajor);
        scrollView.setOnScrollListener(new SlowScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                scrollYLast=scrollY;
                // The comparison is strictly greater, so at exactly the threshold the floating tab
                // bar and its divider stay hidden.
                if (scrollY>DisplayUtil.dip2px(MyApplication.getInstance(),96)){
                    tabLayoutHint.setVisibility(View.VISIBLE);
                    lineHint.setVisibility(View.VISIBLE);
                }else{
                    tabLayoutHint.setVisibility(View.GONE);
                    lineHint.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Shared by both tab bars: a selected tab gets bold text and a deselected one plain text. A
     * tab gets the custom_tab_layout_text view the first time either callback sees it. That layout
     * must contain a TextView with id android.R.id.text1.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.custom_tab_layout_text);
            }
            TextView tvTabItem = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            // The colours always come from tabLayout, even for tabs of tabLayoutHint.
            tvTabItem.setTextColor(tabLayout.getTabTextColors());
            tvTabItem.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.custom_tab_layout_text);
            }
            TextView tvTabItem = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            tvTabItem.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Fills the header from the current user and keeps that user in userBean. Gender 0 shows as
     * female and any other value as male. For every id other than "1" the example label is
     * INVISIBLE, which keeps its space. id must not be null.
     */
    private void initUser() {
        userBean = UserUtil.getNowUser(this);
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);//示例用户才显示例子字样
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(getString(userBean.isLunar ? R.string.lunar : R.string.solar));
        // Lunar users get the lunar description of the birthday and others the solar one; both
        // calls receive unKnownHour.
        tvBirthday.setText(userBean.isLunar ? DateUtils.getDesLunarDate(this, userBean.birthday, userBean.unKnownHour) : DateUtils.getDesDate(this, userBean.birthday, userBean.unKnownHour));

    }

    @OnClick({R.id.ll_TitleBar_right, R.id.rl_user_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_TitleBar_right://选择用户
            case R.id.rl_user_info://选择用户
                // Request code 0. When UserManagerActivity closes, onResume runs updateData(false)
                // again, which reloads only if the current user id changed.
                startActivityForResult(new Intent(this, UserManagerActivity.class), 0);
                break;
            default:
                break;
        }
    }

    /**
     * 更新显示的八字
     */
    public void updateData(boolean refresh) {
        // Skips the request only when a user is already shown, that user is still the current one
        // and refresh is false. The first call after creation always loads, since userBean starts
        // null. The refresh button in ImageAndTextFragment passes true.
        if(userBean!=null&&userBean.getId().equals(UserUtil.getNowUser(this).getId())&&!refresh){
            return;
        }
        // initUser replaces userBean before the request, so every parameter below comes from the
        // current user.
        initUser();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date part is sent as yyyy-MM-dd and the hour separately, from Date.getHours in the
        // device time zone. For a birth at 14:30 the hour sent is 14, and the minutes are dropped.
        RetrofitHelper.createApiForGson(MajorPaiPanAPI.class, "https://paipan.example").getPaiPan("getEightOnly", format.format(userBean.birthday), userBean.birthday.getHours(), userBean.gender)
                .enqueue(new Callback<PaiPanBean>() {
                    @Override
                    public void onResponse(Call<PaiPanBean> call, Response<PaiPanBean> response) {
                            // Both pages get the same body. An HTTP error status gives a null
                            // body, and both pages then show their error view, as on a failure.
                            PaiPanBean paiPanBean = response.body();
                            if (paiPanBean == null) {
                                imageAndTextFragment.setLoadErrorState();
                                majorNatalChartFragment.setLoadErrorState();
                                return;
                            }
                            imageAndTextFragment.update(paiPanBean);
                            majorNatalChartFragment.update(paiPanBean);
                    }
                    @Override
                    public void onFailure(Call<PaiPanBean> call, Throwable t) {
                        // Network and response-parsing failures arrive here, and both pages switch
                        // to their error view.
                        t.printStackTrace();
                        imageAndTextFragment.setLoadErrorState();
                        majorNatalChartFragment.setLoadErrorState();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false lets a return to this screen with the same user skip the request.
        updateData(false);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 刷新viewpager的高度
     * @param view
     * @param index
     */
    public void updateViewPagerHight(View view,int index) {
        // ImageAndTextFragment.initView calls this with its root view and index 0, and the pair is
        // passed on to the pager.
        vpgMajor.setObjectForPosition(view,index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_major;
    }
}
