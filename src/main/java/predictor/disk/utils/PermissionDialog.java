/*
 * Dialog that tells the user which denied permissions the app needs and reports whether they chose
 * to grant them or to leave. The permission names arrive as one "#"-separated string in the
 * arguments bundle built by newInstance. loadData makes a section visible for each known
 * permission it finds there. The two buttons pass true or false to the onBtnClickInterface
 * listener, which decides what happens next, dismissal included.
 */
package predictor.disk.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import predictor.disk.R;

public class PermissionDialog extends BaseDialog {
    public static final String PERMISSION = "permission";
    public static final String FLAG = "flag";
    Button permissionExitBtn;
    Button permissionOpenBtn;
    FrameLayout permissionStorage;
    FrameLayout permissionPhone;
    FrameLayout permissionCamera;
    FrameLayout permissionAudio;
    FrameLayout permissionLocation;
    ImageView permissionPhoneImg;
    TextView permissionPhoneText;
    TextView permissionPhoneTitle;
    /**
     * Set through setOnBtnClick; while it is null, both buttons do nothing.
     */
    public onBtnClickInterface onBtnClick;

    public static PermissionDialog newInstance(String permissionList) {
        return PermissionDialog.newInstance(permissionList, null);
    }

    /**
     * flag may be null; loadData then reads it back as the "" default, so no flag-specific text is
     * applied.
     */
    public static PermissionDialog newInstance(String permissionList, String flag) {
        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PERMISSION, permissionList);
        bundle.putString(FLAG, flag);
        permissionDialog.setArguments(bundle);
        return permissionDialog;
    }

    @Override
    protected void initView(View view) {
        permissionExitBtn = view.findViewById(R.id.permission_exit_btn);
        permissionOpenBtn = view.findViewById(R.id.permission_open_btn);
        permissionStorage = view.findViewById(R.id.permission_storage);
        permissionPhone = view.findViewById(R.id.permission_phone);
        permissionCamera = view.findViewById(R.id.permission_camera);
        permissionAudio = view.findViewById(R.id.permission_audio);
        permissionLocation = view.findViewById(R.id.permission_location);
        permissionPhoneImg = view.findViewById(R.id.permission_phone_img);
        permissionPhoneText = view.findViewById(R.id.permission_phone_text);
        permissionPhoneTitle = view.findViewById(R.id.permission_phone_title);
        // Neither button dismisses the dialog; the listener has to do that.
        permissionOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnClick != null) {
                    onBtnClick.setClicked(true);
                }
            }
        });
        permissionExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnClick != null) {
                    onBtnClick.setClicked(false);
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle bundle) {
        if (bundle != null) {
            String permissionList = bundle.getString(PERMISSION, "");
            String flag = bundle.getString(FLAG, "");
            try {
                // Names are split on "#" and matched by substring, so "android.permission.CAMERA"
                // shows the camera section. This loop only ever shows sections and never hides
                // one, and a name matching none of them shows nothing.
                String[] permissions = permissionList.split("#");
                for (String str : permissions) {
                    if (str.contains("WRITE_EXTERNAL_STORAGE")) {
                        permissionStorage.setVisibility(View.VISIBLE);
                    }
                    if (str.contains("ACCESS_FINE_LOCATION")) {
                        permissionLocation.setVisibility(View.VISIBLE);
                    }
                    if (str.contains("RECORD_AUDIO")) {
                        permissionAudio.setVisibility(View.VISIBLE);
                    }
                    if (str.contains("READ_PHONE_STATE")) {
                        permissionPhone.setVisibility(View.VISIBLE);
                        // With flag "voice", the phone section's image, title and text are
                        // replaced with ones about playing the name's pronunciation.
                        if (flag.equals("voice")) {
                            permissionPhoneImg.setImageResource(R.drawable.voice_large_1);
                            permissionPhoneTitle.setText("语音播放");
                            permissionPhoneText.setText("拒绝将无法播放名字读音");
                        }
                    }
                    if (str.contains("CAMERA")) {
                        permissionCamera.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    public void show(Activity activity) {
        // Shows the dialog under the fixed tag "PermissionDialog".
        this.show(activity, "PermissionDialog");
    }

    public void setOnBtnClick(final onBtnClickInterface onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_layout;
    }

    public interface onBtnClickInterface {
        void setClicked(boolean isClicked);
    }

}
