/*
 * Shows short messages through one shared Toast, built lazily from the application context, so
 * each call replaces the text and duration of the previous one.
 */
package predictor.disk.utils;

import android.widget.Toast;

import predictor.disk.MyApplication;

public class ToastUtil {
    private static Toast mToast;

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(String msg, int duration) {
        // The Toast is created once with empty text; later calls only update and re-show it.
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", duration);
        }
        mToast.setText(msg);
        mToast.setDuration(duration);
        mToast.show();
    }

}
