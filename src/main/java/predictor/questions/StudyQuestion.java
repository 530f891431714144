/*
 * Turns the asker's inputs into short study-fortune sentences: inherited year and month levels
 * pick a word from GRADE at level - 1, and age, seat, items, season and hobby count choose the
 * wording or shift a level.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Study questions. The seals (印星) stand for learning, then 食神 for talent; wealth (财星)
 * breaks the seals and is the worst.
 */
public class StudyQuestion extends Question {
	private final int age, seat, gotItem, extraItem, month, season, studyYear, hobbyNumber;

	public StudyQuestion(Date birthday, boolean isMale, int age, int seat, int gotItem, int extraItem, int month,
			int season, int studyYear, int hobbyNumber, Context context) {
		super(birthday, isMale, context);
		this.age = age;
		this.seat = seat;
		this.gotItem = gotItem;
		this.extraItem = extraItem;
		// Stored after the inherited month(...) call, so MothMark and TodayStudy work with that
		// value, not with the raw argument.
		this.month = month(month);
		this.season = season;
		this.studyYear = studyYear;
		this.hobbyNumber = hobbyNumber;
	}

	@Override
	ShiShengType[] ranking() {
		return new ShiShengType[] { ShiShengType.YIN_XING, ShiShengType.SHI_SHEN, ShiShengType.GUAN_SHA,
				ShiShengType.BI_JIAN, ShiShengType.SHANG_GUAN, ShiShengType.JIE_CAI, ShiShengType.CAI_XING };
	}

	public String AboutCollege() {
		int level = yearLevel(studyYear);
		// The level must be at least 1, since GRADE is read at level - 1; 4 or 5 picks the hopeful
		// ending.
		return studyYear + "年升学考试运" + GRADE[level - 1] + (level >= 4 ? "，有望考入理想的学校。" : "，要多下功夫。");
	}

	public String StudyMore() {
		int year = bestYear(thisYear);
		return (age >= 18 ? "继续深造" : "读书") + "最有利的是" + year + "年，学业运" + GRADE[yearLevel(year) - 1] + "。";
	}

	public String MothMark() {
		int level = monthLevel(month);
		return month + "月的考试运" + GRADE[level - 1] + (seat > 0 ? "，第" + seat + "排的座位" : "") + (level >= 4 ? "，成绩会有进步。" : "，成绩平稳为主。");
	}

	public String TodayStudy() {
		// gotItem raises and extraItem lowers the month level, and the sum is clamped to 1..5
		// before indexing: month level 3 with gotItem 4 and extraItem 0 gives 7, read as GRADE[4].
		int level = monthLevel(month) + gotItem - extraItem;
		return "本月学习状态" + GRADE[Math.max(1, Math.min(5, level)) - 1] + "。";
	}

	public String StudyAdvice() {
		int level = yearLevel(thisYear);
		String[] seasons = { "春季", "夏季", "秋季", "冬季" };
		// Math.abs and % 4 fold a season of any size into the array, so 5 gives 夏季 and -2 gives
		// 秋季; more than two hobbies picks the warning.
		return "今年学业运" + GRADE[level - 1] + "，" + seasons[Math.abs(season) % 4] + "最宜用功"
				+ (hobbyNumber > 2 ? "，兴趣爱好不宜太多。" : "，可以培养一两项爱好。");
	}
}
