/*
 * Hosts the daily page in a bare FragmentActivity and checks its chart, header texts and day
 * picker against the seven days the user bean computes itself through getCacheDailyLuckData. It
 * then switches to a newly added user and checks that the chart is replaced with other grades. No
 * HTTP server is started here. The chart is waited for by idling the main looper in a loop,
 * because the days arrive in a result posted to that looper.
 */
package predictor.disk.development;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.UserBean;
import predictor.disk.development.dailyluck.DailyLuckData.DailyLuckInfo;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;

import static org.junit.Assert.assertEquals;
import static predictor.disk.PageTestHelper.text;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EverydayFateFragmentTest {
    /**
     * The application context that user storage reads from and writes to; setUp resets the users
     * in it before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PageTestHelper.resetUsers(app);
    }

    /** Runs the main looper until the page's chart holds data other than before (the days come in the AsyncTask's posted result). */
    private static LineData awaitChart(LineChart chart, LineData before) throws InterruptedException {
        // Allows at most 60 s, sleeping 20 ms and then idling the main looper on each pass so that
        // posted results run. If the deadline passes first, the assertNotSame below fails the
        // test.
        long deadline = System.currentTimeMillis() + 60000;
        // The check compares object identity, so the loop ends only when the chart holds a
        // different LineData object from before. With before set to null, any data ends the loop.
        while (System.currentTimeMillis() < deadline && (chart.getData() == null || chart.getData() == before)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotSame(before, chart.getData());
        return chart.getData();
    }

    /** The chart's grade of an aspect on a day. */
    private static float grade(LineData data, EverydayFateFragment.attribute a, int day) {
        // Finds the data set whose label is exactly the enum constant's name (the false means the
        // match is case-sensitive) and reads the Y value of the entry at the day index.
        return data.getDataSetByLabel(a.name(), false).getEntryForIndex(day).getY();
    }

    @Test
    public void sevenDaysForTheExampleUserAndAnAddedOneWithTheDayPicker() throws Exception {
        PageTestHelper.giveGoodComment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EverydayFateFragment page = new EverydayFateFragment(new ViewPagerForScrollView(activity));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        LineChart chart = (LineChart) root.findViewById(R.id.lc_lineChart);

        LineData first = awaitChart(chart, null);
        assertEquals("张三", text(root, R.id.tv_username));
        // There are eight data sets, one for each constant the loop below reads by name. Each set
        // has seven entries, one per day.
        assertEquals(8, first.getDataSetCount());
        assertEquals(7, first.getDataSetByIndex(0).getEntryCount());
        UserBean example = UserUtil.getNowUser(app);
        // These are the expected days for the current user, starting today and computed by the
        // bean rather than read from the page.
        List<DailyLuckInfo> days = example.getCacheDailyLuckData(app, new Date(), 7);
        assertEquals(7, days.size());
        assertEquals("　　" + days.get(0).explain, text(root, R.id.tv_analyze));
        assertEquals(days.get(0).lover, text(root, R.id.tv_constellation));

        // the day picker moves to the fourth day
        root.findViewById(R.id.ll_select_day).performClick();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) picker.getContentView();
        assertEquals(7, list.getAdapter().getCount());
        // Position 3 is the fourth day, so the page should now show days.get(3).
        list.performItemClick(null, 3, 3);
        assertEquals("　　" + days.get(3).explain, text(root, R.id.tv_analyze));
        assertEquals(days.get(3).number + "", text(root, R.id.tv_luck_num));
        // This guards against a false pass in which the first and fourth days happen to carry the
        // same text.
        assertNotEquals(days.get(0).explain, days.get(3).explain);

        // an added user gets seven other days
        Calendar c = Calendar.getInstance();
        // Clearing the calendar zeroes the seconds and milliseconds, so the birth time is exactly
        // 14:00.
        c.clear();
        c.set(1985, Calendar.JULY, 20, 14, 0);
        UserBean added = new UserBean("2", "李四", c.getTime(), 0, false, false, true);
        UserUtil.addUser(app, added);
        UserUtil.setNowUser(added, app);
        // update reloads the page for the user just made current. Passing first to awaitChart
        // waits for a replacement LineData object.
        page.update();
        LineData second = awaitChart(chart, first);
        assertEquals("李四", text(root, R.id.tv_username));
        boolean differs = false;
        for (int day = 0; day < 7; day++) {
            for (EverydayFateFragment.attribute a : EverydayFateFragment.attribute.values()) {
                // differs becomes true if any one of the 7 days × 8 grades changes between the two
                // users.
                differs |= grade(first, a, day) != grade(second, a, day);
            }
        }
        assertTrue(differs);
        // After the user change, the picker's choice of the fourth day still holds, so the added
        // user's day index 3 is shown.
        assertEquals("　　" + added.getCacheDailyLuckData(app, new Date(), 7).get(3).explain, text(root, R.id.tv_analyze));
    }
}
