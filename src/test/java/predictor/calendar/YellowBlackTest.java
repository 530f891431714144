package predictor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class YellowBlackTest
{
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void namesTheHourOfADay()
    {
        // 子 day: 青龙 stands at 申, so the 子 hour is 金匮 and the 寅 hour 白虎.
        assertEquals("青龙", YellowBlack.getDayYellowBlack("甲子", "壬申", c, R.raw.yellow_black));
        assertEquals("金匮", YellowBlack.getDayYellowBlack("甲子", "甲子", c, R.raw.yellow_black));
        assertEquals("白虎", YellowBlack.getDayYellowBlack("甲子", "丙寅", c, R.raw.yellow_black));
    }

    @Test
    public void secondBranchOfAPairSharesTheRow()
    {
        // 午 is MonthOrDay2 of the 子 row.
        assertTrue(YellowBlack.isGoodTime("丙午", "戊子", c, R.raw.yellow_black));
        assertFalse(YellowBlack.isGoodTime("丙午", "庚寅", c, R.raw.yellow_black));
    }
}
