package predictor.disk.utils;

/**
 * Guards buttons against double taps.
 */
public class FastClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than a second ago; otherwise the click is
     * accepted and its time remembered.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
