package predictor.times;

import fate.power.LuckyLevelType;

/**
 * The luck level of one aspect of a year and its text.
 */
public class ResultInfo {
	public LuckyLevelType level;
	public String des;
}
