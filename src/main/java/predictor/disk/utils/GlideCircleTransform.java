package predictor.disk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the loaded image to a circle (an ellipse for a non-square
 * image) with ImageUtil.toRoundBitmap.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return ImageUtil.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
