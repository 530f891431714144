/*
 * Checks whether a date and hour match a row of an XML table keyed by the current start solar term
 * and the day's heavenly stem. getStart walks the solar-term data through getTime to find the
 * latest of the twelve START_TERMS dated before the date. isSkyGate then loads the raw XML
 * resource through ParseSkyGate into the shared static staticList and compares the hour branch
 * with the matching row's Hours. The cache is filled by the first call that finds it empty, and
 * later calls reuse it.
 */
package predictor.calendar;

import android.content.Context;

import fate.power.ReUtils;
import fate.power.ShiShengType;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import predictor.fate.CalUtils;

public class SkyGate {
    /**
     * Parsed table rows shared by every call. It starts empty, so the first isSkyGate call loads
     * it, and it is loaded again by any call that still finds it empty, for example after a parse
     * that added no rows.
     */
    private static List<SkyGateInfo> staticList = new ArrayList<SkyGateInfo>();
    public static final String[] START_TERMS = new String[] { "雨水", "春分", "谷雨",
            "小满", "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至", "大寒" };
    public static final String[] STAR_NAMES = new String[] { "一白贪狼星",
            "二黑巨门星", "三碧禄存星", "四绿文曲星", "五黄廉贞星", "六白武曲星", "七赤破军星",
            "八白左辅星", "九紫右弼星" };
    /**
     * Parallel to STAR_NAMES: entry i is the good/bad flag for the star at index i.
     */
    public static final boolean[] STAR_PROPERTY = new boolean[] { true, false,
            false, true, false, true, false, true, true };

    /**
     * Serializable holder for one star's name, numeric value and isGood flag.
     */
    public static class StarInfo implements Serializable {
        private static final long serialVersionUID = -4878652768926202874L;
        public String name;
        public boolean isGood = false;
        public int value;
    }

    /**是否是黄道日**/
    public static boolean isSkyGate(Date date, String bazi, int fileId, Context context){
        boolean isSky = false;
        // Null when no start term precedes the date in the searched years; then no row's start
        // equals it and the result is false.
        String start = SkyGate.getStart(date, context);
        // fileId is read only here, so once the cache holds rows a different fileId has no effect.
        if (staticList == null || staticList.size() == 0) {
            InputStream ins = context.getResources().openRawResource(fileId);
            SkyGate.ParseSkyGate config = new SkyGate.ParseSkyGate(ins);
            staticList = config.GetList();
        }
        String chineseDay = XEightUtils.getChineseDay(new XDate(date));

        //查看节气   日干 与黄道日表中是否匹配。
        String day = String.valueOf(chineseDay.charAt(0));
        String[] dizi = null;
        // The first row matching both term and stem wins; a later duplicate row is never reached.
        for (int i = 0; i < staticList.size(); i++) {
            if (staticList.get(i).start.equals(start)
                    && staticList.get(i).dayTianGan.equals(day)) {
                dizi = staticList.get(i).hoursDizi;
                break;
            }
        }
        //判断是否在地支内
        String hour = String.valueOf(bazi.charAt(1));
        // dizi stays null when no row matched, which leaves isSky false. The hour compared is
        // bazi's second character, so bazi needs at least two characters.
        if(dizi != null) {
            for(int hh = 0; hh< dizi.length; hh++) {
                if(dizi[hh].equals(hour)) {//时辰落在黄道日地支内
                    isSky = true;
                    break;
                }
            }
        }
        //判断是否杀日（结果未使用）
        isFiveBadTime(date,bazi.substring(0,1), context);
        return isSky;
    }

    /**获取节气**/
    public static String getStart(Date date, Context context) {

        String qi = null;
        // In December, January and February the search covers the neighbouring years as well, so a
        // January date can still reach a start term that fell the previous December.
        boolean isNewYear = CalUtils.getMonth(date) == 1
                || CalUtils.getMonth(date) == 2
                || CalUtils.getMonth(date) == 12;
        List<XSolarTermsInfo> timeList = getTime(CalUtils.getYear(date),
                isNewYear, context);
        // Scans from the end so the last listed term before the date is taken. The comparison is
        // strict, so a term timed exactly at the date is passed over.
        for (int j = timeList.size()-1; j >=0; j--) {
            if (timeList.get(j).getSolarDate(true).compareTo(date) < 0
                    && isStart(timeList.get(j).name)) {
                qi = timeList.get(j).name;
                break;
            }
        }
        return qi;
    }

    /**
     * Linear membership test against START_TERMS; a null or unknown name returns false.
     */
    public static boolean isStart(String name) {
        for (int i = 0; i < START_TERMS.length; i++) {
            if (START_TERMS[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects START_TERMS entries for the given year, or for year-1 to year+1 when isNewYear is
     * set. Scanning starts at the block of year-1 (for 2024, getStartIndex(2023) = 24 * 123 =
     * 2952). It stops at the first entry dated past the window, so it depends on entries being
     * stored in year order.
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
                    if (isStart(solarTerms.name)) {
                        list.add(solarTerms);
                    }
                } else if (tempYear > year +1) {
                    break;
                }
            } else {
                if (tempYear == year) {
                    if (isStart(solarTerms.name)) {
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
     * One table row: start term name, day stem, and the hour branches split from Hours.
     */
    private static class SkyGateInfo {
        String start;
        String dayTianGan;
        String[] hoursDizi;
    }

    /**
     * Parses the whole stream in the constructor; GetList then returns the rows collected.
     */
    public static class ParseSkyGate {

        private List<SkyGateInfo> list;

        public ParseSkyGate(InputStream ins) {
            // A parse error is only printed. list is created before parsing, so GetList never
            // returns null and keeps the rows added before the error.
            try {
                list = new ArrayList<SkyGateInfo>();
                javax.xml.parsers.SAXParserFactory spf =
                        javax.xml.parsers.SAXParserFactory.newInstance();
                javax.xml.parsers.SAXParser sp = spf.newSAXParser();
                sp.parse(ins, new EventHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public List<SkyGateInfo> GetList(){
            return list;
        }

         class EventHandler extends DefaultHandler {

            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {

                // localName is empty when the SAX parser is not namespace-aware, so qName is
                // checked as well.
                if (localName.equalsIgnoreCase("Item")||qName.equalsIgnoreCase("Item")) {

                    SkyGateInfo info = new SkyGateInfo();
                    info.start = attributes.getValue("Start");
                    info.dayTianGan = attributes.getValue("Day");
                    // Hours is a #-separated list of branches. A missing Hours attribute throws
                    // here and ends the parse through the constructor's catch.
                    info.hoursDizi = attributes.getValue("Hours").split("#");
                    list.add(info);
                }

                super.startElement(uri, localName, qName, attributes);
            }

        }
    }


    /**
     * True when ReUtils.GetShiSheng, given the date's day stem and hourGanZhi with the flag true,
     * returns GUAN_SHA.
     */
    private static boolean isFiveBadTime(Date date, String hourGanZhi, Context context) {
        String chineseDay = XEightUtils.getChineseDay(new XDate(date));
        ShiShengType ss = ReUtils.GetShiSheng(String.valueOf(chineseDay
                .charAt(0)), hourGanZhi, true);
        return ss == ShiShengType.GUAN_SHA;
    }

}
