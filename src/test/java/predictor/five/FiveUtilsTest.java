/*
 * Tests the name-numerology helpers in FiveUtils. Before each test, InitData loads the traditional
 * and simplified character tables. Per-character stroke counts feed the five grid numbers, a grid
 * number is looked up in R.raw.five_ge for its verdict and element text, characters map to
 * elements, and IsElementsRight compares element lists against a combined element.
 */
package predictor.five;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fate.power.ElementType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class FiveUtilsTest {
	private static final int FAN = R.raw.fan, JIAN = R.raw.jian;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		FiveUtils.InitData(FAN, JIAN);
	}

	@Test
	public void fiveGridsOfACompoundSurname() {
		String[] name = FiveUtils.SplitName("欧阳明");
		assertArrayEquals(new String[] { "欧阳", "明" }, name);
		// traditional strokes: 歐 15, 陽 11, 明 8
		assertEquals(26, FiveUtils.getTianGe(name[0], name[1], context));
		// Ren adds the surname's last stroke count to the name's first, 11+8 = 19; a one-character
		// name gives Di 8+1 = 9; Zhong is the total 15+11+8 = 34; Wai is 34−19+1 = 16.
		assertEquals(19, FiveUtils.getRenGe(name[0], name[1], context));
		assertEquals(9, FiveUtils.getDiGe(name[0], name[1], context));
		assertEquals(34, FiveUtils.getZhonGe(name[0], name[1], context));
		assertEquals(16, FiveUtils.getWaiGe(name[0], name[1], context));
		FiveGeInfo ren = FiveUtils.getFiveResultInfo(19, R.raw.five_ge, context);
		assertEquals(19, ren.Num);
		assertEquals("凶", ren.Result);
		// The element text in the result entry matches GetStuffDes applied to getStuff of the same
		// number.
		assertEquals(FiveUtils.GetStuffDes(FiveUtils.getStuff(19), context), ren.Element);
		assertEquals(ElementType.WATER, FiveUtils.getWordElement("明", context));
		// looked up by its simplified form 阳
		assertEquals(ElementType.EARTH, FiveUtils.getWordElement("陽", context));
	}

	@Test
	public void singleSurnameAndNameGetOneStrokeMore() {
		// 王 4, 明 8
		assertEquals(5, FiveUtils.getTianGe("王", "明", context));
		// A single character on either side gets one added: Tian 4+1 = 5 and Di 8+1 = 9.
		assertEquals(9, FiveUtils.getDiGe("王", "明", context));
	}

	@Test
	public void numberNotInTheListGivesTheFourteenth() {
		// 82 is not in the five_ge list, so it comes back as entry 14 rather than null.
		assertEquals(14, FiveUtils.getFiveResultInfo(82, R.raw.five_ge, context).Num);
	}

	@Test
	public void unknownCharacterDefaultsToFireAndNoStrokes() {
		assertEquals(ElementType.FIRE, FiveUtils.getWordElement("a", context));
		// An unknown character counts as 0 strokes, so Di becomes 0+1 = 1.
		assertEquals(1, FiveUtils.getDiGe("王", "a", context));
	}

	@Test
	public void combinedElementMustHelpEveryFavouredOne() {
		// With WATER as the combined element, a first list of WOOD passes. Adding FIRE to the
		// first list, or replacing the second list's WOOD with EARTH, makes the check fail.
		assertTrue(FiveUtils.IsElementsRight(Arrays.asList(ElementType.WOOD), Arrays.asList(ElementType.WOOD), ElementType.WATER, context));
		assertFalse(FiveUtils.IsElementsRight(Arrays.asList(ElementType.WOOD, ElementType.FIRE), Arrays.asList(ElementType.WOOD), ElementType.WATER, context));
		assertFalse(FiveUtils.IsElementsRight(Arrays.asList(ElementType.WOOD), Arrays.asList(ElementType.EARTH), ElementType.WATER, context));
	}
}
