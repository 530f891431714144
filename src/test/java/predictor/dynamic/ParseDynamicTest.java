/*
 * Tests horoscope and dream parsing against StubServer, which is started on a free port before
 * each test, with "predictor.server" pointed at it; afterwards the property is cleared and the
 * server stopped. ParseDynamic.colorList is reset to null so that no colour list from an earlier
 * test carries over. The tests cover day, week, month and year lookups by sign, seasonal colour
 * advice from R.raw.color_list, two HTML counting helpers, and ParseBaidu's dream explanations.
 */
package predictor.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;
import predictor.dream.ParseBaidu;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ParseDynamicTest {
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ParseDynamic.colorList = null;
    }

    @After
    public void stopServer() {
        System.clearProperty("predictor.server");
        server.stop(0);
    }

    private static Date date(int y, int m, int d) {
        // The calendar is not cleared, so milliseconds come from the current instant; only the day
        // matters to the callers.
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1, d, 12, 0, 0);
        return c.getTime();
    }

    @Test
    public void dayHoroscopeWithColourAdvice() {
        DayInfo aries = ParseDynamic.GetDayInfo("aries", true, date(2026, 7, 1), R.raw.color_list, context);
        assertEquals("aries", aries.star);
        // The overall score is expected to be a positive multiple of 20, such as 20, 40 or 60.
        assertTrue(aries.conclusion % 20 == 0 && aries.conclusion >= 20);
        assertTrue(aries.explain.startsWith("白羊座今日运势"));
        // summer advice for the page's lucky colour, the female text
        assertEquals("夏季穿" + aries.luckyColor + "短袖，配浅色饰品。", aries.colorExplain);

        DayInfo leo = ParseDynamic.GetDayInfo("leo", false, date(2026, 7, 1), R.raw.color_list, context);
        // The same day with a different sign and gender must produce different content.
        assertNotEquals(aries.toString(), leo.toString());
    }

    @Test
    public void unknownSignGivesAnEmptyDayAndNullPeriods() {
        DayInfo info = ParseDynamic.GetDayInfo("dragon", false, date(2026, 1, 5), R.raw.color_list, context);
        // An unknown sign gives a zero score and the "无" advice text for the day, and null for
        // every longer period.
        assertEquals(0, info.conclusion);
        assertEquals("无", info.colorExplain);
        assertNull(ParseDynamic.GetWeekInfo("dragon", new Date(), context));
        assertNull(ParseDynamic.GetMonthInfo("dragon", new Date(), context));
        assertNull(ParseDynamic.GetYearInfo("dragon", new Date(), context));
    }

    @Test
    public void weekMonthAndYear() {
        WeekInfo week = ParseDynamic.GetWeekInfo("gemini", new Date(), context);
        assertNotNull(week);
        // Good and bad love share one number; the bad love text must have its "<br />" tags
        // removed, and the good day number must lie strictly between 100 and 1232.
        assertEquals(week.goodLove.number, week.badLove.number);
        assertTrue(week.badLove.explain.startsWith("结识新人") && !week.badLove.explain.contains("<br />"));
        assertTrue(week.goodDay.number > 100 && week.goodDay.number < 1232);
        assertTrue(week.goodDay.explain.startsWith("诸事顺利"));

        MonthInfo month = ParseDynamic.GetMonthInfo("virgo", new Date(), context);
        assertTrue(month.money.explain.startsWith("处女座本月投资理财运"));
        YearInfo year = ParseDynamic.GetYearInfo("pisces", new Date(), context);
        assertTrue(year.job.number >= 20 && year.job.explain.startsWith("双鱼座今年工作职场"));
    }

    @Test
    public void colourAdviceFallsBackToNone() {
        // A listed colour in month 12 gives the winter text; a colour missing from the list falls
        // back to the same "无" as an unknown sign.
        assertEquals("冬季穿黑色大衣，配深色裤装。", ParseDynamic.getColorExplain("黑色", false, 12, R.raw.color_list, context));
        assertEquals("无", ParseDynamic.getColorExplain("金色", false, 12, R.raw.color_list, context));
    }

    @Test
    public void pageParsingRules() {
        String html = "<div>综合运势<img/><img/><img/></div><img/><p>x</p>健康指数<p>85%</p>";
        // Counts the img tags from the keyword up to the end marker: the three inside the div
        // count, and the one after "</div>" does not.
        assertEquals(3, ParseDynamic.GetCount1(html, "</div>", "综合运势"));
        // Returns the text of the first p after the keyword, so "85%" and not "x", which comes
        // before it.
        assertEquals("85%", ParseDynamic.GetCount2(html, "健康指数"));
    }

    @Test
    public void dreamInterpretation() {
        String snake = ParseBaidu.getExplain("梦见蛇在水里", context);
        // Two known words give two entries joined by a newline, with water first even though the
        // snake comes first in the text.
        assertEquals("梦见水，主财运流动，清水吉，浑水宜防小人。\n梦见蛇，主有贵人或偏财，也提醒留意身边人。", snake);
        assertTrue(ParseBaidu.getExplain("梦见考试", context).startsWith("梦见考试"));
        // A dream with no matching entry gives null rather than an empty string.
        assertNull(ParseBaidu.getExplain("梦见云彩", context));
    }

    @Test
    public void answerPageWithoutAnswerBlockGivesNull() {
        server.createContext("/question/1.html", ex -> StubServer.send(ex, 200, "text/html",
                "<html><body><div class=\"tip\">问题已被删除</div></body></html>"));
        // A page whose only content is a tip div, with no answer block, must make getFirstExplain
        // return null.
        assertNull(ParseBaidu.getFirstExplain("https://wapiknow.baidu.com/question/1.html?bd_page_type=0", context));
    }
}
