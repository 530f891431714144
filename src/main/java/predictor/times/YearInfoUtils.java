/*
 * Builds per-year reading results from ShiShengType events and their powers, then adjusts them by
 * fate stars. getDetailDes merges duplicate events by summing their powers. The dominant merged
 * entry drives the character and money readings, while summed groups of types drive the career,
 * position and love readings. ModifyYearInfoByFateStar must run afterwards on the same
 * YearDesInfo: it fills more and can raise the love and career levels. Each explanation table is
 * decoded from a raw resource into a static list on first use. The cached list is shared by every
 * later call.
 */
package predictor.times;

import android.content.Context;

import fate.power.KeyElement;
import fate.power.LuckyLevelType;
import fate.power.ReUtils;
import fate.power.ShiShengType;
import fate.star.FateStar;
import fate.star.FateStarExplainInfo;
import fate.star.FateStarType;
import fate.star.ParseFateStar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import predictor.utilies.X;

public class YearInfoUtils {
	
	/**
	 * A table is reloaded only while it is null or empty, so once loaded, the resource ids passed
	 * on later calls are ignored.
	 */
	private static List<YearExplainInfo> characterList;
	private static List<YearExplainInfo> moneyList;
	private static List<YearExplainInfo> careerList;
	private static List<YearExplainInfo> positionList;
	private static List<YearExplainInfo> femaleLoveList;
	private static List<YearExplainInfo> maleLoveList;
	private static List<FateStarExplainInfo> starList;
	/**
	 * Maps a summed power to five levels: up to -5 gives Lucky_1, -4..0 gives Lucky_2, 1..5 gives
	 * Lucky_3, 6..10 gives Lucky_4, and above 10 gives Lucky_5. For example, 7 gives Lucky_4.
	 */
	public static LuckyLevelType GetLuckyLevelType(int power)
	{
		if(power <=-5)
			return LuckyLevelType.Lucky_1;
		if(power <=0)
			return LuckyLevelType.Lucky_2;
		if(power <=5)
			return LuckyLevelType.Lucky_3;
		if(power <=10)
			return LuckyLevelType.Lucky_4;
		return LuckyLevelType.Lucky_5;
	}
	/**
	 * privodList runs parallel to eventList and must be at least as long. Returns null for an empty
	 * eventList.
	 */
	public static YearDesInfo getDetailDes(
			List<ShiShengType> eventList,
			List<Integer> privodList,
			boolean isFemale,
			int age,
			int zxResId,
			int caiXinResId,
			int xinGuanResId,
			int guanYinResId,
			int femaleLoveResId,
			int maleLoveResId,
			Context context)
	{
		YearDesInfo yearInfo =new YearDesInfo();
		// This check must come first, because GetMaxShiShengIndex returns -1 for an empty list and
		// get(-1) would throw.
		if(eventList.size() == 0 )
			return null;
		List<ShiShengType> ShiShengList = new ArrayList<ShiShengType>();
		List<Integer> privodList1 = new ArrayList<Integer>();
		// Merges repeated types while keeping first-seen order. For example, events [A,B,A] with
		// powers [2,-3,4] become [A,B] with [6,-3].
		for(int i=0;i<eventList.size();i++)
		{
			if(!ShiShengList.contains(eventList.get(i)))
			{
				ShiShengList.add(eventList.get(i));
				privodList1.add(privodList.get(i));
			}
			else
			{
				int index = ShiShengList.indexOf(eventList.get(i));
				privodList1.set(index,privodList1.get(index)+ privodList.get(i));
			}
		}
		
		
		// Only character and money use the single entry with the largest absolute power. Career,
		// position and love read the whole merged lists.
		int max_index = GetMaxShiShengIndex(ShiShengList, privodList1);
		yearInfo.character = YearInfoUtils.getCharacterExplain(
				ShiShengList.get(max_index),
				privodList1.get(max_index), 
				age,
				zxResId,
				context);
		yearInfo.money = YearInfoUtils.getMoneyExplain(
				ShiShengList.get(max_index), 
				privodList1.get(max_index), 
				age, 
				caiXinResId, 
				context);
		yearInfo.career = YearInfoUtils.getCareerExplain(
				ShiShengList,
				privodList1,
				age,
				xinGuanResId,
				context);
		yearInfo.position = YearInfoUtils.getPositionExplain(
				ShiShengList,
				privodList1,
				age,
				guanYinResId,
				context);
		yearInfo.love=YearInfoUtils.getLoveExplain(ShiShengList, privodList1, isFemale, age, femaleLoveResId, maleLoveResId, context);
		yearInfo.mergeEventList =  ShiShengList;
		yearInfo.mergeEventPowerList = privodList1;
		return yearInfo;
	}
	/**
	 * Holds one entry per star group: the type of the group's first star and the group's summed
	 * power. Its fields are package-private.
	 */
	public static class FateStarPowerInfo
	{
		FateStarType starType;
		int power;
	}
	public static List<FateStarPowerInfo> getFateStarPowerList(String geju,
			String gejupanduan,
			Date date,
			String strYearGanZhi,
			String strMonthGanZhi,
			String strDayGanZhi,
			String strHourGanZhi,
			Context context)
	{
		FateStar yearStar = new FateStar(date, strYearGanZhi, strMonthGanZhi,
				strDayGanZhi, strHourGanZhi, context);
		List<List<FateStar.FateStarInfo>> yearStarList = yearStar.getAllStar();
		List<FateStarPowerInfo> modifyList= new ArrayList<FateStarPowerInfo>();
		for (int i = 0; i < yearStarList.size(); i++) {
			List<FateStar.FateStarInfo> stars = yearStarList.get(i);
			for (int j = 0; j < stars.size(); j++) {
				int result = KeyElement.GetEffect(ReUtils
						.GetElementType(stars.get(j).name), strYearGanZhi,
						strMonthGanZhi, strDayGanZhi, strHourGanZhi);
				// Each star moves by +1 when GetEffect returns POSITIVE and by -1 otherwise. The
				// move is applied once for a name found in geju and again for one found in
				// gejupanduan. A star of power 0 that is positive and in both strings therefore
				// ends at 2.
				int addPower = 1;
				if (result != KeyElement.POSITIVE)
					addPower = -1;
				if (geju.contains(stars.get(j).name))
					stars.get(j).power = stars.get(j).power + addPower;
				if (gejupanduan.contains(stars.get(j).name))
					stars.get(j).power = stars.get(j).power + addPower;
			}
		}
		// Runs only after every star in every group has been adjusted. Each group's total becomes
		// one FateStarPowerInfo.
		for(int i=0;i<yearStarList.size();i++)
		{
			List<FateStar.FateStarInfo> stars = yearStarList.get(i);
			int mergePower = 0;
			for(int j=0;j<stars.size();j++)
			{
				mergePower = mergePower + stars.get(j).power;
			}
			FateStarPowerInfo p1 = new FateStarPowerInfo();
			p1.starType = stars.get(0).starType;
			p1.power = mergePower;
			modifyList.add(p1);
		}
		return modifyList;
	}

