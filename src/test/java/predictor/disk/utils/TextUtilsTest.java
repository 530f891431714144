package predictor.disk.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TextUtilsTest {

    @Test
    public void missingPartsAreDroppedAndParagraphsIndented() {
        // CareerAnalysisFragment joins three bean fields this way; the first one is missing.
        String joined = null + "　　\n" + "事业稳定" + "　　\n" + "  宜守成\r\n\n";
        assertEquals("\u3000\u3000事业稳定\n\u3000\u3000宜守成", TextUtils.recombineText(joined));
        assertEquals("", TextUtils.recombineText(null));
    }
}
