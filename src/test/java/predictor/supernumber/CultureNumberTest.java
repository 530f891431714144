/*
 * Checks CultureNumber against the culture_number raw table: how a code is marked, with the mark
 * held between 60 and 100, and how a code is broken into one explanation per distinct character.
 */
package predictor.supernumber;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class CultureNumberTest
{
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void marksAndExplainsACode()
    {
        // A counts as 1 (mark 6), 4 has mark 2: 8 of 20 possible gives 35 + 40.
        assertEquals(75, CultureNumber.getCodesMark("a4", R.raw.culture_number, c));
        // The code "a4a" repeats the lowercase letter, which gives a single entry with count 2
        // that matches the uppercase A row, so the list holds two entries, not three.
        List<CultureNumber.NumberInfo> list = new CultureNumber("a4a").getExplainList(R.raw.culture_number, c);
        assertEquals(2, list.size());
        assertEquals(2, list.get(0).count);
        assertEquals("字母A排在第1位，折合数字1。", list.get(0).explain);
        assertEquals("4音近“死”，常被人避讳。", list.get(1).explain);
    }

    @Test
    public void markStaysBetween60And100()
    {
        // Two unlucky 4s would score below the floor and are raised to 60, while "8R" would score
        // above the ceiling and is cut to 100.
        assertEquals(60, CultureNumber.getCodesMark("44", R.raw.culture_number, c));
        assertEquals(100, CultureNumber.getCodesMark("8R", R.raw.culture_number, c));
    }
}
