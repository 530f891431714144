/*
 * Static lookups over SolarTermsData.X_SOLARTERM_ARRAY, which getStartIndex treats as 24 entries
 * per year counted from 1900. Each search jumps to the year's block and scans forward. It collects
 * or returns entries by year, date or name, and stops at the first entry of a later year. Sort and
 * RemoveDetail are standalone date helpers.
 */
package predictor.calendar;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import predictor.fate.CalUtils;
import predictor.utilies.ConstantData;

public class SolarTermsUtils {

	/**
	 * 获得指定阳历年的立春节气列表
	 *
	 * @param gregorianYear 阳历年
	 */

    public static List<XSolarTermsInfo> getLiChunTime(int gregorianYear, Context context) {
        List<XSolarTermsInfo> timeList = new ArrayList<XSolarTermsInfo>();
        int startIndex = SolarTermsUtils.getStartIndex(gregorianYear);
        for (int i = startIndex; i < SolarTermsData.X_SOLARTERM_ARRAY.length; i++) {
            int year = CalUtils.getYear(SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(true));
            // Only entries dated in the requested year are kept; the loop ends at the first entry
            // of a later year.
            if (year == gregorianYear) {
                if (SolarTermsData.X_SOLARTERM_ARRAY[i].name.equals("立春")) {
                    timeList.add(SolarTermsData.X_SOLARTERM_ARRAY[i]);
                }
            } else if (year > gregorianYear) {
                break;
            }
        }

        return timeList;
    }

	/**
	 * isJieQi selects which date getSolarDate gives for the year test. isJie true keeps only names
	 * in MIDDLE_SOLAR_TERMS, and false keeps the rest.
	 */
	public static List<XSolarTermsInfo> getSolarTerms(int year, boolean isJieQi, boolean isJie, Context context) {
		List<XSolarTermsInfo> timeList = new ArrayList<>();
		int startIndex = SolarTermsUtils.getStartIndex(year);
		for(int i = startIndex ; i < SolarTermsData.X_SOLARTERM_ARRAY.length; i++) {
			int yr = CalUtils.getYear(SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(isJieQi));
			if(yr == year) {
				if(isJie) {
					if(IsMiddleSolarTerms(SolarTermsData.X_SOLARTERM_ARRAY[i].name)) {
						timeList.add(SolarTermsData.X_SOLARTERM_ARRAY[i]);
					}
				}else{
					if(!IsMiddleSolarTerms(SolarTermsData.X_SOLARTERM_ARRAY[i].name)){
						timeList.add(SolarTermsData.X_SOLARTERM_ARRAY[i]);
					}
				}
			}else if (yr > year) {
				break;
			}
		}
		return timeList;
	}

	/**
	 * Offset of the first entry for the year: 2024 gives 24 * 124 = 2976. Years before 1900 give a
	 * negative index.
	 */
	public static int getStartIndex(int year) {
		int startIndex = 24 * (year - 1900);
		return startIndex;
	}

	/**
	 * Truncates to midnight in the default time zone by formatting to yyyy-MM-dd and parsing the
	 * text back. Any exception yields null.
	 */
	public static Date RemoveDetail(Date datetime){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String dd = sdf.format(datetime);
			return sdf.parse(dd);

		}catch (Exception e){
			return null;
		}


	}

	/**
	 * Returns the entry whose getSolarDate(false) has the same year, month and day as date, or
	 * null if none does.
	 */
	public static XSolarTermsInfo isSolarTerms(Date date, Context context) {
		int year = CalUtils.getYear(date);
		int month = CalUtils.getMonth(date);
		int day = CalUtils.getDay(date);

		int startIndex = SolarTermsUtils.getStartIndex(year);
		for(int i = startIndex ; i < SolarTermsData.X_SOLARTERM_ARRAY.length; i++) {
			int year1 = CalUtils.getYear(SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(false));
			int month1 = CalUtils.getMonth(SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(false));
			int day1 = CalUtils.getDay(SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(false));

			if(year1 == year && month == month1 && day == day1) {
				return SolarTermsData.X_SOLARTERM_ARRAY[i];
			}

			if(year1 > year) {
				break;
			}
		}
		return null;
	}


	/**
	 * Exchange sort by getSolarDate(true), earliest first. It reorders the passed list in place
	 * and returns that same list. On an exception, for example from a list that rejects set, the
	 * same list is returned, possibly partly reordered.
	 */
	public static List<XSolarTermsInfo> Sort(List<XSolarTermsInfo> so) {
		try {
			List<XSolarTermsInfo> list = so;
			for(int i = 0; i < list.size(); i = i + 1) {
				for(int j = i + 1; j < list.size(); j ++) {
					if(list.get(j).getSolarDate(true).compareTo(list.get(i).getSolarDate(true)) < 0) {
						XSolarTermsInfo info = list.get(i);
						list.set(i, list.get(j));
						list.set(j, info);
						System.out.println("执行此处吗？");
					}
				}
			}
			return list;
		}catch (Exception e) {
			return so;
		}
	}

	/**
	 * Linear membership test against ConstantData.MIDDLE_SOLAR_TERMS.
	 */
	public static boolean IsMiddleSolarTerms(String terms) {
		for(int i = 0; i < ConstantData.MIDDLE_SOLAR_TERMS.length; i++) {
			if(ConstantData.MIDDLE_SOLAR_TERMS[i].equals(terms)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Gets the year's list from getSolarTerms and returns the first entry whose month and day
	 * equal the date's, or null.
	 */
	public XSolarTermsInfo getXSolarTermsInfo(XDate date, boolean isJieQi, boolean isJie, Context context){

		List<XSolarTermsInfo> so = getSolarTerms(CalUtils.getYear(date.getSolarCalendar()), isJieQi, isJie, context);
		for(int i = 0; i < so.size(); i++) {

			int Tmonth = CalUtils.getMonth(so.get(i).getSolarDate(isJieQi));
			int Tdate = CalUtils.getDay(so.get(i).getSolarDate(isJieQi));

			if((CalUtils.getMonth(date.getSolarCalendar()) == Tmonth)
					&& (CalUtils.getDay(date.getSolarCalendar())== Tdate)) {
				return so.get(i);
			}
		}
		return null;
	}

}
