/*
 * Answers money questions. Year answers use thisYear or the best of the next twelve years, month
 * answers rate months of the current year, and the day answer rates month and day. Every level
 * comes from the ranking below and is worded through GRADE[level - 1].
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Money questions. Wealth (财星) is the best group, then output (食伤, which makes wealth); the
 * rivals (比劫, which share it) are the worst.
 */
public class MoneyQuestion extends Question {
	private final int month, day, houseMonth, carMonth, changeJobMonth;

	public MoneyQuestion(Date birthday, boolean isMale, int month, int day, int hour, int minute,
			int second, int houseMonth, int carMonth, int changeJobMonth, Context context) {
		super(birthday, isMale, context);
		this.month = month(month);
		this.day = day;
		this.houseMonth = month(houseMonth);
		this.carMonth = month(carMonth);
		this.changeJobMonth = month(changeJobMonth);
	}

	@Override
	ShiShengType[] ranking() {
		// Levels: 财星 5, 食神 and 伤官 4, 官杀 3, 印星 and 比肩 2, 劫财 1.
		return new ShiShengType[] { ShiShengType.CAI_XING, ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN,
				ShiShengType.GUAN_SHA, ShiShengType.YIN_XING, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI };
	}

	public String AboutThisYearDes() {
		return thisYear + "年流年是您的" + name(yearGod(thisYear)) + "，财运" + GRADE[yearLevel(thisYear) - 1] + "。";
	}

	public String RichYearDes() {
		int year = bestYear(thisYear);
		return "未来十二年中，" + year + "年财运最旺，财运" + GRADE[yearLevel(year) - 1] + "。";
	}

	public String ChanceMonthDes() {
		// Lists the months at level 4 or more, that is 财星, 食神 and 伤官 months.
		return "今年求财的好时机：" + months(4, 0) + "。";
	}

	public String TodayChange() {
		int level = dayLevel(month, day);
		return month + "月" + day + "日的财运" + GRADE[level - 1] + (level >= 4 ? "，可以把握进财的机会。" : "，宜守不宜攻。");
	}

	public String PoorMonth() {
		// Lists the months at level 2 or less: 印星, 比肩 and 劫财 months.
		return "今年容易破财的月份：" + months(0, 2) + "。";
	}

	private String buy(int month, String what) {
		int level = monthLevel(month);
		// A threshold of 3 lets a 官杀 month still pass as worth considering.
		return month + "月买" + what + "时机" + GRADE[level - 1] + (level >= 3 ? "，可以考虑。" : "，建议推迟。");
	}

	public String BuyHouse() {
		return buy(houseMonth, "房");
	}

	public String BuyCar() {
		return buy(carMonth, "车");
	}

	public String ChangeMoneyAdvice() {
		int level = monthLevel(changeJobMonth);
		// Two independent parts: the job-change month's level, then this year's level, each tested
		// against 4.
		return (level >= 4 ? "在" + changeJobMonth + "月换工作有利于增加收入。" : "在" + changeJobMonth + "月换工作对收入帮助不大，宜先积累。")
				+ (yearLevel(thisYear) >= 4 ? "今年财星得力，可适度投资。" : "今年宜以储蓄为主。");
	}
}
