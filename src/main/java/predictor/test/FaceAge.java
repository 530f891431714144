/*
 * Looks up an explanation text for an age in a table of age ranges. The table is parsed once from
 * an XML raw resource into the shared static staticList. ParseFaceExplain's SAX handler turns each
 * Item element into a FaceExplainInfo. getFaceAgeInfo then scans the ranges and picks the female
 * or male text.
 */
package predictor.test;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FaceAge {
	public static class FaceAgeInfo
	{
		public int age;
		public String explain;
	}
	public static List<FaceExplainInfo> staticList = new ArrayList<FaceExplainInfo>();
	
	 public static FaceAgeInfo getFaceAgeInfo(boolean isFemale,int age,int resId,Context context)
	 {
		 FaceAgeInfo fi = new FaceAgeInfo();
		 // -1 marks that no range matched; explain is then left null.
		 fi.age = -1;
		 // The table is parsed again whenever it is empty, so a failed parse is retried on the
		 // next call. Once it is filled, resId is ignored.
		 if(staticList.size() == 0)
		 {
			 ParseFaceExplain p = new ParseFaceExplain(context.getResources().openRawResource(resId));
			 staticList = p.GetList();
		 }
		 for(int i=0;i<staticList.size();i++)
		 {
			 
			 // Bounds are inclusive and the loop never breaks, so with overlapping ranges the last
			 // match wins. For example, age 30 against ranges 20-30 and 30-40 takes 30-40.
			 if(age >= staticList.get(i).start&& age <= staticList.get(i).end)
			 {
				fi.age = age;
				fi.explain = (isFemale)?staticList.get(i).femaleExplain:staticList.get(i).maleExplain;
			 }
			 
		 }
		 return fi;
	 }
	 public static class ParseFaceExplain
		{
			private List<FaceExplainInfo> list;
			public List<FaceExplainInfo> GetList()
			{
				return list;
			}
			public ParseFaceExplain(InputStream is) 
			{
	            try 
	            {
	            	list = new ArrayList<FaceExplainInfo>();
	                SAXParserFactory factory=SAXParserFactory.newInstance();
	                SAXParser saxParser=factory.newSAXParser();
	                saxParser.parse(is, new EventHandler());	
	            } 
	            catch (Exception e) 
	            {
	            	// Parse errors are only printed, and items added before the failure stay in
	            	// list.
	            	e.printStackTrace();
	            }
	        }
			class EventHandler extends DefaultHandler
			{
		        @Override
		        public void startElement(String uri, String localName, String qName, Attributes attributes)
	            throws SAXException {
		        	if (localName.equalsIgnoreCase("Item")||qName.equalsIgnoreCase("Item")){
		        		FaceExplainInfo item = new FaceExplainInfo();
		        		// A missing or non-numeric Start or End throws NumberFormatException,
		        		// which stops the parse.
		        		item.start = Integer.parseInt(attributes.getValue("Start"));
		        		item.end = Integer.parseInt(attributes.getValue("End"));
		        		item.femaleExplain= attributes.getValue("FemaleExplain");
		        		item.maleExplain= attributes.getValue("MaleExplain");
		        		list.add(item);
		        	}
		                super.startElement(uri, localName, qName, attributes);
		        }
			}
		
		}
	 
	 public static class FaceExplainInfo
	  {
		  public int start;
		  public int end;
		  public String femaleExplain;
		  public String maleExplain;
	  }
}
