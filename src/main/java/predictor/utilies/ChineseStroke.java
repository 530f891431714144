package predictor.utilies;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stroke counts for name numerology, which counts the traditional form of a character: the
 * character is turned traditional with the dictionaries fan and jian (Translation), then looked
 * up in the Stroke table; a traditional form the table lacks falls back to the character itself.
 */
public class ChineseStroke {

	/**
	 * The stroke count, or 0 if the table has neither form.
	 */
	public static int getStroke(char hanzi, int fan, int jian, Context context)
	{
		Translation.InitDictionary(fan, jian, context);
		String word = String.valueOf(hanzi);
		String tradition = Translation.ToTradition(word);
		int stroke = lookup(tradition, context);
		if (stroke == 0 && !tradition.equals(word))
			stroke = lookup(word, context);
		return stroke;
	}

	private static int lookup(String hanzi, Context context)
	{
		int stroke = 0;
		SQLiteDatabase db = null;
		String fullName = Utilities.GetDBFullName(context);
		try {
			db = Utilities.openDatabase(fullName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Cursor cur = db.rawQuery("select num from Stroke where hanzi = ?", new String[] { hanzi });
			if (cur.moveToFirst())
				stroke = cur.getInt(0);
			cur.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				Utilities.close(db, fullName);
		}
		return stroke;
	}
}
