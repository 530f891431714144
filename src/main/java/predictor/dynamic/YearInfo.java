package predictor.dynamic;

import java.util.Date;

public class YearInfo {
	public String star;

	public Date date;

	public Item conclusion = null;

	public Item love = null;

	public Item money = null;

	public Item study = null;

	public Item job = null;

	/**
	 * The Items are created up front so toString can read number and explain on a fresh instance.
	 */
	public YearInfo() {
		conclusion = new Item();
		love = new Item();
		money = new Item();
		study = new Item();
		job = new Item();
	}

	@Override
	public String toString() {
		String output = "";
		output += "整体概况：" + conclusion.number + "%" + "\n";
		output += "   " + conclusion.explain + "\n\n";
		output += "恋爱婚姻：" + love.number + "%" + "\n";
		output += "   " + love.explain + "\n\n";
		output += "金钱理财：" + money.number + "%" + "\n";
		output += "   " + money.explain + "\n\n";
		output += "功课学业：" + study.number + "%" + "\n";
		output += "   " + study.explain + "\n\n";
		output += "工作职场：" + job.number + "%" + "\n";
		output += "   " + job.explain + "\n\n";
		return output;
	}
}
