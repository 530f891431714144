package fate.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class KeyElementTest {

    /** L1: the chart of 2024-02-04 18:00 Beijing time, just after 立春. */
    @Test
    public void weakEarthDayMasterFavoursFire() {
        // 戊 day: 辰 戊 戌 (比肩) and 丙 (偏印) support it, 甲 寅 (七杀) and 辛 酉 (伤官) drain it;
        // four against four, and a 寅 month does not help earth, so it is weak.
        FateKeyInfo info = KeyElement.GetFateKeyInfo("甲辰", "丙寅", "戊戌", "辛酉");
        assertEquals(-0.5, info.Level, 0);
        assertEquals(ElementType.FIRE, info.VitalElement);
        assertFalse(info.IsSpcial);
        assertEquals(Arrays.asList(ElementType.EARTH), info.PositiveElements);
        assertEquals(Arrays.asList(ElementType.GOLDEN, ElementType.WOOD), info.NegativeElements);
        assertEquals(KeyElement.NEUTRAL, KeyElement.GetEffect(ElementType.WATER, "甲辰", "丙寅", "戊戌", "辛酉"));
    }
}
