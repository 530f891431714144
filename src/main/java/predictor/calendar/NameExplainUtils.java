package predictor.calendar;

import android.content.Context;

import predictor.utilies.ConstantData;

/**
 * Explains a solar-term name: whether it opens a month (节) or lies inside one (中气), and where the
 * sun then stands.
 */
public class NameExplainUtils {

    public static class TermExplainInfo {
        public String name;
        public String explain;
    }

    /** explain is empty for a name that is not one of the 24 terms. */
    public static TermExplainInfo getTermExplain(String name, Context context) {
        TermExplainInfo info = new TermExplainInfo();
        info.name = name;
        info.explain = "";
        for (int i = 0; i < 12; i++) {
            // 立春 is at 315 degrees; each term is 15 degrees on, a 中气 15 degrees after its 节.
            if (ConstantData.SOLAR_TERMS[i].equals(name)) {
                info.explain = "节，第" + (i + 1) + "月之始，太阳黄经" + (315 + 30 * i) % 360 + "°";
            } else if (ConstantData.MIDDLE_SOLAR_TERMS[i].equals(name)) {
                info.explain = "中气，第" + (i + 1) + "月之中，太阳黄经" + (330 + 30 * i) % 360 + "°";
            }
        }
        return info;
    }
}
