/*
 * Estimates four life areas from a code string and the first character of the birth date's Chinese
 * day string. For each area getPower maps every code character to a TIAN_GAN entry, asks ReUtils
 * for its ShiShengType relative to that day character, and sums weights from the area's priority
 * array into a 0–100 percentage. getLifeInfoList pairs each percentage with explanation and
 * conclusion texts chosen by percentage band from an XML raw resource, cached in the static
 * staticList. getCodesMark and getConclusion() each rebuild that list and use its highest area.
 */
package predictor.supernumber;

import android.content.Context;

import fate.power.ReUtils;
import fate.power.ShiShengType;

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

public class NumberLife {
	public enum Life {
		MONEY, STUDY, LOVE, CAREER;

		/**
		 * 解析字符串形式成Life
		 */
		public static Life parse(String value) {
			String key;
			Life result = null;
			key = value;
			// Unrecognised text yields null, and a null value throws NullPointerException at
			// equals; rows parsed with a null type never match any LifeInfo.
			if (key.equals("MONEY"))
				result = Life.MONEY;
			else if (key.equals("STUDY"))
				result = Life.STUDY;
			else if (key.equals("LOVE"))
				result = Life.LOVE;
			else if (key.equals("CAREER"))
				result = Life.CAREER;

			return result;
		}

		/**
		 * 覆盖默认的重写
		 */
		@Override
		public String toString() {
			String result = "";
			// name() is used because calling toString() here would recurse into this method.
			String key = super.name();
			if (key.equals("MONEY"))
				result = "财运";
			else if (key.equals("STUDY"))
				result = "学业";
			else if (key.equals("LOVE"))
				result = "桃花";
			else if (key.equals("CAREER"))
				result = "事业";
			return result;
		}
	}

	/**
	 * Non-static, so instances can only be created through a NumberLife object.
	 */
	public class LifeInfo {
		public Life life;
		public int per;
		public String explain;
		public String conclusion;
	}

	/**
	 * Each priority array lists ten distinct types, so one code character adds at most 9 in
	 * getPower and the percentage stays within 0–100.
	 */
	private final ShiShengType[] MONEY = { ShiShengType.PIAN_CAI,
			ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN,
			ShiShengType.PIAN_GUAN, ShiShengType.ZHENG_CAI,
			ShiShengType.ZHENG_GUAN, ShiShengType.ZHENG_YIN,
			ShiShengType.PIAN_YIN, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI };

	private final ShiShengType[] STUDY = { ShiShengType.ZHENG_YIN,
			ShiShengType.PIAN_YIN, ShiShengType.ZHENG_GUAN,
			ShiShengType.PIAN_GUAN, ShiShengType.SHI_SHEN,
			ShiShengType.SHANG_GUAN, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI,
			ShiShengType.ZHENG_CAI, ShiShengType.PIAN_CAI, };

	private final ShiShengType[] LOVE = { ShiShengType.PIAN_CAI,
			ShiShengType.ZHENG_CAI, ShiShengType.PIAN_GUAN,
			ShiShengType.ZHENG_GUAN, ShiShengType.SHANG_GUAN,
			ShiShengType.SHI_SHEN, ShiShengType.ZHENG_YIN,
			ShiShengType.PIAN_YIN, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI };

	private final ShiShengType[] CAREER = { ShiShengType.PIAN_GUAN,
			ShiShengType.ZHENG_GUAN, ShiShengType.ZHENG_YIN,
			ShiShengType.PIAN_YIN, ShiShengType.SHANG_GUAN,
			ShiShengType.SHI_SHEN, ShiShengType.ZHENG_CAI,
			ShiShengType.PIAN_CAI, ShiShengType.BI_JIAN, ShiShengType.JIE_CAI };

	private String codes;
	private Date birthday;
	private Context c;
	private int number_life_explain;
	private String day;
	/**
	 * Shared by all instances and filled only while empty, so the resource id of whichever
	 * instance loads it first serves every later one.
	 */
	private static List<LifeExplainInfo> staticList = new ArrayList<LifeExplainInfo>();

	public NumberLife(Date birthday, String codes, int number_life_explain,
			Context c) {
		this.codes = codes;
		this.birthday = birthday;
		this.c = c;
		this.number_life_explain = number_life_explain;
		XDate xd = new XDate(birthday);
		String day = XEightUtils.getChineseDay(xd);
		day = String.valueOf(day.charAt(0));
		this.day = day;
	}

