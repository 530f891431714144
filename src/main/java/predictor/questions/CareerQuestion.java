/*
 * Answers career questions on top of Question. Each answer takes a year, month or day pillar, gets
 * its level (5 to 1) from the ranking below, and words it through GRADE[level - 1]. Some answers
 * also read the user's replies held in the int fields, where a value above zero counts as yes and
 * marryYear is a year.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Career questions. The officers (官杀) stand for position, then the seals (印星) that back them
 * and wealth; 伤官 hurts the officers and is the worst.
 */
public class CareerQuestion extends Question {
	private final int month, day, marryYear, goodPerson, extra, hide, quit;

	public CareerQuestion(Date birthday, boolean isMale, int month, int day, int hour, int marryYear,
			int goodPerson, int extra, int hide, int quit, Context context) {
		super(birthday, isMale, context);
		// The month wraps into 1 to 12, so 0 becomes 12 and 13 becomes 1. The day is kept as
		// given, and Question.date lets the lenient Calendar roll an out-of-range day into the
		// next month.
		this.month = month(month);
		this.day = day;
		this.marryYear = marryYear;
		this.goodPerson = goodPerson;
		this.extra = extra;
		this.hide = hide;
		this.quit = quit;
	}

	@Override
	ShiShengType[] ranking() {
		// Levels: 官杀 5, 印星 and 财星 4, 食神 3, 比肩 and 劫财 2, 伤官 1.
		return new ShiShengType[] { ShiShengType.GUAN_SHA, ShiShengType.YIN_XING, ShiShengType.CAI_XING,
				ShiShengType.SHI_SHEN, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI, ShiShengType.SHANG_GUAN };
	}

	private String year(String what) {
		int level = yearLevel(thisYear);
		return "今年" + what + GRADE[level - 1] + "。";
	}

	public String ThisYearCreate() {
		ShiShengType god = yearGod(thisYear);
		// A 食神 or 财星 year always gets the upbeat line whatever its level. Other years fall back to
		// GRADE.
		return god == ShiShengType.SHI_SHEN || god == ShiShengType.CAI_XING ? "今年适合创业，想法容易落地。" : "今年创业" + GRADE[yearLevel(thisYear) - 1] + "，宜先积累。";
	}

	public String ThisYearPosition() {
		return year("升职运");
	}

	public String WorkWithOtherDes() {
		ShiShengType god = yearGod(thisYear);
		return god == ShiShengType.JIE_CAI ? "今年与人合作容易起利益之争。" : "今年与人合作" + GRADE[yearLevel(thisYear) - 1] + "。";
	}

	public String ThisYearFindGoodJobDes() {
		return year("求职运");
	}

	public String ThisMonthFindGoodJob() {
		int level = monthLevel(month);
		return month + "月求职运" + GRADE[level - 1] + (level >= 4 ? "，多投简历。" : "，先充实自己。");
	}

	public String MeetLuckyPeopleDes() {
		return "今年容易遇到贵人的月份：" + months(4, 0) + (goodPerson > 0 ? "。" : "，主动结识前辈会有收获。");
	}

	public String BeOfficerDes() {
		// bestYear scans thisYear to thisYear + 11 and keeps the earliest year with the highest
		// level.
		int year = bestYear(thisYear);
		return "最有希望升迁的是" + year + "年，官运" + GRADE[yearLevel(year) - 1] + "。";
	}

	public String ExtendCompanyDes() {
		// With no plan to expand (extra <= 0) the level drops by one, so a level-4 印星 year gives
		// the no answer. The level is not used as an index, so 0 is harmless.
		int level = yearLevel(thisYear) + (extra > 0 ? 0 : -1);
		return level >= 4 ? "今年适合扩大经营。" : "今年不宜扩张，稳字当头。";
	}

	public String WorkSmoothlyDes() {
		int level = dayLevel(month, day);
		return month + "月" + day + "日工作" + (level >= 3 ? "顺利。" : "阻力较多，做事多留余地。");
	}

	public String MeetBadPeopleDes() {
		return "今年要防小人的月份：" + months(0, 2) + (hide > 0 ? "，低调行事。" : "。");
	}

	public String ImproveCareerDes() {
		// The marriage year is rated with this career ranking, not the love one.
		return yearLevel(marryYear) >= 4 ? marryYear + "年成家之后事业会更稳。" : (quit > 0 ? "先别急着离职，" : "") + "多学一门本事，对事业最有帮助。";
	}
}
