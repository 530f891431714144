/*
 * Builds a 3x3 grid of the nine stars for a date. getStartEnd finds the latest of the six
 * START_TERMS before the date. getCenterNumber looks up that term and the full day string in an
 * XML table that ParseStar9 parses into the shared static staticList. get9Star spreads numbers
 * from that center across the grid and adds names and flags from STAR_NAMES and STAR_PROPERTY.
 */
package predictor.calendar;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import predictor.fate.CalUtils;

public class Star9 {

    /**
     * Shared cache of table rows, filled by getCenterNumber when empty; fileId matters only for
     * that load.
     */
    private static List<Star9Info> staticList = new ArrayList<Star9Info>();
    public static final String[] END_TERMS = new String[] {"立春", "清明", "芒种",
            "立秋", "寒露", "大雪" };
    public static final String[] START_TERMS = new String[] { "冬至", "雨水",
            "谷雨", "夏至", "处暑", "霜降" };
    public static final String[] STAR_NAMES = new String[] { "一白贪狼星",
            "二黑巨门星", "三碧禄存星", "四绿文曲星", "五黄廉贞星", "六白武曲星", "七赤破军星",
            "八白左辅星", "九紫右弼星" };
    /**
     * Parallel to STAR_NAMES and read by isGood.
     */
    public static final boolean[] STAR_PROPERTY = new boolean[] { true, false,
            false, true, false, true, false, true, true };

    public static class StarInfo implements Serializable {
        public String name;
        public boolean isGood = false;
        public int value;
    }

    /**
     * Returns the name of the last listed start term dated strictly before date, or null. getTime
     * also collects END_TERMS entries, but the isStart check passes over them, so only a
     * START_TERMS name is returned. For December to February the search includes the neighbouring
     * years.
     */
    public static String getStartEnd(Date date, Context context) {
        String qi = null;
        boolean isNewYear = CalUtils.getMonth(date) == 1
                || CalUtils.getMonth(date) == 2
                || CalUtils.getMonth(date) == 12;
        List<XSolarTermsInfo> timeList = getTime(CalUtils.getYear(date),
                isNewYear, context);
        for (int j = timeList.size()-1; j >=0; j--) {
            if (timeList.get(j).getSolarDate(true).compareTo(date) < 0
                    && isStart(timeList.get(j).name)) {
                qi = timeList.get(j).name;
                break;
            }
        }
        return qi;
    }

