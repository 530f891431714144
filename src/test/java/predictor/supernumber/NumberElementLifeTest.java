package predictor.supernumber;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;
import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class NumberElementLifeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static Date date(int y, int m, int d, int h) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, 0);
		return c.getTime();
	}

	@Test
	public void numberAgainstBirthdayElementsAndLifeAspects() {
		Date birthday = date(2000, 1, 7, 10);
		assertEquals("甲子", XEightUtils.getChineseDay(new XDate(birthday)));

		NumberElement element = new NumberElement(birthday, "13800138000", R.raw.number_element, context);
		List<NumberElement.ElementInfo> counts = element.getElementList();
		int[] expected = { 2, 2, 5, 2, 0 }; // 金 木 水 火 土: 8 8, 1 1, 0 0 0 0 0, 3 3
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], counts.get(i).count);
		assertEquals(7, element.getYinCount());
		assertEquals(4, element.getYangCount());
		// chart 己卯 丁丑 甲子 己巳: KeyElement rates 9 of the 11 digits favourable, 60 + 7 * 10 is capped
		assertEquals(100, element.getCodesMark());
		assertEquals("号码五行多为命中喜用，助益运势。", element.getExplain());

		// day stem 甲: 1 is 甲 (比肩), 7 is 庚 (七杀)
		NumberLife life = new NumberLife(birthday, "17", R.raw.number_life, context);
		List<NumberLife.LifeInfo> list = life.getLifeInfoList();
		assertEquals(NumberLife.Life.MONEY, list.get(0).life);
		assertEquals(38, list.get(0).per);
		assertEquals(50, list.get(1).per);
		assertEquals(44, list.get(2).per);
		assertEquals(55, list.get(3).per);
		assertEquals("此号码对学业略有帮助。", list.get(1).explain);
		assertEquals("事业助力中等", list.get(3).conclusion);
		assertEquals(55 + 5 + 18, life.getCodesMark());
		// the conclusion is the highest aspect's, 事业 at 55, not 学业, the first above 财运
		assertEquals("事业助力中等", life.getConclusion());
	}

	@Test
	public void strongCodeIsCappedAndBandedHigh() {
		NumberLife life = new NumberLife(date(2000, 1, 7, 10), "7", R.raw.number_life, context);
		NumberLife.LifeInfo career = life.getLifeInfoList().get(3);
		assertEquals(100, career.per);
		assertEquals("此号码对事业大有帮助。", career.explain);
		assertEquals(100, life.getCodesMark());
	}

	@Test
	public void emptyCodeScoresNothing() {
		NumberLife life = new NumberLife(date(2000, 1, 7, 10), "", R.raw.number_life, context);
		assertEquals(0, life.getLifeInfoList().get(0).per);
		assertEquals("财运助力弱", life.getLifeInfoList().get(0).conclusion);
		assertEquals(18, life.getCodesMark());
		NumberElement element = new NumberElement(date(2000, 1, 7, 10), "", R.raw.number_element, context);
		assertEquals(60, element.getCodesMark());
		assertEquals("号码五行多为命中忌神，宜另选号码。", element.getExplain());
	}

	@Test
	public void rawScoreOfZeroIsLiftedLikeNegativeOnes() {
		// 火 and 土 go against the 甲子 day chart: 6 against and none in favour give a raw 0
		assertEquals(50, new NumberElement(date(2000, 1, 7, 10), "335566", R.raw.number_element, context).getCodesMark());
	}

	@Test
	public void explanationMissingFromTheListIsEmpty() {
		// the life list has no GOOD or BAD row
		assertEquals("", new NumberElement(date(2000, 1, 7, 10), "8", R.raw.number_life, context).getExplain());
	}
}
