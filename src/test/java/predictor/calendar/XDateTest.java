package predictor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XDateTest {
    private TimeZone saved;

    @Before
    public void beijing() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    static Date date(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTime();
    }

    private static String lunar(Date date) {
        XDate x = new XDate(date);
        return x.getYear() + "-" + (x.isLeapMonth() ? "闰" : "") + x.getMonth() + "-" + x.getDay() + " " + x.getHour();
    }

    @Test
    public void lunarNewYear() {
        // 2024's new year fell on 10 February.
        assertEquals("2023-12-30 23", lunar(date(2024, 2, 9, 23, 0)));
        assertEquals("2024-1-1 0", lunar(date(2024, 2, 10, 0, 0)));
        // The dragon year began with it.
        assertEquals("兔", AnimalUtils.getAnimal(new XDate(date(2024, 2, 9, 23, 0)).getYear()));
        assertEquals("龙", AnimalUtils.getAnimal(new XDate(date(2024, 2, 10, 0, 0)).getYear()));
    }

    @Test
    public void leapMonths() {
        // 2023 had a leap second month (22 March to 19 April, 29 days); 1987 a leap sixth month.
        assertEquals(2, XDate.getLeapMonth(2023));
        assertEquals(6, XDate.getLeapMonth(1987));
        assertEquals(0, XDate.getLeapMonth(2024));
        assertEquals("2023-闰2-1 8", lunar(date(2023, 3, 22, 8, 0)));
        assertEquals(date(2023, 3, 22, 8, 0), XDate.getSolarDate(2023, 2, 1, 8, true));
        assertEquals(date(2023, 2, 20, 8, 0), XDate.getSolarDate(2023, 2, 1, 8, false));
        assertNull(XDate.getSolarDate(2024, 2, 1, 8, true));
    }

    @Test
    public void monthsOf29And30Days() {
        assertFalse(XDate.isLunarMonth30(2023, 2, true));
        assertNull(XDate.getSolarDate(2023, 2, 30, 0, true));
        assertEquals(date(2023, 4, 19, 0, 0), XDate.getSolarDate(2023, 2, 29, 0, true));
        // The twelfth month of 2023 ended on its 30th, the eve of 10 February 2024.
        assertTrue(XDate.isLunarMonth30(2023, 12, false));
        // The ends of the date picker's range.
        assertEquals("1905-1-1 0", lunar(XDate.getSolarDate(1905, 1, 1, 0, false)));
        assertEquals("2045-12-1 0", lunar(XDate.getSolarDate(2045, 12, 1, 0, false)));
    }
}
