/*
 * Derives stem-branch labels for year, month, day and hour. getYear corrects the XDate year around
 * the terms from SolarTermsUtils.getLiChunTime, and getMonth turns the solar term in force into a
 * month number. getChineseYear and getChineseMonth build on those two results, so they share
 * getYear's C.IR gate. getChineseDay works the day pillar out by formula, and getChineseHour reads
 * the hour pillar from a table keyed by that day's stem.
 */
package predictor.calendar;

import android.content.Context;

import java.util.Date;
import java.util.List;

import predictor.fate.CalUtils;
import predictor.utilies.C;
import predictor.utilies.ConstantData;

public class XEightUtils {
	public static int getYear(Date solarDate,Context context){
		// Returns -1 whenever C.IR(context) is false; the methods built on getYear then work with
		// that value.
		if(!C.IR(context)) return -1;
		XDate todayDate=new XDate(solarDate);
		int year = todayDate.getYear();
		List<XSolarTermsInfo> list1=SolarTermsUtils.getLiChunTime(CalUtils
				.getYear(solarDate),context);
		if(list1.size()==0) return year;
		// With one entry, the year moves back one when, in month 1, the date comes before an entry
		// whose lunar date is month 1 of the same year. It moves forward one when, in month 12,
		// the date is on or after an entry in month 12 of that year.
		if (list1.size() == 1) { // 只排出1个，立春节气被跳过。
			if (todayDate.getMonth() == 1) { // 阴历一月
				if (solarDate.compareTo(list1.get(0).getSolarDate(true)) < 0) {
					// 查看立春和今天的关系 小于
					if (list1.get(0).getLunarDate().getMonth() == 1
							&& list1.get(0).getLunarDate().getYear() == todayDate
									.getYear()) {
						// 立春是阴历一月，阴历年份是今天年份
						year--;
					}
				}
			} else if (todayDate.getMonth() == 12) { // 阴历12月
				if (solarDate.compareTo(list1.get(0).getSolarDate(true)) >= 0) {
					// 查看立春和今天的关系 大于等于
					if (list1.get(0).getLunarDate().getMonth() == 12
							&& list1.get(0).getLunarDate().getYear() == todayDate
									.getYear()) {
						// 立春是阴历12月，阴历年份是今天年份，年份加一
						year++;
					}
				}
			}
		} else { // 有两个立春阴历年的逻辑
			// With two entries, the one whose lunar month is 1 is used for the month-1 test and
			// the other for the month-12 test; entry 0 being in month 1 swaps the default
			// positions.
			int bigLiChun = 0; // 12月的立春在第几个位置 0或1
			int smallLiChun = 1; // 1月的立春在第几个位置 1或0
			if (list1.get(0).getLunarDate().getMonth() == 1) {
				bigLiChun = 1;
				smallLiChun = 0;
			}
			if (todayDate.getMonth() == 1) { // 阴历一月
				if (solarDate.compareTo(list1.get(smallLiChun).getSolarDate(
						true)) < 0) {
					// 查看小立春和今天的关系 小于
					if (list1.get(smallLiChun).getLunarDate().getMonth() == 1
							&& list1.get(smallLiChun).getLunarDate().getYear() == todayDate
									.getYear()) {
						// 立春是阴历一月，阴历年份是今天年份
						year--;
					}
				}
			} else if (todayDate.getMonth() == 12) {
				if (solarDate.compareTo(list1.get(bigLiChun).getSolarDate(true)) >= 0) {
					// 查看大立春和今天的关系 大于等于
					if (list1.get(bigLiChun).getLunarDate().getMonth() == 12
							&& list1.get(bigLiChun).getLunarDate().getYear() == todayDate
									.getYear()) {
						// 立春是阴历12月，阴历年份是今天年份，年份加一
						year++;
					}
				}

			}
		}
		return year;
	}
	
