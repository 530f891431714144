/*
 * Drives AnalysisFragment inside a bare AppCompatActivity against a local HTTP server, and checks
 * what its five child pages show. The server's port reaches the app through the predictor.server
 * system property. setUp and tearDown both clear UserUtil's static user fields, because static
 * state lives on across tests in the same JVM. show attaches the fragment, and settle polls a
 * condition while draining the main looper. page, text and shown find a child page by its class in
 * PAGES and read its views. The tests cover locked and paid pages after a user switch, error views
 * with refresh, and a recreated activity.
 */
package predictor.disk.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import android.support.v4.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.analysis.CareerAnalysisFragment;
import predictor.disk.analysis.CharacterAnalysisFragment;
import predictor.disk.analysis.HealthyAnalysisFragment;
import predictor.disk.analysis.LuckWealthAnalysisFragment;
import predictor.disk.analysis.MarryAnalysisFragment;
import predictor.disk.bean.UserBean;
import predictor.disk.network.OkHttpUtils;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.UserUtil;
import stubserver.StubServer;

/** The analysis tab's five pages load the current user's answers from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisFragmentTest {
    private HttpServer server;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the static user fields first means the default user set up below starts from
        // nothing an earlier test left behind.
        UserUtil.nowUser = null;
        UserUtil.userBeanList = null;
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address to build the property.
        server = StubServer.start(0);
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit fragments at once.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        UserUtil.initDefaltUser(activity);
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping the server with no delay keep this test's server from
        // being reached by the next test.
        System.clearProperty("predictor.server");
        server.stop(0);
        UserUtil.nowUser = null;
        UserUtil.userBeanList = null;
    }

    private AnalysisFragment show() {
        AnalysisFragment fragment = new AnalysisFragment();
        // commitNow adds the fragment synchronously to the activity's content view, and idling the
        // looper then runs anything it posted to the main thread.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * The order is relied on: index 0 is the character page and 4 the health page, the same
     * indices texts and the tests use.
     */
    private static final Class<?>[] PAGES = {CharacterAnalysisFragment.class, LuckWealthAnalysisFragment.class,
            MarryAnalysisFragment.class, CareerAnalysisFragment.class, HealthyAnalysisFragment.class};

    /** The page's view (0 character .. 4 health). */
    private static View page(AnalysisFragment f, int index) {
        // Pages are matched by class, not by their position in the child fragment manager's list,
        // and a page that has not been created yet fails with an AssertionError.
        for (Fragment page : f.getChildFragmentManager().getFragments()) {
            if (PAGES[index].isInstance(page)) return page.getView();
        }
        throw new AssertionError("no page " + index);
    }

    private static String text(AnalysisFragment f, int page, int id) {
        return ((TextView) page(f, page).findViewById(id)).getText().toString();
    }

    private static boolean shown(AnalysisFragment f, int page, int id) {
        return page(f, page).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Window coordinates put views from different parents on one axis, so the first test can
     * compare the user card's views.
     */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Runs the main looper until the pages' texts (or error views) are in. */
    private static void settle(Callable<Boolean> done) throws Exception {
        // The loop runs at most 400 rounds of 25 ms, about 10 s, and then returns without failing,
        // so the assertions after each call report a page that never settled. Sleeping gives
        // background requests time to finish before the looper delivers their callbacks.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Pages from..to hold texts other than `not` (the health page both of its answers). */
    private static Callable<Boolean> filled(final AnalysisFragment f, final int from, final int to, final String[] not) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String[] t = texts(f);
                // A page counts as filled once its text is non-empty and differs from not[p].
                // Passing new String[5] only asks for non-empty text, because equals(null) is
                // false.
                for (int p = from; p <= to; p++) if (t[p].isEmpty() || t[p].equals(not[p])) return false;
                // When the range reaches the health page, its second answer tv_luck must also be
                // present, since texts reads only tv_food from it.
                return to < 4 || !text(f, 4, R.id.tv_luck).isEmpty();
            }
        };
    }

    private static String[] texts(AnalysisFragment f) {
        // One representative text view per page, in PAGES order.
        return new String[]{text(f, 0, R.id.tv_special), text(f, 1, R.id.tv_color), text(f, 2, R.id.tv_age),
                text(f, 3, R.id.tv_jobmagnate), text(f, 4, R.id.tv_food)};
    }

    @Test
    public void pagesShowEachUsersAnswersAndPaidPagesStayLockedUntilBought() throws Exception {
        final AnalysisFragment f = show();
        // All five pages start filled for the default user, paid ones included.
        settle(filled(f, 0, 4, new String[5]));
        // the user card: the birthday lies below the name and left of the arrow
        Rect name = box(f.tvName), birthday = box(f.tvBirthday), arrow = box(f.getView().findViewById(R.id.img_arrow));
        assertTrue(birthday.top >= name.bottom && birthday.right <= arrow.left);
        final String[] example = texts(f);
        // The default user's answers are kept in example so they can be told apart from the second
        // user's answers later.
        for (int p = 0; p < 5; p++) {
            assertTrue("page " + p, shown(f, p, R.id.ll_content));
            assertTrue("page " + p + ": " + example[p], example[p].length() > 4);
        }
        assertTrue(example[0].contains("流年"));

        // After the second user is added and made current, updateData reloads the fragment for
        // that user. The character page must change, while pages 1 to 4 show their poster instead
        // of content, because nothing has been bought for this user yet.
        UserBean other = new UserBean("2", "李四", new SimpleDateFormat("yyyy-MM-dd HH").parse("1985-11-02 06"), 0, false, false, true);
        UserUtil.addUser(activity, other);
        UserUtil.setNowUser(other, activity);
        f.updateData();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(f, 0, R.id.tv_special).equals(example[0]);
            }
        });
        assertNotEquals(example[0], text(f, 0, R.id.tv_special));
        for (int p = 1; p < 5; p++) {
            assertTrue("locked page " + p, shown(f, p, R.id.img_poster) && !shown(f, p, R.id.ll_content));
        }
        // Moving the pager to locked page 1 must reveal the payment bar ll_pay.
        f.vpgAnalysis.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, f.ll_pay.getVisibility());

        String[] tags = {"cy", "hl", "sy", "jk"};
        for (String tag : tags) {
            // Each tag is recorded as paid for the new user and then announced with
            // reset_order_broadcast and its payTag extra. Once all four are done, pages 1 to 4
            // must refill and the payment bar must hide.
            PayUtil.addOrUpdate(activity, other, tag);
            activity.sendBroadcast(new Intent("reset_order_broadcast").putExtra("payTag", tag));
        }
        // example doubles as the not array here: pages 1 to 4 must differ from the default user's
        // answers, and index 0 is never compared because from is 1.
        settle(filled(f, 1, 4, example));
        assertEquals(View.GONE, f.ll_pay.getVisibility());
        String[] mine = texts(f);
        for (int p = 1; p < 5; p++) {
            assertTrue("page " + p, shown(f, p, R.id.ll_content));
            assertNotEquals("page " + p, example[p], mine[p]);
        }
    }

    @Test
    public void serverDownOrAnErrorStatusShowsTheErrorViewAndRefreshTriesAgain() throws Exception {
        // The port is kept so the restarted server listens where the fragment already points.
        int port = server.getAddress().getPort();
        // Stopping the server before show makes each page's first request fail.
        server.stop(0);
        final AnalysisFragment f = show();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int p = 0; p < 5; p++) if (!shown(f, p, R.id.ll_network_erro)) return false;
                return true;
            }
        });
        for (int p = 0; p < 5; p++) {
            assertTrue("page " + p, shown(f, p, R.id.ll_network_erro) && !shown(f, p, R.id.ll_content));
        }
        server = StubServer.start(port);
        // Refresh is clicked on the career page (index 3) alone. Page 0 still showing its error
        // view afterwards shows that the other pages were not reloaded with it.
        page(f, 3).findViewById(R.id.tv_refresh).performClick();
        settle(filled(f, 3, 3, new String[5]));
        assertTrue(shown(f, 3, R.id.ll_content) && !shown(f, 3, R.id.ll_network_erro));
        assertTrue(text(f, 3, R.id.tv_jobmagnate).contains("贵人"));
        assertTrue(shown(f, 0, R.id.ll_network_erro));

        // a server that answers every request with 500: an error status shows the error view too
        server.stop(0);
        // The error server accepts the connection but returns a bad status, so this checks the
        // status path and not only a failed connection.
        server = PageTestHelper.startErrorServer();
        page(f, 3).findViewById(R.id.tv_refresh).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(f, 3, R.id.ll_network_erro);
            }
        });
        assertTrue(shown(f, 3, R.id.ll_network_erro) && !shown(f, 3, R.id.ll_content));
    }

    @Test
    public void pagesComeBackWhenTheScreenIsRecreatedWhileAnswersAreOnTheirWay() throws Exception {
        AnalysisFragment f = show();
        // another member, who has bought the four pages: all five reload, and the screen is recreated before the answers
        UserBean other = PageTestHelper.addUser(activity, "2", "李四", "1985-11-02 06", 0);
        // The four tags are recorded as paid before updateData, so all five pages request answers.
        for (String tag : new String[]{"cy", "hl", "sy", "jk"}) PayUtil.addOrUpdate(activity, other, tag);
        f.updateData();
        // recreate destroys and rebuilds the activity while those requests are still running.
        controller.recreate();
        // The fragment manager restores a new AnalysisFragment into android.R.id.content, and from
        // here on only that instance is checked.
        final AnalysisFragment again = (AnalysisFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Also waiting until OkHttp has no running calls ensures a late answer cannot
                // change the pages after the assertions below.
                return OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0 && filled(again, 0, 4, new String[5]).call();
            }
        });
        ShadowLooper.idleMainLooper();
        for (int p = 0; p < 5; p++) assertTrue("page " + p, shown(again, p, R.id.ll_content));
        // a purchase reported now reloads the restored wealth page
        again.paySuccess("cy");
        assertTrue(shown(again, 1, R.id.animation_view) && !shown(again, 1, R.id.ll_content));
    }
}
