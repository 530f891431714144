/*
 * Parses an XML stream of star-explanation rows into FateStarExplainInfo objects, all inside the
 * constructor. GetList then returns that same list in document order.
 */
package fate.star;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads {@code <Item Type Level1 Level2 Level4 Level5/>} rows; Type is a FateStarType name.
 */
public class ParseFateStar {

	private List<FateStarExplainInfo> list = new ArrayList<FateStarExplainInfo>();

	public ParseFateStar(InputStream inputStream) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes a) {
					// Without namespace awareness the parser may pass an empty localName, so the
					// qualified name is checked as well. Case is ignored.
					if (!localName.equalsIgnoreCase("Item") && !qName.equalsIgnoreCase("Item"))
						return;
					FateStarExplainInfo info = new FateStarExplainInfo();
					// An absent or unknown Type makes valueOf throw, which ends the parse; the
					// rows read before it stay in the list.
					info.type = FateStarType.valueOf(a.getValue("Type"));
					info.level1 = a.getValue("Level1");
					info.level2 = a.getValue("Level2");
					info.level4 = a.getValue("Level4");
					info.level5 = a.getValue("Level5");
					list.add(info);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<FateStarExplainInfo> GetList() {
		return list;
	}
}
