package predictor.questions;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import fate.power.ReUtils;
import fate.power.ShiShengType;
import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;

/**
 * What the answers of every category rest on: the asker's day stem, and how the stem of a year,
 * month or day pillar stands to it (its ten-god group). Each category ranks the groups from the
 * best to the worst for its topic; the rank gives a level from 5 (very good) to 1 (very bad).
 */
abstract class Question {
	static final String[] GRADE = { "很差", "较差", "一般", "较好", "很好" };

	protected final boolean isMale;
	protected final Context context;
	protected final String dayStem;
	protected final int thisYear;

	Question(Date birthday, boolean isMale, Context context) {
		this.isMale = isMale;
		this.context = context;
		this.dayStem = XEightUtils.getChineseDay(new XDate(birthday)).substring(0, 1);
		this.thisYear = Calendar.getInstance().get(Calendar.YEAR);
	}

	/** The groups from the best to the worst for this category's topic. */
	abstract ShiShengType[] ranking();

	static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 12, 0, 0);
		return c.getTime();
	}

	private ShiShengType god(String pillar) {
		return ReUtils.GetShiSheng(dayStem, pillar.substring(0, 1), true);
	}

	ShiShengType yearGod(int year) {
		return god(XEightUtils.getChineseYear(new XDate(date(year, 7, 1)), context));
	}

	ShiShengType monthGod(int year, int month) {
		return god(XEightUtils.getChineseMonth(new XDate(date(year, month, 20)), context));
	}

	ShiShengType dayGod(int year, int month, int day) {
		return god(XEightUtils.getChineseDay(new XDate(date(year, month, day))));
	}

	/** The Chinese name of a ten-god group as yearGod etc. give it. */
	static String name(ShiShengType god) {
		String[] names = { "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印", "官杀", "财星", "印星" };
		return names[god.ordinal()];
	}

	/** 5 for the best group of the ranking down to 1 for the worst. */
	int level(ShiShengType god) {
		ShiShengType[] order = ranking();
		for (int i = 0; i < order.length; i++) {
			if (order[i] == god) {
				return 5 - (i * 4 + 3) / 6;
			}
		}
		return 3;
	}

	int yearLevel(int year) {
		return level(yearGod(year));
	}

	int monthLevel(int month) {
		return level(monthGod(thisYear, month));
	}

	int dayLevel(int month, int day) {
		return level(dayGod(thisYear, month, day));
	}

	/** The first year from from (inclusive, at most twelve years on) that reaches the best level found. */
	int bestYear(int from) {
		int best = from;
		for (int y = from; y < from + 12; y++) {
			if (yearLevel(y) > yearLevel(best)) {
				best = y;
			}
		}
		return best;
	}

	/** The months of this year at level at least min (or at most max when min is 0), as "3月、5月". */
	String months(int min, int max) {
		StringBuilder sb = new StringBuilder();
		for (int m = 1; m <= 12; m++) {
			int level = monthLevel(m);
			if (min > 0 ? level >= min : level <= max) {
				sb.append(sb.length() == 0 ? "" : "、").append(m).append("月");
			}
		}
		return sb.length() == 0 ? "没有特别突出的月份" : sb.toString();
	}

	/** Index 0 (甲) to 9 (癸) of the day stem. */
	int stem() {
		return "甲乙丙丁戊己庚辛壬癸".indexOf(dayStem);
	}

	static int month(int m) {
		return (Math.abs(m) + 11) % 12 + 1;
	}
}
