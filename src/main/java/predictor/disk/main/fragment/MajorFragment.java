/*
 * Shows the current user's profile header above a two-page pager, with an image/text page and a
 * natal chart page. Both pages are filled from one network request for that user's chart. initView
 * builds the title bar, the two synchronized tab strips and the pager. updateData reloads the
 * header, puts both pages into loading state, and passes the same PaiPanBean to both pages or puts
 * both into error state. It runs when the tab becomes visible and after any activity result, and
 * it skips the request while the shown user is still the current one.
 */
package predictor.disk.main.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.bean.UserBean;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.major.ImageAndTextFragment;
import predictor.disk.major.MajorNatalChartFragment;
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

public class MajorFragment extends BaseFragment implements Serializable {
    @BindView(R.id.tb_titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.ll_TitleBar_right)
    LinearLayout llTitleBarRight;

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
     * A second tab strip and line that are shown only while the scroll offset is past 96dp, so the
     * tabs stay reachable after the header scrolls away.
     */
    @BindView(R.id.tablayout_hint)
    TabLayout tabLayoutHint;
    @BindView(R.id.line_hint)
    View lineHint;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vpg_major)
    ViewPagerForScrollView vpgMajor;
    @BindView(R.id.scrollView)
    SlowScrollView scrollView;

    /**
     * The user last shown. It is null until the first updateData and is compared with the current
     * user to decide whether to reload.
     */
    private UserBean userBean;

    /**
     * Pages in pager order: index 0 is the image/text page and index 1 is the chart page. The
     * adapter's count and positions come from this array.
     */
    private BaseFragment[] fragments;
    private String[] titles;
    private ImageAndTextFragment imageAndTextFragment;
    private MajorNatalChartFragment majorNatalChartFragment;

    /**
     * Last offset reported by the scroll listener, read when the page changes.
     */
    private int scrollYLast;

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_major;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        titleBarView.setTitle(getString(R.string.tab_profession_paipan));
        // The right button is hidden, but it is still bound to onClick.
        llTitleBarRight.setVisibility(View.GONE);
    }

    private void initViewPager() {
        titles = getActivity().getResources().getStringArray(R.array.tab_major_title);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            tabLayoutHint.addTab(tabLayoutHint.newTab().setText(titles[i]));
        }
        // After a re-creation the pager shows the pages the fragment manager restored, so those
        // are the ones that get the data.
        imageAndTextFragment = BaseFragment.restored(getChildFragmentManager(), new ImageAndTextFragment(vpgMajor, this));
        majorNatalChartFragment = BaseFragment.restored(getChildFragmentManager(), new MajorNatalChartFragment(vpgMajor, this));
        // This order fixes the positions that getItem, the titles and resetHeight use.
        fragments = new BaseFragment[]{imageAndTextFragment, majorNatalChartFragment};
        // A limit equal to the page count keeps both pages alive, so an update reaches the page
        // that is not shown.
        vpgMajor.setOffscreenPageLimit(fragments.length);
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the held instances, so the adapter never creates pages of its own.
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
                // The check and the scroll target use the same 96dp value. A deeper offset is
                // pulled back to exactly 96dp when the page changes, and a smaller offset is left
                // alone.
                if (scrollYLast > DisplayUtil.dip2px(MyApplication.getInstance(), 96)) {
                    scrollView.scrollTo(0, DisplayUtil.dip2px(MyApplication.getInstance(), 96));
                }
                // Asks the pager to fit the newly selected page, using the views that pages
                // register through updateViewPagerHight.
                vpgMajor.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpgMajor.setAdapter(adapter);
        // The same listener on both strips keeps the bold style in step in each of them.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        tabLayoutHint.addOnTabSelectedListener(onTabSelectedListener);
        // Both strips follow the pager, so picking a tab in either one moves the pager and the
        // other strip with it.
        tabLayout.setupWithViewPager(vpgMajor);
        tabLayoutHint.setupWithViewPager(vpgMajor);
        scrollView.setOnScrollListener(new SlowScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                scrollYLast = scrollY;
                // Uses the same 96dp threshold as onPageSelected: above it the hint strip and line
                // show, and at or below it they hide.
                if (scrollY > DisplayUtil.dip2px(MyApplication.getInstance(), 96)) {
                    tabLayoutHint.setVisibility(View.VISIBLE);
                    lineHint.setVisibility(View.VISIBLE);
                } else {
                    tabLayoutHint.setVisibility(View.GONE);
                    lineHint.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Draws the selected tab in bold through a custom text view. Either callback creates that view
     * on first use, because a tab starts without one.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.custom_tab_layout_text);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            // getTabTextColors is a state list, so the custom text keeps the strip's selected and
            // unselected colors.
            textView.setTextColor(tabLayout.getTabTextColors());
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.custom_tab_layout_text);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Fills the header from the current user. Gender 0 gives the female icon and "女", and any
     * other value gives the male ones. An id of "1" shows the example label. isLunar picks both
     * the label and the date formatter.
     */
    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(userBean.isLunar ? getActivity().getString(R.string.lunar) : getActivity().getString(R.string.solar));
        tvBirthday.setText(userBean.isLunar ?
                DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour) :
                DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour)
        );
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // MainActivity reloads only pages 0 and 2 itself: the master tab loads the current user's
        // chart when it is shown (updateData(false) skips the request if that user is shown).
        if (isVisibleToUser && isViewCreated) {
            updateData(false);
        }
    }

    @OnClick({R.id.ll_TitleBar_right, R.id.rl_user_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_TitleBar_right:
            case R.id.rl_user_info:
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                getActivity().startActivityForResult(intent, 0);
                break;
        }
    }

    public void updateData(boolean needUpdate) {
        // needUpdate is forced to true when nothing is shown yet or the current user's id differs.
        // For example, after a switch from user "1" to "2", updateData(false) still reloads; for
        // the same user, it returns without a request.
        if (userBean == null || !userBean.getId().equals(UserUtil.getNowUser(getActivity()).getId())) {
            needUpdate = true;
        }
        if (!needUpdate) {
            return;
        }
        // initUser replaces userBean, so the next comparison is made against the user now shown.
        initUser();
        imageAndTextFragment.setLoadState();
        majorNatalChartFragment.setLoadState();
        // A new formatter per call keeps only the date part. The hour is sent separately through
        // Date.getHours, which reads it in the local time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Sends the fixed "getEightOnly" string with the date, the hour and the gender to a fixed
        // base URL; the response is delivered through the callback below.
        RetrofitHelper.createApiForGson(MajorPaiPanAPI.class, "https://api.paipan.example").getPaiPan("getEightOnly", format.format(userBean.birthday), userBean.birthday.getHours(), userBean.gender)
                .enqueue(new Callback<PaiPanBean>() {
                    @Override
                    public void onResponse(Call<PaiPanBean> call, Response<PaiPanBean> response) {
                        // Retrofit calls onResponse for any HTTP status, and body() is null for a
                        // non-2xx response: both pages then show the error state, as on a failure.
                        PaiPanBean paiPanBean = response.body();
                        if (paiPanBean == null) {
                            imageAndTextFragment.setLoadErrorState();
                            majorNatalChartFragment.setLoadErrorState();
                            return;
                        }
                        // Both pages leave the loading state before they get the same bean, so
                        // they always switch together.
                        imageAndTextFragment.setLoadSuccessState();
                        majorNatalChartFragment.setLoadSuccessState();
                        imageAndTextFragment.update(paiPanBean);
                        majorNatalChartFragment.update(paiPanBean);
                    }

                    @Override
                    public void onFailure(Call<PaiPanBean> call, Throwable t) {
                        // A network or parse failure puts both pages into the error state, just as
                        // a missing body does.
                        t.printStackTrace();
                        imageAndTextFragment.setLoadErrorState();
                        majorNatalChartFragment.setLoadErrorState();
                    }
                });
    }

    /**
     * Lets a page register its view for an index, which resetHeight later uses to size the pager.
     */
    public void updateViewPagerHight(View view, int index){
        vpgMajor.setObjectForPosition(view, index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code; updateData(false) reloads only if the current user has
        // changed since the last load.
        updateData(false);
    }
}
