package fate.star;

/**
 * The texts of one star type by luck level (level 3 has none).
 */
public class FateStarExplainInfo {
	public FateStarType type;
	public String level1;
	public String level2;
	public String level4;
	public String level5;
}