	public static void ModifyYearInfoByFateStar(YearDesInfo yearInfo,
			int age,
			String geju,
			String gejupanduan,
			boolean isFemale,
			Date date,
			String strYearGanZhi,
			String strMonthGanZhi,
			String strDayGanZhi,
			String strHourGanZhi,
			int starResId,
			int femaleLoveResId,
			int maleLoveResId,
			int careerResId,
			Context context
			)
	{
		List<FateStarPowerInfo> modifyList=getFateStarPowerList( geju,
				 gejupanduan,
				 date,
				 strYearGanZhi,
				 strMonthGanZhi,
				 strDayGanZhi,
				strHourGanZhi,
				 context);
		// more is overwritten, and yearInfo.love and yearInfo.career must already be set, as
		// getDetailDes does.
		yearInfo.more = getStarExplain(modifyList,starResId,context);

		for (int i = 0; i < modifyList.size(); i++)
		{
			FateStarPowerInfo starPower = modifyList.get(i);
			if (starPower.starType == FateStarType.QLTH
					|| starPower.starType == FateStarType.QWTH)
			{
				LuckyLevelType level = getStarLevel(starPower.power);
				// A strong star (power of 1 or more) lifts love to Lucky_4, or to Lucky_5 if it
				// was already 4 or 5. For example, Lucky_2 with star power 1 becomes Lucky_4. The
				// text is then looked up again for the new level.
				if(level ==LuckyLevelType.Lucky_4 ||level ==LuckyLevelType.Lucky_5)
				{
					if(yearInfo.love.level ==LuckyLevelType.Lucky_4 ||yearInfo.love.level ==LuckyLevelType.Lucky_5)
					{
						yearInfo.love.level = LuckyLevelType.Lucky_5;
					}
					else
						yearInfo.love.level = LuckyLevelType.Lucky_4;
					yearInfo.love.des = 
							getLoveExplain(yearInfo.love.level, isFemale, age, femaleLoveResId, maleLoveResId, context);
				}
				
			}
			if (starPower.starType == FateStarType.WCGR
					|| starPower.starType == FateStarType.XTCG)
			{
				// The career boost applies only at age 18 or below and follows the same lifting
				// rule as love.
				if(age <= 18)
				{
					LuckyLevelType level = getStarLevel(starPower.power);
					if(level ==LuckyLevelType.Lucky_4 ||level ==LuckyLevelType.Lucky_5)
					{
						if(yearInfo.career.level ==LuckyLevelType.Lucky_4 ||yearInfo.career.level ==LuckyLevelType.Lucky_5)
						{
							yearInfo.career.level = LuckyLevelType.Lucky_5;
						}
						else
							yearInfo.career.level = LuckyLevelType.Lucky_4;
						yearInfo.career.des = 
								getCareerExplain(yearInfo.career.level,age, careerResId, context);
					}
				}
				
			}
		}
	}

