/*
 * Stand-in part of the Applet.ashx service: the four pillars (八字) of a birth date and hour, with
 * hidden stems, 纳音, ten gods, twelve stages and the ten-year luck pillars (大运). Solar terms come
 * from the sun's apparent longitude (low-precision formula, minutes off at most); times are
 * Beijing time. Rules: the year turns at 立春, the month at each 节, the day pillar follows the
 * date (hour 23 keeps the day and takes the next 子 hour's stem).
 */
package stubserver;

import java.util.Calendar;
import java.util.TimeZone;

public class Chart {
    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String ELEMENTS = "木火土金水";
    static final String[] HIDDEN = {"癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙戊庚", "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"};
    static final String[] GODS = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    static final String[] STAGES = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    static final int[] STAGE_START = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};
    static final String[] NA_YIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");

    public final int birthYear;
    public final boolean male;
    /** Sexagenary indexes (0 = 甲子) of the year, month, day and hour pillars. */
    public final int[] pillars = new int[4];
    public final boolean forward;
    public final int startYears, startMonths;

    /** date "yyyy-MM-dd", hour 0..23, gender 1 male / 0 female. */
    public Chart(String date, int hour, int gender) {
        String[] p = date.trim().split("-");
        int y = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), d = Integer.parseInt(p[2]);
        birthYear = y;
        male = gender == 1;
        double jd = julianDay(y, m, d, hour);
        double lon = sunLongitude(jd);
        int year = (m <= 2 && lon >= 270 && lon < 315) ? y - 1 : y;
        pillars[0] = mod(year - 4, 60);
        int month = (int) (mod(lon - 315, 360) / 30);
        pillars[1] = index((pillars[0] % 5) * 2 + 2 + month, month + 2);
        long jdn = (long) Math.floor(julianDay(y, m, d, 12) + 0.5);
        pillars[2] = (int) ((jdn + 49) % 60);
        int h = (hour + 1) / 2;
        pillars[3] = index((pillars[2] % 5) * 2 + h, h);
        forward = (pillars[0] % 2 == 0) == male;
        double target = 15 + 30 * Math.floor(mod(lon - 15, 360) / 30) + (forward ? 30 : 0);
        double days = Math.abs(termTime(jd, target) - jd);
        int months = (int) Math.round(days * 4);
        startYears = months / 12;
        startMonths = months % 12;
    }

    /** The sexagenary index with that stem and branch (same parity). */
    static int index(int stem, int branch) {
        return mod(6 * stem - 5 * branch, 60);
    }

    static int mod(int a, int n) {
        return ((a % n) + n) % n;
    }

    static double mod(double a, double n) {
        return ((a % n) + n) % n;
    }

    public static String name(int index) {
        return "" + GAN.charAt(index % 10) + ZHI.charAt(index % 12);
    }

    public int stem(int pillar) {
        return pillars[pillar] % 10;
    }

    public int branch(int pillar) {
        return pillars[pillar] % 12;
    }

    public int dayStem() {
        return stem(2);
    }

    /** Element 0..4 (木火土金水) of a stem. */
    public static int element(int stem) {
        return stem / 2;
    }

    /** Element of a branch: that of its main hidden stem. */
    public static int branchElement(int branch) {
        return element(GAN.indexOf(HIDDEN[branch].charAt(0)));
    }

    /** Ten god index (into GODS) of a stem seen from the day master. */
    public int god(int stem) {
        int rel = mod(element(stem) - element(dayStem()), 5);
        return rel * 2 + (stem % 2 == dayStem() % 2 ? 0 : 1);
    }

    /** Element relation 0 same, 1 output, 2 wealth, 3 officer, 4 resource, as element index. */
    public int elementOf(int relation) {
        return (element(dayStem()) + relation) % 5;
    }

    public static String nayin(int index) {
        return NA_YIN[index / 2];
    }

    /** Twelve-stage index of a stem at a branch. */
    public static int stage(int stem, int branch) {
        return stem % 2 == 0 ? mod(branch - STAGE_START[stem], 12) : mod(STAGE_START[stem] - branch, 12);
    }

    /** Counts of each element over the four stems and the four branches (month branch counts twice). */
    public int[] elementCounts() {
        int[] c = new int[5];
        for (int i = 0; i < 4; i++) {
            c[element(stem(i))]++;
            c[branchElement(branch(i))] += i == 1 ? 2 : 1;
        }
        return c;
    }

    /** The day master is strong when its own and its resource element hold at least half the weight. */
    public boolean strong() {
        int[] c = elementCounts();
        int self = element(dayStem());
        return 2 * (c[self] - 1 + c[(self + 4) % 5]) >= 8;
    }

    /** The favourable element (用神): the rarest of those that drain a strong day master, or of those that support a weak one. */
    public int favourable() {
        int[] c = elementCounts();
        int[] choices = strong() ? new int[]{1, 2, 3} : new int[]{4, 0};
        int best = elementOf(choices[0]);
        for (int r : choices) {
            if (c[elementOf(r)] < c[best]) best = elementOf(r);
        }
        return best;
    }

    /** The unfavourable element (忌神): resource for a strong day master, officer for a weak one. */
    public int unfavourable() {
        return elementOf(strong() ? 4 : 3);
    }

    /** Sexagenary index of the i-th (0-based) luck pillar. */
    public int luckPillar(int i) {
        return mod(pillars[1] + (forward ? i + 1 : -i - 1), 60);
    }

    public int luckAge(int i) {
        return startYears + 10 * i;
    }

    public int luckYear(int i) {
        return birthYear + luckAge(i);
    }

    /** Sexagenary index of a Gregorian year (from 立春). */
    public static int yearPillar(int year) {
        return mod(year - 4, 60);
    }

    /** The current Chinese year (turning at 立春), Beijing time. */
    public static int currentYear() {
        Calendar c = Calendar.getInstance(BEIJING);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
        double lon = sunLongitude(julianDay(y, m, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY)));
        return (m <= 2 && lon >= 270 && lon < 315) ? y - 1 : y;
    }

    /** Julian day (UT) of a Beijing-time date and hour. */
    static double julianDay(int y, int m, int d, double hour) {
        if (m <= 2) {
            y--;
            m += 12;
        }
        int a = y / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5 + (hour - 8) / 24.0;
    }

    /** Apparent longitude of the sun in degrees (Meeus, low precision). */
    static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double mm = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(mm)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * mm) + 0.000289 * Math.sin(3 * mm);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        return mod(l0 + c - 0.00569 - 0.00478 * Math.sin(omega), 360);
    }

    /** The moment near jd when the sun reaches the longitude target. */
    static double termTime(double jd, double target) {
        double t = jd;
        for (int i = 0; i < 8; i++) {
            double diff = mod(target - sunLongitude(t) + 180, 360) - 180;
            t += diff / 0.9856;
        }
        return t;
    }
}
