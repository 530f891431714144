/*
 * Checks three text-to-XML converters by running each one on a temporary file and capturing what
 * it prints. The print helper writes the input in the given charset, redirects System.out to a
 * UTF-8 buffer for the run and returns the output with CRLF turned into LF.
 */
package rnd.test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertersTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Lets each converter's static method be passed as a method reference taking the file path.
     */
    interface Converter
    {
        void run(String name);
    }

    /** Writes the text to a file, runs the converter on it and returns what it printed. */
    private String print(String text, String charset, Converter converter) throws Exception
    {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes(charset));
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PrintStream encodes as UTF-8 and the buffer is decoded the same way, so Chinese
        // output comes back unchanged.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try
        {
            converter.run(f.getPath());
        }
        finally
        {
            // Restoring System.out in finally keeps a failing converter from leaving later tests
            // writing into the buffer.
            System.setOut(old);
        }
        return out.toString("UTF-8").replace("\r\n", "\n");
    }

    @Test
    public void birthdayLinesBecomeNameGanzhiDate() throws Exception
    {
        // The blank line between records is skipped, and both 、 and . separate the ganzhi from the
        // animal. Month and day come out padded to two digits.
        String text = "001 张三 [丙午、马] 1966年1月7日\r\n\r\n002 李四 [庚申.猴] 1980年12月25日\r\n";
        assertEquals("张三,丙午 马,1966 01 07 马,\n李四,庚申 猴,1980 12 25 猴,\n",
                print(text, "UTF-8", ParseBirthday::GetXML));
    }

    @Test
    public void gongSectionsBecomeItems() throws Exception
    {
        String text = "第一宫 乾为天\r\n【诗】天行健\r\n【爱情】美满\r\n【财运】亨通\r\n【子女】两全\r\n【事业】顺利\r\n#\r\n"
                + "第二宫 坤为地\r\n【诗】地势坤\r\n【爱情】和顺\r\n【财运】平稳\r\n【子女】多福\r\n【事业】稳进\r\n#\r\n";
        assertEquals("<Item Gong=\"第一宫\" Title=\"乾为天\" Poem=\"天行健\" Love=\"美满\" Money=\"亨通\" Children=\"两全\" Career=\"顺利\" />\n"
                + "<Item Gong=\"第二宫\" Title=\"坤为地\" Poem=\"地势坤\" Love=\"和顺\" Money=\"平稳\" Children=\"多福\" Career=\"稳进\" />\n",
                print(text, "UTF-8", ParseGong::Go));
    }

    @Test
    public void threeSectionsBecomeKeyAndExplain() throws Exception
    {
        // ParseThree reads with the platform charset, so this input keeps to ASCII.
        String text = "@1 1234 rain comes\r\nsoon#2 5678 dry 5678 days";
        // Sections are split at # and the leading @ is dropped. The first four-digit run becomes
        // the Key, and the rest, spaces and line breaks removed, becomes the Explain. A later
        // repeat of the key, 5678, stays in the text.
        assertEquals("<Item Key=\"1234\" Explain=\"1raincomessoon\"/>\n<Item Key=\"5678\" Explain=\"2dry5678days\"/>\n",
                print(text, "US-ASCII", ParseThree::GetXML));
    }
}