	/**
	 * Each star with a text adds a clause followed by a comma separator. The final separator is
	 * then replaced by a full stop, so two matching stars give "clause，clause。".
	 */
	public static String getStarExplain(List<FateStarPowerInfo> modifyList,int resId,Context context)
	{
		String des = "";
		for (int i = 0; i < modifyList.size(); i++)
		{
			LuckyLevelType level = getStarLevel(modifyList.get(i).power);
			FateStarType starType = modifyList.get(i).starType;
			String starDez = getStarExplain(starType,level,resId,context);
			if (starDez != null)
				des = des + "今年" +starDez + "，";
		}
		// Each added piece is at least three characters long, so a shorter result can only be the
		// empty string and is returned as is.
		if(des.length() < 2)
			return des;
		des = des.substring(0,des.length()-1);
		des = des + "。";
		return des;
	}
	
	public static String getStarExplain(FateStarType starType,LuckyLevelType level,int resId,Context context)
	{
		if(starList == null||starList.size() == 0)
		{
			// Loaded without the X decoding used for the other tables.
			starList = new ParseFateStar(context.getResources().openRawResource(resId)).GetList();
		}
		String des = null;
		for(int i=0;i<starList.size();i++)
		{
			// The loop never breaks, so a later entry of the same type overrides an earlier one.
			if(starList.get(i).type ==starType )
			{
				switch(level)
				{
				case Lucky_5:
					des = starList.get(i).level5;
					break;
				case Lucky_4:
					des = starList.get(i).level4;
					break;
				// Lucky_3 leaves des null, so getStarExplain(list) adds nothing for that star.
				case Lucky_3:
					break;
				case Lucky_2:
					des = starList.get(i).level2;
					break;
				case Lucky_1:
					des = starList.get(i).level1;
					break;
				}
			}
				
		}
		return des;
	}
	
