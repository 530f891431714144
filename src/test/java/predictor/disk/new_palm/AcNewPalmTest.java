/*
 * Walks the palm feature end to end with Robolectric and a local server. A drawn hand photo goes
 * through camera capture, detection, upload, the history list, payment gating, the three result
 * pages, sharing and deletion. open takes the next started intent from an activity, checks its
 * target class and builds that activity from it, so screens must be opened in the order the flow
 * starts them. Further tests cover a blank gallery image, LineView's Label animation, and
 * deselection in MyPalmAdapter.
 */
package predictor.disk.new_palm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.share.AcShareDialog;
import stubserver.PalmHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcNewPalmTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        // Camera and storage permissions are granted on the application up front, so the start
        // screen can open the camera and write under external storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        PageTestHelper.stopServer(server);
    }

    /** A palm with four fingers up and the thumb to the left, drawn in a skin colour on white. */
    private static Bitmap hand() {
        // On a 240 x 320 canvas: the palm block, four fingers of different heights above it, and a
        // thumb sticking out to the left. The 240 width is checked again on the result screen's
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint skin = new Paint();
        skin.setColor(0xFFE0A080);
        canvas.drawRect(60, 150, 190, 290, skin);
        canvas.drawRect(60, 70, 86, 150, skin);
        canvas.drawRect(94, 50, 120, 150, skin);
        canvas.drawRect(128, 60, 154, 150, skin);
        canvas.drawRect(162, 90, 188, 150, skin);
        canvas.drawRect(20, 190, 60, 220, skin);
        return bitmap;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started this fails with a NullPointerException, and if something else was
        // started it fails the assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs whatever the new activity posted during setup.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void palmPhotoIsReadUploadedListedOpenedOncePaidAndDeleted() throws Exception {
        AcNewPalmMain main = Robolectric.buildActivity(AcNewPalmMain.class).setup().get();
        main.findViewById(R.id.tv_start).performClick();
        AcNewPalmStart start = open(main, AcNewPalmStart.class);

        // The camera writes the photo where the app asked it to.
        start.findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://predictor.disk.fileprovider/palm/camera.jpg", output.toString());
        // The test itself writes the photo to the file behind the FileProvider URI, under .palm in
        // external storage, before the result is delivered.
        OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), ".palm/camera.jpg"));
        hand().compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The result data is null, as with a capture that wrote to EXTRA_OUTPUT, so the app has to
        // read the photo from that file.
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);

        final AcNewPalmSuccess success = open(start, AcNewPalmSuccess.class);
        List<PalmCheckModel> found = (List<PalmCheckModel>) success.getIntent().getSerializableExtra("palmCheckModels");
        // Nine detections: five fingers, the palm and three lines.
        assertEquals(9, found.size());
        // palm.jpg must exist beside camera.jpg once the photo has been accepted.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".palm/palm.jpg").length() > 0);

        // Starting the analysis stops the animation and uploads; the result waits on payment.
        success.findViewById(R.id.tv_ok).performClick();
        // The line view is drawn into a bitmap and its non-transparent pixels are counted. More
        // than 1000 means the view still draws its content after the click.
        View lineView = success.findViewById(R.id.line_view);
        Bitmap drawn = Bitmap.createBitmap(lineView.getWidth(), lineView.getHeight(), Bitmap.Config.ARGB_8888);
        lineView.draw(new Canvas(drawn));
        int painted = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) != 0) painted++;
            }
        }
        assertTrue(painted > 1000);
        // The upload has finished once a PayDialog is shown, and no activity may have started
        // because the result waits on payment.
        PageTestHelper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PageTestHelper.find(success.getSupportFragmentManager(), PayDialog.class) != null;
            }
        });
        assertNull(shadowOf(success).getNextStartedActivity());

        // The history lists the upload, still unpaid.
        final AcNewPalmHistory history = Robolectric.buildActivity(AcNewPalmHistory.class).setup().get();
        final RecyclerView rows = history.findViewById(R.id.recycle_view);
        PageTestHelper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the laid-out children must reach 2 before row 0 is
                // clicked as the upload.
                return rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2;
            }
        });
        // The first row's explanation must read as awaiting payment.
        assertEquals("分析待支付", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_explain)).getText().toString());
        rows.getChildAt(0).performClick();
        PageTestHelper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clicking an unpaid row only raises the unpaid-order toast, and no activity
                // starts.
                return "订单未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(history).getNextStartedActivity());

        // Once a test marks the order paid, the row opens the three result pages.
        MyPalmAdapter adapter = (MyPalmAdapter) rows.getAdapter();
        // With every row selected, getDeleteIdList yields row 0's order id, and adding that id to
        // PalmHandler.PAID makes the server report it as paid. Select-all is cleared again before
        // the row is clicked.
        adapter.setSelectAll(true);
        PalmHandler.PAID.add(adapter.getDeleteIdList().get(0));
        adapter.setSelectAll(false);
        rows.getChildAt(0).performClick();
        PageTestHelper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place for open to take.
                return shadowOf(history).peekNextStartedActivity() != null;
            }
        });
        AcNewPalmResult result = open(history, AcNewPalmResult.class);
        // The static result bitmap must keep the drawn hand's 240 px width.
        assertEquals(240, AcNewPalmResult.bitmap.getWidth());
        assertEquals(3, ((TabLayout) result.findViewById(R.id.tablayout)).getTabCount());
        View handPage = PageTestHelper.find(result.getSupportFragmentManager(), FragmentHandShape.class).getView();
        assertTrue(((TextView) handPage.findViewById(R.id.tv_score)).getText().toString().endsWith("分"));
        View fingerPage = PageTestHelper.find(result.getSupportFragmentManager(), FragmentFingerShape.class).getView();
        assertEquals("拇指", ((TextView) fingerPage.findViewById(R.id.tv_title_1)).getText().toString());
        View linePage = PageTestHelper.find(result.getSupportFragmentManager(), FragmentPalmPrints.class).getView();
        assertEquals("生命线", ((TextView) linePage.findViewById(R.id.tv_title_1)).getText().toString());

        // Sharing draws the page into the share card.
        Thread.sleep(1000);
        handPage.findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(result).getNextStartedActivity();
        // Sharing must start AcShareDialog with action_image and leave the drawn page in its
        // static srcBitmap.
        assertEquals(AcShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("action_image", share.getAction());
        assertNotNull(AcShareDialog.srcBitmap);

        // Delete it: edit, select the row, confirm.
        history.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        rows.getChildAt(0).performClick();
        history.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        PageTestHelper.find(history.getSupportFragmentManager(), DialogDelete.class).getView().findViewById(R.id.tv_delete_ok).performClick();
        PageTestHelper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void blankPhotoFromTheGalleryShowsTheFailDialog() throws Exception {
        AcNewPalmStart start = Robolectric.buildActivity(AcNewPalmStart.class).setup().get();
        start.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // An all-white image, which unlike hand() has no palm drawn in it, must bring up
        // DialogPalmDiscernFail instead of starting a new activity.
        Bitmap blank = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File file = new File(start.getCacheDir(), "blank.jpg");
        FileOutputStream out = new FileOutputStream(file);
        blank.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The picked image comes back as a file URI in the result data, unlike the camera flow,
        // which passes null data.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();

        DialogPalmDiscernFail fail = PageTestHelper.find(start.getSupportFragmentManager(), DialogPalmDiscernFail.class);
        assertNotNull(fail);
        assertNull(shadowOf(start).getNextStartedActivity());
        // Rescanning asks the gallery again.
        fail.getView().findViewById(R.id.tv_rescan).performClick();
        // Rescanning must start another ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(start).getNextStartedActivity().getAction());
    }

    /** On this mdpi screen the 15 sp label is 15 px, the size its growth starts from. */
    @Test
    public void aLabelFinishesOnlyOnceItIsOpaque() {
        LineView.Label label = new LineView(RuntimeEnvironment.getApplication()).new Label();
        // one animated frame of onDraw: background, text, then size
        do {
            label.changeLabelBgAlpha();
            label.changeLabelAlpha();
            label.changeLabelSize();
        } while (!label.isFinish);
        assertEquals(255, label.labelBgAlpha);
        assertEquals(255, label.labelAlpha);
    }

    @Test
    public void rowsOfOneOrderAreDeselectedTogetherAfterSelectAll() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<HistoryModel> records = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HistoryModel record = new HistoryModel();
            // Both records share order code P1 and differ only in time, making them two rows of
            // one order.
            record.OrderCode = "P1";
            record.OrderTime = "2024-05-0" + (i + 1) + " 10:00:00";
            records.add(record);
        }
        MyPalmAdapter adapter = new MyPalmAdapter(activity, records);
        // An empty listener is set so a row click has one to call.
        adapter.setOnClickListener(new MyPalmAdapter.OnClickListener() {
            @Override
            public void OnClick(HistoryModel historyModel) {
            }
        });
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(adapter);
        activity.setContentView(rows);
        // Edit mode with select-all puts both rows in the delete list.
        adapter.setEdit(true);
        adapter.setSelectAll(true);
        ShadowLooper.idleMainLooper();

        // Clicking one row in edit mode deselects it. Because both rows carry the same order code,
        // the delete list must end up empty.
        rows.getChildAt(0).performClick();
        assertTrue(adapter.getDeleteIdList().isEmpty());
    }
}
