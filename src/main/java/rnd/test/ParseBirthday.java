/*
 * Reads a UTF-8 text file of CRLF-separated lines and prints one comma-separated record per
 * non-blank line. Each record holds a name, the bracketed date text, and a year, month and day
 * with month and day padded to two digits. The last character of the bracket text is appended to
 * the date.
 */
package rnd.test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class ParseBirthday {

	public static void GetXML(String name)
	{
		try {
		    //read each line from the input file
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
			String content = new String(bo.toByteArray(),"utf-8");
			String arr[] = content.split("\r\n");

		    for(int i = 0 ; i < arr.length; i++)
		    {
		    	 arr[i] = arr[i].trim();
		    	 arr[i] = arr[i].replace("    ", "");
		    	 
		    	 if (arr[i].equals("")) continue;
		    	 
		    	 int dateStart = arr[i].indexOf('[');
		    	 int dateEnd = arr[i].indexOf(']');
		    	 String name1 = arr[i].substring(0,dateStart).trim();
		    	 
		    	 // The cut index comes from the whole line, not from name1, which works because
		    	 // name1 is a prefix of the line; if the first space lies past the '[', substring
		    	 // throws, and since the catch is outside the loop, all later lines go unprinted.
		    	 name1 = name1.substring(arr[i].indexOf(" ")).trim().replace("  ","");
		    	   		    	 
		    	 // Separators in the bracket text become single spaces; two passes of the
		    	 // double-space replace collapse runs of up to four spaces to one.
		    	 String date  = arr[i].substring(dateStart+1,dateEnd).trim().replace("、"," ").replace("."," ").replace("\u3000"," ").replace("  "," ").replace("  "," ");
		    	 
		    	 //1966年1月7日
		    	 String year = arr[i].substring( dateEnd + 1).trim().replace("年", " ").replace("月", " ").replace("日", "");
		    	 
		    	 String zodiac = date.substring( date.length()-1) ;
		    	 String year1[] = year.split(" ");
		    	 // Padding gives e.g. "1966 01 07"; a date with fewer than three parts throws here
		    	 // and stops the whole file.
		    	 if (year1[1].length() == 1) year1[1] = "0" + year1[1];
		    	 if (year1[2].length() == 1) year1[2] = "0" + year1[2];
		    	 
		    	 year = year1[0]+" "+year1[1]+" "+year1[2]+" "+zodiac;
		    	 
		        System.out.println(name1+","+date+","+year+",");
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
