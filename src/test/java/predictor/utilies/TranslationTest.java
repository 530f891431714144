package predictor.utilies;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest
{
    @Test
    public void convertsBothWaysWithTheRawDictionaries()
    {
        Translation.InitDictionary(R.raw.fan, R.raw.jian, RuntimeEnvironment.getApplication());
        assertEquals("发后国马a1", Translation.ToSimple("髮後國馬a1"));
        // 发 stands for 發 and 髮: the first pair in the dictionary wins.
        assertEquals("發國體", Translation.ToTradition("发国体"));
    }
}
