package predictor.disk.pay.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void paidAnswerKeepsItsResultWhole() {
        PayResult r = new PayResult("resultStatus={9000};memo={};result={a=1;b={2}&c=3}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("a=1;b={2}&c=3", r.getResult());
    }

    @Test
    public void unpaidAndEmptyAnswers() {
        PayResult r = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", r.getResultStatus());
        assertEquals("", r.getResult());
        assertNull(new PayResult(null).getResultStatus());
    }
}
