package predictor.calendar;

import java.util.Calendar;
import java.util.Date;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

/**
 * A solar date with its lunar date. The lunar year changes at the lunar new year; a leap month
 * keeps the number of the month it follows. The solar date's calendar day and hour are read in the
 * default time zone.
 */
public class XDate {
    private final Date solarDate;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final boolean leapMonth;

    public XDate(Date solar) {
        solarDate = solar;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(solar);
        Lunar lunar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)).getLunar();
        year = lunar.getYear();
        month = Math.abs(lunar.getMonth());
        leapMonth = lunar.getMonth() < 0;
        day = lunar.getDay();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12; for a leap month the number of the month it follows. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Clock hour 0 to 23 of the solar date. */
    public int getHour() {
        return hour;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    public Date getSolarCalendar() {
        return solarDate;
    }

    /**
     * The solar date, at the given clock hour, of a lunar date; null when that lunar month or day
     * does not exist.
     */
    public static Date getSolarDate(int lunarYear, int lunarMonth, int lunarDay, int hour, boolean leap) {
        if (lunarMonth < 1 || lunarMonth > 12 || lunarDay < 1) return null;
        int m = leap ? -lunarMonth : lunarMonth;
        LunarMonth lm = LunarMonth.fromYm(lunarYear, m);
        if (lm == null || lunarDay > lm.getDayCount()) return null;
        Solar solar = Lunar.fromYmd(lunarYear, m, lunarDay).getSolar();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), hour, 0, 0);
        return calendar.getTime();
    }

    /** The leap month of a lunar year, 0 if it has none. */
    public static int getLeapMonth(int lunarYear) {
        return LunarYear.fromYear(lunarYear).getLeapMonth();
    }

    /** True when the lunar month has 30 days (false also when it does not exist). */
    public static boolean isLunarMonth30(int lunarYear, int lunarMonth, boolean leap) {
        if (lunarMonth < 1 || lunarMonth > 12) return false;
        LunarMonth lm = LunarMonth.fromYm(lunarYear, leap ? -lunarMonth : lunarMonth);
        return lm != null && lm.getDayCount() == 30;
    }
}
