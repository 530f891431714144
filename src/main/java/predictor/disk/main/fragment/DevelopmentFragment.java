/*
 * Shows the current user's profile header above a pager with three fate pages (daily, monthly,
 * ten-year), and hides the pager behind a blurred image until a "good_comment" flag in the
 * "config" preferences is true. While the flag is false, updateData offers a dialog that opens the
 * app's market page. The flag is written only when the user comes back more than 6 seconds later,
 * through onActivityResult or the re-check in onResume. On the third page a pay bar appears unless
 * item "sn" is paid or the user id is "1". A "reset_order_broadcast" hides that bar and refreshes
 * the ten-year page. Scrolling past 96dp shows a second tab strip tied to the same pager.
 */
package predictor.disk.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import predictor.disk.MyApplication;
import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.UserBean;
import predictor.disk.development.EveryMonthFateFragment;
import predictor.disk.development.EverydayFateFragment;
import predictor.disk.development.FavourableCommentDialog;
import predictor.disk.development.NextYearFateFragment;
import predictor.disk.development.TenYearFateFragment;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.SlowScrollView;
import predictor.disk.view.TitleBarView;
import predictor.disk.view.ViewPagerForScrollView;

public class DevelopmentFragment extends BaseFragment {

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

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vpg_development)
    ViewPagerForScrollView vpgDevelopment;
    @BindView(R.id.scrollView)
    SlowScrollView scrollView;

    /**
     * This second tab strip follows the same pager as tabLayout and is shown only while the scroll
     * offset is above 96dp (see onScroll).
     */
    @BindView(R.id.tablayout_hint)
    TabLayout tabLayoutHint;

    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;

    @BindView(R.id.line_hint)
    View lineHint;
    private String[] titles;

    private EverydayFateFragment everydayFateFragment;
    private EveryMonthFateFragment everyMonthFateFragment;
    private TenYearFateFragment tenYearFateFragment;
    private NextYearFateFragment nextYearFateFragment;
    private BaseFragment[] fragments;

    private UserBean userBean;
    /**
     * Last offset reported by scrollView; onPageSelected reads it to decide whether to pull the
     * scroll back.
     */
    private int scrollYLast;

    /**
     * Request code for the market activity, matched in onActivityResult.
     */
    private final int GO_GOOD_COMMENT = 172;
    /**
     * Set to true once the market activity is started. onResume re-runs the review check while it
     * is true, and only a check that passes the 6 s test sets it back to false.
     */
    private boolean isToComment = false;

    @BindView(R.id.img_blur)
    ImageView img_blur;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_development;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment handles no key events.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * initViewPager creates the page fragments that updateData, paySuccess and onActivityResult
     * later use, so those methods depend on initView having run.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initTitleBar();
        initViewPager();
        initUser();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The blur-or-pager choice is made here as well as in setUserVisibleHint, because here the
        // bound views are known to exist.
        if (isGoodComment()) {
            img_blur.setVisibility(View.GONE);
            vpgDevelopment.setVisibility(View.VISIBLE);
        } else {
            img_blur.setVisibility(View.VISIBLE);
            vpgDevelopment.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The isViewCreated check is needed because the visibility hint can arrive before the
        // views are bound, when img_blur would still be null.
        if (isVisibleToUser && isViewCreated) {
            if (isGoodComment()) {
                img_blur.setVisibility(View.GONE);
                vpgDevelopment.setVisibility(View.VISIBLE);
            } else {
                img_blur.setVisibility(View.VISIBLE);
                vpgDevelopment.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initTitleBar() {
        titleBarView.setTitle(getString(R.string.tab_fate_expand));
        llTitleBarRight.setVisibility(View.GONE);
    }

    private void initViewPager() {
        // The titles array fills both tab strips and getPageTitle. Because getPageTitle indexes it
        // by page position, it needs at least as many entries as there are fragments (three).
        titles = getActivity().getResources().getStringArray(R.array.tab_development_title);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            tabLayoutHint.addTab(tabLayoutHint.newTab().setText(titles[i]));
        }
        // After a re-creation the pager shows the pages the fragment manager restored, so those
        // are the ones that get the data.
        everydayFateFragment = BaseFragment.restored(getChildFragmentManager(), new EverydayFateFragment(vpgDevelopment));
        everyMonthFateFragment = BaseFragment.restored(getChildFragmentManager(), new EveryMonthFateFragment(vpgDevelopment));
        tenYearFateFragment = BaseFragment.restored(getChildFragmentManager(), new TenYearFateFragment(vpgDevelopment));
        fragments = new BaseFragment[]{everydayFateFragment, everyMonthFateFragment, tenYearFateFragment};
        // With three pages, a limit of 3 keeps every page instantiated, so update calls reach all
        // three pages even when they are off screen.
        vpgDevelopment.setOffscreenPageLimit(fragments.length);
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(this.getChildFragmentManager()) {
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

        vpgDevelopment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clamps a deep scroll back to the 96dp mark when the page changes. For example,
                // on a density-2 screen 96dp is 192px, so a scrollYLast of 500 scrolls to 192,
                // while 100 is left alone.
                if (scrollYLast > DisplayUtil.dip2px(MyApplication.getInstance(), 96)) {
                    scrollView.scrollTo(0, DisplayUtil.dip2px(MyApplication.getInstance(), 96));
                }
                vpgDevelopment.resetHeight(position);
                // Position 2 is fragments[2], the ten-year page. The pay bar shows only there,
                // only after a good comment, and only if "sn" is unpaid and the user id is not
                // "1". Every other page hides it.
                if (position == 2 && isGoodComment()) {
                    if (!PayUtil.isPay(getActivity(), "sn") && !userBean.id.equals("1")) {
                        ll_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    ll_pay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpgDevelopment.setAdapter(pagerAdapter);
        // Both strips share one listener that bolds the selected tab; setupWithViewPager keeps the
        // two strips and the pager on the same page.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        tabLayoutHint.addOnTabSelectedListener(onTabSelectedListener);
        tabLayout.setupWithViewPager(vpgDevelopment);
        tabLayoutHint.setupWithViewPager(vpgDevelopment);
        scrollView.setOnScrollListener(new SlowScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                scrollYLast = scrollY;
                // The 96dp threshold is converted to pixels on every scroll event and matches the
                // one in onPageSelected.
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

    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());
        // Gender 0 gives the female icon and "女" (see the next lines); any other value gives male.
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        // Only user id "1" shows tvExample; INVISIBLE rather than GONE keeps its space in the
        // layout.
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(userBean.isLunar ? getActivity().getString(R.string.lunar) : getActivity().getString(R.string.solar));
        tvBirthday.setText(userBean.isLunar ? DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour) :
                DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour));
    }

    @OnClick({R.id.ll_TitleBar_right, R.id.rl_user_info, R.id.ll_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_TitleBar_right:
            case R.id.rl_user_info:
                // The activity starts this, so the result goes to the activity's onActivityResult,
                // not to this fragment's.
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.ll_pay:
                // The tag "sn" is the same one that PayUtil.isPay checks before showing the pay
                // bar; this fragment is passed in along with the price 48.
                PayUtil.showPayType(getActivity(), this, "十年大运", "sn", R.drawable.tenyear_fate_dialog
                        , 48, "独家为您透析未来十年运势发展，让您晓通命运，逆转未来！");
                break;
        }
    }

    /**
     * The review branch and the user-change branch run one after the other. So a changed user
     * reloads its header and pages even while the review dialog is shown, but only the daily
     * page's update waits on the good-comment flag.
     */
    public void updateData() {
        if (!isGoodComment()) {
            final FavourableCommentDialog favourableCommentDialog = new FavourableCommentDialog();
            favourableCommentDialog.setDialogListener(new FavourableCommentDialog.DialogListener() {
                @Override
                public void ok() {
                    goGoodComment();
                    favourableCommentDialog.dismiss();
                }
            });
            favourableCommentDialog.show(getFragmentManager(), "FavourableCommentDialog");
        } else {
            everydayFateFragment.update();
            img_blur.setVisibility(View.GONE);
            vpgDevelopment.setVisibility(View.VISIBLE);
        }
        // Users are compared by id, so choosing the same user again skips the reload and the jump
        // back to page 0.
        if (userBean == null || !userBean.getId().equals(UserUtil.getNowUser(getActivity()).getId())) {
            initUser();
            vpgDevelopment.setCurrentItem(0);
            tenYearFateFragment.updateData();
            everyMonthFateFragment.updateData();
        }
    }

    public boolean isGoodComment() {
        // Defaults to false when the key is absent; writeGoodComment is the only place in this
        // fragment that sets it.
        return MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("good_comment", false);
    }

    public void goGoodComment() {
        try {
            // If no app handles the market URI, startActivityForResult throws and the toast is
            // shown instead. isToComment is set after the start, so a failed launch leaves it
            // false.
            Uri uri = Uri.parse("market://details?id=" + this.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The launch time is recorded before the market opens so onActivityResult can measure
            // how long the user stayed away.
            goGoodCommentTime = System.currentTimeMillis();
            startActivityForResult(intent, GO_GOOD_COMMENT);
            isToComment = true;
        } catch (Exception e) {
            ToastUtil.toast(MyUtil.TranslateChar("您手机上没有安装市场应用", getActivity()), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Stays 0 until the market is first launched.
     */
    long goGoodCommentTime = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code falls through to updateData, which refreshes the pages for
        // whatever user is current now.
        if (requestCode == GO_GOOD_COMMENT) {
            // Only count it as a review if the user stayed in the market app for a while
            if (System.currentTimeMillis() - goGoodCommentTime > 6000) {
                isToComment = false;
                ToastUtil.toast(getString(R.string.thanks_good_comment), Toast.LENGTH_SHORT);
                writeGoodComment();
                img_blur.setVisibility(View.GONE);
                vpgDevelopment.setVisibility(View.VISIBLE);
                // Same pay-bar rule as in onPageSelected, applied to the page that is showing now
                // that the pager is visible.
                if (vpgDevelopment.getCurrentItem() == 2) {
                    if (!PayUtil.isPay(getActivity(), "sn")
                            && !userBean.id.equals("1")) {
                        ll_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    ll_pay.setVisibility(View.GONE);
                }
                initUser();
            }
        } else {
            updateData();
        }
    }

    private void writeGoodComment() {

        SharedPreferences.Editor editor = getActivity()
                .getSharedPreferences("config", Context.MODE_PRIVATE).edit();

        editor.putBoolean("good_comment", true);

        // commit writes the value before it returns, so the next isGoodComment call already sees
        // true.
        editor.commit();
    }

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The custom tab view is created the first time a tab is selected or unselected; its
            // android.R.id.text1 then carries the strip's text colors and the bold or normal
            // typeface.
            if (tab.getCustomView() == null)
                tab.setCustomView(R.layout.custom_tab_layout_text);
            TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            textView.setTextColor(tabLayout.getTabTextColors());
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null)
                tab.setCustomView(R.layout.custom_tab_layout_text);
            TextView title = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            title.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag from goGoodComment brings the user back to the review check; RESULT_OK and the
        // null data are not read in the GO_GOOD_COMMENT branch.
        if (isToComment)
            onActivityResult(GO_GOOD_COMMENT, Activity.RESULT_OK, null);
    }

    public void updateViewPagerHight(View view, int position) {
        // Hands a page's view and position to the pager, which onPageSelected later resizes with
        // resetHeight.
        vpgDevelopment.setObjectForPosition(view, position);
    }

    /**
     * Hides the pay bar and reloads the ten-year page, which is the only page the "sn" payment
     * affects here.
     */
    public void paySuccess() {
        ll_pay.setVisibility(View.GONE);
        tenYearFateFragment.updateData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reset_order_broadcast");
        // The receiver is registered on the application context in onCreate and unregistered in
        // onDestroy. The two must stay paired, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every "reset_order_broadcast" leads to paySuccess, whatever its payTag extra holds.
            if (intent.getAction().equals("reset_order_broadcast")) {
                intent.getStringExtra("payTag");
                paySuccess();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
    }
}
