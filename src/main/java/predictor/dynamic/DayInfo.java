/*
 * Holds one day's horoscope reading for a star sign and renders it as a labelled multi-line text
 * block. The numeric indices are printed with a trailing percent sign, so callers store them
 * already scaled to 0–100.
 */
package predictor.dynamic;

import java.io.Serializable;
import java.util.Date;

public class DayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String star = "";
	public Date date = new Date();
	public int conclusion = 0;
	public int love = 0;
	public int job = 0;
	public int money = 0;

	public int health = 0;
	public int bussiness = 0;
	public String luckyColor = "";
	public int luckyNumber = 0;
	public String lover = "";
	public String colorExplain = "";
	public String explain = "";

	@Override
	public String toString() {
		String output = "";
		// toLocaleString formats the date with the device's default locale, so the printed date
		// text varies by system settings.
		output += "日期：" + date.toLocaleString() + "\n";
		output += "星座：" + star + "\n";
		output += "综合指数：" + conclusion + "%\n";
		output += "恋爱指数：" + love + "%\n";
		output += "工作指数：" + job + "%\n";
		output += "理财指数：" + money + "%\n";

		output += "健康指数：" + health + "%\n";
		output += "谈判指数：" + bussiness + "%\n";
		output += "幸运颜色：" + luckyColor + "\n";

		output += "幸运数字：" + luckyNumber + "\n";
		output += "速配星座：" + lover + "\n";
		output += "衣着建议：" + colorExplain + "\n";

		// A blank line separates the labelled fields from the free-text explanation, which is
		// indented by five spaces.
		output += "\n";

		output += "     " + explain;

		return output;
	}
}
