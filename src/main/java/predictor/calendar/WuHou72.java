/*
 * Looks up the pentad text for a date. An XML raw resource is parsed with SAX into one record per
 * Item element, holding a solar term name and three strings, and these records are kept in a
 * static list filled on first use. getWuHou72 finds the solar term in force from SolarTermsData
 * and counts five-day blocks since its start to choose one of the three strings.
 */
package predictor.calendar;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import predictor.fate.CalUtils;

public class WuHou72 {
	public static class WuHouDataInfo {
		public String solarTerm;
		public String one;
		public String two;
		public String three;
	}

	/**
	 * Cache shared by all getWuHou72 calls; it is reparsed only while null or empty, so a parse
	 * that yields no records is tried again on the next call.
	 */
	private static List<WuHouDataInfo> staticList = new ArrayList<WuHouDataInfo>();
	public static class ParseWuHou72 {
		private List<WuHouDataInfo> list;

		/**
		 * Parse errors are only printed; the list exists before parsing starts, so GetList returns
		 * whatever records were read before a failure, possibly none.
		 */
		public ParseWuHou72(InputStream inputstream) {
			try {
				list = new ArrayList<WuHouDataInfo>();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxparser = spf.newSAXParser();
				saxparser.parse(inputstream, new EventHandler());

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		public List<WuHouDataInfo> GetList() {
			return list;
		}

		class EventHandler extends DefaultHandler {

			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				// Matches on either name, ignoring case, because localName can be empty when the
				// parser does no namespace processing; a missing attribute leaves its field null.
				if (localName.equalsIgnoreCase("Item")||qName.equalsIgnoreCase("Item")) {
					WuHouDataInfo dataInfo = new WuHouDataInfo();
					dataInfo.solarTerm = attributes.getValue("SolarTerm");
					dataInfo.one = attributes.getValue("One");
					dataInfo.two = attributes.getValue("Two");
					dataInfo.three = attributes.getValue("Three");
					list.add(dataInfo);
				}

				super.startElement(uri, localName, qName, attributes);
			}
		}

	}
	
	public static void getXXWuHou72(Date date, int rawHourXmlID,Context context){
		List<WuHouDataInfo> list= new ParseWuHou72(context.getResources()
				.openRawResource(rawHourXmlID)).GetList();
		for(int i=0;i<list.size();i++){
			System.out.println(list.get(i).one+"-->"+NameExplainUtils.getTermExplain(list.get(i).one, context).explain);
			System.out.println(list.get(i).two+"-->"+NameExplainUtils.getTermExplain(list.get(i).two, context).explain);
			System.out.println(list.get(i).three+"-->"+NameExplainUtils.getTermExplain(list.get(i).three, context).explain);
		}
		
	}
	public static WuHouInfo getWuHou72(Date date, int rawHourXmlID,Context context) {
		date=SolarTermsUtils.RemoveDetail(date);
		if (staticList == null || staticList.size() == 0) {
			staticList = new ParseWuHou72(context.getResources()
					.openRawResource(rawHourXmlID)).GetList();
		}

		WuHouInfo wuHouInfo = new WuHouInfo();
		int year = CalUtils.getYear(date);
		int startSolar = SolarTermsUtils
				.getStartIndex(year - 1);
		int solartermsindex = -1;
		// Scans from an index computed for the previous year; the first term that starts after the
		// date means the term before it is the one in force.
		for (int i = startSolar; i < SolarTermsData.X_SOLARTERM_ARRAY.length; i++) {
			if (SolarTermsData.X_SOLARTERM_ARRAY[i].getSolarDate(true).compareTo(
					date) > 0) {
				solartermsindex = i - 1;
				break;
			}
		}

		Date solarTermDate = SolarTermsData.X_SOLARTERM_ARRAY[solartermsindex]
				.getSolarDate(true);
		// Whole days since the term began, split into five-day blocks: 12 days gives 12 / 5 = 2,
		// the third string, and 15 days gives 3, which the next line folds into 2.
		int ci = (int) ((date.getTime() - solarTermDate.getTime())
				/ (24 * 60 * 60 * 1000) / 5);
		if(ci==3) ci=2;//第0次，刚好是0，第1、2次是1,2，第一个三是2
		
		wuHouInfo.index=ci;
		wuHouInfo.solarTerm = SolarTermsData.X_SOLARTERM_ARRAY[solartermsindex].name;
		// There is no break, so if several records share the term name the last one wins.
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).solarTerm.equals(wuHouInfo.solarTerm)) {
				if (ci == 0)
					wuHouInfo.hou = staticList.get(i).one;
				else if (ci == 1)
					wuHouInfo.hou = staticList.get(i).two;
					else wuHouInfo.hou=staticList.get(i).three;
			}
		}

		return wuHouInfo;
	}

	public static class WuHouInfo {
		public String hou;
		public String solarTerm;
		public int index;
		
	}
}
