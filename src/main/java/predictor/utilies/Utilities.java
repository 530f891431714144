package predictor.utilies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The library's SQLite database (tables Stroke and Word). It ships in assets as a plain
 * database file and is copied to the app's database folder on first use.
 */
public class Utilities {

	private static final String DB_NAME = "predictor.db";

	/**
	 * Path of the database file, copied from assets if it is not there yet.
	 */
	public static String GetDBFullName(Context context)
	{
		File f = context.getDatabasePath(DB_NAME);
		if (!f.exists()) {
			try {
				f.getParentFile().mkdirs();
				File tmp = new File(f.getPath() + ".tmp");
				InputStream in = context.getAssets().open(DB_NAME);
				FileOutputStream out = new FileOutputStream(tmp);
				byte[] c = new byte[8192];
				int n;
				while ((n = in.read(c)) != -1)
					out.write(c, 0, n);
				in.close();
				out.close();
				tmp.renameTo(f);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return f.getPath();
	}

	public static SQLiteDatabase openDatabase(String path, SQLiteDatabase.CursorFactory factory, int flags) throws Exception
	{
		return SQLiteDatabase.openDatabase(path, factory, flags);
	}

	public static void close(SQLiteDatabase db, String path)
	{
		db.close();
	}
}
