package predictor.dynamic;

/**
 * One score, a percentage from 0 to 100, and its text.
 */
public class Item {
	public int number = 0;
	public String explain = "";
}
