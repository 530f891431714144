/*
 * Downloads a star sign's daily, weekly, monthly or yearly reading page and scrapes it into
 * DayInfo, WeekInfo, MonthInfo or YearInfo objects. Each getter builds the address with GetUrl,
 * downloads it through Internet.GetStringFromServer, and then reads values by keyword. Star
 * ratings come from GetCount1, which counts <img tags after a keyword, and text comes from
 * GetCount2, which takes the first <p> paragraph after a keyword. Ratings out of five are scaled
 * to percent. The public GetDayInfo instead uses ParseToday and adds clothing advice from a colour
 * table cached in the static colorList.
 */
package predictor.dynamic;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import predictor.fate.CalUtils;
import predictor.utilies.Internet;
import predictor.utilies.X;

public class ParseDynamic {
	/**
	 * These period codes select the address pattern in GetUrl.
	 */
	public final static int DAY = 0;
	public final static int WEEK = 1;
	public final static int MONTH = 2;
	public final static int YEAR = 3;

	/**
	 * Shared cache filled lazily by getColorExplain; it is reloaded whenever it is null or empty.
	 */
	public static List<ColorInfo> colorList = null;

	/**
	 * Formats the date as yyyyMMdd with a US locale for ParseToday, then fills colorExplain using
	 * the month that CalUtils.getMonth derives from the same date.
	 */
	public static DayInfo GetDayInfo(String Star, boolean female, Date date,
			int rawFileId, Context context) {
		String datestr = new SimpleDateFormat("yyyyMMdd", Locale.US)
				.format(date);

		ParseToday pt = new ParseToday(Star, datestr, context);
		DayInfo info = pt.getDayInfo();
		info.colorExplain = getColorExplain(info.luckyColor, female,
				CalUtils.getMonth(date), rawFileId, context);
		return info;
	}

	public static String getColorExplain(String Color, boolean female,
			int month, int rawFileId, Context context) {
		// Maps the month to a season, with December through February as winter. For example, month
		// 4 matches spring[1], so season becomes "spring". A month outside 1–12 leaves the default
		// "winter".
		int[] winter = { 1, 2, 12 };
		int[] spring = { 3, 4, 5 };
		int[] summer = { 6, 7, 8 };
		int[] autumn = { 9, 10, 11 };
		String season = "winter";
		for (int i = 0; i < 3; i++) {
			if (month == winter[i]) {
				season = "winter";
			}
			if (month == spring[i]) {
				season = "spring";
			}
			if (month == summer[i]) {
				season = "summer";
			}
			if (month == autumn[i]) {
				season = "autumn";
			}
		}

		// The table is loaded only on first use. The raw resource is passed through X.Decode, and
		// ParseColorList builds the list from the result.
		if (colorList == null || colorList.size() == 0) {
			String content = "";
			content = X.Decode(
					context.getResources().openRawResource(rawFileId), context);
			ParseColorList Parse = new ParseColorList(content);
			colorList = Parse.GetList();
		}

		// The first entry matching both colour and season wins, and female selects its Female text
		// over its Male text. "无" is returned when no entry matches.
		for (int i = 0; i < colorList.size(); i++) {
			if (colorList.get(i).Color.equals(Color)
					&& colorList.get(i).Season.equals(season)) {
				if (female) {
					return colorList.get(i).Female;
				} else {
					return colorList.get(i).Male;
				}
			}
		}
		return "无";
	}

	/**
	 * This variant scrapes the page directly. Any exception, such as a missing keyword or an
	 * unparsable number, returns null.
	 */
	static DayInfo GetDayInfo(String Star, Date date, Context context) {
		DayInfo result = null;
		try {
			// 第一步：获取页面源代码
			String url = GetUrl(Star, DAY, date);
			String html = Internet.GetStringFromServer(url, context);
			if (html == null) {
				return null;
			}

			// date: 输出时间
			// conclusion:综合运势
			// love:爱情运势
			// job:工作状况
			// money:理财投资
			// health:健康指数
			// bussiness:商谈指数
			// luckyColor:幸运颜色
			// luckyNumber:幸运数字
			// lover:速配星座
			// explain:详细解释

			// 第二步：解析页面
			int health = Integer.parseInt(GetCount2(html, "健康指数")
					.substring(0, 2));
			// Only the first two characters are parsed, so a paragraph starting "85" gives 85.
			int bussiness = Integer.parseInt(GetCount2(html, "商谈指数")
					.substring(0, 2));
			String luckyColor = GetCount2(html, "幸运颜色");
			// Unlike the indices above, the whole paragraph text must parse as an integer.
			int luckyNumber = Integer.parseInt(GetCount2(html, "幸运数字"));
			String lover = GetCount2(html, "速配星座");

			// 第三步：组装
			result = new DayInfo();
			result.star = Star;
			result.date = date;
			result.conclusion = GetCount1(html, "</div>", "综合运势");
			// The star count is converted to percent, so 4 stars gives 4 / 5.0 * 100 = 80 and 3
			// stars gives 60. The cast truncates any fraction.
			result.conclusion = (int) (result.conclusion / 5.0 * 100);

			result.love = GetCount1(html, "</div>", "爱情运势");
			result.love = (int) (result.love / 5.0 * 100);

			result.job = GetCount1(html, "</div>", "工作状况");
			result.job = (int) (result.job / 5.0 * 100);

			result.money = GetCount1(html, "</div>", "理财投资");
			result.money = (int) (result.money / 5.0 * 100);

			result.health = health;
			result.bussiness = bussiness;
			result.luckyColor = luckyColor;
			result.luckyNumber = luckyNumber;
			result.lover = lover;
			// Line breaks are removed so the explanation prints as one paragraph under
			// DayInfo.toString's indent.
			result.explain = GetDayExplain(html).replace("\n", "")
					.replace("\r", "");

			return result;

		} catch (Exception e) {
			return null;
		}
	}

