/*
 * Tests two photo paths. First, AcCropperPhoto crops the image file named by the "tempPath" extra
 * into the "outputPath" file when Save is tapped, then finishes with RESULT_OK. Second,
 * ParseUserPhoto.savePhoto downloads a URL into PHOTO_PATH plus the user folder and file name. The
 * download test serves fixed bytes from an embedded HTTP server on a free loopback port and
 * compares the saved file byte for byte.
 */
package predictor.disk.utils.cropview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.disk.R;

@RunWith(RobolectricTestRunner.class)
public class UserPhotoTest {

    @Test
    public void cropsThePickedPhotoToTheOutputPath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picked = new File(dir, "picked.png");
        // narrower than the 320x470 screen and taller than it: scaled to fit, not by 0
        Bitmap photo = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        // A solid fill saved as PNG at quality 100 gives the cropper a source file that decodes
        // without loss.
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(dir, "head.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcCropperPhoto.class)
                .putExtra("tempPath", picked.getPath()).putExtra("outputPath", output.getPath());
        // setup() runs the activity's creation with this intent, so the cropper has loaded the
        // picked file before Save is clicked.
        AcCropperPhoto activity = Robolectric.buildActivity(AcCropperPhoto.class, intent).setup().get();

        activity.findViewById(R.id.btnSave).performClick();

        // Success means a non-empty output that decodes as a bitmap with positive width, plus the
        // RESULT_OK result and a finishing activity.
        assertTrue(output.length() > 0);
        assertTrue(BitmapFactory.decodeFile(output.getPath()).getWidth() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsAUserPhotoOnce() throws Exception {
        // Four bytes that form no image, so the download has to copy the response body as it is
        // rather than decode it.
        byte[] image = {1, 2, 3, 4};
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/head.jpg", ex -> {
            // Content length equals the array length, so the client receives a fixed-length body.
            ex.sendResponseHeaders(200, image.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(image);
            }
        });
        server.start();
        try {
            // a fresh install: not even the Predictor folder exists yet
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Predictor").exists());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/head.jpg";
            ParseUserPhoto.savePhoto(url, "user1", "head.jpg", RuntimeEnvironment.getApplication());
            // The expected file path joins PHOTO_PATH, the user id folder and the file name
            // directly, and savePhoto is expected to create the missing folders on the way.
            File saved = new File(ParseUserPhoto.PHOTO_PATH + "user1/head.jpg");
            assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        } finally {
            // Stopping in finally ends the server even when an assertion fails.
            server.stop(0);
        }
    }
}
