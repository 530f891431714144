package predictor.times;

import fate.power.ShiShengType;

/**
 * One row of a yearly-explanation list: the texts of the five luck levels for an age range
 * (inclusive), and for the character and money lists a ten-god type.
 */
public class YearExplainInfo {
	public ShiShengType type;
	public int startAge;
	public int endAge;
	public String level1 = "";
	public String level2 = "";
	public String level3 = "";
	public String level4 = "";
	public String level5 = "";
}