	/**
	 * Uses a narrow scale around zero: 2 or more gives Lucky_5, 1 gives Lucky_4, 0 gives Lucky_3,
	 * -1 gives Lucky_2, and -2 or less gives Lucky_1.
	 */
	public static LuckyLevelType getStarLevel(int power)
	{
		if(power >=2 )
			return LuckyLevelType.Lucky_5;
		else if(power ==1 )
			return LuckyLevelType.Lucky_4;
		else if(power ==0 )
			return LuckyLevelType.Lucky_3;
		else if(power == -1)
			return LuckyLevelType.Lucky_2;
		else
			return LuckyLevelType.Lucky_1;
	}
	/**
	 * Chooses the female or male table and returns the text for level from the last range that
	 * contains age. It returns "" when no range matches.
	 */
	public static String getLoveExplain(LuckyLevelType level,
			boolean isFemale,
			int age,
			int femaleLoveResId,
			int maleLoveResId,
			Context context)
	{
		String des = "";
		List<YearExplainInfo> loveList;
		if(isFemale)
		{
			if(femaleLoveList == null||femaleLoveList.size() == 0)
			{
				String x = X.Decode(context.getResources().openRawResource(femaleLoveResId), context);
				ParseYearExplain c1  = new ParseYearExplain(x);
				femaleLoveList = c1.GetList();
			}
			loveList = femaleLoveList;
		}
		else
		{	
			if(maleLoveList == null||maleLoveList.size() == 0)
			{
				String x = X.Decode(context.getResources().openRawResource(maleLoveResId), context);
				ParseYearExplain c1  = new ParseYearExplain(x);
				maleLoveList = c1.GetList();
			}
			loveList = maleLoveList;
		}
		for(int i=0;i<loveList.size();i++)
		{
			 if(age < loveList.get(i).startAge || age > loveList.get(i).endAge)
				 continue;
			 switch(level)
	 		 {
	 		 case Lucky_5:
	 			des = loveList.get(i).level5;
	 			break;
	 		 case Lucky_4:
	 			des = loveList.get(i).level4;
	 			break;
	 		 case Lucky_3:
	 			des = loveList.get(i).level3;
	 			break;
	 		 case Lucky_2:
	 			des = loveList.get(i).level2;
	 			break;
	 		 case Lucky_1:
	 			des = loveList.get(i).level1;
	 			break;
	 		 }
		}
		return des;
	}
	public static ResultInfo getLoveExplain(
			List<ShiShengType> ShiShengList, List<Integer> privod, 
			boolean isFemale,
			int age,
			int femaleLoveResId,
			int maleLoveResId,
			Context context)
	{
		ResultInfo resultInfo = new ResultInfo();
		int  sumPower =0;
	
		for(int i=0;i<ShiShengList.size();i++)
		{
			ShiShengType type = ShiShengList.get(i);
			// Women sum the three GUAN types and men sum the three CAI types. Types outside the
			// group add nothing.
			if(isFemale)
			{
				if(type == ShiShengType.ZHENG_GUAN
					||type == ShiShengType.PIAN_GUAN
					||type == ShiShengType.GUAN_SHA
					)
					sumPower += privod.get(i);
			}
			else
			{
				if(type == ShiShengType.ZHENG_CAI
						||type == ShiShengType.PIAN_CAI
						||type == ShiShengType.CAI_XING
						)
						sumPower += privod.get(i);
			}
		}
		// Zero power is forced to Lucky_1, although GetLuckyLevelType(0) would give Lucky_2. The
		// position and career readings do the same.
		if(sumPower == 0)
		{
			resultInfo.level = LuckyLevelType.Lucky_1;
			resultInfo.des =getLoveExplain(LuckyLevelType.Lucky_1, isFemale, age, femaleLoveResId, maleLoveResId, context);
		}
		else
		{
			LuckyLevelType level = YearInfoUtils.GetLuckyLevelType(sumPower);
			resultInfo.des =getLoveExplain(level, isFemale, age, femaleLoveResId, maleLoveResId, context);
			resultInfo.level = level;
		}
		return resultInfo;
	}
	public static ResultInfo getPositionExplain(
			List<ShiShengType> ShiShengList,
			List<Integer> privod,
			int age,
			int resId,
			Context context
			)
	{
		ResultInfo resultInfo = new ResultInfo();
		int  sumPower =0;
	
		for(int i=0;i<ShiShengList.size();i++)
		{
				ShiShengType type = ShiShengList.get(i);
				if(type == ShiShengType.ZHENG_GUAN
					||type == ShiShengType.PIAN_GUAN
					||type == ShiShengType.GUAN_SHA
					)
				sumPower += privod.get(i);
		}
		if(sumPower == 0)
		{
			 resultInfo.des = getPositionExplain(LuckyLevelType.Lucky_1, age, resId, context);
			 resultInfo.level  =LuckyLevelType.Lucky_1;
		}
		else
		{
			LuckyLevelType level = YearInfoUtils.GetLuckyLevelType(sumPower);
			resultInfo.des = getPositionExplain(level, age, resId, context);
			resultInfo.level  = level;
		}
		return resultInfo;
	}
	/**
	 * Returns null when no range contains age, unlike the love and career lookups, which return
	 * "".
	 */
	public static String getPositionExplain(LuckyLevelType level,
			int age,
			int resId,Context context)
	{
		if(positionList == null||positionList.size() == 0)
		{
			ParseYearExplain c1;
			String x = X.Decode(context.getResources().openRawResource(resId), context);
			c1  = new ParseYearExplain(x);
			positionList = c1.GetList();
		}
		String result = null;
		for(int i=0;i<positionList.size();i++)
		{
			 if(age < positionList.get(i).startAge || age > positionList.get(i).endAge)
				 continue;
			 switch(level)
	 		 {
	 		 case Lucky_5:
	 			result = positionList.get(i).level5;
	 			break;
	 		 case Lucky_4:
	 			result = positionList.get(i).level4;
	 			break;
	 		 case Lucky_3:
	 			result = positionList.get(i).level3;
	 			break;
	 		 case Lucky_2:
	 			result = positionList.get(i).level2;
	 			break;
	 		 case Lucky_1:
	 			
	 			result = positionList.get(i).level1;
	 			break;
	 		 }
		}
		return result;
	}
	
