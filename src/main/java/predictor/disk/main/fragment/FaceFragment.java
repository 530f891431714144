/*
 * Shows six menu entries. Five of them open fixed web pages, and the palm entry opens a native
 * screen after a permission request. initView finds the six LinearLayouts in the inflated layout
 * and points each at this fragment. onClick then dispatches on the clicked view's id.
 */
package predictor.disk.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import predictor.disk.AcWebView;
import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.new_palm.AcNewPalmMain;
import predictor.disk.utils.PermissionUtils;

/**
 * 人脸识别
 */
public class FaceFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_suanming;
    private LinearLayout ll_palm;
    private LinearLayout ll_taohua;
    private LinearLayout ll_hunyin;
    private LinearLayout ll_shiye;
    private LinearLayout ll_caiyun;
    /**
     * Storage write and camera permissions, asked for together before the palm screen opens;
     * static, so every instance shares the array.
     */
    private static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Takes no arguments, so it simply returns a new instance.
     */
    public static FaceFragment getInstance() {
        return new FaceFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_face_main;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // Each id must exist in fragment_face_main, or findViewById returns null and the
        // setOnClickListener calls below throw a NullPointerException.
        ll_suanming = (LinearLayout) inflateView.findViewById(R.id.ll_suanming);
        ll_palm = (LinearLayout) inflateView.findViewById(R.id.ll_palm);
        ll_taohua = (LinearLayout) inflateView.findViewById(R.id.ll_taohua);
        ll_hunyin = (LinearLayout) inflateView.findViewById(R.id.ll_hunyin);
        ll_shiye = (LinearLayout) inflateView.findViewById(R.id.ll_shiye);
        ll_caiyun = (LinearLayout) inflateView.findViewById(R.id.ll_caiyun);
        ll_caiyun.setOnClickListener(this);
        ll_shiye.setOnClickListener(this);
        ll_hunyin.setOnClickListener(this);
        ll_taohua.setOnClickListener(this);
        ll_palm.setOnClickListener(this);
        ll_suanming.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_suanming:
                // Each web entry passes a fixed URL, and only its path and Id query value differ
                // between the entries.
                AcWebView.open(activity, "http://web.physiognomy.example/teller?Id=1");
                break;
            case R.id.ll_palm:
                // activity must be a FragmentActivity for this cast. onCompleted does not read
                // isSuccess, so it starts AcNewPalmMain whenever PermissionUtils reports
                // completion.
                PermissionUtils.requestPermissions((FragmentActivity) activity, permissions, false, new PermissionUtils.onPermissionInterface() {
                    @Override
                    public void onCompleted(boolean isSuccess) {
                        startActivity(new Intent(activity, AcNewPalmMain.class));
                    }
                });
                break;
            case R.id.ll_taohua:
                AcWebView.open(activity, "http://web.physiognomy.example/tessom?Id=2");
                break;
            case R.id.ll_hunyin:
                AcWebView.open(activity, "http://web.physiognomy.example/temarr?Id=3");
                break;
            case R.id.ll_shiye:
                AcWebView.open(activity, "http://web.physiognomy.example/tecater?Id=5");
                break;
            case R.id.ll_caiyun:
                AcWebView.open(activity, "http://web.physiognomy.example/teltuer?Id=4");
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the host.
        return false;
    }
}
