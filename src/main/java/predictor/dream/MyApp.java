/*
 * Builds the mobile Baidu Zhidao search address for a dream's words.
 */
package predictor.dream;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyApp {

	/**
	 * The search page for a dream's words.
	 */
	public static String getBaiduUrl(String dream) {
		try {
			return "https://wapiknow.baidu.com/search?word=" + URLEncoder.encode(dream, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not reached.
			return null;
		}
	}
}
