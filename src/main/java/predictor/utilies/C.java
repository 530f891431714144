package predictor.utilies;

import android.content.Context;

/**
 * The library's check of the app that calls it: only the apps it was made for may use it.
 */
public class C {
    private static final String[] APPS = { "predictor.disk" };

    /** True when context belongs to one of those apps. */
    public static boolean IR(Context context) {
        if (context == null) return false;
        String name = context.getPackageName();
        for (int i = 0; i < APPS.length; i++) {
            if (APPS[i].equals(name)) return true;
        }
        return false;
    }
}
