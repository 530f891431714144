/*
 * Overwrites the first 16 bytes of the named file in place. When isRecover is false it writes
 * zeros; when it is true it writes the standard SQLite header string "SQLite format 3" plus a zero
 * byte. The rest of the file is never touched.
 */
package rnd.test;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MyDB {

	public static void ChangDB(boolean isRecover,String dbname)
	{
		
		RandomAccessFile f = null;
		try{
			  f = new RandomAccessFile(
					dbname
					,"rw");
			  byte[] head = new byte[16];
			  if (isRecover)
			  {
				  byte[] newHead = new byte[]{(byte)'S',(byte)'Q',(byte)'L',
						(byte)'i',(byte)'t',(byte)'e',(byte)' ',(byte)'f',(byte)'o',
						(byte)'r',(byte)'m',(byte)'a',(byte)'t',(byte)' ',(byte)'3',(byte)0};
			
				  head = newHead;
			  }
			 
			  f.write(head, 0,head.length);

		}catch(Exception ex)
		{
			System.out.println("问题呢:"+ ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			if (f!=null) try
			{
				f.close();
			}catch(IOException ex)
			{
				ex.printStackTrace();
			}
		}
		
	}
}
