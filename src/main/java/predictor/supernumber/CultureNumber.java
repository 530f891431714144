/*
 * Scores and explains a string of digit and letter codes against a table of per-number marks and
 * texts read from an XML raw resource. ParseNumber parses that table into the shared staticList,
 * which each lookup method fills when it finds it empty. Letters are folded onto digits by
 * ABC2Number, so 'A' and 'K' share the row for 1. getCodesMark combines getTotalMark,
 * getExplainList and getMark into a score clamped to 60–100, while getExplainList yields one entry
 * per distinct code with its count and explanation.
 */
package predictor.supernumber;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CultureNumber {
	public String codes;
	/**
	 * Process-wide cache that is only refilled while empty, so the resId of the first call decides
	 * its contents for every later call, whatever resId they pass.
	 */
	public static List<NumberExplainInfo> staticList = new ArrayList<CultureNumber.NumberExplainInfo>();

	public CultureNumber(String codes) {
		// Uppercasing lets the 'A'..'Z' check in getExplainList apply to lowercase input too.
		this.codes = codes.toUpperCase();
	}

	public static int getCodesMark(String codes, int resId, Context c) {
		int mark = 35;
		if (staticList.size() == 0) {
			ParseNumber pn = new ParseNumber(
					c.getResources().openRawResource(resId));
			List<NumberExplainInfo> list = pn.GetList();
			staticList = list;
		}
		int totalMark = getTotalMark(codes, resId, c);
		CultureNumber cn = new CultureNumber(codes);
		List<NumberInfo> list = cn.getExplainList(resId, c);
		int totalN = 0;
		// Each distinct code's mark is multiplied by its count, so totalN is the sum of marks over
		// every character. Example: codes "13", marks 8 for 1 and 6 for 3, top mark 10, gives
		// totalN 14 and totalMark 20.
		for (int i = 0; i < list.size(); i++) {
			char code = list.get(i).code.charAt(0);
			int numberMark = getMark(code, resId, c);
			totalN += numberMark * list.get(i).count;
		}
		// Continuing the example, per is 70 and mark is 35 + 70 = 105, cut to 100. Empty codes
		// make 0/0.0 NaN, which casts to 0, so the score drops to the floor of 60.
		int per = (int) (totalN / (totalMark * 1.0) * 100);
		mark += per;
		if (mark < 60) {
			mark = 60;
		}
		if (mark >= 100) {
			mark = 100;
		}
		return mark;
	}

	public static int getTotalMark(String codes, int resId, Context c) {
		int total = 0;
		if (staticList.size() == 0) {
			ParseNumber pn = new ParseNumber(
					c.getResources().openRawResource(resId));
			List<NumberExplainInfo> list = pn.GetList();
			staticList = list;
		}
		int maxMark = 0;
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).mark > maxMark) {
				maxMark = staticList.get(i).mark;
			}
		}
		total = codes.length() * maxMark;
		return total;
	}

	public static int getMark(char code, int resId, Context c) {
		int mark = 0;
		int n = 0;
		if (staticList.size() == 0) {
			ParseNumber pn = new ParseNumber(
					c.getResources().openRawResource(resId));
			List<NumberExplainInfo> list = pn.GetList();
			staticList = list;
		}
		if (code >= '0' && code <= '9') {
			n = code - '0';
		} else {
			n = ABC2Number(code);
		}
		// The first row with a matching number wins; a number absent from the table scores 0.
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).number == n) {
				mark = staticList.get(i).mark;
				break;
			}
		}
		return mark;
	}

	public List<NumberInfo> getExplainList(int resId, Context c) {
		List<NumberInfo> list = new ArrayList<NumberInfo>();
		for (int i = 0; i < codes.length(); i++) {
			boolean isExist = false;
			NumberInfo ni = new NumberInfo();
			ni.code = String.valueOf(codes.charAt(i));
			// The count covers the whole string, so the entry kept for a repeated code already
			// carries its total.
			ni.count = getCount(codes.charAt(i), codes);
			ni.explain = getExplain(codes.charAt(i), resId, c);
			// For letters the text is used as a format string given the letter and its alphabet
			// position, e.g. 'C' passes "C" and "3"; if formatting fails the raw text stays and is
			// logged.
			if (codes.charAt(i) >= 'A' && codes.charAt(i) <= 'Z') {
				try {
					int num = codes.charAt(i) - 'A' + 1;
					ni.explain = String.format(ni.explain, ni.code,
							String.valueOf(num));
				} catch (Exception e) {
					System.out.println("问题--》" + ni.explain);
					e.printStackTrace();
				}
			}
			// Only the first occurrence of each code is kept, so entries follow the order of first
			// appearance.
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).code.equals(ni.code)) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				list.add(ni);
			}
		}
		return list;
	}

	public String getExplain(char code, int resId, Context c) {
		String explain = null;
		int n = 0;
		boolean isNumber = false;
		if (staticList.size() == 0) {
			ParseNumber pn = new ParseNumber(
					c.getResources().openRawResource(resId));
			List<NumberExplainInfo> list = pn.GetList();
			staticList = list;
		}
		if (code >= '0' && code <= '9') {
			n = code - '0';
			isNumber = true;
		} else {
			n = ABC2Number(code);
		}

		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).number == n) {
				// Digits take numberExplain and letters ABCExplain from the same row; explain
				// stays null when no row matches.
				if (isNumber) {
					explain = staticList.get(i).numberExplain;
				} else {
					explain = staticList.get(i).ABCExplain;
				}
				break;
			}
		}
		return explain;
	}

	// maps letters cyclically onto 1..9, 0 (A=1, I=9, J=0, K=1, ...)
	public static int ABC2Number(char code) {
		int index = code - 'A';
		int mode = (index % 10) + 1;
		mode = mode % 10;
		return mode;
	}

	public static int ToNumber(char code) {
		int value = 0;
		if (code >= '0' && code <= '9') {
			value = code - '0';
		} else {
			value = ABC2Number(code);
		}
		return value;
	}

	public int getCount(char ch, String codes) {
		int count = 0;
		for (int i = 0; i < codes.length(); i++) {
			if (codes.charAt(i) == ch) {
				count++;
			}
		}
		return count;
	}

	public static class NumberInfo {
		public String code;
		public String explain;
		public int count;
	}

	public static class NumberExplainInfo {
		public int number;
		public String numberExplain;
		public String ABCExplain;
		public int mark;
	}

	public static class ParseNumber {

		private List<NumberExplainInfo> list;

		public ParseNumber(InputStream inputStream) {

			try {
				list = new ArrayList<NumberExplainInfo>();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				// Parse errors are caught and printed, keeping the rows read so far; a missing or
				// non-numeric Number or Mark attribute ends the parse this way.
				parser.parse(inputStream, new EventHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public List<NumberExplainInfo> GetList() {
			return list;
		}

		class EventHandler extends DefaultHandler {
			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				// qName is checked too because the default factory is not namespace-aware, and
				// then localName may not hold the element name.
				if (localName.equalsIgnoreCase("Item")
						|| qName.equalsIgnoreCase("Item")) {
					NumberExplainInfo info = new NumberExplainInfo();
					info.number = Integer
							.parseInt(attributes.getValue("Number"));
					info.numberExplain = attributes.getValue("NumberExplain");
					info.ABCExplain = attributes.getValue("ABCExplain");
					info.mark = Integer.parseInt(attributes.getValue("Mark"));
					list.add(info);
				}
				super.startElement(uri, localName, qName, attributes);
			}
		}
	}

}
