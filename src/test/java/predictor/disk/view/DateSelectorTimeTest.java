package predictor.disk.view;

import android.support.v7.app.AppCompatActivity;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void lunarBirthdayAcrossALeapMonthAndItsDescriptions() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final DateSelectorTime selector = new DateSelectorTime(activity);
        final Date[] chosen = new Date[1];
        selector.setOnCalenderListener(new DateSelectorTime.OnCalenderListener() {
            @Override
            public void onCalender(int viewID, Date date) {
                chosen[0] = date;
            }
        });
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
}
