package predictor.dynamic;

/**
 * Clothing advice for one lucky colour in one season (spring, summer, autumn or winter).
 */
public class ColorInfo {
	public String Color;
	public String Season;
	public String Female;
	public String Male;
}
