/*
 * Persists match records in SharedPreferences files, one each for the normal match list, the
 * blacklist, favourites and conversations, plus a file of per-day finished flags. Each record is
 * stored under its user id as one '#'-separated string, built by getValue and parsed back by
 * ReadValue, with escaping so text fields cannot break the layout. ReadList loads a whole file and
 * sorts it newest first. The counting and lookup helpers rebuild their lists from storage on every
 * call, and the daily limit comes from counting normal-list records whose addTime falls on a given
 * date.
 */
package predictor.love;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import predictor.user.UserInfo;

public class LoveMatchLocal {
	private static final String FILE_LOVE_MATCH = "file_love_match";
	private static final String FILE_LOVE_MATCH_BLACK_LIST = "file_love_match_black_list";
	private static final String FILE_LOVE_MATCH_FAVORITE = "file_love_match_favorite";  //收藏
	private static final String FILE_LOVE_MATCH_CONVERSION = "file_love_match_conversion"; //会话
	private static final String FILE_LOVE_MATCH_TODAY = "file_love_match_today";		// 当天是否配对完毕
	
	/**
	 * Daily cap used by GetRemainCount, compared against the number of normal-list records added
	 * that day.
	 */
	public static final int MAX_LOVE_MATCH_COUNT = 100;				// 一天的最大的配对次数
	/**
	 * Values for the type argument of WriteList and ReadList; IsBlack takes precedence over them.
	 */
	public static final int FAVORITE    = 1;
	public static final int CONVERSION  = 2;
	public static final int NORMAL 		= 3;
	
	public static final int LOVE_MATCH_COUNT_EVERY_TIME = 5;		// 每次配对的个数

	/**
	 * 清空名单
	 */
	public static void ClearList(boolean IsBlack ,Context mContext) {
		// Only one file is cleared: the blacklist when IsBlack is true, otherwise the normal list,
		// so favourites and conversations are kept.
		SharedPreferences sp = null;
		if (IsBlack) {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_BLACK_LIST,Context.MODE_PRIVATE);
		} else {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH,Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = sp.edit();
		ed.clear();
		ed.commit(); 
	}
	
	/**
	 * 清空所有
	 */
	public static void ClearAll(Context mContext) {
		// Clears the four list files but not the per-day finished flags in FILE_LOVE_MATCH_TODAY.
		SharedPreferences sp = mContext.getSharedPreferences(FILE_LOVE_MATCH,Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.clear();
		ed.commit();
		
		sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_BLACK_LIST,Context.MODE_PRIVATE);
		ed = sp.edit();
		ed.clear();
		ed.commit();
		
		sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_FAVORITE,Context.MODE_PRIVATE);
		ed = sp.edit();
		ed.clear();
		ed.commit();

		sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_CONVERSION,Context.MODE_PRIVATE);
		ed = sp.edit();
		ed.clear();
		ed.commit();
	}
	
	/**
	 * 写入到配对列表，非追加模式时先清空原有内容
	 */
	public static void WriteList(List<LoveMatchInfo> list,Context mContext,int mode,boolean IsBlack,int type) {
		SharedPreferences sp = null;
		// IsBlack wins over type, and any type other than NORMAL or FAVORITE selects the
		// conversation file.
		if (IsBlack) {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_BLACK_LIST,mode);
		} else if (type == NORMAL){
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH,mode);
		} else if (type == FAVORITE){
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_FAVORITE,mode);
		} else {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_CONVERSION,mode);
		}
		
		SharedPreferences.Editor ed = sp.edit();
		
		// The clear is committed before the puts, so the file ends up holding only the new list;
		// with MODE_APPEND existing entries stay and entries for the same user are replaced.
		if (mode != Context.MODE_APPEND) {
			ed.clear();
			ed.commit();
		}
		
		// Entries are keyed by userInfo.User, so when two records share a user only the later one
		// is kept.
		for (int i=0;i<list.size();i++) {
			ed.putString(list.get(i).userInfo.User, getValue(list.get(i)));
		}
		
		ed.commit();
	}
	
	/**
	 * 读取配对列表
	 * @param mContext
	 * @return 配对列表
	 */
	public static List<LoveMatchInfo> ReadList (Context mContext,boolean IsBlack,int type) {
		List<LoveMatchInfo> list = new ArrayList<LoveMatchInfo>();
		SharedPreferences sp;
		
		if (IsBlack) {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_BLACK_LIST,Context.MODE_PRIVATE);
		} else if (type == NORMAL){
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH,Context.MODE_PRIVATE);
		} else if (type == FAVORITE){
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_FAVORITE,Context.MODE_PRIVATE);
		} else {
			sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_CONVERSION,Context.MODE_PRIVATE);
		}
		
		// Every stored value must be a string in getValue's format; keys come back in no
		// particular order, hence the sort below.
		Map<String,?> mMap = sp.getAll();
		Object []keyObj = mMap.keySet().toArray();
		for (int i=0;i<keyObj.length;i++) {
			list.add(ReadValue(sp.getString(keyObj[i].toString(), "")));
		}
		// UserComparator puts the most recently added record first.
		Collections.sort(list, new LoveMatchLocal.UserComparator());
		return list;
	}
	
	/**
	 * Field order must match the indices in ReadValue. Text fields go through escape, so a '#' in
	 * them does not shift later fields. Null strings are stored as "null". ChatUser must be non-null.
	 */
	public static String getValue(LoveMatchInfo mInfo) {
		StringBuilder sb = new StringBuilder();
		sb.append(escape(mInfo.userInfo.User)).append("#");
		sb.append(mInfo.userInfo.Birthday.getTime()).append("#");
		sb.append(escape(mInfo.userInfo.NickName)).append("#");
		sb.append(escape(mInfo.userInfo.RealName)).append("#");
		sb.append(mInfo.userInfo.Gender).append("#");
		sb.append(mInfo.userInfo.Marriage).append("#");
		sb.append(escape(mInfo.userInfo.QQ)).append("#");
		sb.append(escape(mInfo.userInfo.Mobile)).append("#");
		sb.append(escape(mInfo.userInfo.Email)).append("#");
		sb.append(escape(mInfo.userInfo.Address)).append("#");
		sb.append(escape(mInfo.userInfo.PortraitUrl)).append("#");
		sb.append(escape(mInfo.advantage)).append("#");
		sb.append(mInfo.mark).append("#");
		sb.append(escape(mInfo.reason)).append("#");
		sb.append(mInfo.addTime.getTime()).append("#");
		// Lower-casing with a fixed Locale.US gives the same stored form on every device, matching
		// the comparison in IsSenderInList.
		sb.append(escape(mInfo.userInfo.ChatUser.toLowerCase(Locale.US))).append("#");
		sb.append(escape(mInfo.cityID));
		return sb.toString();
	}
	
	public static LoveMatchInfo ReadValue(String value) {
		LoveMatchInfo mInfo = new LoveMatchInfo();
		mInfo.userInfo = new UserInfo();
		// String.split drops trailing empty fields, such as an empty cityID at the end, which is
		// why getIndexValue accepts short arrays.
		String []values = value.split("#");
		mInfo.userInfo.User = getIndexValue(values,0);
		// Numeric fields are parsed strictly: a missing or non-numeric birthday, gender, marriage,
		// mark or addTime field throws NumberFormatException.
		mInfo.userInfo.Birthday = new Date(Long.parseLong(getIndexValue(values,1)));
		mInfo.userInfo.NickName = getIndexValue(values,2);
		mInfo.userInfo.RealName = getIndexValue(values,3);
		mInfo.userInfo.Gender = Integer.parseInt(getIndexValue(values,4));
		mInfo.userInfo.Marriage = Integer.parseInt(getIndexValue(values,5));
		mInfo.userInfo.QQ = getIndexValue(values,6);
		mInfo.userInfo.Mobile = getIndexValue(values,7);
		mInfo.userInfo.Email = getIndexValue(values,8);
		mInfo.userInfo.Address = getIndexValue(values,9);
		mInfo.userInfo.PortraitUrl = getIndexValue(values,10);
		mInfo.advantage = getIndexValue(values,11);
		mInfo.mark = Integer.parseInt(getIndexValue(values,12));
		mInfo.reason = getIndexValue(values,13);
		mInfo.addTime = new Date(Long.parseLong(getIndexValue(values,14)));
		mInfo.userInfo.ChatUser = getIndexValue(values,15).toLowerCase(Locale.US);
		mInfo.cityID = getIndexValue(values,16);
		return mInfo;
	}
	
	/**
	 * An index past the end yields an empty string instead of throwing. Undoes escape.
	 */
	public static String getIndexValue(String []values,int index) {
		if (values.length <= index) {
			return "";
		}
		// Decoding "%23" before "%25" matters: a literal "%23" in the text is stored as "%2523",
		// contains no "%23" to match first, and only then turns back into "%23".
		return values[index].replace("%23", "#").replace("%25", "%");
	}

	/**
	 * Writes '%' as "%25" and the separator '#' as "%23"; null stays null.
	 */
	private static String escape(String text) {
		// '%' is escaped first so that the '%' introduced by "%23" is not escaped again.
		return text == null ? null : text.replace("%", "%25").replace("#", "%23");
	}
	
	
	/**
	 * 获取今天剩余的配对次数，不小于 0
	 */
	public static int GetRemainCount(Context mContext) {
		// Counts today's records from the normal list; for example, 103 records today gives -3,
		// which is clamped to 0.
		int remainCount = MAX_LOVE_MATCH_COUNT - GetLoveMatchCount(new Date(),mContext);
		if (remainCount < 0) {
			remainCount = 0;
		}
		return remainCount;
	}

    public static class UserComparator implements Comparator<LoveMatchInfo> {
		public int compare(LoveMatchInfo a, LoveMatchInfo b) {
			// Sorts descending by addTime; the long difference is reduced to its sign rather than
			// cast to int, which could overflow for gaps above about 24 days.
			long result = b.addTime.getTime() - a.addTime.getTime();
			if (result > 0) {
				return 1;
			} else if (result == 0) {
				return 0;
			} else {
				return -1;
			}
		}
	}
	
	public static void WriteTodayFinish (Date date, Context mContext) {
		// The key is the date as yyyy-MM-dd in the default time zone; IsTodayFinish formats the
		// same way, so the keys match.
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
		String mDateStr = mSDF.format(date);
		SharedPreferences sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_TODAY,Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(mDateStr, true);
		ed.commit();
	}
	
	public static boolean IsTodayFinish(Date date,Context mContext) {
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
		String mDateStr = mSDF.format(date);
		SharedPreferences sp = mContext.getSharedPreferences(FILE_LOVE_MATCH_TODAY,Context.MODE_PRIVATE);
		// A date never marked by WriteTodayFinish reads as false.
		return sp.getBoolean(mDateStr, false);
	}
	
	/**
	 * 获取某一天配对的个数
	 */
	public static int GetLoveMatchCount(Date date,Context mContext) {
		int count = 0;
		
		// Only the normal list is counted; the blacklist, favourites and conversations are
		// ignored.
		List<LoveMatchInfo> mList = ReadList(mContext,false,LoveMatchLocal.NORMAL);
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
		String mDateStr = mSDF.format(date);
		
		for (int i=0;i<mList.size();i++) {
			// Two times count as the same day when their yyyy-MM-dd strings match in the default
			// time zone.
			if (mSDF.format(mList.get(i).addTime).equals(mDateStr)) {
				count++;
			}
		}
		
		return count;
	}
	
	public static List<String> getExpectList(Context mContext) {
		// Returns the user ids of the normal list, newest first as ordered by ReadList.
		List<LoveMatchInfo> mList = ReadList(mContext, false,LoveMatchLocal.NORMAL);
		List<String> resultList = new ArrayList<String>();
		for (int i=0;i<mList.size();i++) {
			resultList.add(mList.get(i).userInfo.User);
		}
		return resultList;
	}
	
	/**
	 * 判断发送者是否在配对、收藏或会话列表中
	 */
	public static boolean IsSenderInList(String ChatUser,Context mContext) {
		// All three non-black files are read and merged on every call; the blacklist is not
		// consulted.
		List<LoveMatchInfo> mList = ReadList(mContext, false,LoveMatchLocal.NORMAL);
		List<LoveMatchInfo> favoriteList = ReadList(mContext,false,LoveMatchLocal.FAVORITE);
		List<LoveMatchInfo> conversionList = ReadList(mContext,false,LoveMatchLocal.CONVERSION);
		mList.addAll(favoriteList);
		mList.addAll(conversionList);
		for (int i=0;i<mList.size();i++) {
			// The comparison ignores case through Locale.US lower-casing, and a null ChatUser
			// argument throws.
			if (mList.get(i).userInfo.ChatUser.toLowerCase(Locale.US).equals(ChatUser.toLowerCase(Locale.US))) {
				return true;
			}
		}
		return false;
	}
}
