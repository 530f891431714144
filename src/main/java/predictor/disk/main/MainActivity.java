/*
 * Main screen: a five-page pager driven by a row of tab views, where pages 0 and 2 refresh when
 * selected. An incoming intent can switch the current user through the memberID extra and jump to
 * page 2 through the position extra, both at creation and when an existing instance gets a new
 * intent. A one-time guide overlay stays shown until dismissed, with its state kept in the
 * disk_config preferences. Back presses go to the current page's fragment first; otherwise a
 * second press within two seconds is needed to leave. Returning from another activity resets to
 * page 0 when the current user changed.
 */
package predictor.disk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.UserBean;
import predictor.disk.main.fragment.AnalysisFragment;
import predictor.disk.main.fragment.DevelopmentFragment;
import predictor.disk.main.fragment.FaceFragment;
import predictor.disk.main.fragment.FindFragment;
import predictor.disk.main.fragment.MajorFragment;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.NoScrollViewPager;

public class MainActivity extends BaseActivity {
    /**
     * Set true in onCreate and false in onDestroy, so other code can read whether an instance is
     * alive.
     */
    public static boolean isRuning = false;
    /**
     * The user current when the views were built; onActivityResult compares it with the stored
     * current user to spot a switch.
     */
    private UserBean userBean;
    @BindView(R.id.vpg_main)
    NoScrollViewPager vpg_main;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    /**
     * Pager order is analysis 0, master 1, development 2, face 3, find 4; the indices used in
     * onClick, onPageSelected and onKeyDown must match it.
     */
    private BaseFragment[] fragments;
    private AnalysisFragment analysisFragment;
    private MajorFragment masterFragment;
    private DevelopmentFragment developmentFragment;
    private FaceFragment faceFragment;

    private FindFragment findFragment;
    @BindView(R.id.tab_ic_analysis)
    TextView tab_ic_analysis;

    @BindView(R.id.tab_ic_master)
    TextView tab_ic_master;

    @BindView(R.id.tab_ic_development)
    TextView tab_ic_development;

    @BindView(R.id.tab_ic_major)
    TextView tab_ic_major;

        @BindView(R.id.tab_ic_face)
        TextView tab_ic_face;

    @BindView(R.id.tab_ic_find)
    TextView tab_ic_find;

