package predictor.disk.development.dailyluck;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fate.power.ElementType;
import fate.power.FateKeyInfo;
import fate.power.KeyElement;
import fate.power.ReUtils;
import fate.power.ShiShengType;
import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;
import predictor.disk.bean.UserBean;
import predictor.disk.development.EverydayFateFragment;
import predictor.disk.development.EverydayFateFragment.attribute;
import predictor.disk.utils.UserUtil;

/**
 * Daily luck computed on the device from a member's chart (four pillars of the birthday, and the
 * favourable and unfavourable elements KeyElement finds in it) and each day's pillar.
 * <p>
 * Grades (0 to 100): every aspect starts at 50. The day's stem (weight 0.6) and branch (0.4) move
 * it by 25 times their weighted effect (favourable element +1, unfavourable -1, neutral 0), and by
 * 25 times the weight of those characters that are the aspect's stars among the ten gods (十神)
 * rated against the member's day stem: a star counts +1 when its element is favourable, +0.5 when
 * neutral and -1 when unfavourable; the safety stars (七杀, 劫财) always count -1. Branch
 * relations add fixed steps: the day branch clashing (冲) the member's day branch lowers safety,
 * health and love; combining (合) with it raises love; being the member's peach-blossom branch
 * (桃花) raises love and desire; clashing the member's year branch lowers career and safety.
 * The overall grade is the mean of the seven aspects.
 * <p>
 * The lucky element of a day is the favourable element the day brings (branch, then stem), else
 * the one its stem generates, else the chart's vital element. Number (河图), direction, colour and
 * clothes follow from that element, the yin or yang of the day stem choosing between the pair.
 * The lover sign is the sign (十二宫) of the branch combining with the day branch, or of the
 * member's peach-blossom branch on a clash day.
 * <p>
 * getData caches its days per member (birthday and gender) in SharedPreferences "dailyLuckCache",
 * one JSON object of date to day; getCacheDailyLuckData reads it back.
 */
public class DailyLuckData {

    private static final String CACHE = "dailyLuckCache";
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /** Each element generates the next one (木生火, 火生土 ...). */
    private static final ElementType[] ELEMENTS = {ElementType.WOOD, ElementType.FIRE, ElementType.EARTH, ElementType.GOLDEN, ElementType.WATER};
    private static final String[] ELEMENT_NAMES = {"木", "火", "土", "金", "水"};
    /** 河图 numbers of each element, yang day first. */
    private static final int[][] NUMBERS = {{3, 8}, {2, 7}, {5, 10}, {4, 9}, {1, 6}};
    private static final String[][] DIRECTIONS = {{"东方", "东方"}, {"南方", "南方"}, {"东北方", "西南方"}, {"西方", "西方"}, {"北方", "北方"}};
    private static final String[][] COLOURS = {{"绿色", "青色"}, {"红色", "紫色"}, {"黄色", "咖啡色"}, {"白色", "金色"}, {"黑色", "蓝色"}};
    private static final String[] STYLES = {"棉麻质地、竖条纹", "亮面、三角图案", "厚实、方格图案", "简洁利落、配金属饰品", "柔软垂坠、波浪花纹"};
    /** The sign of each branch's palace (十二宫), in branch order 子 to 亥. */
    private static final String[] SIGNS = {"水瓶座", "摩羯座", "射手座", "天蝎座", "天秤座", "处女座", "狮子座", "巨蟹座", "双子座", "金牛座", "白羊座", "双鱼座"};

    public static class DailyLuckInfo {
        public String lover;
        public int number;
        public String location;
        public String color;
        public String clothes;
        public String explain;
        /** Keyed by every EverydayFateFragment.attribute name, 0 to 100. */
        public Map<String, Float> gradeMap = new LinkedHashMap<>();
    }

    /**
     * A member as the widget sees it: the same id, name, gender, portrait and birthday as a UserBean.
     */
    public static class Member {
        public String id;
        public String name;
        public int gender = 1;
        public String portraitUrl = "";
        public Date birthday;

        public Member() {
        }

        public Member(String id, String name, int gender, String portraitUrl, Date birthday) {
            this.id = id;
            this.name = name;
            this.gender = gender;
            this.portraitUrl = portraitUrl;
            this.birthday = birthday;
        }

