/*
 * Checks MyFile.SplitFile and MergeFile. Splitting writes pieces of up to 1,000,000 bytes named
 * after the source, a1.bin, a2.bin and so on, and merging those pieces into a new file must give
 * back the source's bytes.
 */
package rnd.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyFileTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes size random bytes to a.bin, splits it, merges the pieces and checks the result. */
    private void splitAndMerge(int size) throws Exception
    {
        byte[] data = new byte[size];
        // Seeding with the size keeps the data the same on every run.
        new Random(size).nextBytes(data);
        File source = new File(tmp.getRoot(), "a.bin");
        Files.write(source.toPath(), data);
        MyFile.SplitFile(source.getPath());
        File target = new File(tmp.getRoot(), "joined.bin");
        MyFile.MergeFile(source.getPath(), target.getPath());
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void splitThenMergeGivesTheOriginalBytes() throws Exception
    {
        splitAndMerge(2345678);
        // 2,345,678 bytes split into 1,000,000 + 1,000,000 + 345,678, so a1.bin is full and a3.bin
        // holds the remainder.
        assertEquals(1000000, new File(tmp.getRoot(), "a1.bin").length());
        assertEquals(345678, new File(tmp.getRoot(), "a3.bin").length());
    }

    @Test
    public void anEmptyLastPieceAddsNothing() throws Exception
    {
        // A size that is a multiple of 1,000,000 leaves an empty a2.bin.
        splitAndMerge(1000000);
        assertEquals(0, new File(tmp.getRoot(), "a2.bin").length());
    }
}
