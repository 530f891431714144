/*
 * One star's year reading: its date and five scored Items, each null until set.
 */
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
}
