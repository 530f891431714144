package predictor.utilies;

/**
 * Stems, branches, solar-term names and the sixty-pair cycle used by the calendar code.
 */
public class ConstantData {
    public static final String[] TIAN_GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    public static final String[] DI_ZI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    /** The twelve 节 that open the months; index + 1 is the month, 1 being the 寅 month. */
    public static final String[] SOLAR_TERMS = { "立春", "惊蛰", "清明", "立夏", "芒种", "小暑",
            "立秋", "白露", "寒露", "立冬", "大雪", "小寒" };
    /** The twelve 中气, one inside each of those months. */
    public static final String[] MIDDLE_SOLAR_TERMS = { "雨水", "春分", "谷雨", "小满", "夏至", "大暑",
            "处暑", "秋分", "霜降", "小雪", "冬至", "大寒" };
    /** The sixty pairs from 甲子 to 癸亥. */
    public static final String[] ChineseEra = new String[60];

    static {
        for (int i = 0; i < ChineseEra.length; i++) {
            ChineseEra[i] = TIAN_GAN[i % 10] + DI_ZI[i % 12];
        }
    }
}
