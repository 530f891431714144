/*
 * Composes career sentences from three ten-entry tables indexed by the inherited stem() and from
 * the inherited year level and year ten-god, with the asker's scores choosing between endings or
 * adding to a level; stem() must return 0 to 9 for the table reads.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

import fate.power.ShiShengType;

/**
 * Questions on one's way to success, read from the day stem's element and this year's relation to
 * it. The asker's own scores (weak, seek, choice, study, promote, lead, control, rich) lean the
 * answer where they are named.
 */
public class SuccessQuestion extends Question {
	/**
	 * STRENGTH, WEAKNESS and WORK are all read at the same stem() index, so each must keep ten
	 * entries in the same order.
	 */
	private static final String[] STRENGTH = { "有魄力，敢闯敢干", "心思细腻，善于变通", "热情开朗，有感染力", "待人真诚，做事周到",
			"稳重踏实，值得信赖", "包容随和，人缘好", "果断刚毅，执行力强", "精明干练，追求完美", "聪明灵活，点子多", "沉静内敛，善于思考" };
	private static final String[] WEAKNESS = { "有时固执", "有时犹豫", "性子急", "容易多虑", "不够灵活", "容易心软",
			"说话太直", "要求太高", "容易三心二意", "不够主动" };
	private static final String[] WORK = { "管理、教育", "设计、策划", "销售、传媒", "服务、文艺", "建筑、地产", "农业、后勤",
			"技术、制造", "财务、法务", "贸易、物流", "研究、咨询" };
	private final int weak, seek, choice, study, promote, lead, control, rich;

	public SuccessQuestion(Date birthday, boolean isMale, int weak, int seek, int choice, int study, int promote,
			int lead, int control, int rich, Context context) {
		super(birthday, isMale, context);
		this.weak = weak;
		this.seek = seek;
		this.choice = choice;
		this.study = study;
		this.promote = promote;
		this.lead = lead;
		this.control = control;
		this.rich = rich;
	}

	@Override
	ShiShengType[] ranking() {
		return new ShiShengType[] { ShiShengType.GUAN_SHA, ShiShengType.CAI_XING, ShiShengType.YIN_XING,
				ShiShengType.SHI_SHEN, ShiShengType.BI_JIAN, ShiShengType.SHANG_GUAN, ShiShengType.JIE_CAI };
	}

	public String getMyAdvantage() {
		// A tie goes to the second ending: study 2 and seek 2 give 目标明确.
		return "您的优势：" + STRENGTH[stem()] + (study > seek ? "，肯学习。" : "，目标明确。");
	}

	public String getMyDisadvantage() {
		return "您的不足：" + WEAKNESS[stem()] + (weak > 3 ? "，抗压能力要加强。" : "。");
	}

	public String getChoice() {
		int level = yearLevel(thisYear);
		// A year level of 4 or more wins whatever choice is; below that, a positive choice gives
		// the hold-on answer.
		return level >= 4 ? "今年大胆选择新方向。" : (choice > 0 ? "今年先守住现有的选择。" : "今年多看少动，等待时机。");
	}

	public String getWorkType() {
		return "适合您的行业：" + WORK[stem()] + "。";
	}

	public String getLeader() {
		// lead above control adds one: year level 3 with lead 5 and control 2 makes 4, the
		// team-leading answer.
		int level = yearLevel(thisYear) + (lead > control ? 1 : 0);
		return level >= 4 ? "您有领导才能，可以带团队。" : "您更适合做专业骨干。";
	}

	public String getCareerYear() {
		int year = bestYear(thisYear);
		return "事业最旺的是" + year + "年" + (promote > 0 ? "，那年争取升迁。" : "。");
	}

	public String getMoneyAttitude() {
		ShiShengType god = yearGod(thisYear);
		// 比肩 and 劫财 years read as free spending; rich above 3 adds the expectation clause.
		return (god == ShiShengType.JIE_CAI || god == ShiShengType.BI_JIAN ? "今年花钱容易大手大脚" : "今年理财态度稳健")
				+ (rich > 3 ? "，对财富期望高，宜稳中求进。" : "。");
	}
}
