/*
 * Classifies a day and hour by one of twelve named periods. Each Item in a raw XML resource
 * becomes two records, keyed by MonthOrDay1 and MonthOrDay2, that share twelve branch values, and
 * GetList attaches the names in YellowBlackName to those slots by position. getDayYellowBlack
 * looks the name up in a static cache, while isGoodTime parses the resource afresh and maps the
 * name through IsYellowBlackGood.
 */
package predictor.calendar;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class YellowBlack {
	private static List<YellowBlackInfo> staticList = new ArrayList<YellowBlackInfo>();
	public static final String[] YellowBlackName = { "青龙", "明堂", "金匮", "天德",
			"玉堂", "司命", "天刑", "朱雀", "白虎", "天牢", "玄武", "勾陈" };
	/**
	 * Runs parallel to YellowBlackName: the first six names count as good and the last six do not.
	 */
	public static final boolean[] IsYellowBlackGood = { true, true, true, true,
			true, true, false, false, false, false, false, false };

	public static class YellowBlackSimpleInfo {
		public String YellowBlackName;
		public String Dizi;
	}

	public static class YellowBlackInfo {
		public String MonthOrDay;
		public YellowBlackSimpleInfo[] SimpleInfo = new YellowBlackSimpleInfo[12];

		public YellowBlackInfo() {
		}

		/**
		 * Builds new slot objects for each non-null slot so that the two records made per Item do
		 * not share them; the strings themselves are shared.
		 */
		public YellowBlackInfo Copy() {
			YellowBlackInfo yellowBlackInfo1 = new YellowBlackInfo();
			yellowBlackInfo1.MonthOrDay = MonthOrDay;
			for (int i = 0; i < SimpleInfo.length; i++) {
				if (SimpleInfo[i] != null) {
					yellowBlackInfo1.SimpleInfo[i] = new YellowBlackSimpleInfo();
					yellowBlackInfo1.SimpleInfo[i].YellowBlackName = SimpleInfo[i].YellowBlackName;
					yellowBlackInfo1.SimpleInfo[i].Dizi = SimpleInfo[i].Dizi;
				}
			}
			return yellowBlackInfo1;
		}
	}

	public static class ParseYellowBlack {
		private List<YellowBlackInfo> list;

		public ParseYellowBlack(InputStream inputstream) {
			try {
				list = new ArrayList<YellowBlackInfo>();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxparser = spf.newSAXParser();
				saxparser.parse(inputstream, new EventHandler());

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Overwrites the slot names by position on every call, so a repeat call is harmless; it
		 * needs all twelve slots to be non-null, which the handler ensures.
		 */
		public List<YellowBlackInfo> GetList() {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < YellowBlackName.length; j++) {
					list.get(i).SimpleInfo[j].YellowBlackName = YellowBlackName[j];
				}
			}
			return list;
		}

		class EventHandler extends DefaultHandler {

			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				if (localName.equalsIgnoreCase("Item") || qName.equalsIgnoreCase("Item")) {
					YellowBlackInfo info = new YellowBlackInfo();

					for (int i = 0; i < info.SimpleInfo.length; i++) {
						info.SimpleInfo[i] = new YellowBlackSimpleInfo();
					}

					info.MonthOrDay = attributes
							.getValue("MonthOrDay1");

					info.SimpleInfo[0].Dizi = attributes
							.getValue("V0");
					info.SimpleInfo[1].Dizi = attributes
							.getValue("V1");
					info.SimpleInfo[2].Dizi = attributes
							.getValue("V2");
					info.SimpleInfo[3].Dizi = attributes
							.getValue("V3");
					info.SimpleInfo[4].Dizi = attributes
							.getValue("V4");
					info.SimpleInfo[5].Dizi = attributes
							.getValue("V5");
					info.SimpleInfo[6].Dizi = attributes
							.getValue("V6");
					info.SimpleInfo[7].Dizi = attributes
							.getValue("V7");
					info.SimpleInfo[8].Dizi = attributes
							.getValue("V8");
					info.SimpleInfo[9].Dizi = attributes
							.getValue("V9");
					info.SimpleInfo[10].Dizi = attributes
							.getValue("V10");
					info.SimpleInfo[11].Dizi = attributes
							.getValue("V11");

					// 拷贝
					YellowBlackInfo info2 = info.Copy();
					// The second key reuses the same twelve branch values, so a single Item serves
					// both keys.
					info2.MonthOrDay = attributes
							.getValue("MonthOrDay2");

					list.add(info);
					list.add(info2);
				}

				super.startElement(uri, localName, qName, attributes);
			}
		}
	}

	public static String getDayYellowBlack(String xChineseDay, String xDizi,
			Context context, int rawListXmlID) {
		// The shared cache is parsed only while it is empty; isGoodTime does not use it.
		if (staticList == null || staticList.size() == 0) {
			staticList = new ParseYellowBlack(context.getResources()
					.openRawResource(rawListXmlID)).GetList();
		}

		// Only the second character of each pillar is compared. Day 甲子 with hour 丙寅 finds the
		// record keyed 子 and returns the name of its slot whose Dizi is 寅, or null if nothing
		// matches.
		String xRiDi = String.valueOf(xChineseDay.charAt(1));
		String xDiZi = String.valueOf(xDizi.charAt(1));
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).MonthOrDay.equals(xRiDi)) {
				for (int j = 0; j < staticList.get(i).SimpleInfo.length; j++) {
					if (staticList.get(i).SimpleInfo[j].Dizi.equals(xDiZi))
						return staticList.get(i).SimpleInfo[j].YellowBlackName;
				}
			}
		}
		return null;
	}

	/**
	 * 传入黄黑道的名字，判断是否是黄道
	 * 
	 * @param yellowBlackName
	 * @return
	 */
	public static boolean IsGoodYellowBlack(String yellowBlackName) {
		// Substring match in array order, so any string containing a name counts; an unknown name
		// gives false.
		for (int i = 0; i < IsYellowBlackGood.length; i++) {
			if (yellowBlackName.contains(YellowBlackName[i])) {
				return IsYellowBlackGood[i];
			}
		}
		return false;
	}

	/**
	 * 判断该日该时辰是否为黄道
	 * 
	 * @param xChineseDay
	 * @param xDizi
	 * @return
	 */
	public static boolean isGoodTime(String xChineseDay, String xDizi,
			Context context, int rawListXmlID) {
		List<YellowBlackInfo> list = new ParseYellowBlack(
				context.getResources().openRawResource(rawListXmlID)).GetList();
		String xRiDi = String.valueOf(xChineseDay.charAt(1));
		String xDiZi = String.valueOf(xDizi.charAt(1));
		String timeYellowBlackName = null;
		// Unlike getDayYellowBlack there is no early return, so the last matching slot wins; with
		// no match the name stays null and the method returns false.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).MonthOrDay.equals(xRiDi)) {
				for (int j = 0; j < list.get(i).SimpleInfo.length; j++) {
					if (list.get(i).SimpleInfo[j].Dizi.equals(xDiZi))
						timeYellowBlackName = list.get(i).SimpleInfo[j].YellowBlackName;
				}
			}
		}
		for (int i = 0; i < YellowBlackName.length; i++) {
			if (YellowBlackName[i].equals(timeYellowBlackName))
				return IsYellowBlackGood[i];
		}

		return false;
	}

}
