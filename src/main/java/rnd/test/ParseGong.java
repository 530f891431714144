/*
 * Reads a UTF-8 file of sections, each ended by "#" and CRLF, and prints each section as one XML
 * Item element. A section's first line holds the Gong value and the title, split at its first
 * space. Each of its next five lines keeps the text after the first "】", giving the Poem, Love,
 * Money, Children and Career attributes. getNumber separately turns Chinese numerals into digits
 * using the two parallel arrays.
 */
package rnd.test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class ParseGong {
	
	/**
	 * Parallel to chineseNumbers: the numeral at index i becomes this digit, so "十" at index 9
	 * becomes 0.
	 */
	public static int[] numbers = new int[]{1,2,3,4,5,6,7,8,9,0};
	public static String[] chineseNumbers = new String[]{
		"一","二","三","四","五","六","七","八","九","十"};
	
	public static void Go(String name)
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
				String arr[] = content.split("#\r\n");//section

			    for(int i = 0 ; i < arr.length; i++)
			    {		    	
			    	if (arr[i].equals("")) continue;
			    	
			    	String item[] = arr[i].split("\r\n");
			    	
			    	// A first line without a space gives -1 and substring throws; the catch is
			    	// outside the loop, so this section and all later ones are skipped.
			    	int spliterGong = item[0].indexOf(" ");
			    	String gong = item[0].substring(0, spliterGong);
			    	String title = item[0].substring(spliterGong).trim();
			    			    			    	
			    	// When a line has no "】", indexOf gives -1 and the whole line is kept.
			    	int spliter = item[1].indexOf("】") ;
			    	String poem = item[1].substring(spliter+1) ;
			    			    	 
			    	spliter = item[2].indexOf("】") ;
			    	String add1 = item[2].substring(spliter+1) ; 
			    	spliter = item[3].indexOf("】") ;
			    	String add2 = item[3].substring(spliter+1) ; 
			    	spliter = item[4].indexOf("】") ;
			    	String add3 = item[4].substring(spliter+1) ; 
			    	spliter = item[5].indexOf("】") ;
			    	String add4 = item[5].substring(spliter+1) ; 
			    			    	
			    	String Item = 	"<Item "+
			    	"Gong=\""+gong+"\" "+
			    	"Title=\""+title+"\" "+
			    	"Poem=\""+poem+"\" "+
			    	"Love=\""+add1+"\" "+
			    	"Money=\""+add2+"\" "+
			    	"Children=\""+add3+"\" "+
			    	"Career=\""+add4+"\" />";
			    	
			    	
			        System.out.println( Item );
	

			    }	    
			} catch (Exception e) {
			    e.printStackTrace();
			}
	}
	
	/**
	 * Swaps each Chinese numeral for the digit at the same index. "十" maps to 0 after a digit
	 * ("三十" gives "30"), to 10 alone or first ("十二" gives "12"), and is dropped between two
	 * ("二十三" gives "23").
	 */
	public static String getNumber(String old)
	{
		// The first pass puts "一" before each "十" not preceded by a numeral, and the second drops
		// each "十" followed by one; e.g. "十二" becomes "一十二", then "一二", which the loop turns into
		// "12".
		old = old.replaceAll("(?<![一二三四五六七八九])十", "一十").replaceAll("十(?=[一二三四五六七八九])", "");
		for (int i =0;i<chineseNumbers.length;i++ )
		{
			if (old.contains(chineseNumbers[i]))
			{
				old = old.replace(chineseNumbers[i], String.valueOf(numbers[i]));
			}
		}
		return old;
	}
}
