package predictor.fate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fate.power.ElementType;

public class FateDayUtilsTest {
    @Test
    public void elementsThatGenerateEachOther() {
        assertTrue(FateDayUtils.IsHelp(ElementType.WATER.toString(), ElementType.WOOD.toString()));
        assertTrue(FateDayUtils.IsHelp("WOOD", "WATER"));
        assertFalse(FateDayUtils.IsHelp("WOOD", "EARTH"));
    }
}
