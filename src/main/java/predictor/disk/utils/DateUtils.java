package predictor.disk.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import predictor.calendar.XDate;
import predictor.disk.R;
import predictor.disk.view.DateSelectorTime;

/**
 * Birthday texts for the user cards, in the words of the date picker (DateSelectorTime).
 */
public class DateUtils {
    /**
     * The date the birthday picker starts at: 1 January 1990, 00:00.
     */
    public static Date getDefaultBirthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1990, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar.getTime();
    }

    /**
     * For example "1990年01月01日 02:00-02:59(丑时)"; without the hour when it is unknown.
     */
    public static String getDesDate(Context context, Date date, boolean unknownHour) {
        String des = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
        return unknownHour ? des : des + " " + getHourDes(date);
    }

    /**
     * The lunar date, for example "1989年十二月初五 02:00-02:59(丑时)": year, month and day are the
     * lunar ones, named as the picker names them (正月, 闰四月, 初一, 廿一); the hour is left out
     * when it is unknown.
     */
    public static String getDesLunarDate(Context context, Date date, boolean unknownHour) {
        String[] shi = context.getResources().getStringArray(R.array.lunar_days_shi);
        String[] ge = context.getResources().getStringArray(R.array.lunar_days_ge);
        XDate lunar = new XDate(date);
        int month = lunar.getMonth();
        String monthName = month <= 10 ? ge[month] : shi[month / 10] + ge[month % 10];
        String monthDes;
        if (lunar.isLeapMonth()) {
            monthDes = "闰" + monthName + "月";
        } else if (month == 1) {
            monthDes = "正月";
        } else {
            monthDes = monthName + "月";
        }
        int day = lunar.getDay();
        String dayDes = day <= 10 ? "初" + ge[day] : shi[day / 10] + ge[day % 10];
        String des = lunar.getYear() + "年" + monthDes + dayDes;
        return unknownHour ? des : des + " " + getHourDes(date);
    }

    /**
     * The hour as DateSelectorTime lists it, for example "23:00-23:59(子时)".
     */
    private static String getHourDes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DateSelectorTime.timeListDes[calendar.get(Calendar.HOUR_OF_DAY)];
    }
}
