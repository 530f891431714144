package fate.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class FateStarTest {

	@Test
	public void starsAreGroupedByType() {
		// day 甲子: peach blossom 酉 in the year pillar, 文昌 巳 in the month pillar, 学堂 亥 in the hour pillar
		List<List<FateStar.FateStarInfo>> all = new FateStar(new Date(), "辛酉", "癸巳", "甲子", "乙亥", null).getAllStar();
		assertEquals(3, all.size());
		assertEquals(FateStarType.QLTH, all.get(0).get(0).starType);
		assertEquals("桃花", all.get(0).get(0).name);
		assertEquals(FateStarType.WCGR, all.get(1).get(0).starType);
		assertEquals(FateStarType.XTCG, all.get(2).get(0).starType);
		assertEquals("学堂", all.get(2).get(0).name);
		for (List<FateStar.FateStarInfo> group : all) {
			assertEquals(1, group.size());
			assertEquals(1, group.get(0).power);
		}
	}

	@Test
	public void chartWithoutStarsHasNoGroups() {
		assertTrue(new FateStar(new Date(), "甲子", "戊辰", "甲子", "甲子", null).getAllStar().isEmpty());
	}
}
