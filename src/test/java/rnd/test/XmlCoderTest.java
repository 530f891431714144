/*
 * Checks XmlCoder and XmlCoderPlus, which shift the bytes of an XML file. XmlCoder writes the
 * coded copy into a raw1 folder beside raw, or next to a source outside raw with "1" appended to
 * the name. Decode reverses it as a stream. XmlCoderPlus writes a .dat file beside the source, and
 * calling it with true writes the XML back.
 */
package rnd.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlCoderTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Mixes multi-byte UTF-8 characters with the ASCII bytes {, }, ~ and DEL at the top of the
     * 7-bit range, so the round trip covers bytes of many values.
     */
    private final byte[] xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<L><Item Key=\"甲子\" Explain=\"海中金{}~\u007f\"/></L>"
            .getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The loop stops when read returns -1 at the end of the stream, and closing here releases
        // the FileInputStream passed in.
        byte[] b = new byte[256];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void xmlCoderEncodesIntoRaw1AndDecodesBack() throws Exception
    {
        File raw = tmp.newFolder("res", "raw");
        File raw1 = tmp.newFolder("res", "raw1");
        Files.write(new File(raw, "a.xml").toPath(), xml);
        // A source under res/raw gives a coded file of the same name in the sibling res/raw1
        // folder.
        XmlCoder.ChangXML(false, new File(raw, "a.xml").getPath());
        byte[] coded = Files.readAllBytes(new File(raw1, "a.xml").toPath());
        assertFalse(Arrays.equals(xml, coded));
        // The first byte is the source's '<' plus one.
        assertTrue(coded[0] == '<' + 1);
        assertArrayEquals(xml, readAll(XmlCoder.Decode(new FileInputStream(new File(raw1, "a.xml")))));
    }

    @Test
    public void xmlCoderKeepsASourceOutsideRaw() throws Exception
    {
        File a = tmp.newFile("a.xml");
        Files.write(a.toPath(), xml);
        XmlCoder.ChangXML(false, a.getPath());
        // The source itself is left as it was, and the coded copy sits beside it as a.xml1.
        assertArrayEquals(xml, Files.readAllBytes(a.toPath()));
        assertArrayEquals(xml, readAll(XmlCoder.Decode(new FileInputStream(a.getPath() + "1"))));
    }

    @Test
    public void xmlCoderPlusWritesDatAndRecoversTheXml() throws Exception
    {
        File a = tmp.newFile("a.xml");
        Files.write(a.toPath(), xml);
        XmlCoderPlus.ChangXML(false, a.getPath());
        File dat = new File(tmp.getRoot(), "a.dat");
        // XmlCoderPlus shifts by three, so its first byte is '<' + 3.
        assertTrue(Files.readAllBytes(dat.toPath())[0] == '<' + 3);
        assertTrue(a.delete());
        // The source was deleted first, so a.xml existing afterwards shows it was rebuilt from the
        // .dat.
        XmlCoderPlus.ChangXML(true, dat.getPath());
        assertArrayEquals(xml, Files.readAllBytes(a.toPath()));
    }
}
