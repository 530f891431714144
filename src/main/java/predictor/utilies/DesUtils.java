package predictor.utilies;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in ECB mode with PKCS5 padding; the cipher text is written as hex. Each block is
 * enciphered alone, so records written one after another (each a whole number of blocks)
 * still decrypt in one call: only the last record's padding is removed, the others keep
 * theirs in the text.
 */
public class DesUtils {

	private static final String DEFAULT_KEY = "predictor";

	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public DesUtils() throws Exception {
		this(DEFAULT_KEY);
	}

	/**
	 * The key's UTF-8 bytes, cut or zero-filled to the 8 bytes of a DES key.
	 */
	public DesUtils(String key) {
		try {
			byte[] k = new byte[8];
			byte[] b = key.getBytes("UTF-8");
			System.arraycopy(b, 0, k, 0, Math.min(b.length, k.length));
			Key spec = new SecretKeySpec(k, "DES");
			encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, spec);
			decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, spec);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public String encrypt(String text) throws Exception {
		byte[] data = encryptCipher.doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public String decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return new String(decryptCipher.doFinal(data), "UTF-8");
	}
}
