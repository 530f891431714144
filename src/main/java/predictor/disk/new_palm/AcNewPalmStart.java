/*
 * Gets a palm photo from the camera or the gallery, shrinks it, runs the TensorFlow detector on it
 * and lets PalmUtils.isCheckSuccess judge the detections. On success the photo is written as a
 * JPEG under .palm on external storage, handed to AcNewPalmSuccess through its static bitmap
 * field, and the detections go along as an intent extra. On failure a dialog lets the user retry
 * from the same source. lastRequest remembers that source between the picker and the retry.
 */
package predictor.disk.new_palm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.tensorflow.demo.Classifier;
import org.tensorflow.demo.TensorFlowObjectDetectionAPIModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.utils.ToastUtil;

/**
 * Takes a palm photo with the camera or picks one from the gallery, runs the palm-part detector on
 * it and, when every part is found, saves the photo for the upload and opens AcNewPalmSuccess.
 */
public class AcNewPalmStart extends BaseActivity implements View.OnClickListener {
    /** The detection model, an asset that LogoActivity copies to /data/data/<package>/. */
    public static final String TF_OD_API_MODEL_FILE = "palm_detector.pb";
    /**
     * Request codes; onActivityResult tells the camera result from the gallery pick by them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Upper bound in pixels for the longer side of the decoded photo; see decode.
     */
    private static final int MAX_SIDE = 1280;

    private Classifier detector;
    /**
     * Which source the last photo came from, so the failure dialog's retry reopens the same one.
     */
    private int lastRequest = REQUEST_CAMERA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_new_palm_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.parseColor("#0689FF"));
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        // Loads the model from the app's private data directory, so the file must already be there
        // when this activity is created.
        detector = TensorFlowObjectDetectionAPIModel.create("/data/data/" + getPackageName() + "/" + TF_OD_API_MODEL_FILE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_camera:
                takePhoto();
                break;
            case R.id.tv_album:
                pickPhoto();
                break;
        }
    }

    /**
     * Fixed path that the camera app writes to and onActivityResult reads back; each new photo
     * overwrites the last.
     */
    private File getCameraFile() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/.palm/camera.jpg");
    }

    private void takePhoto() {
        lastRequest = REQUEST_CAMERA;
        File file = getCameraFile();
        // The folder is created first so the camera app has somewhere to write the file.
        file.getParentFile().mkdirs();
        // The authority must match a FileProvider declared for this package; the content URI plus
        // the write grant lets the camera app write into this file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickPhoto() {
        lastRequest = REQUEST_ALBUM;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns quietly, with no toast.
        if (resultCode != RESULT_OK) return;
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA) {
            // With EXTRA_OUTPUT set the camera returns the photo in the file, not in data, so the
            // file is read back.
            uri = Uri.fromFile(getCameraFile());
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            uri = data.getData();
        }
        Bitmap bitmap = uri == null ? null : decode(uri);
        // Covers a missing URI, an I/O failure and an image BitmapFactory cannot decode; a toast
        // is shown and nothing else happens.
        if (bitmap == null) {
            ToastUtil.toast("读取照片失败");
            return;
        }
        check(bitmap);
    }

    /** The photo, scaled down by a power of two until its longer side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into options, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: a 4000x3000 photo gives 4000,
            // then 2000, then 1000, so inSampleSize ends at 4 and the bitmap is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // Second pass decodes the pixels; the first stream was used up by the bounds pass, so
            // a new one is opened.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private void check(Bitmap bitmap) {
        ArrayList<PalmCheckModel> palmCheckModels = new ArrayList<>();
        // Each recognition's label, confidence and box are copied into a Serializable model so the
        // whole list can travel as an intent extra.
        for (Classifier.Recognition recognition : detector.recognizeImage(bitmap)) {
            RectF r = recognition.getLocation();
            palmCheckModels.add(new PalmCheckModel(recognition.getTitle(), recognition.getConfidence(),
                    new PalmCheckModel.Location(r.left, r.top, r.right, r.bottom)));
        }
        if (!PalmUtils.isCheckSuccess(palmCheckModels)) {
            DialogPalmDiscernFail dialog = DialogPalmDiscernFail.getInstance();
            dialog.setOnClickListener(new DialogPalmDiscernFail.OnClickListener() {
                @Override
                public void onClick() {
                    // Retries with the source of the photo just rejected.
                    if (lastRequest == REQUEST_ALBUM) {
                        pickPhoto();
                    } else {
                        takePhoto();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
            return;
        }
        // AcNewPalmSuccess uploads this file.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.palm/palm.jpg");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 on disk; the decoded bitmap itself is also passed on below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.toast("保存照片失败");
            return;
        }
        // The bitmap goes through a static field while the intent carries only the detection list.
        AcNewPalmSuccess.bitmap = bitmap;
        Intent intent = new Intent(this, AcNewPalmSuccess.class);
        intent.putExtra("palmCheckModels", palmCheckModels);
        startActivity(intent);
    }
}
