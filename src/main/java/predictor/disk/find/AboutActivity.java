/*
 * Shows the about screen: onCreate sets up the title bar with a back control and no right-side
 * item, then fills in the app version. A tap on the app_use text opens a link through
 * DialogFragmentPermissions.openUrl.
 */
package predictor.disk.find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import predictor.disk.DialogFragmentPermissions;
import predictor.disk.MyApplication;
import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.view.TitleBarView;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tb_titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.app_use)
    TextView app_use;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        // tvVersion must already be bound when super.onCreate returns, or this call fails; the
        // version name is appended directly after 版本v, with no space.
        tvVersion.setText("版本v"+ MyApplication.getVersionName());
    }

    private void initTitle() {
        titleBarView.setTitle("关于");
        titleBarView.setTitleBarRightVisible(View.GONE);
        titleBarView.setLeftBacksetVisibility(View.VISIBLE);
    }

    @OnClick(R.id.app_use)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_use:
                DialogFragmentPermissions.openUrl(this);
                break;
            default:
                break;
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
