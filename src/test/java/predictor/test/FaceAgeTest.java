/*
 * Checks FaceAge.getFaceAgeInfo against the face_age raw table. The flag chooses between the
 * female and male texts, and an age outside every range comes back as age -1 with no explanation.
 */
package predictor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class FaceAgeTest
{
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void explainsTheAgeBySex()
    {
        // True selects the female text. Age 30 with false, two lines below, gets the male text.
        FaceAge.FaceAgeInfo female = FaceAge.getFaceAgeInfo(true, 29, R.raw.face_age, c);
        assertEquals(29, female.age);
        assertEquals("正值芳华，容光焕发。", female.explain);
        assertEquals("成熟稳重，正当壮年。", FaceAge.getFaceAgeInfo(false, 30, R.raw.face_age, c).explain);
    }

    @Test
    public void anAgeNoRangeCoversGivesMinusOne()
    {
        // No range covers 121, so the result holds -1 and a null explain instead of a row.
        FaceAge.FaceAgeInfo info = FaceAge.getFaceAgeInfo(false, 121, R.raw.face_age, c);
        assertEquals(-1, info.age);
        assertNull(info.explain);
    }
}
