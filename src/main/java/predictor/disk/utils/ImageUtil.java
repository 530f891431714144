/*
 * Loads images through Glide, either blocking for a Bitmap or asynchronously into an ImageView,
 * with a separate path for user avatars. Avatar loads are cropped to a circle and carry a
 * signature string kept in SharedPreferences. removeCacheHead writes a new signature, so later
 * avatar loads no longer match Glide's cached entries and are fetched again. The blocking methods
 * return null on failure, and toRoundBitmap does the circular crop for the blocking avatar path.
 */
package predictor.disk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import predictor.disk.MyApplication;
import predictor.disk.R;

public class ImageUtil {
    /**
     * Name of the SharedPreferences file that holds the avatar signature under the key "keyHead".
     */
    private static final String signatureGlide = "signatureGlide";

    //刷新用户头像缓存
    public static void removeCacheHead() {
        // The current time in milliseconds serves as a fresh signature, so each call invalidates
        // the avatar images cached before it.
        signatureGlideHead(MyApplication.getInstance(), String.valueOf(System.currentTimeMillis()));
    }

    //获取图片
    public static Bitmap loadImageSync(String url) {

        try {
            // get() blocks until the full-size bitmap is decoded, so this belongs on a background
            // thread; any failure is printed and null is returned.
            return Glide
                    .with(MyApplication.getInstance())
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取头像
    public static Bitmap loadImageHeadSync(String url) {

        try {
            // Uses the same signature as loadImageHeadAsync, so removeCacheHead refreshes both
            // paths together.
            return toRoundBitmap(Glide
                    .with(MyApplication.getInstance())
                    .load(url)
                    .asBitmap()
                    .signature(new StringSignature(signatureGlideHead(MyApplication.getInstance())))
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //加载图片
    public static void loadImageAsync(String url, ImageView img) {
        Glide
                .with(MyApplication.getInstance())
                .load(url)
                .dontAnimate()
                .into(img);
    }

    //加载头像
    public static void loadImageHeadAsync(String url, ImageView img) {
        // Shows the user_icon drawable while loading, for a null url and on error, then crops the
        // result to a circle with GlideCircleTransform.
        Glide
                .with(MyApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.user_icon)
                .fallback(R.drawable.user_icon)
                .error(R.drawable.user_icon)
                .transform(new GlideCircleTransform(MyApplication.getInstance()))
                .dontAnimate()
                .signature(new StringSignature(signatureGlideHead(MyApplication.getInstance())))
                .into(img);
    }


    //加载图片
    public static void loadImageAsync(String url, ImageView img, int defaultImageId) {
        Glide
                .with(MyApplication.getInstance())
                .load(url)
                .placeholder(defaultImageId)
                .fallback(defaultImageId)
                .error(defaultImageId)
                .dontAnimate()
                .into(img);
    }

    //加载头像
    public static void loadImageHeadAsync(String url, ImageView img, int defaultImageId) {
        Glide
                .with(MyApplication.getInstance())
                .load(url)
                .placeholder(defaultImageId)
                .fallback(defaultImageId)
                .error(defaultImageId)
                .transform(new GlideCircleTransform(MyApplication.getInstance()))
                .dontAnimate()
                .signature(new StringSignature(signatureGlideHead(MyApplication.getInstance())))
                .into(img);
    }

    /**
     * 保存头像签名Key 便于刷新缓存
     *
     * @param context    上下文
     * @param signatures key
     */
    private static void signatureGlideHead(Context context, String signatures) {
        // commit() writes synchronously, so the new key is in place before the next avatar load
        // reads it.
        SharedPreferences sp = context.getSharedPreferences(signatureGlide, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("keyHead", signatures);
        editor.commit();
    }

    /**
     * 获取头像签名Key
     *
     * @param context 上下文
     * @return key
     */
    private static String signatureGlideHead(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(signatureGlide, Context.MODE_PRIVATE);
        // "-1" is the signature used until removeCacheHead first runs.
        return sharedPreferences.getString("keyHead", "-1");
    }


    /**
     * 转换图片为圆形
     *
     * @param bitmap 传入Bitmap对象
     * @return
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {

        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paintTemp = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paintTemp.setAntiAlias(true);


        canvas.drawARGB(0, 0, 0, 0);
        paintTemp.setColor(color);
        // Radii of half the width and height draw the largest ellipse that fits the bitmap: a
        // 100x100 image gives a circle of radius 50, and a 200x100 one gives an ellipse. Odd sizes
        // lose half a pixel to integer division.
        canvas.drawRoundRect(rectF, width / 2, height / 2, paintTemp);

        // SRC_IN keeps source pixels only where the shape was drawn, scaled by its alpha, so the
        // mask color's RGB never shows; only its opaque alpha matters.
        paintTemp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paintTemp);
        return output;
    }
}
