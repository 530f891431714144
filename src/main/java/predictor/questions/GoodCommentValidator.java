/*
 * Records and checks, per device, that a tool and question pair has been marked as having a good
 * comment. WriteKey builds a tool#question#deviceId record, ends it with %, encrypts it through
 * DesUtils and appends the bytes to one file in app data and one on external storage.
 * HasGoodComment reads the app copy, or the external copy if that read gives null, decrypts it and
 * looks for a record whose three fields all match.
 */
package predictor.questions;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;

import predictor.utilies.DesUtils;
import predictor.utilies.LocalFile;

public class GoodCommentValidator {

	/**
	 * Encryption failures are only printed; when no bytes are produced, neither file is written.
	 */
	public static void WriteKey(String tool, int question, Context context) {
		String filenameApp = getAppFileName(context);
		String filenameSDcard = getSDFileName(context);
		String key = getKey(tool,question,context);
		// The trailing % is the separator HasGoodComment splits records on.
		String newkey = key + "%";
		byte[] buffur = null;
		try {
			DesUtils des = new DesUtils();
			String s1 = des.encrypt(newkey);
			buffur = s1.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (buffur != null) {
			WriteFile(filenameApp, buffur);
			WriteFile(filenameSDcard, buffur);
		}
	}
	
	public static String getSDFileName(Context context) {
		String filenameSDcard = Environment.getExternalStorageDirectory()
				.getPath()
				+ "/Predictor/" + "GC";//Good Comment
		return filenameSDcard;
	}
	
	public static String getAppFileName(Context context) {
		// With the usual /data data directory this gives /data/data/<package>/GC.
		String filenameApp = "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + "/"
				+ context.getPackageName() + "/" + "GC";
		return filenameApp;
	}
	
	public static boolean HasGoodComment(String tool, int question, Context context) {
		String filenameApp = getAppFileName(context);
		String filenameSDcard = getSDFileName(context);
		// The external copy is read only when the app copy gives null; if the app file exists but
		// holds no match, the external file is not consulted.
		byte[] buffer = LocalFile.ReadFile(filenameApp);
		if (buffer == null) {
			buffer = LocalFile.ReadFile(filenameSDcard);
			if (buffer == null) {
				return false;
			}
		}
		try {
			DesUtils des = new DesUtils();
			String s1 = new String(buffer, "utf-8");
			String s2 = des.decrypt(s1);
			char[] cc = s2.toCharArray();
			String[] as = s2.split("%");
			for (int i = 0; i < as.length; i++) {
				String curString = as[i];
				if (curString.equals("")) {
					continue;
				}
				// Each record needs at least three #-separated parts. A shorter record throws on
				// the index access, which the catch below turns into false for the whole lookup.
				String[] bs = curString.split("#");
				// The tool test is a substring match, so a stored tool of xab satisfies tool ab,
				// while the question must match exactly as decimal text.
				boolean t1 = bs[0].contains(tool);
				boolean t2 = bs[1].equals((String.valueOf(question)));
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				boolean t3 = imei.equals(bs[2]);
				if (t1 && t2 && t3) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getKey(String tool, int question, Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return tool + "#" + question + "#" + imei;
	}

	public static boolean WriteFile(String filename, byte[] buff) {
		try {
			// Passing true opens the file in append mode, so each WriteKey call adds to the
			// earlier bytes instead of replacing them.
			FileOutputStream out = new FileOutputStream(filename, true);
			out.write(buff);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
