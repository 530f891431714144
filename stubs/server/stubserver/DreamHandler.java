/*
 * Stand-in for the question-and-answer site that predictor.dream.ParseBaidu reads. /search?word=
 * answers a result list whose first link names a question made of the dream symbols found in the
 * words (none found: a page with no link); /question/{id}.html answers that question's
 * interpretation, one line per symbol, in the full-content block the parser reads.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class DreamHandler implements HttpHandler {
    private static final int BASE = 100000;
    private static final String[][] SYMBOLS = {
            {"水", "梦见水，主财运流动，清水吉，浑水宜防小人。"},
            {"火", "梦见火，主事业兴旺，火势越大越吉。"},
            {"蛇", "梦见蛇，主有贵人或偏财，也提醒留意身边人。"},
            {"钱", "梦见钱，主近期花销增多，宜量入为出。"},
            {"牙", "梦见掉牙，主挂念家人，宜多联系长辈。"},
            {"飞", "梦见飞，主心愿将成，压力得以释放。"},
            {"鱼", "梦见鱼，主有余财，生活富足。"},
            {"考试", "梦见考试，主近来压力大，事情尚未准备好。"},
            {"小孩", "梦见小孩，主有新的开始或新的计划。"},
            {"房子", "梦见房子，主家庭安稳，或有搬迁之念。"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/search")) {
            String word = StubServer.params(ex).get("word");
            int mask = 0;
            for (int i = 0; word != null && i < SYMBOLS.length; i++) {
                if (word.contains(SYMBOLS[i][0])) mask |= 1 << i;
            }
            String body = mask == 0 ? "<p>没有找到相关问题</p>"
                    : "<a href=\"/question/" + (BASE + mask) + ".html?&amp;fr=wpcrash\"><span></span>周公解梦 梦见" + word + "</a>";
            StubServer.send(ex, 200, "text/html", "<html><body>" + body + "</body></html>");
            return;
        }
        // /question/{id}.html
        int mask;
        try {
            mask = Integer.parseInt(path.substring("/question/".length(), path.length() - ".html".length())) - BASE;
        } catch (RuntimeException e) {
            mask = 0;
        }
        if (mask <= 0 || mask >= 1 << SYMBOLS.length) {
            StubServer.send(ex, 404, "text/html", "<html><body>no such question</body></html>");
            return;
        }
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < SYMBOLS.length; i++) {
            if ((mask & 1 << i) != 0) answer.append(answer.length() == 0 ? "" : "<br />").append(SYMBOLS[i][1]);
        }
        StubServer.send(ex, 200, "text/html", "<html><body><div class=\"full-content\">" + answer + "\n</div></body></html>");
    }
}
