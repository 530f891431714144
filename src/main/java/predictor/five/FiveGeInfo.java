package predictor.five;

/**
 * One of the 81 numbers of the five grids: its luck (吉, 凶 or 半吉), its element and its text.
 */
public class FiveGeInfo {
	public int Num;
	public String Result;
	public String Element;
	public String Explain;
}
