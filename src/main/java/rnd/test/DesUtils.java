package rnd.test;

/**
 * The same cipher as predictor.utilies.DesUtils, with the caller's key.
 */
public class DesUtils extends predictor.utilies.DesUtils {

	public DesUtils(String key) {
		super(key);
	}
}
