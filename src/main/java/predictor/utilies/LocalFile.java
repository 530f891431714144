package predictor.utilies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Whole-file reads of local files.
 */
public class LocalFile {

	/**
	 * The file's bytes, or null if it is missing or cannot be read.
	 */
	public static byte[] ReadFile(String path)
	{
		File f = new File(path);
		if (!f.isFile())
			return null;
		try {
			FileInputStream in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] c = new byte[1024];
			int n;
			while ((n = in.read(c)) != -1)
				out.write(c, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
