/*
 * Bitmap helpers for the crop flow. revitionImageSize decodes a file downsampled by a power of two
 * so that both sides fit a limit. compressImage shrinks a bitmap to 150 pixels wide and lowers
 * JPEG quality until the encoding fits a kilobyte budget. The class also holds static collections
 * and a temp path.
 */
package predictor.disk.utils.cropview;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bimp extends Application{
	public static int max=0;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> delList = new ArrayList<String>();
	
	public static Map<String, String> photodel = new HashMap<String, String>();

	public static HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();

	public static ArrayList<String> drr = new ArrayList<String>();

	public static HashMap<String, String> desn = new HashMap<String, String>();


    public static final String TEMP_PATH = Environment.getExternalStorageDirectory().getPath() + "/Predictor/temp/";

    public static Bitmap revitionImageSize(String path, int requireSize)
            throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels, so the stream is
        // closed and reopened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        while (true) {
            // Each step halves both sides. For a 3000x2000 image with limit 800: i=0 and i=1 fail,
            // and i=2 gives 750x500, so inSampleSize is 4.
            if ((options.outWidth >> i <= requireSize)
                    && (options.outHeight >> i <= requireSize)) {
                in = new BufferedInputStream(new FileInputStream(new File(
                        path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                return bitmap;
            }
            i += 1;
        }
    }

    public static Bitmap compressImage(Bitmap image,int size) {

        // The width limit is fixed at 150 whatever size is. A 600-wide bitmap scales by 0.25. The
        // input is recycled on both paths, so callers must not draw it afterwards.
        if(image.getWidth()>150)
        {
            Bitmap compressimage = scaleBitmap(image,(float)150/(float)image.getWidth());
            image.recycle();
            image = compressimage;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops by 10 from 100 while the encoding is over size KB. Integer division lets
        // up to size KB plus 1023 bytes pass.
        while ( (baos.toByteArray().length / 1024)>size) {
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        image.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // A new bitmap is decoded from the compressed bytes, so it carries the JPEG loss.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }
}