	/**
	 * Shares careerList with the list-based overload, so whichever runs first loads it.
	 */
	public static String getCareerExplain(LuckyLevelType level, int age, int resId,Context context)
	{
		if(careerList == null||careerList.size() == 0)
		{
			String x = X.Decode(context.getResources().openRawResource(resId), context);
			ParseYearExplain c1  = new ParseYearExplain(x);
			careerList = c1.GetList();
		}
		String result = "";
		for(int i=0;i<careerList.size();i++)
		{
			 if(age < careerList.get(i).startAge || age > careerList.get(i).endAge)
				 continue;
			 switch(level)
	 		 {
	 		 case Lucky_5:
	 			result = careerList.get(i).level5;
	 			break;
	 		 case Lucky_4:
	 			result = careerList.get(i).level4;
	 			break;
	 		 case Lucky_3:
	 			result = careerList.get(i).level3;
	 			break;
	 		 case Lucky_2:
	 			result = careerList.get(i).level2;
	 			break;
	 		 case Lucky_1:
	 			
	 			result = careerList.get(i).level1;
	 			break;
	 		 }
		}
		return result;
	}
	public static ResultInfo getCareerExplain(List<ShiShengType> ShiShengList,List<Integer> privod,
			int age ,int resId,Context context)
	{
		ResultInfo resultInfo = new ResultInfo();
		if(careerList == null||careerList.size() == 0)
		{
			String x = X.Decode(context.getResources().openRawResource(resId), context);
			ParseYearExplain c1  = new ParseYearExplain(x);
			careerList = c1.GetList();
		}
		int  sumPower =0;
		for(int i=0;i<ShiShengList.size();i++)
		{
				ShiShengType type = ShiShengList.get(i);
				// Only the three YIN types count toward the career power.
				if((type == ShiShengType.ZHENG_YIN||type == ShiShengType.PIAN_YIN||type == ShiShengType.YIN_XING))
					sumPower +=privod.get(i);
		}
		if(sumPower == 0)
		{
			resultInfo.des = getCareerExplain(LuckyLevelType.Lucky_1, age, resId, context);
			resultInfo.level = LuckyLevelType.Lucky_1;
		}
		else
		{
			LuckyLevelType level = YearInfoUtils.GetLuckyLevelType(sumPower);
			resultInfo.des = getCareerExplain(level, age, resId, context);
			resultInfo.level = level;
		}
		return resultInfo;
	}
	public static ResultInfo getMoneyExplain(ShiShengType type,
			int power, 
			int age,
			int resId,
			Context context)
	{
		ResultInfo resultInfo = new ResultInfo();
		if(moneyList == null||moneyList.size() == 0)
		{
			String x = X.Decode(context.getResources().openRawResource(resId), context);
			ParseYearExplain c1  = new ParseYearExplain(x);
			moneyList = c1.GetList();
		}
		String  result = null;
		// For a row matching both type and age, the level is the first non-empty text among
		// level1..level5, and that text is used. A later matching row overrides an earlier one.
		for(int i=0;i<moneyList.size();i++)
		{
			if(moneyList.get(i).type == type)
				if(age >= moneyList.get(i).startAge && age <= moneyList.get(i).endAge)
				{
					 if(!moneyList.get(i).level1.equals(""))
					 {
						 result = moneyList.get(i).level1;
						 resultInfo.level =  LuckyLevelType.Lucky_1;
					 }
					 else
						 if(!moneyList.get(i).level2.equals(""))
						 {	 
							 result = moneyList.get(i).level2;
							 resultInfo.level =  LuckyLevelType.Lucky_2;
						 }
						 else
							 if(!moneyList.get(i).level3.equals(""))
							 {
								 result = moneyList.get(i).level3;
								 resultInfo.level =  LuckyLevelType.Lucky_3;
							 }
							 else
								 if(!moneyList.get(i).level4.equals(""))
								 {
									 result = moneyList.get(i).level4;
									 resultInfo.level =  LuckyLevelType.Lucky_4;
								 }
								 else
									 if(!moneyList.get(i).level5.equals(""))
									 {
										 result = moneyList.get(i).level5;
										 resultInfo.level =  LuckyLevelType.Lucky_5;
									 }
				}
		}
		if(result == null)
			System.out.println("空");
		resultInfo.des = result;
		return resultInfo;
	}
	
