/*
 * Works like XmlCoder but shifts each byte by three, and ChangXML names its output by swapping
 * extensions. Encode writes the shifted file beside the input with "1" appended. Decode reads a
 * stream to its end, subtracts three from each byte and returns the result in memory, or null on
 * error. Data shifted by XmlCoder cannot be recovered here, since its shift is one rather than
 * three.
 */
package rnd.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class XmlCoderPlus {

	public static void ChangXML(boolean isRecover,String xmlName)
	{
		
		try {
			InputStream io = null;
		    io = new FileInputStream( xmlName );
		    OutputStream op = null;
		    String name = xmlName;
		    if (isRecover)
		    {
		    	 // E.g. recovering "a.dat" gives "a.dat.xml", then "a.xml"; encoding "a.xml" gives
		    	 // "a.xml.dat", then "a.dat". Every ".dat" or ".xml" in the path is removed, so
		    	 // "x.xml/a.xml" encodes to "x/a.dat", while a name with neither, such as "a.bin",
		    	 // just gains the new extension.
		    	 name += ".xml";
		    	 name = name.replace(".dat", "");
		    }else
		    {
		    	 name += ".dat";
		    	 name = name.replace(".xml", "");
		    }
		   
		    op = new FileOutputStream( name );
			
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
					
			while (byteRead != -1) {	
				if (isRecover)
				{
					RecoverData(c, 0, byteRead);
				}else
				{
					ChangeData(c, 0, byteRead);
				}
								
				// Only the first byteRead bytes are written, since the rest of the buffer holds
				// the previous chunk.
				op.write(c, 0, byteRead);
				byteRead = io.read(c);			
			}
			io.close();
						
			op.flush();
			op.close();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// This message prints even when the conversion failed, since it follows the catch.
		System.out.println("完成"+ xmlName + "转换");
	}
	
	public static void Encode(String xmlName)
	{
		
		try {
			InputStream io = null;
		    io = new FileInputStream( xmlName );
		    OutputStream op = null;
		    op = new FileOutputStream( xmlName+"1" );
			
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
					
			while (byteRead != -1) {	
				ChangeData(c, 0, byteRead);
				op.write(c, 0, byteRead);
				byteRead = io.read(c);			
			}
			io.close();
			op.flush();
			op.close();
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	public static InputStream Decode(InputStream io)
	{
		try {
		    
		    ByteArrayOutputStream output = new ByteArrayOutputStream(10*1024);
			
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
					
			while (byteRead != -1) {	
				RecoverData(c, 0, byteRead);								
				output.write(c, 0,  byteRead);
				byteRead = io.read(c);			
			}
			// On success the caller's stream is closed here, once it has been read to its end.
			io.close();
			
			byte[] data = output.toByteArray();
			
		    InputStream io2 = new ByteArrayInputStream(data);
			
			
			return io2;
		}catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	public static void ChangeData(byte[] data, int begin,int end)
	{
		      for (int i = begin; i < end; i++){
		        // Every byte gains 3, as RecoverData takes 3 from every byte; 0x7D to 0x7F wrap to
		        // 0x80 to 0x82, and 0xFD to 0xFF to 0 to 2.
		        data[i] = (byte)(data[i] +3);
		      }
		    
	}
	
	public static void RecoverData(byte[] data, int begin, int end)
	{
		      for (int i = begin; i < end; i++){
		        // Byte arithmetic wraps modulo 256, so taking 3 exactly undoes ChangeData's +3 for
		        // every value, e.g. 0x80 becomes 0x7D, which ChangeData turns back into 0x80.
		        data[i] = (byte)(data[i] - 3);
		      }
		    
	}	
		   
}
