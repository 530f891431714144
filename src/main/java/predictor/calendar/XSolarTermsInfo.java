package predictor.calendar;

import java.util.Date;

/**
 * One solar term: its name and the instant the sun reaches it.
 */
public class XSolarTermsInfo {
    public String name;
    private final long time;

    public XSolarTermsInfo(String name, long time) {
        this.name = name;
        this.time = time;
    }

    /** exact: the instant of the term; otherwise the start of its calendar day. */
    public Date getSolarDate(boolean exact) {
        Date date = new Date(time);
        return exact ? date : SolarTermsUtils.RemoveDetail(date);
    }

    /** The lunar date of the day the term falls on. */
    public XDate getLunarDate() {
        return new XDate(new Date(time));
    }
}
