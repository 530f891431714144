/*
 * Requests runtime permissions through RxPermissions and, when any is denied, shows
 * PermissionDialog listing the denied ones so the user can retry or leave. Progress is tracked in
 * static fields that each requestPermissions call resets, so the class handles one request at a
 * time. The callback fires only when every permission is granted, and a retry starts the whole
 * request over.
 */
package predictor.disk.utils;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 权限请求
 */
public class PermissionUtils {
    private static String TAG = "PermissionUtils";
    /**
     * Counts granted results, and is compared with the array length once all results are in.
     */
    private static int permissionSum = 0;// 允许的权限总数
    private static int enterPermissionSum = 0;// 进入权限请求总数
    /**
     * Denied names, each followed by "#", in the format PermissionDialog splits on.
     */
    private static String permissionName = "";

    @SuppressLint("CheckResult")
    public static void requestPermissions(final FragmentActivity activity, final String[] permissions, final boolean exit, final onPermissionInterface onPermissionInterface) {
        permissionSum = 0;
        enterPermissionSum = 0;
        permissionName = "";

        Observable<Permission> observable;
        // Arrays of two or three names are passed whole; any other length requests only
        // permissions[0], and an empty array throws.
        if (permissions.length == 3) {
            observable = new RxPermissions(activity).requestEach(permissions[0], permissions[1], permissions[2]);
        } else if (permissions.length == 2) {
            observable = new RxPermissions(activity).requestEach(permissions[0], permissions[1]);
        } else {
            observable = new RxPermissions(activity).requestEach(permissions[0]);
        }

        observable
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // requestEach emits one Permission per name, so this counter reaching the
                        // array length means every answer has arrived.
                        enterPermissionSum += 1;
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.d(TAG, permission.name + "用户已经同意该权限");
                            permissionSum += 1;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            permissionName += permission.name + "#";
                            Log.d(TAG, permission.name + "用户拒绝了该权限，没有选中『不再询问』");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            permissionName += permission.name + "#";
                            Log.d(TAG, permission.name + "用户拒绝了该权限，并且选中『不再询问』");
                        }

                        // With CAMERA and RECORD_AUDIO requested and only the camera granted, the
                        // counters end at 2 and 1, so the dialog opens with permissionName
                        // "android.permission.RECORD_AUDIO#".
                        if (enterPermissionSum == permissions.length) {
                            if (permissionSum == permissions.length) {
                                if (onPermissionInterface != null) {
                                    // The only path to onCompleted, and it always passes true.
                                    onPermissionInterface.onCompleted(true);
                                }
                            } else {
                                final PermissionDialog dialog = PermissionDialog.newInstance(permissionName);
                                dialog.setOnBtnClick(new PermissionDialog.onBtnClickInterface() {
                                    @Override
                                    public void setClicked(boolean isClicked) {
                                        // The open button re-runs the full request, which resets
                                        // the counters. The leave button finishes the activity
                                        // only when exit is true; otherwise it just closes the
                                        // dialog.
                                        dialog.dismiss();
                                        if (isClicked) {
                                            requestPermissions(activity, permissions, exit, onPermissionInterface);
                                        } else if (exit) {
                                            activity.finish();
                                        }
                                    }
                                });
                                // Not cancelable, so the user has to answer with one of the two
                                // buttons.
                                dialog.setCancelable(false);
                                dialog.show(activity);
                            }
                        }
                    }
                });
    }


    public static void checkPermission(FragmentActivity activity, String[] permissions, onPermissionInterface onPermissionInterface) {

    }


    public interface onPermissionInterface {
        void onCompleted(boolean granted);
    }


}
