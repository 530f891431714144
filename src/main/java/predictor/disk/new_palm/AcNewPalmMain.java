/*
 * Entry screen for the palm test: it opens the history list or, once storage and camera
 * permissions have been requested, the capture flow in AcNewPalmStart. The icon and the start
 * button share one path into that permission request, and a tap that comes too soon after another
 * is dropped.
 */
package predictor.disk.new_palm;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.utils.FastClickUtil;
import predictor.disk.utils.PermissionUtils;

public class AcNewPalmMain extends BaseActivity implements View.OnClickListener {

    private TextView tv_history, tv_start;
    private ImageView img_back, img_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.parseColor("#0689FF"));
        initView();
    }

    private void initView() {
        img_icon = (ImageView) findViewById(R.id.img_icon);
        img_icon.setOnClickListener(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_history.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history:
                //历史记录
                Intent intent = new Intent(AcNewPalmMain.this, AcNewPalmHistory.class);
                startActivity(intent);
                break;
            // No break here, so img_icon falls through and runs exactly the same code as tv_start.
            case R.id.img_icon://手相识别
            case R.id.tv_start:
                //开始测试
                if (FastClickUtil.isFastClick()) return;
                getPermissions();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Static and shared by every instance; both storage and camera are requested together before
     * the test starts.
     */
    private static String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private void getPermissions() {
        PermissionUtils.requestPermissions(AcNewPalmMain.this, permissions, false, new PermissionUtils.onPermissionInterface() {
            @Override
            public void onCompleted(boolean permission) {
                Intent intent = new Intent(AcNewPalmMain.this, AcNewPalmStart.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_new_palm_main;
    }
}
