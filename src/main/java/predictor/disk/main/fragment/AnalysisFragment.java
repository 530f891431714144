/*
 * Shows the current user's profile header, a form for adding a new user, and a five-page analysis
 * pager whose tab strip pins to a second container on scroll. initView builds the title, then the
 * pager and tabs, then the header. The pager's page-change listener decides, page by page, whether
 * the unlock bar is shown, and stores the price data that the bar's click passes to PayUtil. User
 * changes, from the form or from UserManagerActivity, go through updateData, which reloads the
 * header and every page only when the current user's id has changed. A receiver registered in
 * onCreate and removed in onDestroy passes completed payments to paySuccess.
 */
package predictor.disk.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Date;

import predictor.disk.MyApplication;
import predictor.disk.R;
import predictor.disk.analysis.CareerAnalysisFragment;
import predictor.disk.analysis.CharacterAnalysisFragment;
import predictor.disk.analysis.HealthyAnalysisFragment;
import predictor.disk.analysis.LuckWealthAnalysisFragment;
import predictor.disk.analysis.MarryAnalysisFragment;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.UserBean;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.DateSelectorTime;
import predictor.disk.view.SlowScrollView;
import predictor.disk.view.ViewPagerForScrollView;

public class AnalysisFragment extends BaseFragment {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday_label)
    TextView tvBirthdayLabel;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_select_birthday)
    TextView tvSelectBirthday;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.vpg_analysis)
    ViewPagerForScrollView vpgAnalysis;
    @BindView(R.id.ll_contain)
    LinearLayout ll_contain;
    @BindView(R.id.ll_tablayout)
    LinearLayout ll_tablayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rbtn_gender_male)
    RadioButton rbtnMale;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.tv_TitleBar_title_center)
    TextView tvTitleBarTitle;
    @BindView(R.id.ll_TitleBar_right)
    LinearLayout llTitleBarRight;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.scrollView)
    SlowScrollView scrollView;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_money_bg)
    LinearLayout ll_money_bg;
    /**
     * Birthday chosen in DateSelectorTime for the new-user form, with its lunar flag; mDate stays
     * null until the first selection.
     */
    private Date mDate;
    private boolean isLunar;
    /**
     * Starts true and is passed back into the selector, so the form first opens with the hour
     * marked unknown.
     */
    private boolean unknownHour = true;
    /**
     * Parallel to fragments: index i is both the tab and the page position, and getPageTitle reads
     * titles[i].
     */
    private String[] titles;
    private BaseFragment[] fragments;

    /**
     * Profile shown in the header; updateData compares its id with the stored current user to
     * decide whether anything must reload.
     */
    private UserBean userBean;

    private CharacterAnalysisFragment characterAnalysisFragment;
    private LuckWealthAnalysisFragment luckWealthAnalysisFragment;
    private MarryAnalysisFragment marryAnalysisFragment;
    private CareerAnalysisFragment careerAnalysisFragment;
    private HealthyAnalysisFragment healthyAnalysisFragment;

    /**
     * Filled by onPageSelected for an unpaid page and read by the ll_pay click, so they always
     * describe the page that last showed the bar.
     */
    private int payImgRes;
    private String payTag;
    private float payPrice;
    private String payName;
    private String payExplain;

    /**
     * Scroll offset, in pixels, past which the tab strip is pinned: 96dp when the input form is
     * hidden, otherwise the form's height plus 104dp.
     */
    private int scrollHeight;
    /**
     * Last scroll offset reported by scrollView, kept so onPageSelected can clamp the scroll when
     * switching pages.
     */
    private int scrollYLast;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_analysis;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title comes first, then the pager and its listeners, then the header filled from the
        // stored current user.
        initTitleBar();
        initViewPager();
        initUser();
    }

    private void initTitleBar() {
        tvTitleBarTitle.setText(R.string.tab_personal_parsing);
    }

    private void initViewPager() {
        // With two or more stored users the form is hidden and the threshold is fixed at 96dp;
        // with fewer, the form stays and the threshold is computed on each scroll.
        if (!notAdded()) {
            llInput.setVisibility(View.GONE);
            scrollHeight = DisplayUtil.dip2px(MyApplication.getInstance(), 96);
        }

        // The tabs added here are built from this resource array, so it needs at least as many
        // entries as there are fragments.
        titles = getActivity().getResources().getStringArray(R.array.tab_analysis_title);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        // After a re-creation the pager shows the pages the fragment manager restored, so those
        // are the ones that get the data.
        characterAnalysisFragment = BaseFragment.restored(getChildFragmentManager(), new CharacterAnalysisFragment(vpgAnalysis));
        luckWealthAnalysisFragment = BaseFragment.restored(getChildFragmentManager(), new LuckWealthAnalysisFragment(vpgAnalysis));
        marryAnalysisFragment = BaseFragment.restored(getChildFragmentManager(), new MarryAnalysisFragment(vpgAnalysis));
        careerAnalysisFragment = BaseFragment.restored(getChildFragmentManager(), new CareerAnalysisFragment(vpgAnalysis));
        healthyAnalysisFragment = BaseFragment.restored(getChildFragmentManager(), new HealthyAnalysisFragment(vpgAnalysis));

        // Array order is the page index used by every position switch in this class: 0 has no bar,
        // 1 uses tag "cy", 2 "hl", 3 "sy" and 4 "jk".
        fragments = new BaseFragment[]{
                characterAnalysisFragment,
                luckWealthAnalysisFragment,
                marryAnalysisFragment,
                careerAnalysisFragment,
                healthyAnalysisFragment
        };

        // Each call returns the same instances held in the fields, so the fragments that
        // updateData and paySuccess refresh are the ones on screen.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
        vpgAnalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recomputed here as in onScroll, because the form may have been hidden or resized
                // since the last scroll.
                if (llInput.getVisibility() == View.GONE) {
                    scrollHeight = DisplayUtil.dip2px(MyApplication.getInstance(), 96);
                } else {
                    scrollHeight = llInput.getHeight() + DisplayUtil.dip2px(MyApplication.getInstance(), 104);
                }

                // If the user had scrolled past the header, the view is pulled back to exactly the
                // threshold so the new page opens at its top with the tab strip at the pin point.
                if (scrollYLast > scrollHeight) {
                    scrollView.scrollTo(0, scrollHeight);
                }
                vpgAnalysis.resetHeight(position);
                // The bar starts visible; the example-user check and the per-page switch below
                // then decide whether it stays.
                ll_pay.setVisibility(View.VISIBLE);
                // the built-in example user never shows the unlock bar
                if (userBean.id.equals("1")) {
                    ll_pay.setVisibility(View.GONE);
                    return;
                }
                // For a paid page the bar shows only while PayUtil reports its tag unpaid; then
                // the bar's text, colours and the five pay fields are set. For example, an unpaid
                // page 2 stores price 18 and tag "hl".
                switch (position) {
                    case 0:
                        ll_pay.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (PayUtil.isPay(getActivity(), "cy")) {
                            ll_pay.setVisibility(View.GONE);
                        } else {
                            ll_pay.setVisibility(View.VISIBLE);
                            ll_money_bg.setBackgroundResource(R.drawable.wealth_analysis_button);
                            tv_money.setText("解锁查看财运");
                            payImgRes = R.drawable.wealth_analysis_dialog;
                            payExplain = "全面分析您一生财运走向，助您财运滚滚，一生富足！";
                            payPrice = 38;
                            payName = "财运分析";
                            payTag = "cy";
                            tv_money.setTextColor(0xffffffff);
                        }
                        break;
                    case 2:
                        if (PayUtil.isPay(getActivity(), "hl")) {
                            ll_pay.setVisibility(View.GONE);
                        } else {
                            ll_pay.setVisibility(View.VISIBLE);
                            ll_money_bg.setBackgroundResource(R.drawable.marry_analysis_button);
                            tv_money.setText("解锁查看婚恋");
                            payImgRes = R.drawable.marry_analysis_dialog;
                            payExplain = "全面分析您的婚恋桃花，助您桃花运连连，一生幸福美满！";
                            payPrice = 18;
                            payName = "婚恋建议";
                            payTag = "hl";
                            tv_money.setTextColor(0xfffed501);
                        }
                        break;
                    case 3:
                        if (PayUtil.isPay(getActivity(), "sy")) {
                            ll_pay.setVisibility(View.GONE);
                        } else {
                            ll_pay.setVisibility(View.VISIBLE);
                            ll_money_bg.setBackgroundResource(R.drawable.career_analysis_button);
                            tv_money.setText("解锁查看事业");
                            payImgRes = R.drawable.career_analysis_dialog;
                            payExplain = "全面分析您未来的事业轨迹，把握时机，成就辉煌人生！";
                            payPrice = 38;
                            payName = "事业发展";
                            payTag = "sy";
                            tv_money.setTextColor(0xfffed501);
                        }
                        break;
                    case 4:
                        if (PayUtil.isPay(getActivity(), "jk")) {
                            ll_pay.setVisibility(View.GONE);
                        } else {
                            ll_pay.setVisibility(View.VISIBLE);
                            ll_money_bg.setBackgroundResource(R.drawable.healthy_analysis_button);
                            tv_money.setText("解锁查看健康");
                            payImgRes = R.drawable.healthy_analysis_dialog;
                            payExplain = "根据五行全面分析您的身体状态，给您最合适的养生建议！";
                            payPrice = 18;
                            payName = "健康养生";
                            payTag = "jk";
                            tv_money.setTextColor(0xffffffff);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps all five pages alive, so updateData and paySuccess
        // can refresh pages that are not on screen.
        vpgAnalysis.setOffscreenPageLimit(fragments.length);
        vpgAnalysis.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab view is inflated on first use, and its layout must contain a
                // TextView with id android.R.id.text1 for the cast and calls below.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // Copies the strip's own text colour list into the custom view, so selected and
                // unselected colours still follow the tab state.
                tv.setTextColor(tabLayout.getTabTextColors());
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which reads the
        // same titles array, and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(vpgAnalysis);
        scrollView.setOnScrollListener(new SlowScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Stored before anything else so a later page switch sees the latest offset.
                scrollYLast = scrollY;
                if (llInput.getVisibility() == View.GONE) {
                    scrollHeight = DisplayUtil.dip2px(MyApplication.getInstance(), 96);
                } else {
                    scrollHeight = llInput.getHeight() + DisplayUtil.dip2px(MyApplication.getInstance(), 104);
                }
                // move the tab bar into the pinned container once scrolled past the header, and back again
                if (scrollY > scrollHeight) {
                    if (tabLayout.getParent() == ll_tablayout) {
                        ll_tablayout.removeView(tabLayout);
                        ll_tablayout.removeView(line);
                        ll_contain.addView(tabLayout);
                        ll_contain.addView(line);
                    }
                } else if (scrollY < scrollHeight) {
                    if (tabLayout.getParent() == ll_contain) {
                        ll_contain.removeView(tabLayout);
                        ll_contain.removeView(line);
                        ll_tablayout.addView(tabLayout);
                        ll_tablayout.addView(line);
                    }
                }
            }
        });
    }


    private void initUser() {
        userBean = UserUtil.getNowUser(getActivity());
        // Gender 0 selects the female picture and label; any other value counts as male.
        imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        // INVISIBLE rather than GONE keeps the label's space in the layout for non-example users.
        tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(userBean.name);
        tvGender.setText(userBean.gender == 0 ? "女" : "男");
        tvBirthdayLabel.setText(userBean.isLunar ? getActivity().getString(R.string.lunar) : getActivity().getString(R.string.solar));
        // The birthday text is formatted as a lunar or solar date to match the label, and the
        // stored unKnownHour flag is passed to both formatters.
        tvBirthday.setText(
                userBean.isLunar
                        ? DateUtils.getDesLunarDate(getActivity(), userBean.birthday, userBean.unKnownHour)
                        : DateUtils.getDesDate(getActivity(), userBean.birthday, userBean.unKnownHour));
    }


    @OnClick({R.id.tv_select_birthday, R.id.btn_ok, R.id.ll_TitleBar_right, R.id.rl_user_info, R.id.ll_pay})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_select_birthday:
                final DateSelectorTime dateSelectorTime = new DateSelectorTime(getActivity());
                // Opens on the previous choice, or on the default birthday when nothing has been
                // chosen yet.
                dateSelectorTime.show(view.getId(), mDate == null ? DateUtils.getDefaultBirthday() : mDate, true, unknownHour);
                dateSelectorTime.setOnCalenderListener(new DateSelectorTime.OnCalenderListener() {
                    @Override
                    public void onCalender(int i, Date date) {
                        mDate = date;
                        isLunar = dateSelectorTime.isLunar();
                        unknownHour = dateSelectorTime.isUnknownHour();
                        // The formatted text in tvSelectBirthday also serves checkInput as the
                        // sign that a birthday was chosen.
                        tvSelectBirthday.setText(isLunar ? DateUtils.getDesLunarDate(getActivity(), mDate, unknownHour) : DateUtils.getDesDate(getActivity(), mDate, unknownHour));
                    }
                });
                break;
            case R.id.btn_ok:
                if (checkInput()) {
                    UserBean userBean = new UserBean();
                    userBean.setBirthday(mDate);
                    userBean.setName(edtName.getText().toString());
                    // The new id is the current epoch milliseconds, so it differs from the
                    // previous current user's id and makes updateData reload.
                    userBean.setId(String.valueOf(new Date().getTime()));
                    userBean.setGender(rbtnMale.isChecked() ? 1 : 0);
                    userBean.setUnKnownHour(unknownHour);
                    userBean.setLunar(isLunar);

                    // The order matters: the user must be saved and made current before
                    // updateData, because updateData reloads only when the current user's id
                    // differs from the one shown.
                    UserUtil.addUser(getActivity(), userBean);
                    UserUtil.setNowUser(userBean, getActivity());
                    firstAdd();
                    updateData();
                }
                break;
            case R.id.rl_user_info:
            case R.id.ll_TitleBar_right:
                intent = new Intent(getActivity(), UserManagerActivity.class);
                // The manager is started from the host activity with request code 0; when its
                // result reaches this fragment, onActivityResult calls updateData.
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.ll_pay:
                // Passes the fields stored by the last onPageSelected for an unpaid page.
                PayUtil.showPayType(getActivity(), this, payName, payTag, payImgRes, payPrice, payExplain);
                break;
        }
    }

    /**
     * Hides the new-user form and fixes the pin threshold at 96dp, matching the hidden-form case
     * of the scroll listener.
     */
    public void firstAdd() {
        llInput.setVisibility(View.GONE);
        scrollHeight = DisplayUtil.dip2px(MyApplication.getInstance(), 96);
    }

    /**
     * True while fewer than two users are stored; initViewPager shows the new-user form only in
     * that case.
     */
    public boolean notAdded() {
        return UserUtil.getUserAll(getContext()).size() < 2;
    }

    /**
     * Hands the pager a view for the given page position through setObjectForPosition.
     */
    public void updateViewPagerHight(View view, int position) {
        vpgAnalysis.setObjectForPosition(view, position);
    }

    public void updateData() {
        // Does nothing when the shown user is still the current one, so repeated calls such as
        // onActivityResult after no change cost nothing.
        if (userBean == null || !userBean.getId().equals(UserUtil.getNowUser(getActivity()).getId())) {
            initUser();
            // Goes back to the first page before the bar check below, so updateCurrentPager then
            // sees page 0 and returns early.
            vpgAnalysis.setCurrentItem(0);
            updateCurrentPager();
            characterAnalysisFragment.updateData();
            luckWealthAnalysisFragment.updateData();
            marryAnalysisFragment.updateData();
            careerAnalysisFragment.updateData();
            healthyAnalysisFragment.updateData();
        }
    }

    private void updateCurrentPager() {
        String tag = "";
        // Page 0 returns early and leaves the bar as it is; for pages 1 to 4 the bar is hidden
        // only when PayUtil reports the chosen tag as paid.
        int currentItem = vpgAnalysis.getCurrentItem();
        switch (currentItem) {
            case 0:
                return;
            case 1:
                tag = "cy";
                break;
            case 2:
                tag = "cy";
                break;
            case 3:
                tag = "cy";
                break;
            case 4:
                tag = "cy";
                break;
        }

        if (PayUtil.isPay(getActivity(), tag)) {
            ll_pay.setVisibility(View.GONE);
        } else {
            ll_pay.setVisibility(View.VISIBLE);
        }
    }


    private void clearInput() {
        edtName.setText("");
        rbtnMale.setChecked(true);
        tvSelectBirthday.setText("");
        // Resets the name, gender, birthday text and unknown-hour flag; mDate and isLunar keep
        // their values, so the selector reopens on the last chosen date.
        unknownHour = true;
    }

    /**
     * Accepts a name of 1 to 4 chars, counted by String.length, and requires birthday text; a
     * 5-character name is rejected with a toast.
     */
    private boolean checkInput() {
        String name = edtName.getText().toString();
        if (name.length() == 0) {
            ToastUtil.toast("请输入您的名字", Toast.LENGTH_SHORT);
            return false;
        } else if (name.length() > 4) {
            ToastUtil.toast("名字最多输入四个字", Toast.LENGTH_SHORT);
            return false;
        } else if (tvSelectBirthday.getText().toString().length() == 0) {
            ToastUtil.toast("请输入您的生日", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // updateData runs for any request and result code; it changes nothing unless the current
        // user was switched.
        super.onActivityResult(requestCode, resultCode, data);
        updateData();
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
        // Registered on the application context and unregistered on that same context in
        // onDestroy, since unregistering needs the context used to register.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reset_order_broadcast");
        getActivity().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Created with the fragment instance, so it already exists when onCreate registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("reset_order_broadcast")) {
                // The paid tag arrives in the "payTag" extra; a missing extra yields null, which
                // paySuccess ignores.
                String payTag = intent.getStringExtra("payTag");
                paySuccess(payTag);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the receiver stops with the fragment.
        getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
    }

    public void paySuccess(String payTag) {
        // A null tag is ignored, and so is any tag other than the four below.
        if (payTag == null) {
            return;
        }
        // The bar is hidden only if the paid page is the one on screen, but the matching fragment
        // is always refreshed. For example, "hl" arriving while page 3 is shown leaves the bar on
        // page 3 and updates the page 2 fragment.
        switch (payTag) {
            case "cy":
                if (vpgAnalysis.getCurrentItem() == 1) {
                    ll_pay.setVisibility(View.GONE);
                }
                luckWealthAnalysisFragment.updateData();
                break;
            case "hl":
                if (vpgAnalysis.getCurrentItem() == 2) {
                    ll_pay.setVisibility(View.GONE);
                }
                marryAnalysisFragment.updateData();
                break;
            case "sy":
                if (vpgAnalysis.getCurrentItem() == 3) {
                    ll_pay.setVisibility(View.GONE);
                }
                careerAnalysisFragment.updateData();
                break;
            case "jk":
                if (vpgAnalysis.getCurrentItem() == 4) {
                    ll_pay.setVisibility(View.GONE);
                }
                healthyAnalysisFragment.updateData();
                break;
        }
    }
}