	public static int getMonth(Date solarDate,Context context){
		int year=getYear(solarDate,context);
		XDate todayDate=new XDate(solarDate);
		// A year that getYear moved forward means month 1, and one moved back means month 12; a -1
		// from getYear also lands in the month-12 branch.
		if(year>todayDate.getYear())
			return 1;
		else if(year<todayDate.getYear())
			return 12;
		String month =null;
		List<XSolarTermsInfo> currentList=getSortedList(CalUtils.getYear(solarDate),context);
		// Takes the term before the first term that starts after the date; if the very first term
		// is already later, its own name is used.
		for(int i=0;i<currentList.size();i++){
			if(solarDate.compareTo(currentList.get(i).getSolarDate(true))<0){
				if(i>0) 
					month=currentList.get(i-1).name;
				else
					month=currentList.get(i).name;
				break;
			}
		}
		// The month is the 1-based position of that name in ConstantData.SOLAR_TERMS, or 0 if the
		// name is absent.
		for (int i=0;i<ConstantData.SOLAR_TERMS.length;i++){
			if (month.equals(ConstantData.SOLAR_TERMS[i])) return i + 1;
		}
		return 0;
	}
	
	public static String getChineseMonth(
			XDate todayDate,Context context) {
		int year = getYear(todayDate.getSolarCalendar(),context);
		int month = getMonth(todayDate.getSolarCalendar(),context);
		String xYear = String.valueOf(year);
		String[] tianGans = new String[11];
		tianGans[0] = "";
		for (int i = 1; i < tianGans.length; i++) {
			tianGans[i] = ConstantData.TIAN_GAN[i - 1];
		}
		String[] diZhis = new String[13];
		diZhis[0] = "";
		for (int i = 1; i < diZhis.length; i++) {
			diZhis[i] = ConstantData.DI_ZI[i - 1];
		}
		// substring(3) keeps the last digit of a four-digit year. For 2024 and month 1: (4 + 2) *
		// 2 + 1 = 13 and 13 % 10 = 3, giving the third stem, while the branch is 1 + 2 = 3; a
		// remainder of 0 maps to 10.
		int tg = (Integer.parseInt(xYear.substring(3)) + 2) * 2 + month;
		tg = tg % 10;
		if (tg == 0)
			tg = 10;
		int dz = month + 2;
		if (dz > 12)
			dz = dz - 12;
		return tianGans[tg]+ diZhis[dz];
	}
	
	public static String getChineseYear(
			XDate todayDate,Context context) {
		int year = getYear(todayDate.getSolarCalendar(),context);
		// Counts from the 1905 entry, which is located by searching ChineseEra for the 乙巳 label;
		// 1906 gives the next entry, and the modulo wraps the cycle.
		int offset = year - 1905,iYi=0;
		for(int i=0;i<ConstantData.ChineseEra.length;i++){
			if(ConstantData.ChineseEra[i].equals("乙巳")){
				iYi=i;
				break;
			}
		}

		int n = (iYi + offset) % ConstantData.ChineseEra.length;
		return ConstantData.ChineseEra[n];
	}
	
	public static List<XSolarTermsInfo> getSortedList(int year,Context context){
		List<XSolarTermsInfo> currentList=null;
		List<XSolarTermsInfo> list1 = SolarTermsUtils.getSolarTerms(year-1,
				true, false,context);
		List<XSolarTermsInfo> list2 = SolarTermsUtils.getSolarTerms(year,
				true, false,context);
		List<XSolarTermsInfo> list3 = SolarTermsUtils.getSolarTerms(year + 1,
				true, false,context);
		// The list returned for year - 1 is extended in place with the next two years, and
		// getMonth's scan expects the result to be in date order.
		currentList = list1;
		currentList.addAll(list2);
		currentList.addAll(list3);
		return currentList;
	}
	
	public static String getChineseDay(XDate todayDate) {
		Date solarDate=todayDate.getSolarCalendar();
		int year =CalUtils.getYear(solarDate); int month =CalUtils.getMonth(solarDate);int day = CalUtils.getDay(solarDate);
		 String[] TIAN_GAN = {"甲", "乙", "丙", "丁", "戊",
				"己", "庚", "辛", "壬", "癸" };
		 String[] DI_ZI = {"子", "丑", "寅", "卯", "辰",
				"巳", "午", "未", "申", "酉", "戌", "亥" };
		 
		 // Last two digits and century (19 before 2000, else 20); January and February count as
		 // months 13 and 14 of the previous year, so c drops by one.
		 int c = Integer.parseInt(String.valueOf(year).substring(2));  
		  
		    int C = (year < 2000) ? 19 : 20;  
		  
		    if(month == 1){  
		          
		        c = c - 1;  
		          
		        month  = 13;  
		          
		    }else if(month == 2){  
		          
		        c = c - 1;  
		          
		        month = 14;  
		          
		    }  
		      
		    int g = 0;  
		    if(month % 2 == 0){  
		        g = 6;  
		    }else{  
		        g = 0;  
		    }       
		      
		    // 计算天干位置（g为公式中G，k为公式中K）   
		      
		    int k = 4 * C + (C / 4) + (5 * c) + ((int) Math.floor(c / 4.0)) + (3 * (month + 1) / 5) + day - 3;  
		    // (k + 9) % 10 equals (k - 1) mod 10 for non-negative k, which gives a 0-based stem
		    // index. For 2024-03-15: k = 80 + 5 + 120 + 6 + 2 + 15 - 3 = 225, so the index is 4.
		    k = (k + 9) % 10;  
		              
		    // 计算地支位置（g为公式中G，k为公式中K）   
		      
		    int gZh = 8 * C + (C / 4) + (5 * c) + ((int) Math.floor(c / 4.0)) + (3 * (month + 1) / 5) + day + 7 + g;  
		    // The same shift is applied for the branch: for that date gZh = 160 + 5 + 120 + 6 + 2
		    // + 15 + 7 + 0 = 315, and (315 + 11) % 12 = 2.
		    gZh = (gZh + 11) % 12;  
		      
		    return TIAN_GAN[k] + DI_ZI[gZh];
	}
	
