/*
 * Answers health questions. The day stem picks an organ from ORGAN, which several answers mention.
 * Levels from the ranking below rate a given day, month or year, and some are shifted by the
 * user's replies; only the shifted values that index GRADE are clamped.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Health questions. The seals (印星) and friends (比肩) support the day master; 七杀 (官杀)
 * attacks it and is the worst.
 */
public class HealthyQuestion extends Question {
	/**
	 * Indexed by stem() from 0 to 9, with two consecutive stems per organ: 丙 (2) gives 心脏与血液.
	 */
	private static final String[] ORGAN = { "肝胆", "肝胆", "心脏与血液", "心脏与血液", "脾胃", "脾胃", "肺与呼吸道", "肺与呼吸道", "肾与泌尿", "肾与泌尿" };
	private final int body, month, year, days, fix, healthy, healthyMonth, thinYear;

	public HealthyQuestion(Date birthday, boolean isMale, int body, int month, int year, int days, int fix,
			int healthy, int healthyMonth, int thinYear, Context context) {
		super(birthday, isMale, context);
		this.body = body;
		this.month = month(month);
		this.year = year;
		this.days = days;
		this.fix = fix;
		this.healthy = healthy;
		this.healthyMonth = month(healthyMonth);
		this.thinYear = thinYear;
	}

	@Override
	ShiShengType[] ranking() {
		// Levels: 印星 5, 比肩 and 劫财 4, 食神 3, 财星 and 伤官 2, 官杀 1.
		return new ShiShengType[] { ShiShengType.YIN_XING, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI,
				ShiShengType.SHI_SHEN, ShiShengType.CAI_XING, ShiShengType.SHANG_GUAN, ShiShengType.GUAN_SHA };
	}

	private String organ() {
		return ORGAN[stem()];
	}

	public String AboutLifeHealthy() {
		return "您一生要多注意" + organ() + "的保养。";
	}

	public String AboutTodayHealthy() {
		// days is a day of the month, taken in the current year.
		int level = dayLevel(month, days);
		return month + "月" + days + "日身体状况" + GRADE[level - 1] + "。";
	}

	public String AboutYearHealthy() {
		int level = yearLevel(year);
		return year + "年健康运" + GRADE[level - 1] + (level <= 2 ? "，注意" + organ() + "。" : "。");
	}

	public String StrangeDisease() {
		return yearGod(thisYear) == ShiShengType.GUAN_SHA ? "今年压力大，小病要及时看，防止拖成大病。" : "今年没有大病的征兆，保持作息即可。";
	}

	public String TodayFat() {
		// fix > 0 adds one, so a level-3 day reaches 4 and gets the good line. The sum only feeds
		// the test, so 6 is harmless.
		int level = dayLevel(month, days) + (fix > 0 ? 1 : 0);
		return "今天" + (level >= 4 ? "代谢好，适合运动减重。" : "容易贪嘴，饮食要节制。");
	}

	public String MonthFat() {
		// A body value above healthy lowers the level by one. Math.max keeps a level-1 month at
		// index 0.
		int level = monthLevel(healthyMonth) + (body > healthy ? -1 : 0);
		return healthyMonth + "月减肥效果" + GRADE[Math.max(1, level) - 1] + "。";
	}

	public String ImproveHealthy() {
		// Scans thinYear to thinYear + 11 for the first year with the best level.
		int year = bestYear(thinYear);
		return year + "年身体最好，" + "平时多运动，少熬夜，注意" + organ() + "。";
	}
}
