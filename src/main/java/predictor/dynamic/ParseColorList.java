/*
 * Parses the whole XML string in the constructor with a SAX handler, so GetList returns the
 * finished list right after construction.
 */
package predictor.dynamic;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the colour-advice list: Item rows with Color, Season, Female and Male.
 */
public class ParseColorList {
	private List<ColorInfo> list = new ArrayList<ColorInfo>();

	public List<ColorInfo> GetList() {
		return list;
	}

	public ParseColorList(String xml) {
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					// Both names are tested because a parser that is not namespace-aware may leave
					// localName empty and give the tag only in qName.
					if (localName.equalsIgnoreCase("Item") || qName.equalsIgnoreCase("Item")) {
						ColorInfo info = new ColorInfo();
						// An attribute the row lacks is left null.
						info.Color = attributes.getValue("Color");
						info.Season = attributes.getValue("Season");
						info.Female = attributes.getValue("Female");
						info.Male = attributes.getValue("Male");
						list.add(info);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
