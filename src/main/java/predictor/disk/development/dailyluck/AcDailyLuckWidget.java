/*
 * Configuration screen for the daily-luck home-screen widget. It reads the widget id from the
 * launching intent and loads that widget's stored settings from DailyLuckWidget: linked member,
 * circle or bar display, background alpha and text color. It then draws a live preview. Every
 * control changes a field and calls updateViewStyle, the single redraw routine, which may start a
 * background fetch that calls it again once data arrives. Only the OK button writes the fields
 * back, sets RESULT_OK and refreshes the widget. Any other exit keeps the canceled result set at
 * the start of onCreate.
 */
package predictor.disk.development.dailyluck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.development.EverydayFateFragment.attribute;
import predictor.disk.development.dailyluck.DailyLuckData.DailyLuckInfo;
import predictor.disk.development.dailyluck.DailyLuckData.Member;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.ImageUtil;
import predictor.disk.utils.MyUtil;

/**
 * 今日运势桌面插件的设置界面
 */
public class AcDailyLuckWidget extends BaseActivity {

    //控件
    private ImageView iv_background, iv_head, iv_select_member_arrows, cp_conclusion, cp_money, cp_study, cp_career, cp_love, cp_sex, cp_safe, cp_health, cb_progress;
    private ImageView lp_money, lp_study, lp_career, lp_love, lp_sex, lp_safe, lp_health;
    private LinearLayout ll_circleprogress_group, ll_lineprogress_group, ll_select_member, ll_progress_type;
    private TextView tv_username, tv_constellation, tv_constellation_title, tv_direction, tv_direction_title, tv_luck_num, tv_luck_num_title, tv_luck_color, tv_luck_color_title, tv_conclusion, tv_conclusion_title, tv_subscript, tv_progress_type;
    private TextView tv_alpha, tv_black, tv_white;
    private SeekBar sb_alpha;
    private Button btn_ok, btn_cancel;

    //显示方式以及点击监听
    private boolean isShowCircle;
    /**
     * Shared handler for OK, Cancel and the black/white color toggle. For the toggle, a button's
     * enabled flag is the selection state: the disabled one is the current color, and
     * updateColorButton draws it that way.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling the clicked view blocks a second OK or Cancel tap before finish takes
            // effect. For the color buttons it marks the tapped one as selected.
            v.setEnabled(false);
            switch (v.getId()) {
                case R.id.btn_ok:
                    // Each setting is stored under widgetid, so several widgets can each keep
                    // their own alpha, color, style and member.
                    DailyLuckWidget.setBackgroundAlpha(AcDailyLuckWidget.this, alpha, widgetid);
                    DailyLuckWidget.setTextColor(AcDailyLuckWidget.this, textColor, widgetid);
                    DailyLuckWidget.setShowType(AcDailyLuckWidget.this, isShowCircle, widgetid);
                    //写入微件和用户的关联数据
                    DailyLuckWidget.setMember(AcDailyLuckWidget.this, curMemberID, widgetid);
                    // Replaces the RESULT_CANCELED set in onCreate. It returns the launching
                    // intent, which still carries the widget id.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    // finish() only schedules closing, so this refresh still runs and redraws the
                    // widget with the values just saved.
                    DailyLuckWidget.update(AcDailyLuckWidget.this);//更新微件
                    break;
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.tv_black:
                    // Black is selected, so the black button is disabled and white re-enabled.
                    // Then both the button look and the preview are redrawn.
                    textColor = Color.BLACK;
                    tv_black.setEnabled(false);
                    tv_white.setEnabled(true);
                    updateColorButton();
                    updateViewStyle();
                    break;
                case R.id.tv_white:
                    textColor = Color.WHITE;
                    tv_black.setEnabled(true);
                    tv_white.setEnabled(false);
                    updateColorButton();
                    updateViewStyle();
                    break;
            }
        }
    };

    //其他,关联成员
    private List<Member> members;
    /**
     * Id of the member shown in the preview. It may match no entry in members, and then
     * updateViewStyle falls back to the first member.
     */
    private String curMemberID;

    //当前组件id、透明度和文字颜色
    private int widgetid, alpha, textColor;
    /**
     * Luck data behind the current preview. It is null while nothing is cached yet, and the texts
     * then show "无" and the scores 0.
     */
    private DailyLuckInfo dailyLuckInfo;

