package predictor.utilies;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import android.content.Context;

/**
 * Serves the library's data files. They are stored as plain XML, so Decode returns the
 * stream's text as read (UTF-8); it decodes nothing. Null on a read error.
 */
public class X {

	public static String Decode(InputStream io, Context context)
	{
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream(10*1024);
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
			while (byteRead != -1) {
				output.write(c, 0, byteRead);
				byteRead = io.read(c);
			}
			io.close();
			return new String(output.toByteArray(), "UTF-8");
		}catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
