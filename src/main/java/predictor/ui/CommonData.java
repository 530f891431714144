package predictor.ui;

/**
 * Display settings shared by the screens.
 */
public class CommonData
{
    /** Whether texts are shown in traditional characters. Nothing turns it on, so it stays false. */
    private static boolean trandition = false;

    public static boolean isTrandition()
    {
        return trandition;
    }
}
