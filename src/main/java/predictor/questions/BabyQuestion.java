package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;
import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;

/**
 * Baby questions. For a man the children are the officers (官杀), for a woman the output (食伤).
 * A month stem of the day stem's own polarity (yin or yang) means a son, the other a daughter.
 */
public class BabyQuestion extends Question {
	private final int boyMonth, sonGodMonth, girlMonth, daughterGodMonth, haveBabyMonth, year, month;

	public BabyQuestion(Date birthday, boolean isMale, int boyMonth, int sonGodMonth, int girlMonth,
			int daughterGodMonth, int haveBabyMonth, int year, int month, int day, Context context) {
		super(birthday, isMale, context);
		this.boyMonth = month(boyMonth);
		this.sonGodMonth = month(sonGodMonth);
		this.girlMonth = month(girlMonth);
		this.daughterGodMonth = month(daughterGodMonth);
		this.haveBabyMonth = month(haveBabyMonth);
		this.year = year;
		this.month = month(month);
	}

	@Override
	ShiShengType[] ranking() {
		return isMale
				? new ShiShengType[] { ShiShengType.GUAN_SHA, ShiShengType.CAI_XING, ShiShengType.YIN_XING,
						ShiShengType.BI_JIAN, ShiShengType.JIE_CAI, ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN }
				: new ShiShengType[] { ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN, ShiShengType.BI_JIAN,
						ShiShengType.CAI_XING, ShiShengType.JIE_CAI, ShiShengType.GUAN_SHA, ShiShengType.YIN_XING };
	}

	/** True when the day stem is yang (甲丙戊庚壬), whose children of its own polarity are sons. */
	private boolean yang() {
		return "甲丙戊庚壬".contains(dayStem);
	}

	public String FirstBabyGenderDes() {
		boolean son = yang() == isMale;
		return "第一胎是" + (son ? "男孩" : "女孩") + "的可能较大。";
	}

	public String BoyCountDes(int boyCount, int girlCount) {
		int level = yearLevel(thisYear);
		return "已有" + boyCount + "个男孩、" + girlCount + "个女孩，" + (level >= 4 ? "今年子女缘" + GRADE[level - 1] + "，还有添丁之喜。" : "子女缘" + GRADE[level - 1] + "，顺其自然。");
	}

	public String BabyThisMonthGenderDes() {
		boolean son = "甲丙戊庚壬".contains(monthStem(year, month)) == yang();
		return year + "年" + month + "月怀上的宝宝是" + (son ? "男孩" : "女孩") + "的可能较大。";
	}

	private String monthStem(int y, int m) {
		return XEightUtils.getChineseMonth(new XDate(date(y, m, 20)), context).substring(0, 1);
	}

	private String wish(int month, int godMonth, String what) {
		int level = monthLevel(month) + monthLevel(godMonth);
		return month + "月" + what + (level >= 7 ? "的时机很好。" : level >= 5 ? "的时机尚可。" : "不太顺，可以换个月份。");
	}

	public String HaveBoyMonthDes() {
		return wish(boyMonth, sonGodMonth, "求子");
	}

	public String HaveGirlMonthDes() {
		return wish(girlMonth, daughterGodMonth, "求女");
	}

	public String getAdviceDes() {
		return "今年适合备孕的月份：" + months(4, 0) + "，" + haveBabyMonth + "月的子女运" + GRADE[monthLevel(haveBabyMonth) - 1] + "。";
	}
}
