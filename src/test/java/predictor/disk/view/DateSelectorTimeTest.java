package predictor.disk.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import predictor.disk.R;
import predictor.disk.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateSelectorTimeTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /** The date the user last confirmed with OK. */
    private final Date[] chosen = new Date[1];

    private static Date date(int y, int m, int d, int h) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, d, h, 0);
        return calendar.getTime();
    }

    /** What a user's fling that stops on a value does: the picker reports the change. */
    private static void pick(MyNumberPicker picker, int value) throws Exception {
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(picker, value, true);
        ShadowLooper.idleMainLooper();
    }

    private DateSelectorTime selector() {
        DateSelectorTime selector = new DateSelectorTime(activity);
        selector.setOnCalenderListener(new DateSelectorTime.OnCalenderListener() {
            @Override
            public void onCalender(int viewID, Date date) {
                chosen[0] = date;
            }
        });
        return selector;
    }

    @Test
    public void lunarBirthdayAcrossALeapMonthAndItsDescriptions() throws Exception {
        DateSelectorTime selector = selector();
        // 1 June 2020 is the tenth day of the leap fourth lunar month
        selector.show(-1, date(2020, 6, 1, 10), true, false);
        MyNumberPicker month = (MyNumberPicker) selector.findViewById(R.id.pv_month);
        assertEquals("闰四月", month.getDisplayedValues()[4]);
        assertEquals(4, month.getValue());
        assertEquals("2020年闰四月初十 10:00-10:59(巳时)", DateUtils.getDesLunarDate(activity, date(2020, 6, 1, 10), false));

        // the entry after the leap month is the (regular) fifth month
        pick(month, 5);
        pick((MyNumberPicker) selector.findViewById(R.id.pv_hour), DateSelectorTime.timeListDes.length - 1);
        selector.findViewById(R.id.btn_ok).performClick();

        assertTrue(selector.isLunar());
        assertTrue(selector.isUnknownHour());
        assertEquals("2020年五月初十", DateUtils.getDesLunarDate(activity, chosen[0], true));
        assertEquals("2020年06月30日", DateUtils.getDesDate(activity, chosen[0], true));
        assertEquals("2020年06月30日 " + DateSelectorTime.timeListDes[0], DateUtils.getDesDate(activity, chosen[0], false));
    }

    /** The lunar new year, a 29-day leap month, a 30-day month and the ends of the year list. */
    @Test
    public void lunarMonthLengthsAndTheYearRange() throws Exception {
        DateSelectorTime selector = selector();
        // 2024's new year fell on 10 February, after the 30th of the twelfth month
        assertEquals("2023年十二月三十", DateUtils.getDesLunarDate(activity, date(2024, 2, 9, 23), true));
        assertEquals("2024年正月初一", DateUtils.getDesLunarDate(activity, date(2024, 2, 10, 0), true));
        MyNumberPicker year = (MyNumberPicker) selector.findViewById(R.id.pv_year);
        MyNumberPicker month = (MyNumberPicker) selector.findViewById(R.id.pv_month);
        MyNumberPicker day = (MyNumberPicker) selector.findViewById(R.id.pv_day);
        selector.show(-1, date(2024, 2, 9, 8), true, false);
        assertEquals(29, day.getMaxValue());
        assertEquals(29, day.getValue());

        // 2023's leap second month began on 22 March and had 29 days
        selector.show(-1, date(2023, 3, 22, 8), true, false);
        assertEquals("闰二月", month.getDisplayedValues()[2]);
        assertEquals(2, month.getValue());
        assertEquals(28, day.getMaxValue());

        pick(year, 0);
        selector.findViewById(R.id.btn_ok).performClick();
        assertEquals("1905年二月初一", DateUtils.getDesLunarDate(activity, chosen[0], true));
        selector.show(-1, date(2023, 3, 22, 8), true, false);
        pick(year, 2045 - 1905);
        selector.findViewById(R.id.btn_ok).performClick();
        assertEquals("2045年二月初一", DateUtils.getDesLunarDate(activity, chosen[0], true));
    }

    /** A ring made as a layout makes it, given a shadow before its first layout. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRingKeepsTheTextShadowSetBeforeLayout() {
        CircleProgress ring = new CircleProgress(activity);
        ring.setShadowLayer(1, 3, 3, Color.RED);
        ring.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));

        int red = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.red(pixel) > Color.green(pixel) + 100) red++;
            }
        }
        assertTrue(red > 0);
    }
}
