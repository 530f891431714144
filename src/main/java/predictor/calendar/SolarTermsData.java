package predictor.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * The 24 solar terms of each year from FIRST_YEAR to LAST_YEAR in date order, 24 a year, each year
 * from 小寒 to 冬至, so a year's block starts at index 24 * (year - 1900). The instants come from
 * the lunar library's astronomy, which gives them in Beijing time (UTC+8).
 */
public class SolarTermsData {
    public static final int FIRST_YEAR = 1900;
    public static final int LAST_YEAR = 2100;

    public static final XSolarTermsInfo[] X_SOLARTERM_ARRAY = build();

    private static XSolarTermsInfo[] build() {
        // The library names the terms of the neighbouring years by their pinyin.
        Map<String, String> names = new HashMap<String, String>();
        names.put("DA_XUE", "大雪");
        names.put("DONG_ZHI", "冬至");
        names.put("XIAO_HAN", "小寒");
        names.put("DA_HAN", "大寒");
        names.put("LI_CHUN", "立春");
        names.put("YU_SHUI", "雨水");
        names.put("JING_ZHE", "惊蛰");
        Calendar beijing = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        List<XSolarTermsInfo> all = new ArrayList<XSolarTermsInfo>();
        for (int year = FIRST_YEAR; year <= LAST_YEAR; year++) {
            List<XSolarTermsInfo> terms = new ArrayList<XSolarTermsInfo>();
            // The table of lunar year "year" runs from 大雪 before it to 惊蛰 after it.
            for (Map.Entry<String, Solar> entry : Lunar.fromYmd(year, 6, 1).getJieQiTable().entrySet()) {
                Solar s = entry.getValue();
                if (s.getYear() != year) continue;
                String name = names.containsKey(entry.getKey()) ? names.get(entry.getKey()) : entry.getKey();
                beijing.clear();
                beijing.set(s.getYear(), s.getMonth() - 1, s.getDay(), s.getHour(), s.getMinute(), s.getSecond());
                terms.add(new XSolarTermsInfo(name, beijing.getTimeInMillis()));
            }
            Collections.sort(terms, new Comparator<XSolarTermsInfo>() {
                @Override
                public int compare(XSolarTermsInfo a, XSolarTermsInfo b) {
                    return a.getSolarDate(true).compareTo(b.getSolarDate(true));
                }
            });
            all.addAll(terms);
        }
        return all.toArray(new XSolarTermsInfo[0]);
    }
}
