package predictor.word;

/**
 * One row of the Word table: the title and text of a three-character divination.
 */
public class WordResultInfo {
	public String Title;
	public String Explain;
}
