/*
 * Checks YearInfoUtils, which turns a year's ten-god events and their powers into level-and-text
 * results for character, money, position, career and love. getDetailDes merges repeated events and
 * builds these results from the raw tables for the asker's age. ModifyYearInfoByFateStar then
 * reads the four pillars, adds text about the fate stars to the same YearDesInfo and raises
 * levels. The other tests call the per-aspect lookups directly, to check which row an age selects
 * and what comes back when no row fits.
 */
package predictor.times;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import fate.power.LuckyLevelType;
import fate.power.ShiShengType;
import fate.star.FateStarType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class YearInfoUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Passes the six raw tables in the order getDetailDes expects, with the sex flag fixed to
	 * true, so each test only chooses the events, the powers and the age.
	 */
	private YearDesInfo detail(List<ShiShengType> events, List<Integer> powers, int age) {
		return YearInfoUtils.getDetailDes(events, powers, true, age, R.raw.year_character, R.raw.year_money,
				R.raw.year_career, R.raw.year_position, R.raw.year_love_female, R.raw.year_love_male, context);
	}

	@Test
	public void yearTextFromEventsAndFateStars() {
		// 正官 appears twice, with powers 2 and 1, and is merged into one entry.
		YearDesInfo info = detail(Arrays.asList(ShiShengType.ZHENG_GUAN, ShiShengType.SHI_SHEN, ShiShengType.ZHENG_GUAN),
				Arrays.asList(2, -6, 1), 30);
		// The merged list keeps the order of first appearance: 正官 with 2 + 1 = 3, then 食神 with -6.
		assertEquals(Arrays.asList(ShiShengType.ZHENG_GUAN, ShiShengType.SHI_SHEN), info.mergeEventList);
		assertEquals(Arrays.asList(3, -6), info.mergeEventPowerList);
		// the strongest event (食神 -6) gives character and money
		assertEquals(LuckyLevelType.Lucky_1, info.character.level);
		assertEquals("食神受制，乐观失度，多有阻碍。", info.character.des);
		assertEquals(LuckyLevelType.Lucky_4, info.money.level);
		assertEquals("今年逢食神，财源渐进，小有积蓄。", info.money.des);
		assertEquals(LuckyLevelType.Lucky_3, info.position.level);
		assertEquals("地位平稳。", info.position.des);
		assertEquals(LuckyLevelType.Lucky_1, info.career.level);
		assertEquals("事业受阻，宜守不宜进。", info.career.des);
		// Love is Lucky_3 before the stars are applied. The peach-blossom stars below raise it to
		// Lucky_4.
		assertEquals(LuckyLevelType.Lucky_3, info.love.level);

		// 甲子 丙寅 丁酉 丙午: peach blossom in the day and hour pillars, 文昌 and 学堂 in the day
		// pillar, 词馆 in the hour pillar
		YearInfoUtils.ModifyYearInfoByFateStar(info, 30, "正官格", "身弱用印", true, new Date(), "甲子", "丙寅", "丁酉", "丙午",
				R.raw.fate_star, R.raw.year_love_female, R.raw.year_love_male, R.raw.year_career, context);
		assertEquals("今年墙外桃花旺相，异性缘极好，今年文昌得力，思路清晰，今年学堂词馆旺相，学业出众。", info.more);
		// The fate stars change the love level and text in place on the same info object, while
		// career stays at Lucky_1 for age 30.
		assertEquals(LuckyLevelType.Lucky_4, info.love.level);
		assertEquals("感情和顺，易遇良人。", info.love.des);
		assertEquals(LuckyLevelType.Lucky_1, info.career.level);
		// at 16 文昌 and 学堂 raise her study level
		YearDesInfo young = detail(Arrays.asList(ShiShengType.ZHENG_GUAN, ShiShengType.SHI_SHEN), Arrays.asList(3, -6), 16);
		// At 16 the same pillars fall in the study rows, so the raised career level gives a study
		// text.
		YearInfoUtils.ModifyYearInfoByFateStar(young, 16, "正官格", "身弱用印", true, new Date(), "甲子", "丙寅", "丁酉", "丙午",
				R.raw.fate_star, R.raw.year_love_female, R.raw.year_love_male, R.raw.year_career, context);
		assertEquals("学业大进，金榜题名。", young.career.des);
	}

	@Test
	public void emptyEventListGivesNothing() {
		// An empty event list gives a null result rather than an object with empty fields, and an
		// empty star list gives an empty string.
		assertNull(detail(new ArrayList<ShiShengType>(), new ArrayList<Integer>(), 30));
		assertEquals("", YearInfoUtils.getStarExplain(new ArrayList<YearInfoUtils.FateStarPowerInfo>(), R.raw.fate_star, context));
	}

	@Test
	public void ageOutsideEveryRowFindsNoRecord() {
		// Character still has a level at age 130 but no text. Money has neither.
		ResultInfo character = YearInfoUtils.getCharacterExplain(ShiShengType.BI_JIAN, 6, 130, R.raw.year_character, context);
		assertEquals(LuckyLevelType.Lucky_4, character.level);
		assertNull(character.des);
		ResultInfo money = YearInfoUtils.getMoneyExplain(ShiShengType.BI_JIAN, 6, 130, R.raw.year_money, context);
		assertNull(money.level);
		assertNull(money.des);
		// For an age that matches no row, position returns null while career returns an empty
		// string.
		assertNull(YearInfoUtils.getPositionExplain(LuckyLevelType.Lucky_5, 130, R.raw.year_position, context));
		assertEquals("", YearInfoUtils.getCareerExplain(LuckyLevelType.Lucky_5, 130, R.raw.year_career, context));
	}

	@Test
	public void rowsAreChosenByAgeAndGroupTypesCount() {
		// The row boundary lies between 18 and 19: at 18 the same level gives the study text, at
		// 19 the career text.
		assertEquals("学业大进，金榜题名。", YearInfoUtils.getCareerExplain(LuckyLevelType.Lucky_5, 18, R.raw.year_career, context));
		assertEquals("事业大进，升迁有望。", YearInfoUtils.getCareerExplain(LuckyLevelType.Lucky_5, 19, R.raw.year_career, context));
		assertEquals("年少，宜专心学业。", YearInfoUtils.getLoveExplain(LuckyLevelType.Lucky_5, false, 15, R.raw.year_love_female, R.raw.year_love_male, context));
		// a male's love sums the wealth group with its members: 4 + 3 = 7
		ResultInfo love = YearInfoUtils.getLoveExplain(Arrays.asList(ShiShengType.CAI_XING, ShiShengType.ZHENG_CAI, ShiShengType.ZHENG_GUAN),
				Arrays.asList(4, 3, 9), false, 25, R.raw.year_love_female, R.raw.year_love_male, context);
		assertEquals(LuckyLevelType.Lucky_4, love.level);
		assertEquals("感情和顺，易得佳偶。", love.des);
	}

	@Test
	public void neutralStarHasNoText() {
		// Lucky_3 counts as neutral and has no star text. Lucky_1 gives the clash text for the
		// same star.
		assertNull(YearInfoUtils.getStarExplain(FateStarType.QLTH, LuckyLevelType.Lucky_3, R.raw.fate_star, context));
		assertEquals("墙里桃花受冲，家中感情多纷扰", YearInfoUtils.getStarExplain(FateStarType.QLTH, LuckyLevelType.Lucky_1, R.raw.fate_star, context));
	}
}
