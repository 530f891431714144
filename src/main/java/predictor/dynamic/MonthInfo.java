/*
 * Holds a monthly reading as three Item entries, each with a number and an explanation, and
 * formats them as labelled blocks separated by blank lines.
 */
package predictor.dynamic;

import java.util.Date;

public class MonthInfo {
	public String star;
	public Date date;
	public Item conclusion = null;
	public Item love = null;
	public Item money = null;

	/**
	 * The Items are created up front so toString works on a freshly built instance before any
	 * parse fills them.
	 */
	public MonthInfo() {
		conclusion = new Item();
		love = new Item();
		money = new Item();
	}

	@Override
	public String toString() {

		String output = "";

		output += "整体运势：" + conclusion.number + "%" + "\n";
		output += "   " + conclusion.explain + "\n\n";

		output += "爱情运势：" + love.number + "%" + "\n";
		output += "   " + love.explain + "\n\n";

		output += "投资理财：" + money.number + "%" + "\n";
		output += "   " + money.explain + "\n\n";

		return output;
	}
}