	public static WeekInfo GetWeekInfo(String Star, Date date, Context context) {
		WeekInfo result = null;
		try {
			// The weekly address carries no date, so date is only stored on the result.
			String url = GetUrl(Star, WEEK, null);
			String html = Internet.GetStringFromServer(url, context);
			if (html == null) {
				return null;
			}

			result = new WeekInfo();
			result.star = Star;
			result.date = date;

			// 指数解析
			result.conclusion = new Item();
			result.conclusion.number = GetCount1(html, "</div>", "整体运势");
			result.conclusion.number = (int) (result.conclusion.number / 5.0 * 100);
			result.conclusion.explain = GetCount2(html, "整体运势");

			result.goodLove = new Item();
			// The love ratings are counted up to the next </em> rather than </div>.
			result.goodLove.number = GetCount1(html, "</em>", "爱情运势");
			result.goodLove.number = (int) (result.goodLove.number / 5.0 * 100);
			result.goodLove.explain = GetCount2(html, "有对象");

			result.badLove = new Item();
			result.badLove.number = GetCount1(html, "</em>", "爱情运势");
			result.badLove.number = (int) (result.badLove.number / 5.0 * 100);
			result.badLove.explain = GetCount2(html, "没对象").replace("<br />",
					"");

			result.health = new Item();
			result.health.number = GetCount1(html, "</div>", "健康运势");
			result.health.number = (int) (result.health.number / 5.0 * 100);
			result.health.explain = GetCount2(html, "健康运势");

			result.job = new Item();
			result.job.number = GetCount1(html, "</div>", "工作学业运");
			result.job.number = (int) (result.job.number / 5.0 * 100);
			result.job.explain = GetCount2(html, "工作学业运");

			result.sex = new Item();
			result.sex.number = GetCount1(html, "</div>", "性欲指数");
			result.sex.number = (int) (result.sex.number / 5.0 * 100);
			result.sex.explain = GetCount2(html, "性欲指数");

			// Red-heart and black-plum days carry a packed month/day number that GetWeekGoodBadDay
			// decodes.
			result.goodDay = GetWeekGoodBadDay(html, "红心日");

			result.badDay = GetWeekGoodBadDay(html, "黑梅日");
			return result;
		} catch (Exception e) {
			System.out.println("获取周信息出错");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same fetch-and-scrape steps as the weekly parse but fills only three Items, and
	 * returns null on any failure.
	 */
	public static MonthInfo GetMonthInfo(String Star, Date date, Context context) {
		MonthInfo result = null;
		try {
			String url = GetUrl(Star, MONTH, null);
			String html = Internet.GetStringFromServer(url, context);
			if (html == null) {
				return null;
			}

			result = new MonthInfo();
			result.star = Star;
			result.date = date;

			// 指数解析
			result.conclusion = new Item();
			result.conclusion.number = GetCount1(html, "</div>", "整体运势");
			result.conclusion.number = (int) (result.conclusion.number / 5.0 * 100);
			result.conclusion.explain = GetCount2(html, "整体运势");

			result.love = new Item();
			result.love.number = GetCount1(html, "</div>", "爱情运势");
			result.love.number = (int) (result.love.number / 5.0 * 100);
			result.love.explain = GetCount2(html, "爱情运势");

			result.money = new Item();
			result.money.number = GetCount1(html, "</div>", "投资理财运");
			result.money.number = (int) (result.money.number / 5.0 * 100);
			result.money.explain = GetCount2(html, "投资理财运");

			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public static YearInfo GetYearInfo(String Star, Date date, Context context) {
		YearInfo result = null;
		try {
			String url = GetUrl(Star, YEAR, null);
			// If the download returns null, the first GetCount1 call throws and the catch returns
			// null.
			String html = Internet.GetStringFromServer(url, context);

			result = new YearInfo();

			// 指数解析
			result.conclusion = new Item();
			result.conclusion.number = GetCount1(html, "</div>", "整体概况");
			result.conclusion.number = (int) (result.conclusion.number / 5.0 * 100);
			result.conclusion.explain = GetCount2(html, "整体概况");

			result.love = new Item();
			result.love.number = GetCount1(html, "</div>", "恋爱婚姻");
			result.love.number = (int) (result.love.number / 5.0 * 100);
			result.love.explain = GetCount2(html, "恋爱婚姻");

			result.money = new Item();
			result.money.number = GetCount1(html, "</div>", "金钱理财");
			result.money.number = (int) (result.money.number / 5.0 * 100);
			result.money.explain = GetCount2(html, "金钱理财");

			result.study = new Item();
			result.study.number = GetCount1(html, "</div>", "功课学业");
			result.study.number = (int) (result.study.number / 5.0 * 100);
			result.study.explain = GetCount2(html, "功课学业");

			result.job = new Item();
			result.job.number = GetCount1(html, "</div>", "工作职场");
			result.job.number = (int) (result.job.number / 5.0 * 100);
			result.job.explain = GetCount2(html, "工作职场");

			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only DAY uses date, which is appended as yyyyMMdd. An unrecognised type leaves url null.
	 */
	private static String GetUrl(String star, int type, Date date) {
		String url = null;
		if (type == DAY) {
			url = "http://vip.astro.sina.com.cn/astro/view/" + star + "/day/"
					+ new SimpleDateFormat("yyyyMMdd").format(date);
		} else if (type == WEEK) {
			url = "http://vip.astro.sina.com.cn/astro/view/" + star + "/weekly/";
		} else if (type == MONTH) {
			url = "http://vip.astro.sina.com.cn/astro/view/" + star + "/monthly/";
		} else if (type == YEAR) {
			url = "http://vip.astro.sina.com.cn/astro/view/" + star + "/year/";
		}
		System.out.println("请求URL：" + url);
		return url;
	}

	/**
	 * Counts non-overlapping occurrences of tag from begin whose start position is at most end.
	 * For example, with tags at 10, 30 and 60 and end 50, the count is 2. If end is -1, any match
	 * exceeds it and the count is 0.
	 */
	private static int GetTagCount(String html, String tag, int begin, int end) {
		int count = 0;
		while (true) {
			int pos = html.indexOf(tag, begin);
			if (pos == -1) {
				break;
			}
			if (pos > end) {
				break;
			}
			begin = pos + tag.length();
			count++;
		}
		return count;
	}

	/**
	 * Returns -1 when endTag does not occur at or after start.
	 */
	private static int GetNearDivEndTag(String text, String endTag, int start) {
		return text.indexOf(endTag, start);
	}

	/**
	 * Counts the rating images between the first occurrence of the keyword and the next endTag. If
	 * the keyword is absent, begin is -1 and indexOf starts the search from the beginning of html.
	 */
	public static int GetCount1(String html, String endTag, String keywork) {
		int begin = html.indexOf(keywork);
		int end = GetNearDivEndTag(html, endTag, begin);
		return GetTagCount(html, "<img", begin, end);
	}

	/**
	 * Returns the text between the first <p> after the keyword and the following </p>. Adding 3
	 * skips the "<p>" itself, and inner tags are kept. Callers depend on their try blocks to turn
	 * any substring exception into null.
	 */
	public static String GetCount2(String html, String keywork) {
		int begin = html.indexOf("<p>", html.indexOf(keywork));
		int end = html.indexOf("</p>", begin);
		return html.substring(begin + 3, end);
	}

	/**
	 * Returns the raw text inside the first lotconts div up to the next </div>, so a nested div
	 * would cut it short.
	 */
	public static String GetDayExplain(String html) {
		int begin = html.indexOf("<div class=\"lotconts\">");
		int end = html.indexOf("</div>", begin);
		String div = html.substring(begin + "<div class=\"lotconts\">".length(),
				end);
		return div;
	}

	/**
	 * After removing <br /> and CRLF, the first four characters are read as an MMdd number, so
	 * "1225…" gives 1225. If that parse fails, characters 1 to 3 are tried, so a leading non-digit
	 * followed by "315" gives 315. The explanation is everything from index 4 onward.
	 */
	private static Item GetWeekGoodBadDay(String html, String keywork) {
		Item item = new Item();
		String strItem = GetCount2(html, keywork).replace("<br />", "")
				.replace("\r\n", "");
		try {
			item.number = Integer.parseInt(strItem.substring(0, 4));
		} catch (Exception e) {
			item.number = Integer.parseInt(strItem.substring(1, 4));
		}

		item.explain = strItem.substring(4);
		return item;
	}
}
