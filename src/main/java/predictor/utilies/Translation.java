package predictor.utilies;

import android.content.Context;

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
            String f = X.Decode(context.getResources().openRawResource(fan), context);
            String j = X.Decode(context.getResources().openRawResource(jian), context);
            if (f != null && j != null)
            {
                fanText = f.trim();
                jianText = j.trim();
            }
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
}
