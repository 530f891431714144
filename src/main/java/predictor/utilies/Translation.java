package predictor.utilies;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Converts between traditional and simplified Chinese one character at a time. The two raw
 * dictionaries (fan: traditional, jian: simplified) are UTF-8 text on one line, with the same number
 * of characters in the same order: the n-th traditional character is written as the n-th simplified
 * one. A simplified character listed more than once turns into its first traditional partner.
 * Until InitDictionary has run, both conversions hand the text back unchanged.
 */
public class Translation
{
    private static String fanText, jianText;

    /** Loads the two dictionaries once; later calls keep what was loaded. */
    public static void InitDictionary(int fan, int jian, Context context)
    {
        if (fanText != null && jianText != null)
        {
            return;
        }
        try
        {
            String f = read(context.getResources().openRawResource(fan));
            String j = read(context.getResources().openRawResource(jian));
            fanText = f;
            jianText = j;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String ToSimple(String text)
    {
        return convert(text, fanText, jianText);
    }

    public static String ToTradition(String text)
    {
        return convert(text, jianText, fanText);
    }

    private static String convert(String text, String from, String to)
    {
        if (text == null || from == null || to == null)
        {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            int index = from.indexOf(c);
            sb.append(index >= 0 ? to.charAt(index) : c);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8").trim();
    }
}
