package predictor.utilies;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Plain JVM, so no test has loaded the dictionaries: ParseWord calls ToSimple this way. */
public class TranslationUninitialisedTest
{
    @Test
    public void handsTheTextBackBeforeInitDictionary()
    {
        assertEquals("髮國", Translation.ToSimple("髮國"));
        assertEquals("发国", Translation.ToTradition("发国"));
    }
}