	public static ResultInfo getCharacterExplain(ShiShengType type, int sum_privod,int age,int resId,Context context)
	{
		ResultInfo resultInfo = new ResultInfo();
		if(characterList == null||characterList.size() == 0)
		{
			String x = X.Decode(context.getResources().openRawResource(resId), context);
			ParseYearExplain c1  = new ParseYearExplain(x);
			characterList = c1.GetList();
		}
		// The level comes from the merged power, while the row must match both type and age.
		// result stays null if no row matches.
		LuckyLevelType level = YearInfoUtils.GetLuckyLevelType(sum_privod);
		String result = null;
		for(int i=0;i<characterList.size();i++)
		{
			if(characterList.get(i).type == type)
			{
				if(age < characterList.get(i).startAge || age > characterList.get(i).endAge)
						continue;
				switch(level)
				{
				case Lucky_5:
					result = characterList.get(i).level5;
					break;
				case Lucky_4:
					result = characterList.get(i).level4;
					break;
				case Lucky_3:
					result = characterList.get(i).level3;
					break;
				case Lucky_2:
					result = characterList.get(i).level2;
					break;
				case Lucky_1:
					result = characterList.get(i).level1;
					break;
				}
			}
		}
		resultInfo.level = level;
		resultInfo.des = result;
		return resultInfo;
	}
	// index of the entry with the largest absolute power, -1 if empty
	private static int GetMaxShiShengIndex(List<ShiShengType> ShiShengList,List<Integer> privod)
	{
		if(privod.size() == 0)
			return -1;
		int[] absPower = new int[privod.size()];
		int maxIndex = 0;
		for(int i=0;i<privod.size();i++)
			absPower[i] = Math.abs(privod.get(i));
		int maxPower = absPower[0];
		// The comparison is strict, so ties keep the earlier index. For example, absolute powers
		// [3,5,5] give index 1.
		for(int i=1;i<absPower.length;i++)
		{
			if(maxPower < absPower[i])
			{
				maxPower = absPower[i];
				maxIndex = i;
			}
		}
		return maxIndex;
	}
	/**
	 * Uses the same thresholds as GetLuckyLevelType and returns one of five fixed short labels.
	 */
	public static String GetSimpleDes(int sum_privod)
	{
		if(sum_privod <=-5)
			return "差运";
		if(sum_privod <=0)
			return "下运";
		if(sum_privod <=5)
			return "平运";
		if(sum_privod <=10)
			return "吉";
		return "大吉";
	}
}
