/*
 * Answers questions on dealing with people. Year answers use this year's pillar, day answers use
 * the day pillar of month and day in this year, and ResignDay uses interviewMonth. Some levels are
 * shifted by the user's replies and then clamped only where they index GRADE, while the tests
 * compare the unclamped value.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Questions on dealing with people. The seals (印星) and friends (比肩) help, the officers
 * (官杀) press; the day's relation tells whether a day suits asking, refusing or collecting.
 */
public class CharacterQuestion extends Question {
	private final int month, day, interviewMonth, tenant, person;

	public CharacterQuestion(Date birthday, boolean isMale, int month, int day, int hour, int minute, int second,
			int interviewMonth, int tenant, int person, Context context) {
		super(birthday, isMale, context);
		this.month = month(month);
		this.day = day;
		this.interviewMonth = month(interviewMonth);
		this.tenant = tenant;
		this.person = person;
	}

	@Override
	ShiShengType[] ranking() {
		// Levels: 印星 5, 比肩 and 食神 4, 财星 3, 劫财 and 伤官 2, 官杀 1.
		return new ShiShengType[] { ShiShengType.YIN_XING, ShiShengType.BI_JIAN, ShiShengType.SHI_SHEN,
				ShiShengType.CAI_XING, ShiShengType.JIE_CAI, ShiShengType.SHANG_GUAN, ShiShengType.GUAN_SHA };
	}

	private String day() {
		return month + "月" + day + "日";
	}

	public String AboutThisYear() {
		int level = yearLevel(thisYear);
		return "今年流年是您的" + name(yearGod(thisYear)) + "，人缘" + GRADE[level - 1] + (level >= 4 ? "，容易得到别人帮助。" : "，待人宜多包容。");
	}

	public String WithColleague() {
		// More than three people lowers the level by one. Math.max keeps a level-1 year, which
		// drops to 0, from indexing GRADE[-1].
		int level = yearLevel(thisYear) + (person > 3 ? -1 : 0);
		return "与同事相处" + GRADE[Math.max(1, level) - 1] + "，" + (level >= 3 ? "合作顺畅。" : "少议论是非。");
	}

	public String RefuseDay() {
		ShiShengType god = dayGod(thisYear, month, day);
		// The choice goes by group, not by level: 伤官 ranks only 2 here yet still counts as firm.
		boolean firm = god == ShiShengType.BI_JIAN || god == ShiShengType.JIE_CAI || god == ShiShengType.SHANG_GUAN;
		return day() + (firm ? "态度坚定，适合拒绝别人。" : "不好开口拒绝，宜委婉表达。");
	}

	public String BorrowDay() {
		int level = dayLevel(month, day);
		return day() + "向人借钱" + (level >= 4 ? "容易成功。" : "不太顺利，最好另选日子。");
	}

	public String RecoverDebtsDay() {
		ShiShengType god = dayGod(thisYear, month, day);
		// Only a 财星 day (level 3) or a 官杀 day (level 1) promises repayment, so this answer does
		// not follow the ranking.
		return day() + "讨债" + (god == ShiShengType.CAI_XING || god == ShiShengType.GUAN_SHA ? "有望收回。" : "难有结果，宜耐心等待。");
	}

	public String ResignDay() {
		int level = monthLevel(interviewMonth);
		return interviewMonth + "月辞职时机" + GRADE[level - 1] + (level >= 3 ? "，新的机会不远。" : "，先找好下家再说。");
	}

	public String WithMontherInLaw() {
		// tenant <= 0 adds one. Math.min caps the GRADE index, so a level-5 year becomes 6 and is
		// shown as 很好, while the >= 4 test still sees 6.
		int level = yearLevel(thisYear) + (tenant > 0 ? 0 : 1);
		return "与婆家相处" + GRADE[Math.min(5, level) - 1] + "，" + (level >= 4 ? "关系融洽。" : "多沟通，少计较。");
	}
}