	public int getCodesMark() {
		int mark = 0;
		List<LifeInfo> list = getLifeInfoList();
		// Strict > keeps the earliest area on ties, in MONEY, STUDY, LOVE, CAREER order; the list
		// always has four entries, so get(0) is valid.
		LifeInfo li = list.get(0);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).per > li.per) {
				li = list.get(i);
			}
		}
		int per = li.per;
		// Adds the squared last digit modulo 10, then 18. Example: per 75 gives 75 + 25 % 10 = 5 +
		// 18 = 98; per 83 gives 83 + 9 + 18 = 110, returned as 100.
		mark = per + (per % 10) * (per % 10) % 10 + 18;
		if (mark < 100) {
			return mark;
		} else {
			return 100;
		}
	}

	public String getExplain(LifeInfo info) {
		String explain = "";
		if (staticList.size() == 0) {
			ParseLifeExplain pn = new ParseLifeExplain(c.getResources()
					.openRawResource(number_life_explain));
			List<LifeExplainInfo> list = pn.GetList();
			staticList = list;
		}
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).type == info.life) {
				// Bands are 0–30, 31–60 and 61–100; a percentage outside them leaves the empty
				// string.
				if (info.per >= 0 && info.per <= 30) {
					explain = staticList.get(i).level1;
				} else if (info.per >= 31 && info.per <= 60) {
					explain = staticList.get(i).level2;
				} else if (info.per >= 61 && info.per <= 100) {
					explain = staticList.get(i).level3;
				}
				break;
			}
		}
		return explain;
	}

	public String getConclusion(LifeInfo info) {
		String conclusion = "";
		if (staticList.size() == 0) {
			ParseLifeExplain pn = new ParseLifeExplain(c.getResources()
					.openRawResource(number_life_explain));
			List<LifeExplainInfo> list = pn.GetList();
			staticList = list;
		}
		for (int i = 0; i < staticList.size(); i++) {
			if (staticList.get(i).type == info.life) {
				if (info.per >= 0 && info.per <= 30) {
					conclusion = staticList.get(i).conclusion1;
				} else if (info.per >= 31 && info.per <= 60) {
					conclusion = staticList.get(i).conclusion2;
				} else if (info.per >= 61 && info.per <= 100) {
					conclusion = staticList.get(i).conclusion3;
				}
				break;
			}
		}
		return conclusion;
	}

	public String getConclusion() {
		String conclusion = "";
		List<LifeInfo> list = getLifeInfoList();
		// Rebuilds the whole list, repeating every getPower call and text lookup, instead of
		// reusing an earlier result.
		LifeInfo li = list.get(0);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).per > li.per) {
				li = list.get(i);
			}
		}
		conclusion = li.conclusion;
		return conclusion;
	}

	public List<LifeInfo> getLifeInfoList() {
		List<LifeInfo> list = new ArrayList<LifeInfo>();
		Life[] lifes = { Life.MONEY, Life.STUDY, Life.LOVE, Life.CAREER };
		for (int i = 0; i < lifes.length; i++) {
			ShiShengType[] ss = null;
			switch (lifes[i]) {
			case MONEY:
				ss = MONEY;
				break;
			case STUDY:
				ss = STUDY;
				break;
			case LOVE:
				ss = LOVE;
				break;
			case CAREER:
				ss = CAREER;
				break;
			}
			LifeInfo li = new LifeInfo();
			li.life = lifes[i];
			// day is the first character of the Chinese day string taken in the constructor.
			li.per = getPower(day, ss);
			li.explain = getExplain(li);
			li.conclusion = getConclusion(li);
			list.add(li);
		}
		return list;
	}

	public int getPower(String day, ShiShengType[] ss) {
		int totalN = 0;
		String gan = day;
		for (int i = 0; i < codes.length(); i++) {
			int index = CultureNumber.ToNumber(codes.charAt(i));
			index += 9;
			index %= 10;
			ShiShengType type = ReUtils.GetShiSheng(gan,
					ConstantData.TIAN_GAN[index]);
			// earlier entries in the priority list weigh more (9 down to 0)
			for (int j = 0; j < ss.length; j++) {
				if (ss[j] == type) {
					// Example for the LOVE array: a PIAN_CAI character adds 9, ZHENG_CAI 8 and
					// JIE_CAI 0.
					totalN += 9 - j;
				}
			}
		}
		return toPercentage(totalN);
	}

	public int toPercentage(int totalN) {
		// Divides by the maximum of 9 per character. Example: four characters totalling 27 give 27
		// / 36, i.e. 75. Empty codes give 0/0.0, which is NaN and casts to 0.
		return (int) (totalN / (codes.length() * 9 * 1.0) * 100);
	}

	public static class LifeExplainInfo {
		public Life type;
		public String conclusion1;
		public String conclusion2;
		public String conclusion3;
		public String level1;
		public String level2;
		public String level3;
	}

	public static class ParseLifeExplain {

		private List<LifeExplainInfo> list;

		public ParseLifeExplain(InputStream inputStream) {

			try {
				list = new ArrayList<LifeExplainInfo>();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				parser.parse(inputStream, new EventHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public List<LifeExplainInfo> GetList() {
			return list;
		}

		class EventHandler extends DefaultHandler {
			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				// Absent attributes are stored as null; a parse error is caught in the
				// constructor, which keeps the rows read before it.
				if (localName.equalsIgnoreCase("Item")
						|| qName.equalsIgnoreCase("Item")) {
					LifeExplainInfo info = new LifeExplainInfo();
					info.type = Life.parse(attributes.getValue("Type"));
					info.conclusion1 = attributes.getValue("Conclusion1");
					info.conclusion2 = attributes.getValue("Conclusion2");
					info.conclusion3 = attributes.getValue("Conclusion3");
					info.level1 = attributes.getValue("Level1");
					info.level2 = attributes.getValue("Level2");
					info.level3 = attributes.getValue("Level3");
					list.add(info);
				}
				super.startElement(uri, localName, qName, attributes);
			}
		}
	}
}
