/*
 * Shows a seven-day "daily luck" forecast page for the current user. It has a circle or bar
 * progress view for one chosen day, text details for that day, and a line chart with eight
 * attribute series across all days. initView binds the views, builds the day labels and renders an
 * empty state. The first onResume that finds the "good_comment" flag set picks a member from the
 * host intent's "memberID" and calls update. update takes cached data or computes it in an
 * AsyncTask, then refreshes labels, details and chart. dailyLuckInfos, curDay and daysStrings are
 * shared by all of these, and the series toggles and display type persist through static
 * SharedPreferences helpers.
 */
package predictor.disk.development;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.UserBean;
import predictor.disk.development.dailyluck.DailyLuckCircleView;
import predictor.disk.development.dailyluck.DailyLuckData;
import predictor.disk.development.dailyluck.DailyLuckLineView;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.ImageUtil;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ListViewPopupWindow;
import predictor.disk.view.ViewPagerForScrollView;
import predictor.disk.view.observableScrollable.ObservableScrollView;
import predictor.disk.view.observableScrollable.OnScrollChangedCallback;

/**
 * The non-default constructor is suppressed from lint. When the system recreates the fragment it
 * uses the empty constructor, so vpgDevelopment then comes from arguments or else from the pager
 * that holds the page.
 */
@SuppressLint("ValidFragment")
public class EverydayFateFragment extends BaseFragment {

    /**
     * Sets the number of day labels built, the minimum cache size accepted in update and the day
     * count requested from DailyLuckData, so it also bounds curDay through the date popup.
     */
    public static final int dayLength = 7;//运势天数
    /**
     * Request code used by every path that opens UserManagerActivity (avatar, member row, blur
     * button); onActivityResult switches on it.
     */
    public static final int requestCode_dailyluck_addedit = 100;
    private Date date;
    /**
     * Index into both dailyLuckInfos and daysStrings, starting at 0 (today) and changed only by
     * the date popup; updateView reads daysStrings.get(curDay), so it must stay below dayLength.
     */
    private int curDay;//当前查询日期
    private TextView tv_select_day;
    private LinearLayout ll_select_day;
    private ImageView iv_head;
    private TextView tv_username;
    private LinearLayout ll_select_member;
    private CheckBox cb_progress;
    private TextView tv_progress_type;
    private DailyLuckCircleView dailyLuckCircleView;
    private DailyLuckLineView dailyLuckLineView;
    private LinearLayout ll_blur;
    private Button btn_blur;
    private TextView tv_constellation;
    private TextView tv_luck_num;
    private TextView tv_luck_color;
    private TextView tv_direction;
    private TextView tv_luck_clothes;
    private TextView tv_analyze;
    private LineChart lc_lineChart;
    private LineData lineData;
    private CheckBox cb_conclusion;
    private CheckBox cb_money;
    private CheckBox cb_study;
    private CheckBox cb_career;
    private CheckBox cb_love;
    private CheckBox cb_sex;
    private CheckBox cb_safe;
    private CheckBox cb_health;
    private ObservableScrollView sv_main;
    /**
     * Filled in place with clear/addAll rather than replaced; index i is the day i days after
     * date, which is also the chart's x value.
     */
    private List<DailyLuckData.DailyLuckInfo> dailyLuckInfos = new ArrayList<>();
    private UserBean userBean;
    /**
     * True when no users are stored: update then loads default data and updateView shows the blur
     * overlay whose button opens the user manager.
     */
    private boolean isNotUser;
    private List<String> daysStrings = new ArrayList<>();
    /**
     * Keeps onResume from reloading more than once per fragment instance; update also sets it,
     * including before a background computation has finished.
     */
    private boolean isUpdateData = false;
    /**
     * Holds the most recently started computation task from update.
     */
    private AsyncTask<Void, Void, List<DailyLuckData.DailyLuckInfo>> asyncTask;
    private ViewPagerForScrollView vpgDevelopment;

