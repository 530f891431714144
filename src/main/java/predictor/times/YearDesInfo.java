package predictor.times;

import fate.power.ShiShengType;

import java.util.List;

/**
 * A year's fortune: character, money, career, position and love, the fate-star text and the
 * merged ten-god events it was read from.
 */
public class YearDesInfo {
	public ResultInfo character;
	public ResultInfo money;
	public ResultInfo career;
	public ResultInfo position;
	public ResultInfo love;
	public String more;
	public List<ShiShengType> mergeEventList;
	public List<Integer> mergeEventPowerList;
}
