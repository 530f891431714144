/*
 * Parses the 81-number grid table in the constructor with a SAX handler, collecting one FiveGeInfo
 * for each Item element in document order.
 */
package predictor.five;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads {@code <Item Num Result Element Explain/>} rows.
 */
public class ParseFiveList {

	private List<FiveGeInfo> list = new ArrayList<FiveGeInfo>();

	public ParseFiveList(String xml) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(
					new InputSource(new StringReader(xml)), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes a) {
					if (!localName.equalsIgnoreCase("Item") && !qName.equalsIgnoreCase("Item"))
						return;
					FiveGeInfo info = new FiveGeInfo();
					// A missing or non-numeric Num throws NumberFormatException, which ends the
					// whole parse.
					info.Num = Integer.parseInt(a.getValue("Num"));
					info.Result = a.getValue("Result");
					info.Element = a.getValue("Element");
					info.Explain = a.getValue("Explain");
					list.add(info);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<FiveGeInfo> GetList() {
		return list;
	}
}
