/*
 * Opens MainActivity with a fresh server and reset users, and checks the development tab when no
 * review has been given. The page stays blurred, its pager stays hidden, and a
 * FavourableCommentDialog comes up. Cancelling closes the dialog but leaves the blur. Leaving for
 * the find tab and coming back brings the dialog up again, and its OK button starts an activity
 * for the app's store listing while the page stays covered.
 */
package predictor.disk.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.development.FavourableCommentDialog;
import predictor.disk.main.MainActivity;

/** Without a review the development tab stays covered and asks for one each time it is opened. */
@RunWith(RobolectricTestRunner.class)
public class DevelopmentFragmentTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        // Users are reset on the application context, so no earlier test's users reach the new
        // MainActivity.
        PageTestHelper.resetUsers(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PageTestHelper.stopServer(server);
    }

    @Test
    public void withoutAReviewTheTabAsksForOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ic_development).performClick();
        ShadowLooper.idleMainLooper();
        View page = PageTestHelper.find(main.getSupportFragmentManager(), DevelopmentFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_blur).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.vpg_development).getVisibility());

        FavourableCommentDialog dialog = PageTestHelper.find(main.getSupportFragmentManager(), FavourableCommentDialog.class);
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_blur).getVisibility());

        // Switching to another tab and back is what makes the dialog appear again, so it is looked
        // up afresh below.
        main.findViewById(R.id.tab_ic_find).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_ic_development).performClick();
        ShadowLooper.idleMainLooper();
        dialog = PageTestHelper.find(main.getSupportFragmentManager(), FavourableCommentDialog.class);
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes and returns the intent started by OK, which carries the
        // store URI for the app's package.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=predictor.disk", market.getDataString());
        assertFalse(dialog.isAdded());
        // Pressing OK does not by itself uncover the page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_blur).getVisibility());
    }
}