	public static int getDay(Date date){
		XDate xdate=new XDate(date);
		return xdate.getDay();
	}
	
	public static int getHour(Date date){
		XDate xdate=new XDate(date);
		return xdate.getHour();
	}
	
	
	public static String getChineseHour(XDate todayDate) {
		String[][] arr = { 
				{"甲子", "乙丑", "丙寅", "丁卯", "戊辰", "己巳", "庚午", "辛未", "壬申", "癸酉", "甲戌", "乙亥", "丙子" },
				{"丙子", "丁丑", "戊寅", "己卯", "庚辰", "辛巳", "壬午", "癸未", "甲申", "乙酉", "丙戌", "丁亥", "戊子" },
				{"戊子", "己丑", "庚寅", "辛卯", "壬辰", "癸巳", "甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥", "庚子" },
				{"庚子", "辛丑", "壬寅", "癸卯", "甲辰", "乙巳", "丙午", "丁未", "戊申", "己酉", "庚戌", "辛亥", "壬子" },
				{"壬子", "癸丑", "甲寅", "乙卯", "丙辰", "丁巳", "戊午", "己未", "庚申", "辛酉", "壬戌", "癸亥", "甲子" }, 
		};
		String xChineseDay = getChineseDay(todayDate);
		int hour = todayDate.getHour();
		String xChineseHour = "";
		int row = 0;
		int column = 0;
		// Each row pairs two day stems five apart; a stem that matches none leaves row 0.
		if (xChineseDay.startsWith("甲") || xChineseDay.startsWith("己")) {
			row = 0;
		} else if (xChineseDay.startsWith("乙") || xChineseDay.startsWith("庚")) {
			row = 1;
		} else if (xChineseDay.startsWith("丙") || xChineseDay.startsWith("辛")) {
			row = 2;
		} else if (xChineseDay.startsWith("丁") || xChineseDay.startsWith("壬")) {
			row = 3;
		} else if (xChineseDay.startsWith("戊") || xChineseDay.startsWith("癸")) {
			row = 4;
		}
		// Columns are two-hour blocks that start at odd hours, with 0:00-0:59 as column 0 and
		// 23:00 onward as column 12, which repeats column 0 of the next row. A day in row 2 at
		// hour 14 gives column 7, 乙未.
		if (hour >= 0 && hour < 1) {
			column = 0;
		} else if (hour >= 1 && hour < 3) {
			column = 1;
		} else if (hour >= 3 && hour < 5) {
			column = 2;
		} else if (hour >= 5 && hour < 7) {
			column = 3;
		} else if (hour >= 7 && hour < 9) {
			column = 4;
		} else if (hour >= 9 && hour < 11) {
			column = 5;
		} else if (hour >= 11 && hour < 13) {
			column = 6;
		} else if (hour >= 13 && hour < 15) {
			column = 7;
		} else if (hour >= 15 && hour < 17) {
			column = 8;
		} else if (hour >= 17 && hour < 19) {
			column = 9;
		} else if (hour >= 19 && hour < 21) {
			column = 10;
		} else if (hour >= 21 && hour < 23) {
			column = 11;
		} else if (hour >= 23) {
			column = 12;
		}

		xChineseHour = arr[row][column];
		return xChineseHour;
	}
}
