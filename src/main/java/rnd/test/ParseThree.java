/*
 * Reads a file in the platform default charset, drops every "@", splits at "#" and prints each
 * section as an XML Item with a Key and an Explain. Line breaks are removed and full-width spaces
 * become spaces. The key is the up to four characters after the first space, trimmed. The
 * explanation is the rest of the section with every space removed.
 */
package rnd.test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

public class ParseThree {

	public static void GetXML(String name)
	{
		try {
		    InputStream io = null;
		    io = new FileInputStream( name );
		    
		    
		    ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
					
			while (byteRead != -1) {				
				bo.write(c, 0, byteRead);
				byteRead = io.read(c);			
			}
			io.close();
			// No charset is given, so the bytes are decoded with the platform default, unlike the
			// UTF-8 readers.
			String content = new String(bo.toByteArray());
			String arr[] = content.replace("@","").split("#");//section

		    for(int i = 0 ; i < arr.length; i++)
		    {
		    	arr[i] = arr[i].replace("\r", "");
		    	arr[i] = arr[i].replace("\n", "");
		    	arr[i] = arr[i].replace("\u3000", " ");
		    	arr[i] = arr[i].trim();
		    	int endNum = arr[i].indexOf(" "); 
		    	int startContent = endNum + " ".length();
		    	// An empty section gives endNum -1 and start 0, and substring(0,4) on "" throws;
		    	// the catch is outside the loop, so later sections go unprinted.
		    	String itemNum = arr[i].substring(startContent ,startContent+4).trim();

		    	arr[i] = arr[i].replace(" ", "");
		    	// Only the key's own copy, the first, is removed; the explanation keeps the others.
		    	arr[i] = arr[i].replaceFirst(Pattern.quote(itemNum), "");
		    	
		    	String Item = "<Item Key=\""+ itemNum+"\" Explain=\""+arr[i]  +"\"/>";
		    	
		        System.out.println( Item );	
		    }	    
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	
	public  String getHang()
	{
		String arr[] = {"金", "木"};
		
		return null;
	}
	
}