    /**
     * Time in ms of the last back press that showed the exit toast; 0 means none yet.
     */
    private long time = 0;
    public static int tabHeight;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRuning = true;
        // Measuring with specs of 0 (unspecified) gives the bar's natural height before layout has
        // run, which getMeasuredHeight then reads.
        ll_tab.measure(0, 0);
        tabHeight = ll_tab.getMeasuredHeight();
        initView();
        try {
            // Picks the user whose id matches the extra; an absent or empty extra leaves the
            // current user as it was, and any exception is ignored.
            String userId = getIntent().getStringExtra("memberID");
            if (userId != null && !userId.equals("")) {
                for (UserBean user : UserUtil.getUserAll(this)) {
                    if (user.id.equals(userId)) {
                        UserUtil.setNowUser(user, this);
                    }
                }
            }
        } catch (Exception e) {

        }
        int position = getIntent().getIntExtra("position", 0);
        // Only position 2 is handled: it jumps to the development page without animation and marks
        // its tab, and any other value stays on page 0.
        if (position == 2) {
            vpg_main.setCurrentItem(position, false);
            setSelected(tab_ic_development);
        }
        // The guide shows only with fewer than two users and when is_guide was never saved;
        // tapping OK hides it and saves the flag so it stays hidden.
        if (UserUtil.getUserAll(this).size() < 2 && !getGuideState()) {
            ll_guide.setVisibility(View.VISIBLE);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_guide.setVisibility(View.GONE);
                    saveGuideState();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveGuideState() {//记忆用户的选择
        SharedPreferences preferences = getSharedPreferences("disk_config", Activity.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putBoolean("is_guide", true);
        editor.commit();//提交修改
    }

    private boolean getGuideState() {//记忆用户的选择
        SharedPreferences preferences = getSharedPreferences("disk_config", Activity.MODE_PRIVATE); //私有数据
        return preferences.getBoolean("is_guide", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("onNewIntent", "onNewIntent");
        try {
            String userId = intent.getStringExtra("memberID");
            if (userId != null && !userId.equals("")) {
                for (UserBean user : UserUtil.getUserAll(this)) {
                    if (user.id.equals(userId)) {
                        UserUtil.setNowUser(user, this);
                    }
                }
            }
        } catch (Exception e) {

        }
        int position = intent.getIntExtra("position", 0);
        if (position == 2) {
            vpg_main.setCurrentItem(position, false);
            setSelected(tab_ic_development);
            try {
                // Refreshed here directly because setCurrentItem fires no onPageSelected when page
                // 2 is already current; exceptions are ignored.
                developmentFragment.updateData();
            } catch (Exception e) {

            }
        }
    }

    private void initView() {
        userBean = UserUtil.getNowUser(this);
        tab_ic_analysis.setSelected(true);
        // After a re-creation the pager shows the pages the fragment manager restored, so those
        // are the ones that get the data.
        analysisFragment = BaseFragment.restored(getSupportFragmentManager(), new AnalysisFragment());
        masterFragment = BaseFragment.restored(getSupportFragmentManager(), new MajorFragment());
        faceFragment = BaseFragment.restored(getSupportFragmentManager(), FaceFragment.getInstance());
        developmentFragment = BaseFragment.restored(getSupportFragmentManager(), new DevelopmentFragment());

        findFragment = BaseFragment.restored(getSupportFragmentManager(), new FindFragment());
        fragments = new BaseFragment[]{
                analysisFragment
                , masterFragment
                , developmentFragment
                , faceFragment
                , findFragment

        };
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // does not recreate them.
        vpg_main.setOffscreenPageLimit(fragments.length);
        vpg_main.setNoScroll(true);
        vpg_main.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int item) {
                return fragments[item];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vpg_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 2 refresh on selection, and the refresh of page 2 swallows
                // exceptions.
                switch (position) {
                    case 0:
                        analysisFragment.updateData();
                        break;
                    case 2:
                        try {
                            developmentFragment.updateData();
                        } catch (Exception e) {

                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Marks the tapped tab and moves the pager to the matching index in the fragments order.
     */
    @OnClick({R.id.tab_ic_analysis, R.id.tab_ic_development, R.id.tab_ic_major
            , R.id.tab_ic_find, R.id.tab_ic_face, R.id.tab_ic_master})
    public void onClick(View v) {
        setSelected(v);
        switch (v.getId()) {
            case R.id.tab_ic_master:
                vpg_main.setCurrentItem(1);
                break;
            case R.id.tab_ic_analysis:
                vpg_main.setCurrentItem(0);
                break;
            case R.id.tab_ic_development:
                vpg_main.setCurrentItem(2);
                break;
            case R.id.tab_ic_find:
                vpg_main.setCurrentItem(4);
                break;
            case R.id.tab_ic_face:
                vpg_main.setCurrentItem(3);
                break;

        }
    }

    /**
     * Clears the selected state on all six tab views and then sets it on v, so only v shows as
     * selected.
     */
    private void setSelected(View v) {
        tab_ic_analysis.setSelected(false);
        tab_ic_master.setSelected(false);
        tab_ic_development.setSelected(false);
        tab_ic_major.setSelected(false);
        tab_ic_face.setSelected(false);
        tab_ic_find.setSelected(false);
        v.setSelected(true);
    }

    public void updateViewPagerHight(View view, int hight) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current page's fragment gets the key first and consumes it by returning true.
        // Otherwise a back press more than 2000 ms after the last toast shows the toast again and
        // is consumed. For example, with time 0 a press at 10000 shows the toast and sets time to
        // 10000, and a press at 11500 (a gap of 1500) falls through to the default handling.
        if (fragments[vpg_main.getCurrentItem()].onKeyDown(keyCode, event)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - time > 2000) {
            time = System.currentTimeMillis();
            Toast.makeText(this, MyUtil.TranslateChar("再按一次退出", this), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the current user changed while away, the screen goes back to page 0. Moving there
        // from another page lets onPageSelected refresh it; when page 0 is already shown no
        // selection event fires, so it is refreshed directly.
        if (!userBean.id.equals(UserUtil.getNowUser(this).id)) {//如果用户变了
            userBean = UserUtil.getNowUser(this);
            if (vpg_main.getCurrentItem() != 0) {
                vpg_main.setCurrentItem(0);
            } else {
                analysisFragment.updateData();
            }
            setSelected(tab_ic_analysis);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.isRuning = false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


}
