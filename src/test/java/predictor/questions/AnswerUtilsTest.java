package predictor.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** 2024-03-01 is a 甲子 day: day stem 甲 (wood). */
    private final Date jia = Question.date(2024, 3, 1);
    /** 2024-03-03 is a 丙寅 day: day stem 丙 (fire). */
    private final Date bing = Question.date(2024, 3, 3);

    /** The eight numbers each category's form gives, in the order its question class takes them. */
    private static final int[][] NUMBERS = {
            { 6, 15, 9, 30, 0, 4, 8, 10 },            // money: month, day, hour, minute, second, house, car, job month
            { 2030, 6, 15, 2031, 3, 2020, 2022, 1 },  // love: love year, month, day, marry year and month, ...
            { 17, 3, 2, 1, 6, 2, 2029, 1 },           // study: age, seat, items, month, season, study year, hobbies
            { 3, 5, 7, 9, 11, 2030, 6, 15 },          // baby: boy, son, girl, daughter, baby months, year, month, day
            { 6, 15, 9, 2030, 1, 1, 0, 0 },           // career: month, day, hour, marry year, ...
            { 6, 15, 9, 30, 0, 8, 1, 2 },             // character: month, day, hour, minute, second, interview month, ...
            { 60, 6, 2030, 15, 1, 55, 9, 2028 },      // healthy: body, month, year, day, fix, healthy, month, thin year
            { 2, 3, 1, 4, 1, 5, 2, 4 } };             // success: the asker's own scores

    private String answer(Date birthday, boolean male, String code, int category) {
        int[] n = NUMBERS[category - 1];
        return AnswerUtils.getAnswer(birthday, male, code, category, 1, 2, n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7], context);
    }

    @Test
    public void everyCategoryAnswersEachAskerOnItsOwn() {
        String[] names = { "money", "love", "study", "baby", "career", "character", "healthy", "success" };
        int[] counts = { 8, 8, 5, 6, 11, 7, 7, 7 };
        for (int category = 1; category <= 8; category++) {
            StringBuilder a = new StringBuilder();
            StringBuilder b = new StringBuilder();
            for (int n = 1; n <= counts[category - 1]; n++) {
                String code = String.format("question_%s_%03d", names[category - 1], n);
                String one = answer(jia, true, code, category);
                String other = answer(bing, false, code, category);
                assertFalse(code, one.isEmpty() || other.isEmpty());
                a.append(one);
                b.append(other);
            }
            assertNotEquals(names[category - 1], a.toString(), b.toString());
        }
    }

    @Test
    public void unknownCodeOrCategoryGivesNothing() {
        assertEquals("", answer(jia, true, "question_money_009", 1));
        assertEquals("", AnswerUtils.getAnswer(jia, true, "question_money_001", 9, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, context));
    }

    private String lovelorn(boolean male, int loveYear) {
        return AnswerUtils.getAnswer(jia, male, "question_love_003", 2, 0, 0, loveYear, 1, 1, 0, 1, 0, 0, 0, context);
    }

    @Test
    public void levelsFollowTheTenGodOfTheYearStem() {
        // the spouse star: wealth for a man (2028 戊申, earth), the officers for a woman (2030 庚戌, metal);
        // 2025 乙巳 is 甲's 劫财, the worst for a man
        assertTrue(lovelorn(true, 2028).startsWith("2028年感情很好"));
        assertTrue(lovelorn(true, 2025).startsWith("2025年感情很差"));
        assertTrue(lovelorn(false, 2030).startsWith("2030年感情很好"));
        assertFalse(lovelorn(false, 2028).startsWith("2028年感情很好"));
    }

    @Test
    public void monthsOutsideOneToTwelveWrap() {
        assertTrue(AnswerUtils.getAnswer(jia, true, "question_money_006", 1, 0, 0, 1, 1, 0, 0, 0, 14, 1, 1, context).startsWith("2月买房"));
    }
}
