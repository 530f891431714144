/*
 * Parses an XML string with SAX into YearExplainInfo rows, one per Item element, added while the
 * parse runs and handed out by GetList.
 */
package predictor.times;

import fate.power.ShiShengType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads {@code <Item Type StartAge EndAge Level1..Level5/>} rows. Type is a ShiShengType name
 * and may be absent (null type); a missing level reads as "".
 */
public class ParseYearExplain {

	private List<YearExplainInfo> list = new ArrayList<YearExplainInfo>();

	public ParseYearExplain(String xml) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(
					new InputSource(new StringReader(xml)), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes a) {
					// A parser that is not namespace-aware may leave localName empty, so qName is
					// checked too, both ignoring case.
					if (!localName.equalsIgnoreCase("Item") && !qName.equalsIgnoreCase("Item"))
						return;
					YearExplainInfo info = new YearExplainInfo();
					String type = a.getValue("Type");
					// valueOf throws on a name that is no enum constant, and parseInt throws when
					// StartAge or EndAge is absent; either ends the whole parse.
					info.type = type == null ? null : ShiShengType.valueOf(type);
					info.startAge = Integer.parseInt(a.getValue("StartAge"));
					info.endAge = Integer.parseInt(a.getValue("EndAge"));
					info.level1 = text(a, "Level1");
					info.level2 = text(a, "Level2");
					info.level3 = text(a, "Level3");
					info.level4 = text(a, "Level4");
					info.level5 = text(a, "Level5");
					list.add(info);
				}
			});
		} catch (Exception e) {
			// Failures are only printed, so rows added before the error stay in the list.
			e.printStackTrace();
		}
	}

	private static String text(Attributes a, String name) {
		String v = a.getValue(name);
		return v == null ? "" : v;
	}

	public List<YearExplainInfo> GetList() {
		// The field itself is returned, so a caller's changes show in later calls.
		return list;
	}
}
