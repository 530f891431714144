package predictor.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;
import predictor.fate.CalUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private TimeZone saved;
    private Context context;

    @Before
    public void beijing() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static Date date(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTime();
    }

    private String pillars(Date date) {
        XDate x = new XDate(date);
        return XEightUtils.getChineseYear(x, context) + XEightUtils.getChineseMonth(x, context)
                + XEightUtils.getChineseDay(x) + XEightUtils.getChineseHour(x);
    }

    /** L2: 立春 2024 came at 16:26:53 on 4 February, Beijing time; 冬至 2024 on 21 December. */
    @Test
    public void solarTermsOfAYearAndADate() {
        List<XSolarTermsInfo> liChun = SolarTermsUtils.getLiChunTime(2024, context);
        assertEquals(1, liChun.size());
        long offset = liChun.get(0).getSolarDate(true).getTime() - date(2024, 2, 4, 16, 26).getTime() - 53000;
        assertTrue("off by " + offset + " ms", Math.abs(offset) < 60000);
        // It fell in the twelfth lunar month of 2023, six days before the new year.
        assertEquals(12, liChun.get(0).getLunarDate().getMonth());
        assertEquals(2023, liChun.get(0).getLunarDate().getYear());
        List<XSolarTermsInfo> middle = SolarTermsUtils.getSolarTerms(2024, true, true, context);
        assertEquals(12, middle.size());
        assertEquals("大寒", middle.get(0).name);
        assertEquals("冬至", middle.get(11).name);
        assertEquals("冬至", SolarTermsUtils.isSolarTerms(date(2024, 12, 21, 9, 0), context).name);
        assertNull(SolarTermsUtils.isSolarTerms(date(2024, 12, 22, 9, 0), context));
    }

    /** The callers scan the table from 24 * (year - 1900) and stop at a later year. */
    @Test
    public void termTableIsInDateOrderFromXiaoHan() {
        XSolarTermsInfo[] terms = SolarTermsData.X_SOLARTERM_ARRAY;
        assertTrue(terms.length >= 24 * (2046 - 1900 + 1));
        for (int i = 0; i < terms.length; i++) {
            assertEquals(1900 + i / 24, CalUtils.getYear(terms[i].getSolarDate(true)));
            if (i % 24 == 0) assertEquals("小寒", terms[i].name);
            if (i > 0) assertTrue(terms[i].getSolarDate(true).after(terms[i - 1].getSolarDate(true)));
        }
    }

    /** L3: the year and month pillars turn at 立春, 16:26:53 on 4 February 2024; that day is 戊戌. */
    @Test
    public void fourPillarsTurnAtLiChun() {
        assertEquals("癸卯乙丑戊戌庚申", pillars(date(2024, 2, 4, 16, 26)));
        assertEquals("甲辰丙寅戊戌庚申", pillars(date(2024, 2, 4, 16, 28)));
        assertEquals(2023, XEightUtils.getYear(date(2024, 2, 4, 16, 26), context));
        assertEquals(12, XEightUtils.getMonth(date(2024, 2, 4, 16, 26), context));
        // Before the lunar new year of 10 February, yet already in the 甲辰 year.
        assertEquals(2024, XEightUtils.getYear(date(2024, 2, 9, 12, 0), context));
    }

    /** 1 January 2000 was a 戊午 day, 19 February 2000 a 丁未 day. */
    @Test
    public void dayPillarInJanuaryAndFebruary2000() {
        assertEquals("戊午", XEightUtils.getChineseDay(new XDate(date(2000, 1, 1, 12, 0))));
        assertEquals("丁未", XEightUtils.getChineseDay(new XDate(date(2000, 2, 19, 12, 0))));
    }

    /** C.IR lets only the app through: another caller gets no year. */
    @Test
    public void otherAppGetsNoYear() {
        Context other = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "some.other.app";
            }
        };
        assertEquals(-1, XEightUtils.getYear(date(2024, 6, 1, 12, 0), other));
    }

    /** L4: 1 March 2024 is the first 甲子 day after 雨水, which puts 七赤 in the centre. */
    @Test
    public void nineStarGrid() {
        Star9.StarInfo[][] grid = Star9.get9Star(date(2024, 3, 1, 12, 0), R.raw.star9, context);
        int[][] values = new int[3][3];
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 3; k++) values[i][k] = grid[i][k].value;
        }
        assertArrayEquals(new int[][] { { 6, 2, 4 }, { 5, 7, 9 }, { 1, 3, 8 } }, values);
        assertEquals("七赤破军星", grid[1][1].name);
        assertFalse(grid[1][1].isGood);
        // 冬至 2023 (22 December) leads to 甲子 on 1 January 2024: 一白 in the centre.
        assertEquals(1, Star9.getCenterNumber(date(2024, 1, 1, 12, 0), R.raw.star9, context));
        // past the term table (to 2100) there is no start term, so no centre and no grid
        assertNull(Star9.get9Star(date(2101, 6, 1, 12, 0), R.raw.star9, context));
    }

    /** L5: 立春 2024's second pentad, 蛰虫始振. */
    @Test
    public void pentadOfADate() {
        WuHou72.WuHouInfo info = WuHou72.getWuHou72(date(2024, 2, 12, 10, 0), R.raw.wuhou72, context);
        assertEquals("立春", info.solarTerm);
        assertEquals(1, info.index);
        assertEquals("蛰虫始振", info.hou);
    }

    /**
     * L6: 1 March 2024 is a 甲 day after 雨水 (month general 亥). With 亥 laid on 卯, 甲's noble 未
     * lies on 亥; with 亥 on 酉, its noble 丑 does.
     */
    @Test
    public void skyGateHours() {
        Date day = date(2024, 3, 1, 12, 0);
        assertEquals("雨水", SkyGate.getStart(day, context));
        assertTrue(SkyGate.isSkyGate(day, "丁卯", R.raw.skygate, context));
        assertTrue(SkyGate.isSkyGate(day, "癸酉", R.raw.skygate, context));
        assertFalse(SkyGate.isSkyGate(day, "戊辰", R.raw.skygate, context));
        // 谷雨 to 小满 has rows of its own: an 乙 day's gate hours are 子 and 申 (春分's are 丑 and 酉).
        Date guYu = date(2025, 4, 26, 12, 0);
        assertEquals("谷雨", SkyGate.getStart(guYu, context));
        assertTrue(SkyGate.isSkyGate(guYu, "丙子", R.raw.skygate, context));
        assertFalse(SkyGate.isSkyGate(guYu, "丁丑", R.raw.skygate, context));
    }
}
