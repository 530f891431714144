package predictor.money;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user token that the palm server takes: the device id encrypted with AES (the server holds
 * the same key and reads the id back), Base64, URL-encoded for a query string.
 */
public class MoneyServer {
    private static final byte[] KEY = "pd-money-key-016".getBytes();
    private static final byte[] IV = "pd-money-iv-0016".getBytes();

    public static String Crypt(String uuid) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            byte[] data = cipher.doFinal(String.valueOf(uuid).getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
