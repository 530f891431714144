/*
 * Rates a code string against a birth date using five-element counts. getElementList maps each
 * code character to a ConstantData.TIAN_GAN entry and tallies how many fall under each of five
 * ElementTypes. getExplain and getCodesMark then ask KeyElement, given year, month, day and hour
 * strings from XEightUtils, whether each element is negative for that date and weigh the counts.
 * getExplain picks a GOOD or BAD text from an XML raw resource, parsed afresh by ParseExplain on
 * each call.
 */
package predictor.supernumber;

import android.content.Context;

import fate.power.ElementType;
import fate.power.KeyElement;
import fate.power.ReUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;
import predictor.utilies.ConstantData;

public class NumberElement {
	private String codes;
	private Date birthday;
	private Context c;
	private int number_element;
	private String day;

	public NumberElement(Date birthday, String codes, int number_element,
			Context c) {
		this.codes = codes;
		this.birthday = birthday;
		this.c = c;
		this.number_element = number_element;
		XDate xd = new XDate(birthday);
		day = String.valueOf(XEightUtils.getChineseDay(xd).charAt(0));
	}

	public String getExplain() {
		XDate xd = new XDate(birthday);
		String year = XEightUtils.getChineseYear(xd, c);
		String month = XEightUtils.getChineseMonth(xd, c);
		String day = XEightUtils.getChineseDay(xd);
		String time = XEightUtils.getChineseHour(xd);
		List<ElementInfo> list = getElementList();
		List<ExplainInfo> list2 = new ParseExplain(c.getResources()
				.openRawResource(number_element)).GetList();
		int goodCount = 0;
		int badCount = 0;
		for (int i = 0; i < list.size(); i++) {
			int effect = KeyElement.GetEffect(list.get(i).type, year, month,
					day, time);
			// Any effect other than NEGATIVE counts as good, weighted by how many code characters
			// carry that element.
			if (effect == KeyElement.NEGATIVE) {
				// bad
				badCount += list.get(i).count;
			} else {
				// good
				goodCount += list.get(i).count;
			}
		}
		String type = "BAD";
		// A tie between good and bad counts goes to BAD.
		if (goodCount > badCount) {
			// good
			type = "GOOD";
		}
		String explain = "";
		// There is no break, so the last item with the matching Type wins; the result is empty if
		// none matches.
		for (int i = 0; i < list2.size(); i++) {
			if (list2.get(i).type.equals(type)) {
				explain = list2.get(i).explain;
			}
		}
		return explain;
	}

	public int getCodesMark() {
		int mark = 0;

		XDate xd = new XDate(birthday);
		String year = XEightUtils.getChineseYear(xd, c);
		String month = XEightUtils.getChineseMonth(xd, c);
		String day = XEightUtils.getChineseDay(xd);
		String time = XEightUtils.getChineseHour(xd);
		List<ElementInfo> list = getElementList();
		int goodCount = 0;
		int badCount = 0;
		for (int i = 0; i < list.size(); i++) {
			int effect = KeyElement.GetEffect(list.get(i).type, year, month,
					day, time);
			if (effect == KeyElement.NEGATIVE) {
				// bad
				badCount += list.get(i).count;
			} else {
				// good
				goodCount += list.get(i).count;
			}
		}
		// Each unit of good minus bad moves the score by 10 from a base of 60.
		mark = 60 + (goodCount - badCount) * 10;
		// Raw scores of 0 or less become 50, 1..49 become 60, and anything over 100 becomes 100.
		if (mark <= 0) {
			mark = 50;
		} else if (mark < 50) {
			mark = 60;
		} else if (mark > 100) {
			mark = 100;
		}
		// Adds (goodCount * badCount) % 10, i.e. 0–9. Example: good 4, bad 1 gives 60 + 30 = 90,
		// plus 4, for 94; good 1, bad 4 gives 30, raised to 60, plus 4, for 64.
		mark += goodCount * badCount % 10;
		if (mark > 100) {
			mark = 100;
		}
		return mark;
	}

	public List<ElementInfo> getElementList() {
		List<ElementInfo> list = new ArrayList<ElementInfo>();
		ElementType[] types = { ElementType.GOLDEN, ElementType.WOOD,
				ElementType.WATER, ElementType.FIRE, ElementType.EARTH };
		for (int j = 0; j < types.length; j++) {
			ElementInfo ei = new ElementInfo();
			int count = 0;
			for (int i = 0; i < codes.length(); i++) {
				// Adding 9 modulo 10 shifts values so 1 maps to index 0, 9 to 8 and 0 to 9,
				// keeping values 0–9 within the ten TIAN_GAN entries.
				int index = CultureNumber.ToNumber(codes.charAt(i));
				index += 9;
				index %= 10;
				ElementType type = ReUtils
						.GetElementType(ConstantData.TIAN_GAN[index]);
				if (type == types[j]) {
					count++;
				}
			}
			ei.type = types[j];
			ei.count = count;
			list.add(ei);
		}
		return list;
	}

	// 阴
	public int getYinCount() {
		int count = 0;
		count = getYinYangCount(true);
		return count;
	}

	// 阳
	public int getYangCount() {
		int count = 0;
		count = getYinYangCount(false);
		return count;
	}

	/**
	 * Counts characters whose index is even (isYin true) or odd (false); a negative index gives
	 * index % 2 of -1, which counts as odd.
	 */
	private int getYinYangCount(boolean isYin) {
		int count = 0;
		for (int i = 0; i < codes.length(); i++) {
			int index = 0;
			if (codes.charAt(i) >= '0' && codes.charAt(i) <= '0') {
				index = codes.charAt(i) - '0';
			} else {
				index = (CultureNumber.ABC2Number(codes.charAt(i)));
			}
			if (isYin) {
				if (index % 2 == 0) {
					count++;
				}
			} else {
				if (index % 2 != 0) {
					count++;
				}
			}
		}
		return count;
	}

	public static class ElementInfo {
		public ElementType type;
		public int count;
	}

	public static class ExplainInfo {
		public String type;
		public String explain;
	}

	public static class ParseExplain {

		private List<ExplainInfo> list;

		public ParseExplain(InputStream inputStream) {

			try {
				list = new ArrayList<ExplainInfo>();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				parser.parse(inputStream, new EventHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public List<ExplainInfo> GetList() {
			return list;
		}

		class EventHandler extends DefaultHandler {
			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				// Each row has a Type, matched by getExplain against GOOD or BAD, and its Explain
				// text.
				if (localName.equalsIgnoreCase("Item")
						|| qName.equalsIgnoreCase("Item")) {
					ExplainInfo info = new ExplainInfo();
					info.type = attributes.getValue("Type");
					info.explain = attributes.getValue("Explain");
					list.add(info);
				}
				super.startElement(uri, localName, qName, attributes);
			}
		}
	}
}
