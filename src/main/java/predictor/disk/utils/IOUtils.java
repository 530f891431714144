/*
 * Byte-level helpers that move data between streams, byte arrays, bitmaps, files, strings and HTTP
 * responses. They build on each other: saveBitmap compresses through bitmapToBytes and writes with
 * byteOutput, and getWebFile(url, file) downloads through getWebFile(url), which drains the
 * response with inputStreamToByteArray before writing with byteOutput. Most methods catch and
 * print their own exceptions, so failure shows up as null, false, an empty or partial result, or
 * an unchanged file instead of a thrown exception.
 */
package predictor.disk.utils;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class IOUtils {

    /*
     * InputStream转String
     */
    public static String inputStreamToString(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputSream = new ByteArrayOutputStream();
        try {
            int c;
            // Reads one byte per call and never closes the stream; the caller keeps ownership of
            // it.
            while ((c = inputStream.read()) != -1) {
                byteArrayOutputSream.write(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bytes are decoded with the platform default charset; if a read fails, whatever arrived
        // before the failure is still returned.
        return byteArrayOutputSream.toString();
    }

    /*
     * InputStream转byte[]
     */
    public static byte[] inputStreamToByteArray(InputStream inputStream) {
        byte[] data = null;
        ByteArrayOutputStream byteArrayOutputSream = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks, writing only the len bytes each read filled, so a short
            // last chunk adds no stale bytes.
            while ((len = inputStream.read(b)) != -1) {
                byteArrayOutputSream.write(b, 0, len);
            }
            // Assigned only after the loop ends, so any read failure returns null rather than a
            // partial array; an empty stream gives a zero-length array.
            data = byteArrayOutputSream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static InputStream stringToInputStream(String string) {
        // Encodes with the platform default charset, the same one inputStreamToString decodes
        // with.
        return new ByteArrayInputStream(string.getBytes());
    }

    /*
     * 将bitmap转成byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output, and transparency
        // is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, myByteArrayOutputStream);
        try {
            myByteArrayOutputStream.flush();
            myByteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing a ByteArrayOutputStream does not discard its buffer, so the bytes are still
        // available here.
        return myByteArrayOutputStream.toByteArray();
    }

    /*
     * 保存bitmap到文件
     */
    public static void saveBitmap(Bitmap b, File file) {

        byte[] bytes = bitmapToBytes(b);
        byteOutput(bytes, file);
    }

    /*
     * 写入byte[]
     */
    public static void byteOutput(byte[] bt, File file) {
        try {
            // A null or zero-length array writes nothing and leaves any existing file as it was;
            // otherwise the file is truncated and overwritten.
            if (bt != null) {
                if (bt.length > 0) {

                    FileOutputStream output = new FileOutputStream(file);
                    output.write(bt, 0, bt.length);
                    output.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从一个文件复制到另一个文件内
     */
    public static boolean copyFile(File source, File file) {
        // Copies one file's bytes into another, and the target is recreated first. Returns false
        // when the copy failed.
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            // The source is read in 1024-byte chunks and is never modified.
            FileInputStream isu = new FileInputStream(source);
            FileOutputStream outsu = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int j;

            while ((j = isu.read(buf)) != -1) {
                outsu.write(buf, 0, j);
            }
            isu.close();
            outsu.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过Url网址取得文件
     *
     * @param url
     * @return
     */
    public static byte[] getWebFile(String url) {
        byte[] data = null;
        HttpURLConnection bitmapConnecttion = null;
        try {
            URL bitmapUrl = new URL(url);
            bitmapConnecttion = (HttpURLConnection) bitmapUrl
                    .openConnection();
            // Input only, with 10-second connect and read timeouts. An HTTP error status makes
            // getInputStream throw, which lands in the catch and leaves data null.
            bitmapConnecttion.setRequestMethod("GET");
            bitmapConnecttion.setDoOutput(false);
            bitmapConnecttion.setDoInput(true);
            bitmapConnecttion.setConnectTimeout(10000);
            bitmapConnecttion.setReadTimeout(10000);
            bitmapConnecttion.connect();
            InputStream in = bitmapConnecttion.getInputStream();
            data = inputStreamToByteArray(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, releasing the connection once the body has been
            // read or the attempt has failed.
            if (bitmapConnecttion != null) bitmapConnecttion.disconnect();
        }

        return data;
    }

    /**
     * 通过Url网址取得文件
     *
     * @param url
     * @return
     */
    public static File getWebFile(String url, File file) {

        // When the download fails nothing is written and null is returned.
        byte[] data = getWebFile(url);
        // An empty response body is not null, so it writes nothing yet still returns the file.
        byteOutput(data, file);
        return data == null ? null : file;
    }

    /*
     * 保存字符串到文件
     */
    public static void saveStringToFile(String s, File file) {

        OutputStreamWriter ow;
        BufferedWriter bw;

        try {
            // Written as UTF-8, replacing the file's earlier contents; getStringForFile reads it
            // back with the same charset.
            ow = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            bw = new BufferedWriter(ow);
            bw.write(s);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件转换为String
     */
    public static String getStringForFile(File file) {
        // Reads the text as written, line breaks included. A missing file or read error gives ""
        // or the text read so far.
        String s = "";

        InputStreamReader isr;
        BufferedReader br;
        try {
            isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
            br = new BufferedReader(isr);
            char[] buf = new char[1024];
            int n;
            while ((n = br.read(buf)) != -1) {
                // Each chunk of up to 1024 chars is appended in turn; reading chars rather than
                // lines is what keeps the text exact.
                s += new String(buf, 0, n);
            }

            // Closing the reader also closes the file stream it wraps.
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (s == null || s.equals("")) {
            s = "";
        }
        return s;
    }


}
