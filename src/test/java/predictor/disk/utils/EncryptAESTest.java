package predictor.disk.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EncryptAESTest {

    @Test
    public void encodesToOneLineThatDecodesBack() {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            json.append("{\"id\":\"").append(i).append("\",\"name\":\"张三\"},");
        }
        String encoded = EncryptAES.encode(json.toString());
        assertFalse(encoded.contains("\n"));
        assertFalse(encoded.contains("张三"));
        assertEquals(json.toString(), EncryptAES.decode(encoded));
    }

    @Test
    public void emptyOrGarbageDecodesToEmpty() {
        assertEquals("", EncryptAES.decode(""));
        assertEquals("", EncryptAES.decode(null));
        assertEquals("", EncryptAES.decode("not base64 at all!"));
        assertEquals("", EncryptAES.decode("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
        String encoded = EncryptAES.encode("[]");
        assertEquals("", EncryptAES.decode(encoded.substring(0, encoded.length() - 4)));
    }
}
