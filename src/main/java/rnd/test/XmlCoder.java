/*
 * Shifts every byte of a file or stream by one: ChangeData adds one and RecoverData subtracts one,
 * so either undoes the other. ChangXML and Encode read a file in 1024-byte chunks, shift each
 * chunk in place and write it to a new file. Decode reverses the shift for a whole stream into
 * memory and returns it as a ByteArrayInputStream, or null on error.
 */
package rnd.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class XmlCoder {

	/**
	 * Writes to the path with every "raw" replaced by "raw1", e.g. "res/raw/a.xml" becomes
	 * "res/raw1/a.xml". Without "raw", it writes to the path plus "1", as Encode does.
	 */
	public static void ChangXML(boolean isRecover,String xmlName)
	{
		
		try {
			InputStream io = null;
		    io = new FileInputStream( xmlName );
		    OutputStream op = null;
		    String name = xmlName.replace("raw", "raw1");
		    op = new FileOutputStream( name.equals(xmlName) ? xmlName+"1" : name );
			
			byte[] c = new byte[1024];
			int byteRead = io.read(c);
					
			while (byteRead != -1) {	
				// Only the first byteRead bytes are shifted and written, since the rest of the
				// buffer still holds the previous chunk.
				if (isRecover)
				{
					RecoverData(c, 0, byteRead);
				}else
				{
					ChangeData(c, 0, byteRead);
				}
								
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
		    
		    // 10 KB is only the initial capacity; the buffer grows for larger input.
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
	
	/**
	 * end is an exclusive index, not a length; callers pass 0 and the count of bytes read.
	 */
	public static void ChangeData(byte[] data, int begin,int end)
	{
		      // Every byte is shifted up, as RecoverData shifts every byte down; 127 wraps to 0x80,
		      // 0xFF to 0.
		      for (int i = begin; i < end; i++){
		        data[i] = (byte)(data[i] + 1);
		      }
		    
	}
	
	public static void RecoverData(byte[] data, int begin, int end)
	{
		      for (int i = begin; i < end; i++){
		        data[i] = (byte)(data[i] - 1);
		      }
		    
	}	
		   
}
