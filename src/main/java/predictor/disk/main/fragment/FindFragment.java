/*
 * Runs a list page whose rows open user management, a chart screen, a paid question screen, about,
 * a feedback screen, or the app's store page for a rating. The @OnClick annotation on onClick is
 * wired up by FindFragment_ViewBinding, which is why initView is empty. The rating flow records
 * when it leaves for the store. onActivityResult then combines that time with the onStop flag to
 * decide whether to thank the user and store "good_comment" in the "config" preferences.
 */
package predictor.disk.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.find.AboutActivity;
import predictor.disk.find.AcMajorPaiPan;
import predictor.disk.find.PayQuestionActivity;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.ToastUtil;

/**
 * 发现
 *
 */
public class FindFragment extends BaseFragment {

    /**
     * Request code for the store launch, matched in onActivityResult.
     */
    private final int GO_GOOD_COMMENT = 172;
    /**
     * True from onStop until the next onResume. On return, onActivityResult runs before onResume,
     * so the flag still shows whether the store actually covered this screen.
     */
    private boolean onStop = false;

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

    }

    @OnClick({R.id.rl_user_manager, R.id.rl_paipan,
            R.id.rl_pay_question, R.id.rl_about,
            R.id.rl_feedback, R.id.rl_good})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_manager:
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                // Started through the activity, so the result with request code 0 reaches the
                // activity's onActivityResult and not this fragment's.
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.rl_paipan:
                startActivity(new Intent(getActivity(), AcMajorPaiPan.class));
                break;
            case R.id.rl_pay_question:
                startActivity(new Intent(getActivity(), PayQuestionActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rl_feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.rl_good:
                goGoodComment();
                break;
        }
    }

    /**
     * Time in ms when the store was last launched; 0 before any launch.
     */
    long goGoodCommentTime = 0;

    public void goGoodComment() {
        try {
            // A market: URI. If no installed app handles it, startActivityForResult throws, and
            // the catch below shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Stamped before the launch, so a launch that throws still leaves a new time, but no
            // result follows it.
            goGoodCommentTime = System.currentTimeMillis();
            startActivityForResult(it, GO_GOOD_COMMENT);
        } catch (Exception e) {
            ToastUtil.toast(MyUtil.TranslateChar("您手机上没有安装市场应用", getActivity()), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_GOOD_COMMENT:
                // A result only counts if the fragment was stopped, meaning another screen took
                // over while the store was open.
                if (onStop) {
                    // More than 6000 ms away counts as a rating. For example, returning 7000 ms
                    // after launch stores the flag, while returning after 3000 ms shows the
                    // failure toast and stores nothing.
                    if (System.currentTimeMillis() - goGoodCommentTime > 6000) {
                        ToastUtil.toast(getString(R.string.thanks_good_comment), Toast.LENGTH_SHORT);
                        SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("good_comment", true);
                        // commit writes synchronously on this thread; its boolean result is not
                        // checked.
                        editor.commit();
                    } else {
                        ToastUtil.toast(getString(R.string.good_comment_fail), Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here so that only a stop after the next launch counts.
        onStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        onStop = true;
    }
}