    public static boolean isStart(String name) {
        for (int i = 0; i < START_TERMS.length; i++) {
            if (START_TERMS[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnd(String name) {
        for (int i = 0; i < END_TERMS.length; i++) {
            if (END_TERMS[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the start term and the whole day string, not just its first character. Returns the
     * first matching row's center, or 0 when none matches, including when start is null.
     */
    public static int getCenterNumber(Date date, int fileId, Context context) {
        String start = getStartEnd(date, context);
        if (staticList == null || staticList.size() == 0) {
            InputStream ins = context.getResources().openRawResource(fileId);
            ParseStar9 config = new ParseStar9(ins);
            staticList = config.GetList();
        }
        String chineseDay = XEightUtils.getChineseDay(new XDate(date));
        for (int i = 0; i < staticList.size(); i++) {
            if (staticList.get(i).start.equals(start)
                    && staticList.get(i).chineseDay.equals(chineseDay)) {
                return staticList.get(i).center;
            }
        }
        return 0;
    }

    public static StarInfo[][] get9Star(Date date, int filedId, Context context) {

        // orders[i] is the row-major cell (0 to 8) that receives the i-th number counted up from
        // the center; cell 4 is the middle.
        int[] orders = new int[] { 4, 8, 5, 6, 1, 7, 2, 3, 0 };
        StarInfo[][] s = new StarInfo[3][3];
        int number = getCenterNumber(date, filedId, context);
        // 0 means the date has no start term or table row, so there is no grid.
        if (number == 0) {
            return null;
        }
        int[] array = new int[9];
        // Counts up from the center, wrapping 9 back to 1. For center 5 the rows become 4 9 2 / 3
        // 5 7 / 8 1 6.
        for (int i = 0; i < orders.length; i++) {
            array[orders[i]] = number;
            number++;
            // 9 % 9 gives 0, which is put back to 9, so every value stays between 1 and 9.
            number = number % 9;
            if (number == 0)
                number = 9;
        }
        int ff = 0;
        // Fills the grid row by row from array. Table centers must be 1 to 9 for the STAR_NAMES
        // lookup to stay in range.
        for (int i = 0; i < s.length; i++) {
            for (int k = 0; k < s[i].length; k++) {
                s[i][k] = new StarInfo();
                s[i][k].value = array[ff];
                ff++;
                s[i][k].name = STAR_NAMES[s[i][k].value - 1];
                s[i][k].isGood = isGood(s[i][k].name);
            }
        }
        return s;
    }

    /**
     * Returns the STAR_PROPERTY flag at the name's index, and true for a name not in STAR_NAMES.
     */
    public static boolean isGood(String name) {
        for (int j = 0; j < STAR_NAMES.length; j++) {
            if (STAR_NAMES[j].equals(name)) {
                return STAR_PROPERTY[j];
            }
        }
        return true;
    }

    /**
     * Accepts 0 to 9 and treats 0 as 9, so a modulo-9 result maps to the ninth name.
     */
    public static String getName(int n) {
        if(n == 0) n = 9;
        return STAR_NAMES[n-1];
    }

    /**
     * Same year window and forward scan as SkyGate.getTime, but keeps both START_TERMS and
     * END_TERMS entries.
     */
    public static List<XSolarTermsInfo> getTime(int year, boolean isNewYear,
                                                Context context) {
        List<XSolarTermsInfo> list = new ArrayList<XSolarTermsInfo>();
        int startIndex = SolarTermsUtils.getStartIndex(year - 1);

        for (int i = startIndex; i < SolarTermsData.X_SOLARTERM_ARRAY.length; i++) {

            XSolarTermsInfo solarTerms = SolarTermsData.X_SOLARTERM_ARRAY[i];
            int tempYear = CalUtils.getYear(solarTerms.getSolarDate(true));
            if (isNewYear) {
                if (tempYear == year -1 || tempYear == year
                        || tempYear == year + 1) {
                    if (isStart(solarTerms.name) || isEnd(solarTerms.name)) {
                        list.add(solarTerms);
                    }
                } else if (tempYear > year +1) {
                    break;
                }
            } else {
                if (tempYear == year) {
                    if (isStart(solarTerms.name) || isEnd(solarTerms.name)) {
                        list.add(solarTerms);
                    }
                } else if (tempYear > year) {
                    break;
                }
            }

        }
        return list;
    }

    /**
     * One table row: start term name, full day string and center number.
     */
    private static class Star9Info {
        String start;
        String chineseDay;
        int center;
    }

    public static class ParseStar9 {

        private List<Star9Info> list;

        /**
         * A parse error is printed and swallowed, and rows read before the error stay in list.
         */
        public ParseStar9(InputStream ins) {
            try {
                list = new ArrayList<Star9Info>();
                javax.xml.parsers.SAXParserFactory spf =
                        javax.xml.parsers.SAXParserFactory.newInstance();
                javax.xml.parsers.SAXParser sp = spf.newSAXParser();
                sp.parse(ins, new EventHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public List<Star9Info> GetList(){
            return list;
        }

        class EventHandler extends DefaultHandler {

            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {

                // localName is empty when the parser is not namespace-aware, so qName is checked
                // too.
                if (localName.equalsIgnoreCase("Item")||qName.equalsIgnoreCase("Item")) {

                    Star9Info info = new Star9Info();
                    info.start = attributes.getValue("Start");
                    info.chineseDay = attributes.getValue("Day");
                    // A missing or non-numeric Center throws here, ending the parse through the
                    // constructor's catch.
                    info.center = Integer.parseInt(attributes.getValue("Center"));
                    list.add(info);
                }

                super.startElement(uri, localName, qName, attributes);
            }

        }
    }

}
