/*
 * Splits a file into numbered pieces of at most 1,000,000 bytes beside it, and joins them back.
 * SplitFile writes "a1.bin", "a2.bin" and so on for "a.bin", and MergeFile concatenates those
 * pieces in number order. Both derive the piece names from the source name, cut at its first dot.
 */
package rnd.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MyFile {
	/**
	 * Joins the pieces that SplitFile wrote for source ("a.bin": "a1.bin", "a2.bin"... beside it)
	 * into target, in order, up to the first missing piece.
	 */
	public static void MergeFile(String source,String target)
	{
		try
		{
		  File f = new File(source);
		  String name = f.getName();
		  String path = f.getAbsoluteFile().getParent()+"/";
		  // indexOf finds the first dot, so "a.tar.gz" gives key "a" and extension ".tar.gz"; a
		  // name without a dot makes substring throw, which is caught and reported.
		  String key = name.substring(0, name.indexOf("."));
		  String extension = name.substring(name.indexOf("."));

	      byte[] b = new byte[1000];
	      int read=0;
	      int id = 1;
	      // The target is created or truncated before any piece is checked, so with no pieces it
	      // ends up empty.
	      FileOutputStream fos = new FileOutputStream(new File(target));
	      File piece = new File(path+key+id+extension);
	      while (piece.exists())
	      {
	      	   FileInputStream fis = new FileInputStream(piece);
	      	   while ((read = fis.read(b)) > 0) fos.write(b,0,read);
	      	   fis.close();
	      	   id++;
	      	   piece = new File(path+key+id+extension);
	      }
	      fos.close();

		}catch(Exception ex)
		{
			System.out.println("合并失败");
			ex.printStackTrace();
		}
	}

	public static void SplitFile(String source)
	{
		try
		{
		  File f = new File(source);
		  String name = f.getName();
		  String path = f.getAbsoluteFile().getParent()+"/";
		  String key = name.substring(0, name.indexOf("."));
		  String extension = name.substring(name.indexOf("."));
		  
	      byte[] b = new byte[1000];
	      int read=0; 
	      int id = 1;
	      FileInputStream fis = new FileInputStream(f);
	      
	      // Each piece takes up to 1000 reads of 1000 bytes, i.e. 1,000,000 bytes.
	      int loop = 1000000 / b.length;
	      read = 0;
	      while (true) 
	      {
	      	   FileOutputStream fos = new FileOutputStream(new File(path+key+id+extension));
	      	   for(int i = 0;i<loop;i++)
	      	   {
	      		   read = fis.read(b);
	      		   if (read > 0) fos.write(b,0,read);
	      		   // A read shorter than the buffer, or -1 at the end, is treated as the end of
	      		   // input; it ends this piece and, through the check below, the whole split.
	      		   if (read < b.length) break;
	      	   } 
	      	   fos.close(); 
	      	   if (read < b.length) break;
	      	   // For a source whose size is an exact multiple of 1,000,000, every full piece ends
	      	   // with read equal to 1000, so one more piece is opened; its first read returns -1
	      	   // and that piece stays empty.
	      	   id++;
	      } 
	      
	      fis.close();
	      System.out.println("分割成功");
		}catch(Exception ex)
		{
			System.out.println("分割失败");
			ex.printStackTrace();
		}
		
	}
}
