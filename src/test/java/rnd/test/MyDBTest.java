/*
 * Checks that MyDB.ChangDB can blank a SQLite file's first 16 bytes and write the standard header
 * back, after which the database opens again and its data is unchanged.
 */
package rnd.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDBTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads exactly the 16 header bytes. readFully throws if the file is shorter.
     */
    private static byte[] head(File f) throws Exception
    {
        byte[] b = new byte[16];
        RandomAccessFile r = new RandomAccessFile(f, "r");
        r.readFully(b);
        r.close();
        return b;
    }

    @Test
    public void hidesAndRestoresTheHeader() throws Exception
    {
        File f = new File(tmp.getRoot(), "data.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.execSQL("create table Stroke(hanzi TEXT, num INT)");
        db.execSQL("insert into Stroke values(?, ?)", new Object[] {"王", 4});
        db.close();

        MyDB.ChangDB(false, f.getPath());
        // With false the whole header becomes zeros.
        assertArrayEquals(new byte[16], head(f));

        MyDB.ChangDB(true, f.getPath());
        // With true the header becomes the SQLite magic string "SQLite format 3" with its
        // terminating zero byte, which is what openDatabase checks before it reads any table.
        assertArrayEquals("SQLite format 3\0".getBytes("US-ASCII"), head(f));
        db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Querying the row inserted before the header change shows that only the header was
        // touched.
        Cursor cur = db.rawQuery("select num from Stroke where hanzi like ?", new String[] {"%王%"});
        cur.moveToFirst();
        assertEquals(4, cur.getInt(0));
        cur.close();
        db.close();
    }
}
