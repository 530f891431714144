package predictor.dynamic;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The day horoscope of a sign for a yyyyMMdd date, read from its day page. A page that can't be
 * had or read leaves the DayInfo with its empty values, so getDayInfo never returns null.
 */
public class ParseToday {
	private DayInfo dayInfo = new DayInfo();

	public ParseToday(String star, String yyyyMMdd, Context context) {
		dayInfo.star = star;
		try {
			dayInfo.date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd);
			DayInfo info = ParseDynamic.GetDayInfo(star, dayInfo.date, context);
			if (info != null) {
				dayInfo = info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DayInfo getDayInfo() {
		return dayInfo;
	}
}