    public EverydayFateFragment() {
    }

    /**
     * Lets the creating code hand over the pager directly; the system's recreation path uses the
     * empty constructor instead.
     */
    public EverydayFateFragment(ViewPagerForScrollView vpgDevelopment) {
        this.vpgDevelopment = vpgDevelopment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vpgDevelopment = (ViewPagerForScrollView) getArguments().getSerializable("vpgDevelopment");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_everyday_fate;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // vpgDevelopment comes from the one-argument constructor or the "vpgDevelopment"
        // argument; without either, the container is the pager this page is placed in. It
        // registers this page's view at position 0.
        if (vpgDevelopment == null) vpgDevelopment = (ViewPagerForScrollView) container;
        vpgDevelopment.setObjectForPosition(view, 0);
        // Makes sure a "Predictor" folder exists on external storage; a false return from mkdir is
        // ignored, and any exception is only printed, so the page still loads.
        try {
            //创建项目文件夹
            File projectFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/Predictor");
            if (!projectFolder.exists()) {
                projectFolder.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Captured once, so labels and forecast data stay relative to the moment this view was
        // created.
        date = new Date();
        initTitle();
        initView(view);
        // updateSelectDate must run before updateView, because updateView calls
        // daysStrings.get(curDay) and would throw on an empty list.
        updateSelectDate();
        updateView();

        // The result is discarded here; the flag is checked again in onResume, where it decides
        // whether data is loaded.
        isGoodComment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so this fragment does not consume any key event passed to it.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the flag is still false, nothing happens and the check repeats on each later resume
        // until it becomes true.
        if (!isUpdateData && isGoodComment()) {
            isUpdateData = true;
            try {
                // Every stored user whose id equals the host intent's memberID becomes the current
                // user; the loop doesn't break, so with duplicates the last match wins. Any
                // exception in the lookup is swallowed and update still runs.
                String memberID = getActivity().getIntent().getStringExtra("memberID");
                if (memberID != null && !memberID.equals("")) {
                    List<UserBean> userBeans = UserUtil.getUserAll(getContext());
                    for (UserBean user : userBeans) {
                        if (user.id.equals(memberID)) {
                            UserUtil.setNowUser(user, getContext());
                        }
                    }
                }
            } catch (Exception e) {
            }
            update();
        }
    }

    /**
     * Reads the boolean "good_comment" from the private "config" preferences, defaulting to false;
     * loading in onResume is gated on it.
     */
    public boolean isGoodComment() {
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getBoolean("good_comment", false);
    }

    /**
     * Chooses among three sources: cached data, a background computation, or default demo data
     * when there are no users. Each path that gets data ends with updateSelectDate, updateView and
     * updateLineChart in that order.
     */
    public void update() {
        List<UserBean> list = UserUtil.getUserAll(getActivity());
        if (list != null && list.size() > 0) {
            isNotUser = false;
            userBean = UserUtil.getNowUser(getActivity());
            // The cache is queried with the fixed date, the current user's gender and birthday,
            // and dayLength.
            List<DailyLuckData.DailyLuckInfo> cacheDailyLuckInfos = DailyLuckData.getCacheDailyLuckData(getActivity(), date, userBean.gender, userBean.birthday, dayLength);
            // The cache is used only if it holds at least dayLength entries. For example, 5 cached
            // entries for dayLength 7 fall through to the background computation.
            if (cacheDailyLuckInfos != null && cacheDailyLuckInfos.size() > 0 && cacheDailyLuckInfos.size() >= dayLength) {
                dailyLuckInfos.clear();
                dailyLuckInfos.addAll(cacheDailyLuckInfos);
                updateSelectDate();
                updateView();
                updateLineChart();
            } else {
                // Shows a blocking progress dialog, computes the forecast off the main thread,
                // then publishes it on the main thread.
                asyncTask = new AsyncTask<Void, Void, List<DailyLuckData.DailyLuckInfo>>() {
                    private ProgressDialog dialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dialog = ProgressDialog.show(getActivity(), "", MyUtil.TranslateChar("正在计算您最近七天运势走向，无须联网，请稍等……", getActivity()));
                        // The dialog can't be dismissed by the user; it stays until onPostExecute
                        // runs.
                        dialog.setCancelable(false);
                    }

                    @Override
                    protected List<DailyLuckData.DailyLuckInfo> doInBackground(Void... voids) {
                        // Note the argument order here is birthday then gender, the reverse of the
                        // cache lookup above.
                        return DailyLuckData.getData(getActivity(), date, userBean.birthday, userBean.gender, dayLength);
                    }

                    @Override
                    protected void onPostExecute(List<DailyLuckData.DailyLuckInfo> list) {
                        super.onPostExecute(list);
                        if (dialog != null) dialog.dismiss();
                        // A page that has left its screen (e.g. recreated) shows nothing more.
                        if (getActivity() == null) return;
                        // A null or empty result leaves the previous data and views unchanged.
                        if (list != null && list.size() > 0) {
                            dailyLuckInfos.clear();
                            dailyLuckInfos.addAll(list);
                            updateSelectDate();
                            updateView();
                            updateLineChart();
                        }
                    }
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Each call creates a new cached thread pool instead of using the default
                    // executor, so this task doesn't wait behind other AsyncTasks.
                    asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
                } else {
                    asyncTask.execute();
                }
            }
            // Set as soon as loading starts, whether from cache or from a started task.
            isUpdateData = true;
        } else {
            // Demo mode: getNowUser may return null here, which updateView handles by showing the
            // demo title and male icon.
            isNotUser = true;
            userBean = UserUtil.getNowUser(getActivity());
            dailyLuckInfos.clear();
            dailyLuckInfos.addAll(DailyLuckData.getDefaultData(getActivity()));
            updateSelectDate();
            updateView();
            updateLineChart();
        }
    }

    /**
     * Renders everything tied to the user and to curDay: avatar, name, blur overlay, day title,
     * progress view and the detail texts. It is called again whenever data or curDay changes.
     */
    private void updateView() {
        try {
            int defaultImg = R.drawable.ic_head_male;
            // A null user or gender 1 gives the male icon, and any other gender gives the female
            // icon; the first assignment above is always overwritten.
            if (userBean == null || userBean.gender == 1) {
                defaultImg = R.drawable.ic_head_male;
            } else {
                defaultImg = R.drawable.ic_head_female;
            }
            iv_head.setImageResource(defaultImg);
            if (userBean != null && userBean.portraitUrl != null && !userBean.portraitUrl.equals("")) {
                // An "http" prefix means a remote image loaded asynchronously with the default
                // icon as fallback. Anything else is treated as a local file path and decoded on
                // the calling thread; decodeFile returns null for an unreadable file, and that
                // null replaces the icon.
                if (userBean.portraitUrl.startsWith("http")) {
                    ImageUtil.loadImageHeadAsync(userBean.portraitUrl, iv_head, defaultImg);
                } else {
                    //本地头像文件
                    Bitmap bm = BitmapFactory.decodeFile(userBean.portraitUrl);
                    iv_head.setImageBitmap(bm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_username.setText(userBean == null ? MyUtil.TranslateChar("每日运势示范", getActivity()) : userBean.name);
        if (isNotUser) {
            ll_blur.setVisibility(View.VISIBLE);
            // A new listener is set on each call and replaces the previous one.
            btn_blur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                    startActivityForResult(intent, requestCode_dailyluck_addedit);
                }
            });
        } else {
            ll_blur.setVisibility(View.GONE);
        }
        tv_select_day.setText(MyUtil.TranslateChar(String.format("每日运势(%s)", daysStrings.get(curDay)), getActivity()));
        // Checked means circle view; the stored preference defaults to true, so a fresh install
        // shows the circle.
        cb_progress.setChecked(getShowType(getActivity()));
        setProgressCheck();
        ((View) cb_progress.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_progress.performClick();
            }
        });
        cb_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowType(getActivity(), cb_progress.isChecked());
                setProgressCheck();
            }
        });
        // Stays null when there is no data; both progress views then receive null, and every text
        // falls back to "无" through toString.
        DailyLuckData.DailyLuckInfo dailyLuckInfo = null;
        if (dailyLuckInfos != null && dailyLuckInfos.size() > 0) {
            dailyLuckInfo = dailyLuckInfos.get(curDay);
        }
        dailyLuckCircleView.updateCircleProgress(dailyLuckInfo);
        dailyLuckLineView.updateLineProgress(dailyLuckInfo);
        tv_constellation.setText(toString(dailyLuckInfo == null ? "无" : dailyLuckInfo.lover));
        tv_luck_num.setText(toString(dailyLuckInfo == null ? "无" : dailyLuckInfo.number + ""));
        tv_direction.setText(toString(dailyLuckInfo == null ? "无" : dailyLuckInfo.location));
        tv_luck_color.setText(toString(dailyLuckInfo == null ? "无" : dailyLuckInfo.color));
        // The two leading ideographic spaces indent the paragraph text.
        tv_luck_clothes.setText("　　" + toString(dailyLuckInfo == null ? "无" : dailyLuckInfo.clothes));
        tv_analyze.setText("　　" + toString(dailyLuckInfo == null || dailyLuckInfo.explain == null || dailyLuckInfo.explain.equals("") ? "无" : dailyLuckInfo.explain));
    }

    /**
     * Replaces null or whitespace-only content with "无", then passes the result through
     * MyUtil.TranslateChar with the activity.
     */
    private String toString(String content) {
        if (content == null || content.trim().equals("")) {
            content = "无";
        }
        return MyUtil.TranslateChar(content, getActivity());
    }

    /**
     * One chart series per constant. name() serves as the dataset label, the key into each day's
     * gradeMap and the preference key for its checkbox. color is an ARGB int, negative because the
     * alpha byte is high. entries lives on the enum singleton, so it is shared by every instance
     * of this fragment.
     */
    public enum attribute {
        conclusion(-11751600, "综合"),
        money(-16738680, "财运"),
        study(-12285185, "学业"),
        career(-7630620, "事业"),
        love(-6543440, "桃花"),
        sex(-1499549, "情欲"),
        safe(-43230, "安全"),
        health(-26624, "健康");
        public List<Entry> entries = new ArrayList<>();
        public int color;
        public String text;

        attribute(int color, String text) {
            this.color = color;
            this.text = text;
        }
    }

    /**
     * Rebuilds all eight series from dailyLuckInfos. Day i becomes x = i, and y is that day's
     * grade for the attribute. For example, if day 2's gradeMap maps "money" to 80, that adds
     * Entry(2, 80) to money. Every day's gradeMap must hold a value for every attribute name.
     */
    private void updateLineChart() {
        if (dailyLuckInfos == null || dailyLuckInfos.size() <= 0) {
            return;
        }
        for (attribute module : attribute.values()) {
            // Entries persist on the enum constants between calls, so they must be cleared or
            // points from the last load would be appended.
            module.entries.clear();
        }
        for (int i = 0; i < dailyLuckInfos.size(); i++) {
            float x = i;//第几天（今天为0）
            for (attribute module : attribute.values()) {
                module.entries.add(new Entry(x, dailyLuckInfos.get(i).gradeMap.get(module.name()).intValue()));
            }
        }
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        for (attribute module : attribute.values()) {
            LineDataSet lineDataSet = new LineDataSet(module.entries, module.name());
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setColor(module.color);
            lineDataSet.setCircleColor(module.color);
            lineDataSet.setLineWidth(2f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawFilled(true);
            // Fill alpha is out of 255, so 15 gives a faint tint under each curve.
            lineDataSet.setFillAlpha(15);
            lineDataSet.setFillColor(module.color);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setValueTextColor(module.color);
            lineDataSet.setValueTextSize(12f);
            // Point values are hidden; the left axis labels carry the numbers instead.
            lineDataSet.setDrawValues(false);
            sets.add(lineDataSet);
        }
        // A new LineData replaces the chart's data. updateCheckBox must follow so that series
        // visibility matches the checkboxes again.
        lineData = new LineData(sets);
        lc_lineChart.setData(lineData);
        updateCheckBox();
    }

    /**
     * Any checked-state change re-applies visibility to all series and saves them. Tapping the
     * checkbox's parent row toggles it, so the whole row acts as the control.
     */
    private void setParentClick(CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCheckBox();
            }
        });
        ((View) checkBox.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
            }
        });
    }

    /**
     * Syncs each series' visibility with its checkbox and saves every checkbox state. It does
     * nothing before the first chart data exists. Lookups are by label with case ignored, and each
     * series has its own try block, so one failure doesn't stop the others.
     */
    private void updateCheckBox() {
        if (lineData == null) {
            return;
        }
        try {
            lineData.getDataSetByLabel(attribute.conclusion.name(), true).setVisible(cb_conclusion.isChecked());
            setSelectExponent(getActivity(), attribute.conclusion.name(), cb_conclusion.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.money.name(), true).setVisible(cb_money.isChecked());
            setSelectExponent(getActivity(), attribute.money.name(), cb_money.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.study.name(), true).setVisible(cb_study.isChecked());
            setSelectExponent(getActivity(), attribute.study.name(), cb_study.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.career.name(), true).setVisible(cb_career.isChecked());
            setSelectExponent(getActivity(), attribute.career.name(), cb_career.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.love.name(), true).setVisible(cb_love.isChecked());
            setSelectExponent(getActivity(), attribute.love.name(), cb_love.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.sex.name(), true).setVisible(cb_sex.isChecked());
            setSelectExponent(getActivity(), attribute.sex.name(), cb_sex.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.safe.name(), true).setVisible(cb_safe.isChecked());
            setSelectExponent(getActivity(), attribute.safe.name(), cb_safe.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lineData.getDataSetByLabel(attribute.health.name(), true).setVisible(cb_health.isChecked());
            setSelectExponent(getActivity(), attribute.health.name(), cb_health.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The data, then the chart, are told of the change before invalidate forces a redraw with
        // the new visibility.
        lc_lineChart.getData().notifyDataChanged();
        lc_lineChart.notifyDataSetChanged();
        lc_lineChart.invalidate();
    }

    /**
     * Shows exactly one of the two progress views and replays its animation. The label offers a
     * switch to the hidden view type.
     */
    private void setProgressCheck() {
        if (cb_progress.isChecked()) {
            dailyLuckCircleView.setVisibility(View.VISIBLE);
            dailyLuckLineView.setVisibility(View.GONE);
            dailyLuckCircleView.refreshAnim();
            tv_progress_type.setText(MyUtil.TranslateChar("切换条形图", getActivity()));
        } else {
            dailyLuckCircleView.setVisibility(View.GONE);
            dailyLuckLineView.setVisibility(View.VISIBLE);
            dailyLuckLineView.refreshAnim();
            tv_progress_type.setText(MyUtil.TranslateChar("切换圆环图", getActivity()));
        }
    }

    /**
     * Rebuilds the dayLength labels from date; the popup list and the x-axis formatter both read
     * them.
     */
    private void updateSelectDate() {
        daysStrings.clear();
        for (int i = 0; i < dayLength; i++) {
            daysStrings.add(getDateString(i));
        }
    }

    /**
     * Indices 0 to 2 get fixed words. Later days add i days to date and show only the day when the
     * month hasn't changed, otherwise month and day. For example, from the 10th, i = 4 gives
     * "14日"; from January 29, i = 3 gives "2月1日"; from December 29, i = 3 gives "1月1日". With a
     * null date the label is empty.
     */
    private String getDateString(int i) {
        String dateStrings = "";
        switch (i) {
            case 0:
                dateStrings = "今天";
                break;
            case 1:
                dateStrings = "明天";
                break;
            case 2:
                dateStrings = "后天";
                break;
            default:
                if (date != null) {
                    Calendar beforeCalendar = Calendar.getInstance();
                    beforeCalendar.setTime(date);
                    int beforeMonth = beforeCalendar.get(Calendar.MONTH) + 1;
                    beforeCalendar.add(Calendar.DATE, i);
                    int currentMonth = beforeCalendar.get(Calendar.MONTH) + 1;
                    int day = beforeCalendar.get(Calendar.DAY_OF_MONTH);
                    if (currentMonth == beforeMonth) {
                        dateStrings = day + "日";
                    } else {
                        dateStrings = currentMonth + "月" + day + "日";
                    }
                }
                break;
        }
        return dateStrings;
    }

    private void initTitle() {
    }

    private void initView(View view) {
        tv_select_day = (TextView) view.findViewById(R.id.tv_select_day);
        ll_select_day = (LinearLayout) view.findViewById(R.id.ll_select_day);
        ll_select_member = (LinearLayout) view.findViewById(R.id.ll_select_member);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        cb_progress = (CheckBox) view.findViewById(R.id.cb_progress);
        tv_progress_type = (TextView) view.findViewById(R.id.tv_progress_type);
        dailyLuckCircleView = (DailyLuckCircleView) view.findViewById(R.id.dailyLuckCircleView);
        dailyLuckLineView = (DailyLuckLineView) view.findViewById(R.id.dailyLuckLineView);
        ll_blur = (LinearLayout) view.findViewById(R.id.ll_blur);
        btn_blur = (Button) view.findViewById(R.id.btn_blur);
        tv_constellation = (TextView) view.findViewById(R.id.tv_constellation);
        tv_luck_num = (TextView) view.findViewById(R.id.tv_luck_num);
        tv_luck_color = (TextView) view.findViewById(R.id.tv_luck_color);
        tv_direction = (TextView) view.findViewById(R.id.tv_direction);
        tv_luck_clothes = (TextView) view.findViewById(R.id.tv_luck_clothes);
        tv_analyze = (TextView) view.findViewById(R.id.tv_analyze);
        lc_lineChart = (LineChart) view.findViewById(R.id.lc_lineChart);
        cb_conclusion = (CheckBox) view.findViewById(R.id.cb_conclusion);
        cb_money = (CheckBox) view.findViewById(R.id.cb_money);
        cb_study = (CheckBox) view.findViewById(R.id.cb_study);
        cb_career = (CheckBox) view.findViewById(R.id.cb_career);
        cb_love = (CheckBox) view.findViewById(R.id.cb_love);
        cb_sex = (CheckBox) view.findViewById(R.id.cb_sex);
        cb_safe = (CheckBox) view.findViewById(R.id.cb_safe);
        cb_health = (CheckBox) view.findViewById(R.id.cb_health);
        sv_main = (ObservableScrollView) view.findViewById(R.id.sv_main);
        // On the first scroll that brings the chart's top above the bottom of the screen, the
        // chart plays its Y animation once; isAnim belongs to this listener only. Every scroll
        // also hides the circle view's animation view.
        sv_main.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            private boolean isAnim = true;

            @Override
            public void onScroll(int x, int y) {
                if (isAnim) {
                    int[] chartLocation = new int[]{0, 0};
                    lc_lineChart.getLocationOnScreen(chartLocation);
                    // chartLocation[1] is the chart's top edge in screen coordinates, compared
                    // with the display height.
                    if (chartLocation[1] < DisplayUtil.getDisplaySize(getActivity()).height) {
                        isAnim = false;
                        lc_lineChart.animateY(600, Easing.EasingOption.EaseInOutQuart);
                    }
                }
                if (dailyLuckCircleView != null) {
                    dailyLuckCircleView.hideAnimView();
                }
            }
        });
        // Each click dismisses any earlier popup and opens a fresh list of daysStrings with the
        // current day styled in red. Picking a different day updates curDay and re-renders the
        // details; the chart is not touched.
        ll_select_day.setOnClickListener(new View.OnClickListener() {
            private ListViewPopupWindow selectDatePopupWindow;

            @Override
            public void onClick(View v) {
                if (daysStrings == null || daysStrings.size() <= 0) {
                    return;
                }
                if (selectDatePopupWindow != null) {
                    selectDatePopupWindow.dismiss();
                }
                selectDatePopupWindow = new ListViewPopupWindow(getActivity());
                selectDatePopupWindow.setData(daysStrings);
                selectDatePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (curDay != position) {
                            curDay = position;
                            updateView();
                        }
                    }
                });
                int[] location = new int[]{0, 0};
                tv_select_day.getLocationOnScreen(location);
                SparseArray<ListViewPopupWindow.StyleInfo> styleInfos = new SparseArray<ListViewPopupWindow.StyleInfo>();
                styleInfos.put(curDay, new ListViewPopupWindow.StyleInfo(getResources().getColor(R.color.red_txt)));
                selectDatePopupWindow.setStyleInfo(styleInfos);
                // Positioned at the left edge, with its top at the title's top plus its height, so
                // the list opens just below the day title.
                selectDatePopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, location[1] + tv_select_day.getHeight());
            }
        });
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                startActivityForResult(intent, requestCode_dailyluck_addedit);
            }
        });
        // The chart is configured before any data exists. Checkboxes are set before setParentClick
        // attaches listeners, so these initial states neither trigger updateCheckBox nor get
        // saved.
        initChart();
        // The overall series always starts checked whatever was saved; the others use stored
        // preferences, which default to unchecked.
        cb_conclusion.setChecked(true);
        cb_money.setChecked(getSelectExponent(getActivity(), attribute.money.name()));
        cb_study.setChecked(getSelectExponent(getActivity(), attribute.study.name()));
        cb_career.setChecked(getSelectExponent(getActivity(), attribute.career.name()));
        cb_love.setChecked(getSelectExponent(getActivity(), attribute.love.name()));
        cb_sex.setChecked(getSelectExponent(getActivity(), attribute.sex.name()));
        cb_safe.setChecked(getSelectExponent(getActivity(), attribute.safe.name()));
        cb_health.setChecked(getSelectExponent(getActivity(), attribute.health.name()));

        setParentClick(cb_conclusion);
        setParentClick(cb_money);
        setParentClick(cb_study);
        setParentClick(cb_career);
        setParentClick(cb_love);
        setParentClick(cb_sex);
        setParentClick(cb_safe);
        setParentClick(cb_health);

        // Opens the same user manager as the avatar.
        ll_select_member.setOnClickListener(new View.OnClickListener() {
            private ListViewPopupWindow selectMemberPopupWindow;

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                startActivityForResult(intent, requestCode_dailyluck_addedit);
            }
        });
    }

    /**
     * Sets up chart appearance, axes and formatters once. Touch is disabled, so the value-selected
     * listener and the drag, zoom and highlight options only matter if touch is enabled again.
     */
    private void initChart() {
        lc_lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Centers the view on the chosen point over 500 ms, using the axis of the dataset
                // that point belongs to.
                Log.i("Entry selected", e.toString());
                lc_lineChart.centerViewToAnimated(e.getX(), e.getY(), lc_lineChart.getData().
                        getDataSetByIndex(h.getDataSetIndex())
                        .getAxisDependency(), 500);
            }

            @Override
            public void onNothingSelected() {
                Log.i("Nothing selected", "Nothing selected.");
            }
        });
        lc_lineChart.setDescription("");
        lc_lineChart.setNoDataText("没有数据");
        lc_lineChart.setTouchEnabled(false);
        lc_lineChart.setDragDecelerationFrictionCoef(0.9f);
        lc_lineChart.setDragEnabled(true);
        lc_lineChart.setScaleEnabled(true);
        lc_lineChart.setDrawGridBackground(false);
        lc_lineChart.setHighlightPerDragEnabled(true);
        lc_lineChart.setPinchZoom(true);
        lc_lineChart.setBackgroundColor(Color.TRANSPARENT);

        Legend l = lc_lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setTextColor(Color.WHITE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled but hidden; its settings apply only if it is enabled.
        l.setEnabled(false);

        XAxis xAxis = lc_lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Starting at 0 with a step of 1 keeps labels on whole day indices, which the formatter
        // below maps to daysStrings.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // The axis value is truncated to an index, so 2.0 shows daysStrings.get(2).
                    // Any index outside the list gives an empty label.
                    return daysStrings.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = lc_lineChart.getAxisLeft();
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are truncated and suffixed, so 75.5 displays as "75%".
                return (int) value + "%";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        // Fixed chart padding of 40 dp left, 5 dp top, 25 dp right and 20 dp bottom, converted to
        // pixels; the left side leaves room for the percent labels.
        lc_lineChart.setViewPortOffsets(DisplayUtil.dip2px(getActivity(), 40), DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 25), DisplayUtil.dip2px(getActivity(), 20));
        // Only the left axis is drawn, matching the LEFT dependency set on every series.
        lc_lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Handles the result from UserManagerActivity started with requestCode_dailyluck_addedit; any
     * other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCode_dailyluck_addedit:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.getStringExtra("memberID");
                    }
                }
                break;
        }
    }

    /**
     * A non-empty "memberID" is passed to the one-argument private overload, not to the static
     * preference writer of the same name.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String memberID = intent.getStringExtra("memberID");
        if (memberID != null && !memberID.equals("")) {
            setSelectMember(memberID);
        }
    }

    private void setSelectMember(String memberID) {
    }

    /**
     * Stores one series toggle under its attribute name in the "dailyLuckSelectExponent"
     * preferences; commit writes synchronously before returning.
     */
    public static void setSelectExponent(Context context, String attributeName, boolean isSelect) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckSelectExponent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(attributeName, isSelect);
        editor.commit();
    }

    /**
     * Defaults to false, so any series without a saved choice starts hidden.
     */
    public static boolean getSelectExponent(Context context, String attributeName) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckSelectExponent", Context.MODE_PRIVATE);
        return sp.getBoolean(attributeName, false);
    }

    /**
     * true stands for the circle view and false for the bar view, matching cb_progress's checked
     * state.
     */
    public static void setShowType(Context context, boolean isCircle) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckShowType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isCircle", isCircle);
        editor.commit();
    }

    /**
     * Defaults to true, so the circle view is shown until the user switches.
     */
    public static boolean getShowType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckShowType", Context.MODE_PRIVATE);
        return sp.getBoolean("isCircle", true);
    }

    /**
     * Saves a single boolean flag in its own preferences file; it is read back by
     * getSettingMemberAlert.
     */
    public static void setSettingMemberAlert(Context context, boolean isPop) {
        SharedPreferences sp = context.getSharedPreferences("settingMemberAlert", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("settingMemberAlert", isPop);
        editor.commit();
    }

    /**
     * Defaults to true when the flag has never been saved.
     */
    public static boolean getSettingMemberAlert(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settingMemberAlert", Context.MODE_PRIVATE);
        return sp.getBoolean("settingMemberAlert", true);
    }

    /**
     * Saves a member id string in the "dailyLuckSelectMember" preferences, under the key
     * "selectMember".
     */
    public static void setSelectMember(Context context, String memberId) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckSelectMember", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("selectMember", memberId);
        editor.commit();
    }

    /**
     * Returns an empty string when no member id has been saved.
     */
    public static String getSelectMember(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dailyLuckSelectMember", Context.MODE_PRIVATE);
        return sp.getString("selectMember", "");
    }

}
