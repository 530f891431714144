/*
 * Joins names with "#" and DES-encrypts the result through DesUtils with a fixed key;
 * DecodeContent reverses EncodeContent when given the same key. EncodeKey and DecodeKey turn a key
 * string into its character codes minus one and back, printing the result. If encryption or
 * decryption throws, the error is printed and an empty string is returned.
 */
package rnd.test;

public class PackageName {

  public static String getEncodePackageNames(String[] names)
  {
	  String result = "";
	  for(int i = 0;i < names.length;i++)
	  {
		  result += names[i]+"#";
	  }
	  // The trailing "#" is cut, e.g. {"a","b"} gives "a#b"; an empty array leaves ""; a single
	  // empty name leaves "#", since its length of 1 is not above 1.
	  if (result.length()>1) result = result.substring(0,result.length()-1);
	  
	  String encodePack = EncodeContent(result,"DES_KEY_PLACEHOLDER");
	  return  encodePack;  
  }
  public static int[] EncodeKey(String k)
  {
	  char[] c = k.toCharArray();
	  int[] b = new int[c.length];
	  
	  for(int i = 0;i <c.length;i++)
		{
		  b[i] = c[i];
		  // E.g. 'b' (98) is stored as 97; DecodeKey adds the one back.
		  b[i] = b[i] - 1;
		}
	  
	  for(int i = 0;i <b.length;i++)
		{
		  System.out.print(b[i]+",");
		}
	  return b;
  }
  public static String DecodeKey(int[] b)
  {
	  String k = "";
	  for(int i = 0;i <b.length;i++)
		{
			char c = (char)(b[i] + 1);
			k += String.valueOf(c);

		}
	  System.out.println(k);
	  return k;
  }
 
  public static String EncodeContent(String content,String key)
  {
	  String encrypt = "";
	  DesUtils des = new DesUtils(key);//自定义密钥
	  
      try 
      {
      	encrypt= des.encrypt(content);//加密
      } catch (Exception ex) 
      {
          ex.printStackTrace();
      }
      
      return encrypt;
  }
  public static String DecodeContent(String content,String key)
  {
	  String unencrypt = "";
	  DesUtils des = new DesUtils(key);//自定义密钥
      try 
      {     	
      	unencrypt= des.decrypt(content);//解密
      } catch (Exception ex) 
      {
          ex.printStackTrace();
      }
      
      System.out.println(unencrypt);
      return unencrypt;
  }
 }