        /**
         * Today's luck from the cache, null when it holds none.
         */
        public DailyLuckInfo getCacheTodayDailyLuck(Context context) {
            List<DailyLuckInfo> list = getCacheDailyLuckData(context, new Date(), gender, birthday, 1);
            return list.size() <= 0 ? null : list.get(0);
        }

        /**
         * Computes (and caches) today's luck.
         */
        public DailyLuckInfo getTodayDailyLuck(Context context) {
            List<DailyLuckInfo> list = getData(context, new Date(), birthday, gender, 1);
            return list.size() <= 0 ? null : list.get(0);
        }
    }

    /**
     * The member shown while there are no users: the example chart (1990-01-01 02:00, male), no id.
     */
    public static Member getDefaultMember() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1990, Calendar.JANUARY, 1, 2, 0);
        return new Member("", "每日运势示范", 1, "", c.getTime());
    }

    /**
     * Seven days of the default member from today, from the cache when it holds them.
     */
    public static List<DailyLuckInfo> getDefaultData(Context context) {
        Member m = getDefaultMember();
        int days = EverydayFateFragment.dayLength;
        List<DailyLuckInfo> list = getCacheDailyLuckData(context, new Date(), m.gender, m.birthday, days);
        return list.size() >= days ? list : getData(context, new Date(), m.birthday, m.gender, days);
    }

    public static List<Member> getMemberAll(Context context) {
        List<Member> members = new ArrayList<>();
        for (UserBean u : UserUtil.getUserAll(context)) {
            members.add(new Member(u.id, u.name, u.gender, u.portraitUrl, u.birthday));
        }
        return members;
    }

    /**
     * Computes count days from the day of from, stores them in the cache (dropping days before from)
     * and returns them.
     */
    public static synchronized List<DailyLuckInfo> getData(Context context, Date from, Date birthday, int gender, int count) {
        Chart chart = new Chart(context, birthday, gender);
        List<DailyLuckInfo> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        String key = cacheKey(birthday, gender);
        JSONObject old = JSON.parseObject(sp.getString(key, "{}"));
        JSONObject days = new JSONObject();
        String first = dayKey(from);
        for (String k : old.keySet()) {
            if (k.compareTo(first) >= 0) days.put(k, old.get(k));
        }
        for (int i = 0; i < count; i++) {
            DailyLuckInfo info = chart.day(c.getTime());
            list.add(info);
            days.put(dayKey(c.getTime()), info);
            c.add(Calendar.DATE, 1);
        }
        sp.edit().putString(key, JSON.toJSONString(days)).commit();
        return list;
    }

    /**
     * The cached days from the day of from on, stopping at the first day not cached (so the list
     * may be short or empty, never null).
     */
    public static synchronized List<DailyLuckInfo> getCacheDailyLuckData(Context context, Date from, int gender, Date birthday, int count) {
        List<DailyLuckInfo> list = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        JSONObject days = JSON.parseObject(sp.getString(cacheKey(birthday, gender), "{}"));
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        for (int i = 0; i < count; i++) {
            DailyLuckInfo info = days.getObject(dayKey(c.getTime()), DailyLuckInfo.class);
            if (info == null) break;
            list.add(info);
            c.add(Calendar.DATE, 1);
        }
        return list;
    }

    private static String cacheKey(Date birthday, int gender) {
        return birthday.getTime() + "_" + gender;
    }

    private static String dayKey(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** Index of an element in ELEMENTS. */
    static int indexOf(ElementType e) {
        return Arrays.asList(ELEMENTS).indexOf(e);
    }

    /** Branch index (子 = 0) that the given one clashes (冲). */
    static int clash(int branch) {
        return (branch + 6) % 12;
    }

    /** Branch index that combines (六合) with the given one: 子丑, 寅亥, 卯戌, 辰酉, 巳申, 午未. */
    static int combine(int branch) {
        return (13 - branch) % 12;
    }

    /** Peach-blossom branch (桃花) of a branch: 申子辰 酉, 寅午戌 卯, 巳酉丑 午, 亥卯未 子. */
    static int peach(int branch) {
        return new int[]{9, 6, 3, 0}[branch % 4];
    }

    /**
     * The aspect's stars among the ten gods; love follows the spouse star (财 for a man, 官 for a
     * woman). Safety's stars are harmful ones.
     */
    static List<ShiShengType> stars(attribute a, int gender) {
        switch (a) {
            case money:
                return Arrays.asList(ShiShengType.PIAN_CAI, ShiShengType.ZHENG_CAI);
            case study:
                return Arrays.asList(ShiShengType.ZHENG_YIN, ShiShengType.PIAN_YIN);
            case career:
                return Arrays.asList(ShiShengType.ZHENG_GUAN, ShiShengType.PIAN_GUAN);
            case love:
                return gender == 1 ? Arrays.asList(ShiShengType.ZHENG_CAI, ShiShengType.PIAN_CAI) : Arrays.asList(ShiShengType.ZHENG_GUAN, ShiShengType.PIAN_GUAN);
            case sex:
                return Arrays.asList(ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN);
            case safe:
                return Arrays.asList(ShiShengType.PIAN_GUAN, ShiShengType.JIE_CAI);
            case health:
                return Arrays.asList(ShiShengType.BI_JIAN, ShiShengType.ZHENG_YIN);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * One aspect's grade (see the class comment): fs and fb are the effects (+1, 0, -1) of the day
     * stem and branch, ts and tb their ten gods; the flags are the day branch's relations to the
     * member's chart.
     */
    static float grade(attribute a, int gender, int fs, int fb, ShiShengType ts, ShiShengType tb,
                       boolean clashDay, boolean combineDay, boolean peachDay, boolean clashYear) {
        List<ShiShengType> stars = stars(a, gender);
        float s = 0;
        if (stars.contains(ts)) s += 0.6f * starValue(a, fs);
        if (stars.contains(tb)) s += 0.4f * starValue(a, fb);
        float g = 50 + 25 * (0.6f * fs + 0.4f * fb) + 25 * s;
        if (clashDay && a == attribute.safe) g -= 20;
        if (clashDay && a == attribute.health) g -= 15;
        if (clashDay && a == attribute.love) g -= 10;
        if (combineDay && a == attribute.love) g += 10;
        if (peachDay && a == attribute.love) g += 15;
        if (peachDay && a == attribute.sex) g += 20;
        if (clashYear && (a == attribute.career || a == attribute.safe)) g -= 10;
        return Math.round(Math.max(0, Math.min(100, g)));
    }

    /** A star's count: harmful (safety) stars always -1, others by their element's effect. */
    static float starValue(attribute a, int effect) {
        if (a == attribute.safe) return -1;
        return effect > 0 ? 1 : effect == 0 ? 0.5f : -1;
    }

    static String godName(ShiShengType t) {
        switch (t) {
            case BI_JIAN:
                return "比肩";
            case JIE_CAI:
                return "劫财";
            case SHI_SHEN:
                return "食神";
            case SHANG_GUAN:
                return "伤官";
            case PIAN_CAI:
                return "偏财";
            case ZHENG_CAI:
                return "正财";
            case PIAN_GUAN:
                return "七杀";
            case ZHENG_GUAN:
                return "正官";
            case PIAN_YIN:
                return "偏印";
            case ZHENG_YIN:
                return "正印";
            default:
                return t.name();
        }
    }

    /**
     * A member's chart: the pillars of the birthday and what the rules read from them.
     */
    static class Chart {
        final String year, month, day, hour;
        final String dayStem;
        final int dayBranch, yearBranch, gender;
        final FateKeyInfo key;

        Chart(Context context, Date birthday, int gender) {
            XDate x = new XDate(birthday);
            year = XEightUtils.getChineseYear(x, context);
            month = XEightUtils.getChineseMonth(x, context);
            day = XEightUtils.getChineseDay(x);
            hour = XEightUtils.getChineseHour(x);
            dayStem = day.substring(0, 1);
            dayBranch = BRANCHES.indexOf(day.charAt(1));
            yearBranch = BRANCHES.indexOf(year.charAt(1));
            this.gender = gender;
            key = KeyElement.GetFateKeyInfo(year, month, day, hour);
        }

        /** +1 favourable, -1 unfavourable, 0 neutral, by KeyElement.GetEffect. */
        int effect(String oneChar) {
            int e = KeyElement.GetEffect(ReUtils.GetElementType(oneChar), year, month, day, hour);
            return e == KeyElement.POSITIVE ? 1 : e == KeyElement.NEGATIVE ? -1 : 0;
        }

        DailyLuckInfo day(Date date) {
            String gz = XEightUtils.getChineseDay(new XDate(date));
            String stem = gz.substring(0, 1), branch = gz.substring(1, 2);
            int b = BRANCHES.indexOf(branch);
            boolean yang = STEMS.indexOf(stem) % 2 == 0;
            int fs = effect(stem), fb = effect(branch);
            ShiShengType ts = ReUtils.GetShiSheng(dayStem, stem), tb = ReUtils.GetShiSheng(dayStem, branch);
            boolean clashDay = b == clash(dayBranch), combineDay = b == combine(dayBranch);
            boolean peachDay = b == peach(yearBranch), clashYear = b == clash(yearBranch);

            DailyLuckInfo info = new DailyLuckInfo();
            info.gradeMap.put(attribute.conclusion.name(), 0f);
            float sum = 0;
            for (attribute a : attribute.values()) {
                if (a == attribute.conclusion) continue;
                float g = grade(a, gender, fs, fb, ts, tb, clashDay, combineDay, peachDay, clashYear);
                info.gradeMap.put(a.name(), g);
                sum += g;
            }
            float conclusion = Math.round(sum / (attribute.values().length - 1) * 10) / 10f;
            info.gradeMap.put(attribute.conclusion.name(), conclusion);

            ElementType se = ReUtils.GetElementType(stem), be = ReUtils.GetElementType(branch);
            int lucky = indexOf(luckyElement(se, be));
            int p = yang ? 0 : 1;
            info.number = NUMBERS[lucky][p];
            info.location = DIRECTIONS[lucky][p];
            info.color = COLOURS[lucky][p];
            ElementType avoid = fs < 0 ? se : fb < 0 ? be : key.NegativeElements.isEmpty() ? null : key.NegativeElements.get(0);
            info.clothes = "宜穿" + info.color + "的衣服，选" + STYLES[lucky] + "的款式"
                    + (avoid == null || indexOf(avoid) == lucky ? "。" : "；少穿" + COLOURS[indexOf(avoid)][0] + "。");
            info.lover = SIGNS[clashDay ? peach(yearBranch) : combine(b)];

            StringBuilder sb = new StringBuilder();
            sb.append("今日").append(gz).append("日，天干").append(stem).append("为您的").append(godName(ts))
                    .append("，地支").append(branch).append("为您的").append(godName(tb)).append("。");
            sb.append(stem).append("属").append(ELEMENT_NAMES[indexOf(se)]).append("，").append(effectText(fs)).append("；");
            sb.append(branch).append("属").append(ELEMENT_NAMES[indexOf(be)]).append("，").append(effectText(fb)).append("。");
            if (clashDay) sb.append("日支与您的日支相冲，出行注意安全，留意身体。");
            if (combineDay) sb.append("日支与您的日支相合，感情和顺。");
            if (peachDay) sb.append("今日逢您的桃花，异性缘佳。");
            if (clashYear) sb.append("日支冲您的年支，做事宜稳。");
            sb.append(conclusion >= 70 ? "整体运势上佳" : conclusion >= 50 ? "整体运势平稳" : "整体运势欠佳，宜守不宜攻")
                    .append("（综合").append((int) conclusion).append("分）。");
            info.explain = sb.toString();
            return info;
        }

        String effectText(int effect) {
            return effect > 0 ? "为您的喜用五行" : effect < 0 ? "为您的忌神五行" : "对您影响平和";
        }

        /**
         * The favourable element the day brings (branch, then stem), else the one the stem
         * generates, else the chart's vital element (or its first favourable one).
         */
        ElementType luckyElement(ElementType stemElement, ElementType branchElement) {
            List<ElementType> good = key.PositiveElements;
            if (good.contains(branchElement) || branchElement == key.VitalElement) return branchElement;
            if (good.contains(stemElement) || stemElement == key.VitalElement) return stemElement;
            ElementType generated = ELEMENTS[(indexOf(stemElement) + 1) % 5];
            if (good.contains(generated) || generated == key.VitalElement) return generated;
            if (key.VitalElement != null) return key.VitalElement;
            return good.isEmpty() ? stemElement : good.get(0);
        }
    }
}
