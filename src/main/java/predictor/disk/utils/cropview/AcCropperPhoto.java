/*
 * Activity that shows the image at the "tempPath" extra in a crop view and, on save, writes the
 * cropped image as a JPEG to "outputPath". It finishes with RESULT_OK, or with RESULT_CANCELED if
 * cropping or saving throws. The source is first decoded by Bimp to at most 800 pixels per side,
 * then scaled toward the screen size for display.
 */
package predictor.disk.utils.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;

import java.io.IOException;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;

public class AcCropperPhoto extends BaseActivity {

    private CropImageView cropView;
    private Button btnSave;

    private String tempPath;
    private String targetPath;
    private int aspectX;
    private int aspectY;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempPath = getIntent().getStringExtra("tempPath");
        targetPath = getIntent().getStringExtra("outputPath");
        // Both ratio extras default to 1, a square.
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        Init();
    }

    private void Init() {
        cropView = (CropImageView) findViewById(R.id.cropView);
        try {
            // An IOException while decoding is only printed, so the activity stays open without an
            // image.
            cropView.setImageBitmap(scaleBitmap(Bimp.revitionImageSize(tempPath, 800)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        btnSave = (Button) findViewById(R.id.btnSave);
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(aspectX, aspectY);
        // This second call replaces the ratio from the extras with 10:10, so the crop box stays
        // square whatever aspectX and aspectY hold.
        cropView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        cropView.setGuidelines(1);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bmp = cropView.getCroppedImage();
                    // compressImage shrinks the crop to at most 150 pixels wide and lowers its
                    // JPEG quality until it is about 150 KB or less, then SavePortrait writes the
                    // result.
                    ParseUserPhoto.SavePortrait(Bimp.compressImage(bmp,150),targetPath);
                    bmp.recycle();
                } catch (Exception e) {
                    // A failed crop or save reports RESULT_CANCELED, not a saved portrait.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                }
                try{
                    setResult(Activity.RESULT_OK);
                    finish();
                }catch (Exception e){}
            }
        });

    }

    public Bitmap scaleBitmap(Bitmap origin) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(
                Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();


        float scaleWidth = 1;
        float scaleHeight = 1;
        if (origin.getWidth() < screenWidth) {
            // Images at least as wide as the screen keep a scale of 1.
            scaleWidth = (float) screenWidth / origin.getWidth();
            scaleHeight = (float) screenHeight / origin.getHeight();
        }

        // The smaller factor wins so both sides fit on the screen. For example, on a 1080x1920
        // screen an 800x600 image gives 1.35 and 3.2, so scale 1.35 yields 1080x810.
        float scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_cropper_photo;
    }
}