    @Override
    public int getLayoutId() {
        return R.layout.ac_dailyluck_widget;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so closing by Back or Cancel reports cancellation for this
        // widget.
        setResult(Activity.RESULT_CANCELED, getIntent());//设置activity的结果代码，表示取消操作
        // -1 when the intent has no widget id. The settings are then read and written under -1.
        widgetid = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Loaded once here. The member picker and updateViewStyle index into this same list.
        members = DailyLuckData.getMemberAll(this);//获取关联member，用于显示默认项
        curMemberID = DailyLuckWidget.getMember(AcDailyLuckWidget.this, widgetid);
        isShowCircle = DailyLuckWidget.getShowType(AcDailyLuckWidget.this, widgetid);
        alpha = DailyLuckWidget.getBackgroundAlpha(AcDailyLuckWidget.this, widgetid);
        textColor = DailyLuckWidget.getTextColor(AcDailyLuckWidget.this, widgetid);

        //设置界面元素
        findViewById(R.id.ll_setting).setVisibility(View.GONE);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);
        //修改背景
        tv_alpha = (TextView) findViewById(R.id.tv_alpha);
        sb_alpha = (SeekBar) findViewById(R.id.sb_alpha);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        setBackgroundAlpha();//背景透明度
        // Converts alpha from 0–255 to a percent for the seek bar. For example, alpha 128 gives
        // 128/255*100 = 50.19, truncated to 50.
        sb_alpha.setProgress((int) (1.0f * alpha / 255 * 100));
        tv_alpha.setText(sb_alpha.getProgress() + "%");
        sb_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the percent back to 0–255 with truncation. For example, 50 gives 127.5, so
                // alpha becomes 127, and a round trip can drift by one step from the stored value.
                alpha = (int) (1.0f * sb_alpha.getProgress() / 100 * 255);
                tv_alpha.setText(sb_alpha.getProgress() + "%");
                updateViewStyle();
            }
        });
        //修改文字颜色
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_white = (TextView) findViewById(R.id.tv_white);
        tv_black.setOnClickListener(onClickListener);
        tv_white.setOnClickListener(onClickListener);
        // Disables the button of the stored color to mark it selected. If the stored color is
        // neither black nor white, both stay enabled.
        tv_black.setEnabled(!(textColor == Color.BLACK));
        tv_white.setEnabled(!(textColor == Color.WHITE));
        updateColorButton();
        //运势样式
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_constellation_title = (TextView) findViewById(R.id.tv_constellation_title);
        tv_direction = (TextView) findViewById(R.id.tv_direction);
        tv_direction_title = (TextView) findViewById(R.id.tv_direction_title);
        tv_luck_num = (TextView) findViewById(R.id.tv_luck_num);
        tv_luck_num_title = (TextView) findViewById(R.id.tv_luck_num_title);
        tv_luck_color = (TextView) findViewById(R.id.tv_luck_color);
        tv_luck_color_title = (TextView) findViewById(R.id.tv_luck_color_title);
        ll_circleprogress_group = (LinearLayout) findViewById(R.id.ll_circleprogress_group);
        ll_lineprogress_group = (LinearLayout) findViewById(R.id.ll_lineprogress_group);
        tv_progress_type = (TextView) findViewById(R.id.tv_progress_type);
        cb_progress = (ImageView) findViewById(R.id.cb_progress);
        cp_conclusion = (ImageView) findViewById(R.id.cp_conclusion);
        cp_money = (ImageView) findViewById(R.id.cp_money);
        cp_study = (ImageView) findViewById(R.id.cp_study);
        cp_career = (ImageView) findViewById(R.id.cp_career);
        cp_love = (ImageView) findViewById(R.id.cp_love);
        cp_sex = (ImageView) findViewById(R.id.cp_sex);
        cp_safe = (ImageView) findViewById(R.id.cp_safe);
        cp_health = (ImageView) findViewById(R.id.cp_health);
        ll_progress_type = (LinearLayout) findViewById(R.id.ll_progress_type);
        // Tapping the style row flips between circle and bar charts. The choice is saved only on
        // OK.
        ll_progress_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowCircle = !isShowCircle;
                updateViewStyle();
            }
        });
        tv_conclusion = (TextView) findViewById(R.id.tv_conclusion);
        tv_conclusion_title = (TextView) findViewById(R.id.tv_conclusion_title);
        tv_subscript = (TextView) findViewById(R.id.tv_subscript);
        lp_money = (ImageView) findViewById(R.id.lp_money);
        lp_study = (ImageView) findViewById(R.id.lp_study);
        lp_career = (ImageView) findViewById(R.id.lp_career);
        lp_love = (ImageView) findViewById(R.id.lp_love);
        lp_sex = (ImageView) findViewById(R.id.lp_sex);
        lp_safe = (ImageView) findViewById(R.id.lp_safe);
        lp_health = (ImageView) findViewById(R.id.lp_health);
        //用户选择
        iv_select_member_arrows = (ImageView) findViewById(R.id.iv_select_member_arrows);
        ll_select_member = (LinearLayout) findViewById(R.id.ll_select_member);
        ll_select_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示选择框
                final ListViewDialog dialog = new ListViewDialog(AcDailyLuckWidget.this, DisplayUtil.dip2px(AcDailyLuckWidget.this, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
                List<String> showDatas = new ArrayList<>();
                for (Member member : members) {
                    showDatas.add(member.name);
                }
                dialog.setData(showDatas);
                dialog.show();
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Changes only the preview member. DailyLuckWidget.setMember stores it
                        // later, when OK is pressed.
                        curMemberID = members.get(i).id;
                        updateViewStyle();
                    }
                });
            }
        });
        // With zero or one member there is nothing to switch to, so the arrow is hidden and the
        // row no longer responds.
        if (members.size() <= 1) {//没有可切换成员的情况
            iv_select_member_arrows.setVisibility(View.GONE);
            ll_select_member.setEnabled(false);
        }
        //刷新显示
        updateViewStyle();
    }

    @SuppressLint("NewApi")
    private void updateViewStyle() {
        Member member;
        // White text gets a black shadow so it stays readable on a light background. Black text
        // gets none.
        boolean isShadow = textColor == Color.WHITE;
        if (members.size() > 0) {
            // Starts from the first member and takes any member whose id equals curMemberID. The
            // loop does not break, so with duplicate ids the last match wins.
            member = members.get(0);
            for (Member candidate : members) {//找到当前用户
                if (candidate.id.equals(curMemberID)) {
                    member = candidate;
                }
            }
            //获取当前的运势数据dailyLuckInfo
            dailyLuckInfo = member.getCacheTodayDailyLuck(this);
            // With no cached data the preview is drawn now with placeholders while a background
            // task fetches today's luck.
            if (dailyLuckInfo == null) {//网络获取日运
                //网上获取运势的耗时操作
                new AsyncTask<Member, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Member... members) {
                        // Success means only that the fetch returned a non-null result. The redraw
                        // then asks getCacheTodayDailyLuck again.
                        return members[0].getTodayDailyLuck(AcDailyLuckWidget.this) != null;
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        super.onPostExecute(success);
                        // On failure nothing is redrawn, so the placeholders stay.
                        if (success)//网络有数据
                            updateViewStyle();//更新视图
                    }
                }.execute(member);
            }
        } else {//无关联成员
            // Without linked members the preview uses the default member and the first entry of
            // the default data.
            member = DailyLuckData.getDefaultMember();
            dailyLuckInfo = DailyLuckData.getDefaultData(this).get(0);
        }
        //设置背景透明度
        setBackgroundAlpha();
        //设置用户头像
        int headRes;
        // Gender 1 selects the male default avatar, and any other value the female one.
        if (member.gender == 1) {//男默认头像
            headRes = R.drawable.ic_user_man;
        } else {
            headRes = R.drawable.ic_user_woman;
        }
        // The default avatar is set first, so it stays visible if the portrait is missing, still
        // loading or fails.
        iv_head.setImageBitmap(ImageUtil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), headRes)));
        try {
            // A portraitUrl starting with "http" loads asynchronously with headRes as fallback.
            // Any other non-empty value is decoded as a local file path. Exceptions are printed
            // and leave the default avatar.
            if (member.portraitUrl != null && !member.portraitUrl.equals("")) {//有头像的情况
                if (member.portraitUrl.startsWith("http")) {
                    ImageUtil.loadImageHeadAsync(member.portraitUrl, iv_head, headRes);
                } else {//本地图片
                    iv_head.setImageBitmap(ImageUtil.toRoundBitmap(BitmapFactory.decodeFile(member.portraitUrl)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_username.setText(member.name);
        tv_username.setTextColor(textColor);
        setShadow(tv_username, isShadow);
        tv_constellation.setTextColor(textColor);
        setShadow(tv_constellation, isShadow);
        tv_constellation_title.setTextColor(textColor);
        setShadow(tv_constellation_title, isShadow);
        tv_direction.setTextColor(textColor);
        setShadow(tv_direction, isShadow);
        tv_direction_title.setTextColor(textColor);
        setShadow(tv_direction_title, isShadow);
        tv_luck_num.setTextColor(textColor);
        setShadow(tv_luck_num, isShadow);
        tv_luck_num_title.setTextColor(textColor);
        setShadow(tv_luck_num_title, isShadow);
        tv_luck_color.setTextColor(textColor);
        setShadow(tv_luck_color, isShadow);
        tv_luck_color_title.setTextColor(textColor);
        setShadow(tv_luck_color_title, isShadow);
        // Each field shows "无" when no luck data is available.
        tv_constellation.setText(dailyLuckInfo == null ? "无" : dailyLuckInfo.lover);
        tv_direction.setText(dailyLuckInfo == null ? "无" : dailyLuckInfo.location);
        tv_luck_num.setText(dailyLuckInfo == null ? "无" : dailyLuckInfo.number + "");
        tv_luck_color.setText(dailyLuckInfo == null ? "无" : dailyLuckInfo.color + "");
        //各项分数展示
        ll_circleprogress_group.setVisibility(isShowCircle ? View.VISIBLE : View.GONE);
        ll_lineprogress_group.setVisibility(isShowCircle ? View.GONE : View.VISIBLE);
        // The label names the style a tap switches to, not the current one.
        tv_progress_type.setText(MyUtil.TranslateChar(isShowCircle ? "切换条形图" : "切换圆环图", this));
        setShadow(tv_progress_type, isShadow);
        tv_progress_type.setTextColor(textColor);
        cb_progress.setImageResource(isShowCircle ? R.drawable.ic_show_2 : R.drawable.ic_show_1);
        cb_progress.setColorFilter(textColor);
        iv_select_member_arrows.setColorFilter(textColor);
        // The circle icons also receive the background alpha, while the bar icons in
        // setLineImageView are drawn without it.
        setCircleImageView(cp_conclusion, attribute.conclusion, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_money, attribute.money, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_study, attribute.study, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_career, attribute.career, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_love, attribute.love, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_sex, attribute.sex, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_safe, attribute.safe, dailyLuckInfo, textColor, isShadow, alpha);
        setCircleImageView(cp_health, attribute.health, dailyLuckInfo, textColor, isShadow, alpha);
        //综合指数
        tv_conclusion.setTextColor(textColor);
        setShadow(tv_conclusion, isShadow);
        tv_conclusion_title.setTextColor(textColor);
        setShadow(tv_conclusion_title, isShadow);
        tv_subscript.setTextColor(textColor);
        setShadow(tv_subscript, isShadow);
        // intValue drops any fraction, e.g. 87.9 shows as "87".
        tv_conclusion.setText(dailyLuckInfo == null ? "0" : String.valueOf(dailyLuckInfo.gradeMap.get(attribute.conclusion.name()).intValue()));
        setShadow(tv_conclusion, isShadow);
        setLineImageView(lp_money, attribute.money, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_study, attribute.study, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_career, attribute.career, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_love, attribute.love, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_sex, attribute.sex, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_safe, attribute.safe, dailyLuckInfo, textColor, isShadow);
        setLineImageView(lp_health, attribute.health, dailyLuckInfo, textColor, isShadow);
    }

    //文字阴影
    private void setShadow(TextView view, boolean isShadow) {
        // A radius of 0 removes any shadow set before, so switching from white text back to black
        // clears it.
        if (isShadow) {
            view.setShadowLayer(1f, 1, 1, Color.BLACK);
        } else {
            view.setShadowLayer(0f, 0, 0, 0);
        }
    }

    //圆环图展示分数
    private void setCircleImageView(ImageView imageView, attribute attribute, DailyLuckInfo dailyLuckInfo, int textColor, boolean shadow, int alpha) {
        // Score for this attribute, looked up in gradeMap by the enum constant's name. It is 0
        // when there is no data.
        float percent = dailyLuckInfo == null ? 0 : dailyLuckInfo.gradeMap.get(attribute.name());
        Bitmap b = DailyLuckNotification.getCircleIcon(this, attribute.text, attribute.color, percent, 80, 0, textColor, alpha, shadow);
        imageView.setImageBitmap(b);
    }

    //条形图展示分数
    private void setLineImageView(ImageView imageView, attribute attribute, DailyLuckInfo dailyLuckInfo, int textColor, boolean shadow) {
        // Same lookup as the circle version. The bar is rendered at 304 by 14 through
        // DailyLuckNotification.getLineIcon.
        float percent = dailyLuckInfo == null ? 0 : dailyLuckInfo.gradeMap.get(attribute.name());
        Bitmap b = DailyLuckNotification.getLineIcon(this, attribute.text, attribute.color, percent, 304, 14, 0, textColor, shadow);
        imageView.setImageBitmap(b);
    }

    //设置背景透明度
    private void setBackgroundAlpha() {
        // ImageView.setAlpha(int) takes the 0–255 value directly, matching the stored alpha.
        iv_background.setAlpha(alpha);
    }

    //更新颜色按钮的显示
    private void updateColorButton() {
        // An enabled button is unselected and uses the "_0" background with black text. The
        // disabled, selected one uses "_1" with white text.
        tv_black.setBackgroundResource(tv_black.isEnabled() ? R.drawable.dailyluck_widget_button_group_left_0 : R.drawable.dailyluck_widget_button_group_left_1);
        tv_white.setBackgroundResource(tv_white.isEnabled() ? R.drawable.dailyluck_widget_button_group_right_0 : R.drawable.dailyluck_widget_button_group_right_1);
        tv_black.setTextColor(tv_black.isEnabled() ? Color.BLACK : Color.WHITE);
        tv_white.setTextColor(tv_white.isEnabled() ? Color.BLACK : Color.WHITE);
    }
}
