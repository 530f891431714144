/*
 * Looks up a Word table row from the stroke counts of three characters. GetResult calls GetId,
 * which calls getStroke once per character. Each getStroke call opens and closes the database on
 * its own, and GetResult then opens it again for the final query. Stroke counts are folded to one
 * digit, joined as a three-digit number and reduced modulo 384 to pick the row id. Failures are
 * swallowed: a character that is not found counts as 0 strokes, and a failed row lookup leaves the
 * returned WordResultInfo as constructed.
 */
package predictor.word;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import predictor.utilies.Translation;
import predictor.utilies.Utilities;

public class ParseWord {
	
	public static WordResultInfo  GetResult(Context c,
			char one ,char two,char three,int type, int zone_offset)
	{
		WordResultInfo result = new WordResultInfo();
		try
		{
			int id = GetId(one, two, three, type, zone_offset, c);
		
			String fullName = Utilities.GetDBFullName(c);
			SQLiteDatabase db =  Utilities.openDatabase(fullName, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			Cursor cur = db.query("Word", new String[]{"title","content"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
			// If no row has the computed id, moveToFirst returns false and the getString calls
			// throw, so control lands in the catch with the result unfilled.
			cur.moveToFirst();
			result.Title = cur.getString(cur.getColumnIndex("title"));
			result.Explain = cur.getString(cur.getColumnIndex("content"));
			Utilities.close(db, fullName);
			cur.close();
			
			System.out.println(result.Title);
			System.out.println(result.Explain);
		} catch (Exception ex)
		{
			// on failure the result is returned empty
		}
		return result;
	}
	/**
	 * Maps the stroke counts of the three characters to a row id in the Word table.
	 * @return id in the range 0..383
	 */
	public static int GetId(char one ,char two,char three,int type, int zone_offset,Context c)
	{
		int first = getStroke(one,type,zone_offset,c);
		int second = getStroke(two,type,zone_offset,c);
		int third = getStroke(three,type,zone_offset,c);
		
		// 计算笔画时，超过10的部分，去除十位后进行计算
		if (first>=10) 
		{ 
			// Only the last digit is kept, e.g. 13 strokes become 3; 10, 20 and 30 would give 0
			// and are set to 1 instead.
			first = first%10;
			if (first==0) first =1;
		}
		if (second>=10) 
		{ 
			second = second%10;
			if (second==0) second =1;
		}
		if (third>=10) 
		{ 
			third = third%10;
			if (third==0) third =1;
		}
		
		// E.g. digits 3, 5, 7 give 357, which is below 384 and kept as is; 9, 9, 9 give 999, and
		// 999 % 384 = 231.
		int value = (first * 100 + second * 10 + third) % 384; // 0->383
				
		return value;
	}
	
	
	public static int getStroke(char hanzi,int type, int zone_offset,Context c)
	{
		int stroke = 0;
		SQLiteDatabase db = null;
		String h = Translation.ToSimple( String.valueOf(hanzi) );
		try
		{
			String fullName = Utilities.GetDBFullName(c);
			db =  Utilities.openDatabase(fullName, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			// The LIKE pattern matches any hanzi value that contains the character, and only the
			// first returned row's num is read, so when several rows contain it the result depends
			// on row order.
			Cursor cur = db.rawQuery("select num,hanzi from Stroke where hanzi like ?", new String[]{"%" + h + "%"});
			cur.moveToFirst();
			
			try {
				stroke = cur.getInt(cur.getColumnIndex("num"));
			} finally {
				cur.close();
			}
		}catch(Exception ex)
		{
			// On any failure, including no matching row, stroke stays 0, and GetId then uses it as
			// a zero digit.
			ex.printStackTrace();
			String msg = "查找不到汉字 ："+hanzi+"--"+ex.getMessage();
			System.out.println(msg);
		}finally
		{
			if (db!=null) Utilities.close(db, Utilities.GetDBFullName(c));
		}
		
		return  stroke;
	}
}
