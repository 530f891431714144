package predictor.dynamic;

import java.util.Date;

/**
 * Holds a weekly reading as Items for overall, love with and without a partner, work, health,
 * desire and two marked days. toString formats them as labelled blocks.
 */
public class WeekInfo {
	public String star;

	public Date date;

	public Item conclusion = null;

	public Item goodLove = null;

	public Item badLove = null;

	public Item health = null;

	public Item job = null;

	public Item sex = null;

	public Item goodDay = null;

	public Item badDay = null;

	public WeekInfo() {
		conclusion = new Item();
		goodLove = new Item();
		badLove = new Item();
		health = new Item();
		job = new Item();
		sex = new Item();
		goodDay = new Item();
		badDay = new Item();
	}

	@Override
	public String toString() {

		String output = "";

		output += "整体运势：" + conclusion.number + "%" + "\n";
		output += "   " + conclusion.explain + "\n\n";

		output += "爱情运势：" + "\n";

		output += "   " + "有对象：" + goodLove.number + "%" + "\n";
		output += "   " + goodLove.explain + "\n\n";

		output += "   " + "没对象：" + badLove.number + "%" + "\n";
		output += "   " + badLove.explain + "\n\n";

		output += "工作学业：" + job.number + "%" + "\n";
		output += "   " + job.explain + "\n\n";

		output += "性欲指数：" + sex.number + "%" + "\n";
		output += "   " + sex.explain + "\n\n";

		// The day numbers store month and day packed together, and NumberToString turns them back
		// into readable text.
		output += "红心日：" + NumberToString(goodDay.number) + "\n";
		output += "   " + goodDay.explain + "\n\n";

		output += "黑梅日：" + NumberToString(badDay.number) + "\n";
		output += "   " + badDay.explain + "\n\n";

		return output;
	}

	/**
	 * Splits a packed month/day number by its digit count. For example, 315 becomes "3月15日" and
	 * 1225 becomes "12月25日". Any other length, including 0 from an unfilled Item, is returned as
	 * plain digits.
	 */
	public String NumberToString(int number) {
		String str = String.valueOf(number);
		if (str.length() == 3) {
			str = str.substring(0, 1) + "月" + str.substring(1) + "日";
		} else if (str.length() == 4) {
			str = str.substring(0, 2) + "月" + str.substring(2) + "日";
		}
		return str;
	}

}
