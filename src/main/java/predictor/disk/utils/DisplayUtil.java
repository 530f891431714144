/*
 * Converts dp and sp to whole pixels from the context's display metrics, rounding to the nearest
 * pixel, and reports the default display's size in pixels.
 */
package predictor.disk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixels, and the screen size in pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative values: 10 dp at density
        // 2.625 gives 26.25 + 0.5, so 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so the same sp value grows when
        // that setting is larger.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static Size getDisplaySize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Size size = new Size();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }

    public static class Size {
        public int width;
        public int height;
    }
}
