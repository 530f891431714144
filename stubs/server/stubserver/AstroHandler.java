/*
 * Stand-in for the horoscope site that predictor.dynamic.ParseDynamic reads
 * (/astro/view/{sign}/day/{yyyyMMdd}, /weekly/, /monthly/, /year/). Each page is computed from the
 * sign and the period (the day asked for, or today's week, month and year), in the shapes the
 * parser reads: a star rating is a run of <img> up to the next </div> (</em> for the weekly love
 * block), a text is the first <p> after its heading. An unknown sign gets 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.Arrays;
import java.util.List;

public class AstroHandler implements HttpHandler {
    static final List<String> SIGNS = Arrays.asList("aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
    static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    static final String[] COLORS = {"红色", "黄色", "绿色", "蓝色", "紫色", "白色", "黑色", "粉色"};
    private static final String[] LEVEL = {"低迷，宜静不宜动", "平淡，按部就班即可", "平稳，可按计划推进",
            "顺利，适合开始新事", "极佳，要把握机会"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // /astro/view/{sign}/{period}/[{yyyyMMdd}]
        String[] parts = ex.getRequestURI().getPath().split("/");
        int sign = parts.length > 4 ? SIGNS.indexOf(parts[3]) : -1;
        if (sign < 0) {
            StubServer.send(ex, 404, "text/html", "<html><body>no such sign</body></html>");
            return;
        }
        LocalDate today = LocalDate.now();
        String page;
        switch (parts[4]) {
            case "day":
                LocalDate day = LocalDate.parse(parts[5], DateTimeFormatter.BASIC_ISO_DATE);
                page = day(sign, day.toEpochDay());
                break;
            case "weekly":
                page = week(sign, today.getYear() * 53L + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                break;
            case "monthly":
                page = sections(sign, today.getYear() * 12L + today.getMonthValue(), "本月",
                        "整体运势", "爱情运势", "投资理财运");
                break;
            case "year":
                page = sections(sign, today.getYear(), "今年", "整体概况", "恋爱婚姻", "金钱理财", "功课学业", "工作职场");
                break;
            default:
                StubServer.send(ex, 404, "text/html", "<html><body>no such page</body></html>");
                return;
        }
        StubServer.send(ex, 200, "text/html", "<html><body>" + page + "</body></html>");
    }

    /** 1 to 5 stars of one aspect of a sign in one period. */
    static int stars(int sign, long period, int aspect) {
        return (int) Math.floorMod((sign + 1) * (aspect + 3) + period * (aspect + 1), 5L) + 1;
    }

    private static String images(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append("<img src=\"star.gif\"/>");
        return sb.toString();
    }

    private static String section(String title, int stars, String text) {
        return "<div class=\"tab\"><h4>" + title + "</h4>" + images(stars) + "</div><p>" + text + "</p>\n";
    }

    private static String day(int sign, long day) {
        StringBuilder sb = new StringBuilder();
        String[] titles = {"综合运势", "爱情运势", "工作状况", "理财投资"};
        int total = 0;
        for (int a = 0; a < titles.length; a++) {
            int s = stars(sign, day, a);
            total += s;
            sb.append("<div class=\"tab\"><h4>").append(titles[a]).append("</h4>").append(images(s)).append("</div>\n");
        }
        sb.append(field("健康指数", (50 + (stars(sign, day, 4) - 1) * 9 + sign) + "%"));
        sb.append(field("商谈指数", (50 + (stars(sign, day, 5) - 1) * 9 + sign) + "%"));
        sb.append(field("幸运颜色", COLORS[(int) Math.floorMod(sign + day, (long) COLORS.length)]));
        sb.append(field("幸运数字", String.valueOf(Math.floorMod(sign * 3 + day, 10L))));
        sb.append(field("速配星座", NAMES[(int) Math.floorMod(sign + 4 + day % 3 * 4, 12L)]));
        sb.append("<div class=\"lotconts\">").append(NAMES[sign]).append("今日运势")
                .append(LEVEL[Math.min(4, total / 4)]).append("。</div>\n");
        return sb.toString();
    }

    private static String field(String title, String text) {
        return "<div class=\"tab\"><h4>" + title + "</h4><p>" + text + "</p></div>\n";
    }

    private static String week(int sign, long week) {
        StringBuilder sb = new StringBuilder();
        sb.append(section("整体运势", stars(sign, week, 0), NAMES[sign] + "本周整体" + LEVEL[stars(sign, week, 0) - 1] + "。"));
        int love = stars(sign, week, 1);
        sb.append("<div class=\"tab\"><h4>爱情运势</h4><em>").append(images(love)).append("</em></div>\n");
        sb.append("<h5>有对象</h5><p>两人相处").append(LEVEL[love - 1]).append("。</p>\n");
        sb.append("<h5>没对象</h5><p>结识新人").append(LEVEL[love - 1]).append("。<br /></p>\n");
        sb.append(section("健康运势", stars(sign, week, 2), "身体状况" + LEVEL[stars(sign, week, 2) - 1] + "。"));
        sb.append(section("工作学业运", stars(sign, week, 3), "工作学业" + LEVEL[stars(sign, week, 3) - 1] + "。"));
        sb.append(section("性欲指数", stars(sign, week, 4), "情绪" + LEVEL[stars(sign, week, 4) - 1] + "。"));
        LocalDate monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        LocalDate good = monday.plusDays(Math.floorMod(sign + week, 7L));
        LocalDate bad = monday.plusDays(Math.floorMod(sign + week + 3, 7L));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MMdd");
        sb.append("<h5>红心日</h5><p>").append(good.format(md)).append("诸事顺利，适合办要事。</p>\n");
        sb.append("<h5>黑梅日</h5><p>").append(bad.format(md)).append("容易出错，宜谨慎。</p>\n");
        return sb.toString();
    }

    private static String sections(int sign, long period, String when, String... titles) {
        StringBuilder sb = new StringBuilder();
        for (int a = 0; a < titles.length; a++) {
            int s = stars(sign, period, a);
            sb.append(section(titles[a], s, NAMES[sign] + when + titles[a] + LEVEL[s - 1] + "。"));
        }
        return sb.toString();
    }
}
