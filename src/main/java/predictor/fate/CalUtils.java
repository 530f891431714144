package predictor.fate;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar fields of a date in the default time zone.
 */
public class CalUtils {
    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH) + 1;
    }

    /** Day of the month. */
    public static int getDay(Date date) {
        return get(date, Calendar.DATE);
    }
}
