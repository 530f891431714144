/*
 * Answers love questions. The ranking depends on isMale, so the same pillar can rate differently
 * for a man and a woman. Day answers use nowMonth and nowDay in the current year, and year answers
 * use loveYear, meet or thisYear. ChageLoveLevelDes is the only answer that adds two levels
 * together.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Love questions. For a man the spouse star is wealth (财星), for a woman the officers (官杀);
 * rivals (比劫) compete for the spouse, and for a woman 伤官 hurts the husband star.
 */
public class LoveQuestion extends Question {
	private final int loveYear, nowMonth, nowDay, marryYear, marryMonth, remember, meet, liveTogether;

	public LoveQuestion(Date birthday, boolean isMale, int loveYear, int nowMonth, int nowDay, int marryYear,
			int marryMonth, int remember, int meet, int liveTogether, Context context) {
		super(birthday, isMale, context);
		this.loveYear = loveYear;
		this.nowMonth = month(nowMonth);
		this.nowDay = nowDay;
		this.marryYear = marryYear;
		this.marryMonth = month(marryMonth);
		this.remember = remember;
		this.meet = meet;
		this.liveTogether = liveTogether;
	}

	@Override
	ShiShengType[] ranking() {
		// Man: 财星 5, 食神 and 印星 4, 官杀 3, 伤官 and 比肩 2, 劫财 1. Woman: 官杀 5, 食神 and 印星 4, 财星 3, 劫财 and
		// 比肩 2, 伤官 1.
		ShiShengType spouse = isMale ? ShiShengType.CAI_XING : ShiShengType.GUAN_SHA;
		ShiShengType hurt = isMale ? ShiShengType.JIE_CAI : ShiShengType.SHANG_GUAN;
		ShiShengType other = isMale ? ShiShengType.SHANG_GUAN : ShiShengType.JIE_CAI;
		return new ShiShengType[] { spouse, ShiShengType.SHI_SHEN, ShiShengType.YIN_XING,
				isMale ? ShiShengType.GUAN_SHA : ShiShengType.CAI_XING, other, ShiShengType.BI_JIAN, hurt };
	}

	public String IsTodaySpeakingOutDes() {
		int level = dayLevel(nowMonth, nowDay);
		return nowMonth + "月" + nowDay + "日感情运" + GRADE[level - 1] + (level >= 4 ? "，适合表白。" : "，表白不妨再等等。");
	}

	public String IsEndSingleDes() {
		// Looks up to eleven years ahead and keeps the earliest year of the highest level.
		int year = bestYear(thisYear);
		return "您最有希望在" + year + "年结束单身，那年桃花" + GRADE[yearLevel(year) - 1] + "。";
	}

	public String IsLovelornDes() {
		int level = yearLevel(loveYear);
		return loveYear + "年感情" + GRADE[level - 1] + (level <= 2 ? "，容易失恋，多沟通少争执。" : "，失恋的可能不大。");
	}

	public String IsThirdDes() {
		int level = yearLevel(thisYear);
		return level <= 2 ? "今年竞争者多，要留意第三者。" : "今年感情运" + GRADE[level - 1] + "，第三者的可能不大。";
	}

	public String IsTodayBlindDateDes() {
		int level = dayLevel(nowMonth, nowDay);
		return nowMonth + "月" + nowDay + "日相亲运势" + GRADE[level - 1] + (level >= 3 ? "，可以一试。" : "，不如改天。");
	}

	public String IsBadLoveDes() {
		// meet is read as the year the couple met.
		int level = yearLevel(meet);
		return "你们相识的" + meet + "年感情运" + GRADE[level - 1] + (level >= 3 ? "，这段缘分值得珍惜。" : "，相处需要更多耐心。")
				+ (liveTogether > 0 ? "同居之后更要彼此体谅。" : "");
	}

	public String TogetherAgain() {
		int level = yearLevel(thisYear);
		// remember is read as the year of the split. Math.max stops a future year from printing a
		// negative count, so remember = thisYear + 1 gives 0.
		return "分开" + Math.max(0, thisYear - remember) + "年后，" + (level >= 4 ? "今年复合的机会较大。" : "今年复合的机会" + GRADE[level - 1] + "。");
	}

	public String ChageLoveLevelDes() {
		// monthGod gets marryYear here, while monthLevel always uses the current year. The sum
		// runs from 2 to 10: 7 and up is good and 5 to 6 fair, so a level-4 month in a level-3
		// year (7) reads 时机很好.
		int level = level(monthGod(marryYear, marryMonth)) + yearLevel(marryYear);
		return marryYear + "年" + marryMonth + "月结婚" + (level >= 7 ? "时机很好。" : level >= 5 ? "时机尚可。" : "时机欠佳，可另择吉期。");
	}
}
