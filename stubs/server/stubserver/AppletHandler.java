/*
 * Stand-in for the app's Applet.ashx service: answers each "type" the app sends, computed from the
 * request's birth date (keydate), birth hour (keyShengcheng or keySc) and gender (keySxe) through
 * Chart. The texts are short, plain sentences built from the chart's elements and ten gods.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppletHandler implements HttpHandler {
    static final String[] COLOURS = {"青绿", "红紫", "黄褐", "白金", "黑蓝"};
    static final String[] DIRECTIONS = {"东", "南", "中", "西", "北"};
    static final String[] JOBS = {"教育、文化、园林", "能源、餐饮、传媒", "地产、建筑、农业", "金融、机械、法律", "物流、贸易、旅游"};
    static final String[] ORGANS = {"肝胆", "心脏与血脉", "脾胃", "肺与呼吸道", "肾与腰部"};
    static final String[] FOODS = {"绿叶蔬菜", "番茄、红枣等红色食物", "五谷杂粮", "百合、梨等白色食物", "黑豆、海带等黑色食物"};
    static final String[] TASTES = {"酸", "苦", "甜", "辣", "咸"};
    static final String[] REST = {"早睡养肝，多到户外舒展", "午间小憩，少熬夜", "三餐定时，饭后散步", "多做深呼吸，注意防寒", "劳逸结合，注意腰部保暖"};
    static final String[] LOOKS = {"身材修长，眉清目秀", "面色红润，神采飞扬", "体格敦厚，面相端庄", "皮肤白皙，轮廓分明", "体态圆润，眼神灵动"};
    static final String[] TRAITS = {"正直上进，有担当", "柔和灵活，善变通", "热情开朗，爱表现", "细腻温和，重感情", "稳重守信，肯负责",
            "包容务实，好相处", "果断刚毅，讲义气", "精致自尊，重品味", "聪明豁达，爱自由", "安静敏锐，善思考"};
    static final String[] THEMES = {"朋友同辈", "合作竞争", "才艺享受", "表达创新", "投资机遇", "稳定收入", "压力挑战", "职位名誉", "技艺钻研", "学业贵人"};
    static final String[] SPOUSE_MONEY = {"配偶收入与你相当，宜共同理财", "配偶善于经营小家，收入稳定", "配偶理财有方，家境较宽裕",
            "配偶事业心强，收入较高", "配偶家境较好，常得长辈资助"};
    static final String[] DECIDE_TYPES = {"独立型", "灵感型", "务实型", "规则型", "谨慎型"};
    static final String[] DECIDE_TEXTS = {"主意正，习惯自己拿主意", "凭直觉与创意做决定，反应快", "先算得失再出手，看重结果",
            "按章办事，重视程序与分寸", "想得周全，决定前多方求证"};
    static final String[] LEVELS = {"多阻", "偏弱", "平稳", "向好", "旺盛"};
    /** 天乙贵人 branches by day stem. */
    static final String[] NOBLE = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "卯巳", "卯巳"};

    private final Gson gson = new Gson();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String type = p.get("type");
        Object answer;
        try {
            if ("getBZPP".equals(type)) {
                answer = months(p.get("keydate"));
            } else {
                String hour = p.containsKey("keyShengcheng") ? p.get("keyShengcheng") : p.get("keySc");
                Chart c = new Chart(p.get("keydate"), Integer.parseInt(hour), Integer.parseInt(p.get("keySxe")));
                answer = answer(type, c);
            }
        } catch (RuntimeException e) {
            StubServer.send(ex, 400, "text/plain", "bad request: " + e);
            return;
        }
        if (answer == null) {
            StubServer.send(ex, 400, "text/plain", "unknown type " + type);
        } else {
            StubServer.json(ex, gson.toJson(answer));
        }
    }

    Object answer(String type, Chart c) {
        switch (type) {
            case "getEightOnly": return paiPan(c);
            case "CharacterData": return character(c);
            case "getSalaryData": return wealth(c);
            case "getMateHusband": return marry(c);
            case "getCareerData": return career(c);
            case "getAnimal2019Data": return healthy(c);
            case "HealthyData": return healthyPart(c);
            case "getDecade": return decade(c);
            default: return null;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String el(int element) {
        return String.valueOf(Chart.ELEMENTS.charAt(element));
    }

    static String animal(int branch) {
        return String.valueOf(Chart.ANIMALS.charAt(branch));
    }

    /** PaiPanBean: the four pillars and ten luck pillars. */
    Object paiPan(Chart c) {
        String[] keys = {"year", "month", "day", "hour"};
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            int stem = c.stem(i), branch = c.branch(i);
            StringBuilder gods = new StringBuilder();
            for (char h : Chart.HIDDEN[branch].toCharArray()) {
                gods.append(gods.length() > 0 ? "#" : "").append(Chart.GODS[c.god(Chart.GAN.indexOf(h))]);
            }
            m.put(keys[i], map("TIAN_GAN", String.valueOf(Chart.GAN.charAt(stem)),
                    "DI_ZI", String.valueOf(Chart.ZHI.charAt(branch)),
                    "CANG_GAN", Chart.HIDDEN[branch],
                    "NA_YIN", Chart.nayin(c.pillars[i]),
                    "SHI_SHENG", i == 2 ? "日主" : Chart.GODS[c.god(stem)],
                    "ZHI_SHENG", gods.toString(),
                    "DI_SHI", Chart.STAGES[Chart.stage(c.dayStem(), branch)]));
        }
        List<Object> luck = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            luck.add(map("age", c.luckAge(i), "year", c.luckYear(i), "yearName", Chart.name(c.luckPillar(i))));
        }
        m.put("universiadeInfomation", luck);
        m.put("masterFortune", "出生后" + c.startYears + "年" + c.startMonths + "个月起运,大运" + (c.forward ? "顺行" : "逆行"));
        return m;
    }

    /** CharacterBean: the day master's nature and this year's trend. */
    Object character(Chart c) {
        int year = Chart.currentYear(), yp = Chart.yearPillar(year);
        int god = c.god(yp % 10), fav = c.favourable(), unfav = c.unfavourable();
        int[] counts = new int[10];
        for (int i = 0; i < 4; i++) if (i != 2) counts[c.god(c.stem(i))]++;
        int most = 0;
        for (int i = 1; i < 10; i++) if (counts[i] > counts[most]) most = i;
        int yearEl = Chart.element(yp % 10);
        String comment = yearEl == fav ? "整体运势向好，宜主动进取。" : yearEl == unfav ? "整体起伏较多，宜守成。" : "整体平稳，按部就班即可。";
        return map("special", year + "年流年" + Chart.name(yp) + "，为" + Chart.GODS[god] + "，" + THEMES[god] + "方面多有变化。",
                "good", "喜" + el(fav) + "，" + THEMES[c.god(fav * 2)] + "方面较顺，可多用" + COLOURS[fav] + "色、" + DIRECTIONS[fav] + "方。",
                "bad", "忌" + el(unfav) + "，" + THEMES[c.god(unfav * 2 + 1)] + "方面宜稳，少作冒进。",
                "comment", comment,
                "impression", "日主" + Chart.GAN.charAt(c.dayStem()) + el(Chart.element(c.dayStem())) + "，" + TRAITS[c.dayStem()]
                        + "；命中" + Chart.GODS[most] + "显，待人重" + THEMES[most] + "。");
    }

    /** First year from `from` whose stem has the ten god `god`. */
    static int yearWithGod(Chart c, int from, int god) {
        int y = from;
        while (c.god(Chart.yearPillar(y) % 10) != god) y++;
        return y;
    }

    /** First luck pillar from age 18 whose stem or branch has the element; the first from 18 if none. */
    static int luckWith(Chart c, int element) {
        int first = -1;
        for (int i = 0; i < 10; i++) {
            if (c.luckAge(i) + 9 < 18) continue;
            if (first < 0) first = i;
            int lp = c.luckPillar(i);
            if (Chart.element(lp % 10) == element || Chart.branchElement(lp % 12) == element) return i;
        }
        return first;
    }

    static String luckText(Chart c, int i) {
        return c.luckAge(i) + "至" + (c.luckAge(i) + 9) + "岁（" + c.luckYear(i) + "年起，" + Chart.name(c.luckPillar(i)) + "运）";
    }

    /** CaiYunBean. */
    Object wealth(Chart c) {
        int fav = c.favourable();
        int carAge = yearWithGod(c, c.birthYear + 18, 4), houseAge = yearWithGod(c, c.birthYear + 25, 9);
        return map("car", carAge + "年（" + Chart.name(Chart.yearPillar(carAge)) + "）前后购车较顺，车色宜选" + COLOURS[fav] + "。",
                "carAge", carAge,
                "house", houseAge + "年（" + Chart.name(Chart.yearPillar(houseAge)) + "）前后置业较顺，宜选" + DIRECTIONS[fav] + "方。",
                "houseAge", houseAge,
                "bestMoneyTime", luckText(c, luckWith(c, c.elementOf(2))) + "财运最佳。",
                "moneyJob", "喜" + el(fav) + "，宜从事" + JOBS[fav] + "等行业。",
                "moneyColor", "招财色为" + COLOURS[fav] + "色。");
    }

    /** MarryBean: spouse star is wealth for a man, officer for a woman. */
    Object marry(Chart c) {
        int spouse = c.male ? 2 : 3, children = c.male ? 3 : 1;
        int dayBranch = c.branch(2);
        int palaceStem = Chart.GAN.indexOf(Chart.HIDDEN[dayBranch].charAt(0));
        int palaceGod = c.god(palaceStem);
        StringBuilder years = new StringBuilder();
        int n = 0;
        for (int y = c.birthYear + 22; y <= c.birthYear + 40 && n < 3; y++) {
            int yp = Chart.yearPillar(y);
            if (c.god(yp % 10) / 2 == spouse || (yp % 12 + dayBranch) % 12 == 1) {
                years.append(n++ > 0 ? "、" : "").append(y).append("年");
            }
        }
        int count = c.elementCounts()[c.elementOf(children)];
        String childText = count == 0 ? "子女缘来得较晚" : count <= 2 ? "子女缘平稳，宜用心陪伴" : "子女缘深，子女多有出息";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("marryYearDescription", "宜婚年份：" + years + "。");
        m.put("moneyInfo", map("explain", "配偶宫" + Chart.ZHI.charAt(dayBranch) + "藏" + Chart.GAN.charAt(palaceStem) + "，为"
                + Chart.GODS[palaceGod] + "，" + SPOUSE_MONEY[palaceGod / 2] + "。"));
        m.put("childrenDescription", "子女星" + el(c.elementOf(children)) + "在命局中有" + count + "处，时柱" + Chart.name(c.pillars[3])
                + "，" + childText + "。");
        m.put("portaitDetailDes", "配偶" + LOOKS[Chart.branchElement(dayBranch)] + "。");
        return m;
    }

    /** JobBean: noble branches of the day stem, partners by the day branch, decision style by the strongest ten-god group. */
    Object career(Chart c) {
        String noble = NOBLE[c.dayStem()];
        int b1 = Chart.ZHI.indexOf(noble.charAt(0)), b2 = Chart.ZHI.indexOf(noble.charAt(1));
        int db = c.branch(2);
        int he = Chart.mod(1 - db, 12), clash = (db + 6) % 12;
        int[] groups = new int[5];
        for (int i = 0; i < 4; i++) {
            if (i != 2) groups[c.god(c.stem(i)) / 2]++;
            groups[c.god(Chart.GAN.indexOf(Chart.HIDDEN[c.branch(i)].charAt(0))) / 2]++;
        }
        int g = 0;
        for (int i = 1; i < 5; i++) if (groups[i] > groups[g]) g = i;
        return map("jobMagnateTop", "你的事业贵人属" + animal(b1) + "或属" + animal(b2) + "。",
                "jobMagnate", "日主" + Chart.GAN.charAt(c.dayStem()) + "以" + noble.charAt(0) + "、" + noble.charAt(1) + "为贵人，关键时刻多得他们提携。",
                "jobMagnateBottom", "与贵人共事，宜多请教、守信用。",
                "carveOutTime", luckText(c, luckWith(c, c.elementOf(3))) + "事业易有突破。",
                "bestPartnerTop", "最佳合作伙伴属" + animal(he) + "。",
                "bestPartner", "其次是属" + animal((db + 4) % 12) + "、属" + animal((db + 8) % 12) + "的人，合作易成。",
                "bestPartnerBottom", "与属" + animal(clash) + "的人合作宜多沟通。",
                "decideInfoType", DECIDE_TYPES[g],
                "decideInfoExplain", DECIDE_TYPES[g] + "：" + DECIDE_TEXTS[g] + "。");
    }

    static int[] strongestAndWeakest(Chart c) {
        int[] counts = c.elementCounts();
        int most = 0, least = 0;
        for (int i = 1; i < 5; i++) {
            if (counts[i] > counts[most]) most = i;
            if (counts[i] < counts[least]) least = i;
        }
        return new int[]{most, least};
    }

    /** HealthyBean. */
    Object healthy(Chart c) {
        int[] sw = strongestAndWeakest(c);
        int year = Chart.currentYear(), yearEl = Chart.element(Chart.yearPillar(year) % 10);
        return map("healthyConclusion", "命局" + el(sw[0]) + "旺、" + el(sw[1]) + "弱，宜注意" + ORGANS[sw[1]] + "。" + year + "年流年属"
                + el(yearEl) + "，" + (yearEl == sw[0] ? "旺者更旺，" + ORGANS[sw[0]] + "也要留意。" : "注意作息，少劳累。"));
    }

    /** HealthyBean_Part. */
    Object healthyPart(Chart c) {
        int[] sw = strongestAndWeakest(c);
        return map("food", "宜多吃" + FOODS[sw[1]] + "，少吃过" + TASTES[sw[0]] + "的食物。",
                "rest", REST[sw[1]] + "。");
    }

    /** TenYearBean: five aspects over the ten luck pillars. */
    Object decade(Chart c) {
        String[] keys = {"decadeStudyList", "decadeLoveList", "decadeMoneyList", "decadeCareerList", "decadeHealthyList"};
        String[] names = {"学业", "感情", "财运", "事业", "健康"};
        int[] aspect = {c.elementOf(4), c.elementOf(c.male ? 2 : 3), c.elementOf(2), c.elementOf(3), Chart.element(c.dayStem())};
        int fav = c.favourable(), unfav = c.unfavourable();
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < 5; k++) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                int lp = c.luckPillar(i);
                int se = Chart.element(lp % 10), be = Chart.branchElement(lp % 12);
                int level = 3 + (se == aspect[k] ? 1 : 0) + (se == fav || be == fav ? 1 : 0) - (se == unfav ? 1 : 0)
                        - ((lp % 12 + 6) % 12 == c.branch(2) ? 1 : 0);
                level = Math.max(1, Math.min(5, level));
                int god = c.god(lp % 10);
                list.add(map("explain", c.luckYear(i) + "至" + (c.luckYear(i) + 9) + "年行" + Chart.name(lp) + "运，" + names[k]
                        + LEVELS[level - 1] + "。运中" + Chart.GODS[god] + "当令，留意" + THEMES[god] + "。",
                        "level", level, "year", c.luckYear(i)));
            }
            m.put(keys[k], list);
        }
        return m;
    }

    /** MonthBean: the twelve months of this Chinese year seen from the birth year's animal. */
    Object months(String keydate) {
        Chart c = new Chart(keydate, 12, 1);
        int ab = c.branch(0);
        int yp = Chart.yearPillar(Chart.currentYear());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Animal", animal(ab));
        for (int i = 0; i < 12; i++) {
            int mp = Chart.index((yp % 5) * 2 + 2 + i, i + 2);
            int b = mp % 12;
            String text;
            if ((b + ab) % 12 == 1) text = "六合，贵人相助，诸事顺遂";
            else if (b == ab) text = "伏吟，心绪起伏，宜静不宜动";
            else if ((b + 6) % 12 == ab) text = "相冲，变动较多，出行理财宜谨慎";
            else if ((b - ab + 12) % 4 == 0) text = "三合，人缘佳，合作易成";
            else if ((b + ab) % 12 == 7) text = "相害，易有口舌，宜低调";
            else text = "无冲无合，平稳，按部就班";
            m.put("Month" + (i + 1), Chart.name(mp) + "月：与属" + animal(ab) + "的你" + text + "。");
        }
        return m;
    }
}
