/*
 * Drives the professional chart screen against a local HTTP stub that is started for each test.
 * Each test builds AcMajorPaiPan with Robolectric, finds its two pages (ImageAndTextFragment and
 * MajorNatalChartFragment) through PageTestHelper, and uses await until the asynchronous request
 * has filled or failed both pages. The main test fetches the chart with ask for the same query and
 * compares it with the rendered cells. It then follows the share click into AcShareDialog, which
 * receives the screenshot through the static srcBitmap. The other tests stop, hold, replace or
 * restart the server to cover failure, refresh, leaving early, an error status and recreation.
 */
package predictor.disk.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static predictor.disk.PageTestHelper.addUser;
import static predictor.disk.PageTestHelper.ask;
import static predictor.disk.PageTestHelper.await;
import static predictor.disk.PageTestHelper.dayun;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.network.OkHttpUtils;
import predictor.disk.share.AcShareDialog;
import stubserver.StubServer;

/** J5 from the find tab: the professional chart screen, its share screen, and its error view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a year too wide for its item wraps
public class AcMajorPaiPanTest {
    /**
     * The stub for the current test. Tests that stop and restart it assign the new instance here,
     * so tearDown stops whichever one is still live.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        // Resets stored users so each test starts with the same current user. The refresh and
        // recreate tests rely on that user's chart being titled 乾造 and on the 1990-01-01 query.
        PageTestHelper.resetUsers(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the instance left in the field, including one that replaced the original during
        // the test.
        PageTestHelper.stopServer(server);
    }

    /**
     * Returns the text of one view inside the item at adapter position row.
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, so every
     * caller first awaits the list reaching 8 children; otherwise this line throws a
     * NullPointerException.
     */
    private static String cell(View page, int row, int column) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rccv_paipan);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(column)).getText().toString();
    }

    @Test
    public void showsTheAddedUsersChartAndSharesItsScreenshot() throws Exception {
        // The query below uses the same date, hour 14 and gender 0, so the screen is expected to
        // show this added user rather than the reset one.
        addUser(RuntimeEnvironment.getApplication(), "2", "李四", "1985-06-15 14", 0);
        final AcMajorPaiPan activity = Robolectric.buildActivity(AcMajorPaiPan.class).setup().get();
        // Asks the stub directly for the chart the screen requests, which gives the expected
        // values without going through the screen's rendering.
        PaiPanBean expected = ask("type=getEightOnly&keydate=1985-06-15&keyShengcheng=14&keySxe=0", PaiPanBean.class);
        final View image = PageTestHelper.find(activity.getSupportFragmentManager(), ImageAndTextFragment.class).getView();
        final View natal = PageTestHelper.find(activity.getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        // Both pages fill their lists asynchronously, so the test waits until each list shows 8
        // rows, the row count both pages render for this chart.
        await(() -> ((RecyclerView) natal.findViewById(R.id.rccv_paipan)).getChildCount() == 8
                && ((RecyclerView) image.findViewById(R.id.rccv_paipan)).getChildCount() == 8);

        // Takes masterFortune from the first "出" up to, but not including, the first comma; for
        // "A出B,C" the expected start text is "出B". If either character is missing, substring
        // throws.
        String start = expected.masterFortune.substring(expected.masterFortune.indexOf("出"), expected.masterFortune.indexOf(","));
        assertEquals(start, ((TextView) image.findViewById(R.id.tv_dayun_start_time)).getText().toString());
        // On the image page, row 2 holds the day stem and row 3 holds the hour branch.
        assertEquals(expected.day.TIAN_GAN, cell(image, 2, R.id.tv_day));
        assertEquals(expected.hour.DI_ZI, cell(image, 3, R.id.tv_hour));
        // the natal chart: 坤造 for a woman, then the stems of the four pillars
        assertEquals("坤造", cell(natal, 0, R.id.tv_title));
        // Joins the four stems of row 2 so that one assertion checks all four columns in year,
        // month, day, hour order.
        assertEquals(expected.year.TIAN_GAN + expected.month.TIAN_GAN + expected.day.TIAN_GAN + expected.hour.TIAN_GAN,
                cell(natal, 2, R.id.tv_year) + cell(natal, 2, R.id.tv_month) + cell(natal, 2, R.id.tv_day) + cell(natal, 2, R.id.tv_hour));
        // the 大运 row shows its ten years and pillars on both pages
        assertEquals(dayun(expected), dayun(image));
        assertEquals(dayun(expected), dayun(natal));

        // share: the screenshot of the page reaches the share screen
        image.findViewById(R.id.tv_share).performClick();
        // The intent is the one started for a result. The bitmap does not travel in the intent; it
        // is passed through the static AcShareDialog.srcBitmap.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("action_image", intent.getAction());
        assertEquals(AcShareDialog.class.getName(), intent.getComponent().getClassName());
        assertNotNull(AcShareDialog.srcBitmap);
        // Re-checks the row after the click, because the screenshot is drawn from these same
        // views.
        assertEquals(dayun(expected), dayun(image)); // as the screenshot drew it
        // Matching widths show the bitmap was drawn from the ll_content container.
        assertEquals(image.findViewById(R.id.ll_content).getWidth(), AcShareDialog.srcBitmap.getWidth());
        AcShareDialog share = Robolectric.buildActivity(AcShareDialog.class, intent).setup().get();
        // assertSame proves the share screen displays the very bitmap object the chart screen
        // produced, not a copy.
        assertSame(AcShareDialog.srcBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share)).getDrawable()).getBitmap());
        share.findViewById(R.id.tv_wechat).performClick();
        // In the test environment the target app is not installed, so its share button only shows
        // the no_wechat toast.
        assertEquals(share.getString(R.string.no_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheErrorViewAndRefreshLoadsAgain() throws Exception {
        // The port is kept so the stub can restart at the same address the app sends its requests
        // to.
        int port = server.getAddress().getPort();
        // stop(0) closes the server at once, so the first request fails to connect.
        server.stop(0);
        // as on a device, the pages are laid out before the failure comes back (onResume sends
        // the request)
        ActivityController<AcMajorPaiPan> controller = Robolectric.buildActivity(AcMajorPaiPan.class).create().start().visible();
        // Runs pending main-thread work so the fragments exist and are laid out before resume
        // sends the request.
        ShadowLooper.idleMainLooper();
        AcMajorPaiPan activity = controller.resume().get();
        final View image = PageTestHelper.find(activity.getSupportFragmentManager(), ImageAndTextFragment.class).getView();
        final View natal = PageTestHelper.find(activity.getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        await(() -> image.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE
                && natal.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE);
        // While the error view shows, the content container is hidden.
        assertEquals(View.GONE, natal.findViewById(R.id.ll_content).getVisibility());

        server = StubServer.start(port);
        // A single refresh on the natal page is enough, since the wait below requires the content
        // of both pages.
        natal.findViewById(R.id.tv_refresh).performClick();
        await(() -> image.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && natal.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // The query of the reset user, whose chart is expected after the refresh.
        PaiPanBean expected = ask("type=getEightOnly&keydate=1990-01-01&keyShengcheng=2&keySxe=1", PaiPanBean.class);
        await(() -> ((RecyclerView) natal.findViewById(R.id.rccv_paipan)).getChildCount() == 8);
        assertEquals("乾造", cell(natal, 0, R.id.tv_title));
        // Row 3 holds the branches, so this is the year branch.
        assertEquals(expected.year.DI_ZI, cell(natal, 3, R.id.tv_year));
    }

    @Test
    public void leavingBeforeTheAnswerComesKeepsTheAppRunning() throws Exception {
        // Replaces the normal stub with one that holds every response until the latch is released.
        PageTestHelper.stopServer(server);
        CountDownLatch left = new CountDownLatch(1);
        server = PageTestHelper.startHeldServer(left);
        // The screen is destroyed while its request is still waiting on the held server.
        Robolectric.buildActivity(AcMajorPaiPan.class).setup().pause().stop().destroy();
        // Releases the response, so it arrives after the activity is gone.
        left.countDown();
        // Waits until OkHttp has finished the call, then runs any callbacks it posted. The test
        // passes if handling that late answer throws nothing.
        await(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFailureBeforeThePagesAreLaidOutShowsTheirErrorViews() throws Exception {
        // With the server down, the failure arrives quickly.
        server.stop(0);
        // the failure comes back while the screen is resumed but not yet shown
        ActivityController<AcMajorPaiPan> controller = Robolectric.buildActivity(AcMajorPaiPan.class).create().start().resume();
        // Lets the failed call finish and its callbacks run before the pages become visible.
        await(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // Only now is the screen made visible. The assertions show the failure state was kept and
        // applied to the pages laid out afterwards.
        AcMajorPaiPan activity = controller.visible().get();
        ShadowLooper.idleMainLooper();
        View image = PageTestHelper.find(activity.getSupportFragmentManager(), ImageAndTextFragment.class).getView();
        View natal = PageTestHelper.find(activity.getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        assertEquals(View.VISIBLE, image.findViewById(R.id.ll_network_erro).getVisibility());
        assertEquals(View.VISIBLE, natal.findViewById(R.id.ll_network_erro).getVisibility());
    }

    @Test
    public void anErrorStatusShowsTheErrorViews() throws Exception {
        PageTestHelper.stopServer(server);
        // This server answers with an error status rather than refusing the connection. The wait
        // shows the screen treats that status like a connection failure.
        server = PageTestHelper.startErrorServer();
        AcMajorPaiPan activity = Robolectric.buildActivity(AcMajorPaiPan.class).setup().get();
        View image = PageTestHelper.find(activity.getSupportFragmentManager(), ImageAndTextFragment.class).getView();
        View natal = PageTestHelper.find(activity.getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        await(() -> image.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE
                && natal.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRecreatedScreenShowsTheChartOnItsRestoredPages() throws Exception {
        ActivityController<AcMajorPaiPan> controller = Robolectric.buildActivity(AcMajorPaiPan.class).setup();
        View before = PageTestHelper.find(controller.get().getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        // Waits for the first load so that recreation happens after the chart was shown.
        await(() -> ((RecyclerView) before.findViewById(R.id.rccv_paipan)).getChildCount() == 8);

        // recreate destroys and rebuilds the activity and its fragments, so the pages are looked
        // up again below and the old views are not reused.
        controller.recreate();
        View image = PageTestHelper.find(controller.get().getSupportFragmentManager(), ImageAndTextFragment.class).getView();
        View natal = PageTestHelper.find(controller.get().getSupportFragmentManager(), MajorNatalChartFragment.class).getView();
        await(() -> ((RecyclerView) natal.findViewById(R.id.rccv_paipan)).getChildCount() == 8
                && image.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("乾造", cell(natal, 0, R.id.tv_title));
    }
}
