/*
 * Maps single Chinese characters to one of five element characters, then turns that element into a
 * display color or a drawable resource. getColor and getIcon both call getElements first, so a
 * character it does not know falls through to black or to icon 0. getSpannableString applies
 * getColor to each character of a string, coloring it char by char.
 */
package predictor.disk.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import predictor.disk.R;

/**
 * 描述： 工具类
 */
public class ElementsUtil {

    /**
     * 获取属性
     *
     * @param s
     * @return
     */
    public static String getElements(String s) {
        // Matches the whole string exactly. The first twelve cases cover one character set and the
        // last ten another, and both fold onto the same five results. Anything else, longer
        // strings included, gives "", and a null argument throws when the switch reads it.
        switch (s) {
            case "申":
            case "酉":
                return "金";
            case "亥":
            case "子":
                return "水";
            case "寅":
            case "卯":
                return "木";
            case "巳":
            case "午":
                return "火";
            case "戌":
            case "丑":
            case "辰":
            case "未":
                return "土";
            case "甲":
            case "乙":
                return "木";
            case "丙":
            case "丁":
                return "火";
            case "戊":
            case "己":
                return "土";
            case "壬":
            case "癸":
                return "水";
            case "庚":
            case "辛":
                return "金";
            default:
                return "";
        }
    }

    /**
     * 获取颜色
     *
     * @param s
     * @return
     */
    public static int getColor(String s) {
        // Black is the fallback kept when getElements returns "" and no case matches, so unknown
        // characters still get a valid color.
        String color = "#000000";
        switch (getElements(s)) {
            case "金":
                color = "#fca506";
                break;
            case "木":
                color = "#3dad01";
                break;
            case "水":
                color = "#0371fa";
                break;
            case "火":
                color = "#d20000";
                break;
            case "土":
                color = "#816400";
                break;
        }
        return Color.parseColor(color);
    }


    /**
     * 获取Icon
     *
     * @param s
     * @return
     */
    public static int getIcon(String s) {
        // Zero stays the result for unknown characters, so callers get 0 rather than a resource
        // id.
        int icon = 0;
        switch (getElements(s)) {
            case "金":
                icon = R.drawable.ic_gold;
                break;
            case "木":
                icon = R.drawable.ic_wood;
                break;
            case "水":
                icon = R.drawable.ic_water;
                break;
            case "火":
                icon = R.drawable.ic_fire;
                break;
            case "土":
                icon = R.drawable.ic_soil;
                break;
        }
        return icon;
    }


    /**
     * 获取一个颜色字符串
     *
     * @param s
     * @return
     */
    public static SpannableString getSpannableString(String s) {
        SpannableString spannableString = new SpannableString(s);
        char[] chars = s.toCharArray();
        // Each char gets its own one-char span, so "甲子" gets two spans: green for 甲 via 木 and blue
        // for 子 via 水.
        for (int i = 0; i < chars.length; i++) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(String.valueOf(chars[i])));
            spannableString.setSpan(foregroundColorSpan, i,
                    i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
