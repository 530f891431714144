package predictor.disk.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a text's UTF-8 bytes as 32 lowercase hex digits.
 */
public class EncryptMD5 {

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
