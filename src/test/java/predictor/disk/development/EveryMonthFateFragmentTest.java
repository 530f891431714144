/*
 * Drives the month page of the development tab in Robolectric against a local HTTP stub, and
 * compares the page's text with what the same stub returns when the test asks it directly. Each
 * test starts a fresh server and resets the stored users. tearDown stops whatever server the field
 * holds, so any test that swaps servers must assign the new one back to the field. The tests cover
 * switching months and users, a server that is down and then comes back through the refresh
 * buttons, and a server that answers with an error status.
 */
package predictor.disk.development;

import static org.junit.Assert.assertEquals;
import static predictor.disk.PageTestHelper.addUser;
import static predictor.disk.PageTestHelper.ask;
import static predictor.disk.PageTestHelper.await;
import static predictor.disk.PageTestHelper.text;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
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
import predictor.disk.bean.MonthBean;
import predictor.disk.main.MainActivity;
import predictor.disk.main.fragment.DevelopmentFragment;
import stubserver.StubServer;

/** J7: the month page on the development tab, its month buttons and the error view. */
@RunWith(RobolectricTestRunner.class)
public class EveryMonthFateFragmentTest {
    /**
     * Tests reassign this when they replace the server, so that tearDown stops the one currently
     * running and not a server that is already stopped.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        PageTestHelper.resetUsers(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PageTestHelper.stopServer(server);
    }

    /**
     * Clicks the development tab icon, selects the tab at index 1 and looks the month fragment up
     * in the development fragment's child manager. It is called again after a user change to bring
     * the page back for the new user.
     */
    private static EveryMonthFateFragment openMonthPage(MainActivity main) {
        main.findViewById(R.id.tab_ic_development).performClick();
        DevelopmentFragment development = PageTestHelper.find(main.getSupportFragmentManager(), DevelopmentFragment.class);
        ((TabLayout) development.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        return PageTestHelper.find(development.getChildFragmentManager(), EveryMonthFateFragment.class);
    }

    @Test
    public void eachUserReadsTheMonthsOfTheirOwnAnimal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageTestHelper.giveGoodComment(main);
        View page = openMonthPage(main).getView();
        // The expected months come from the same stub the page calls, so the test does not depend
        // on fixed text.
        MonthBean example = ask("type=getBZPP&keydate=1990-01-01", MonthBean.class);
        // The page fills in from an asynchronous request, so the test polls until the shown text
        // carries the expected leading spaces followed by the first month.
        await(() -> ("　　" + example.Month1).equals(text(page, R.id.tv_month_luck)));
        RecyclerView months = (RecyclerView) page.findViewById(R.id.rccv_month);
        await(() -> months.getChildCount() == 12);
        // Child index 4 is the fifth of the twelve month buttons, so the page should then show
        // Month5.
        months.getChildAt(4).performClick();
        assertEquals("　　" + example.Month5, text(page, R.id.tv_month_luck));
        await(() -> months.getChildAt(4).isSelected() && !months.getChildAt(0).isSelected());

        addUser(main, "2", "李四", "1985-06-15 14", 0);
        main.findViewById(R.id.tab_ic_find).performClick();
        // Idling the main looper runs the work posted by the tab switch before the development tab
        // is opened again.
        ShadowLooper.idleMainLooper();
        MonthBean added = ask("type=getBZPP&keydate=1985-06-15", MonthBean.class);
        openMonthPage(main);
        await(() -> ("　　" + added.Month1).equals(text(page, R.id.tv_month_luck)));
        // Loading the page for the new user moves the selection back to the first button, so the
        // fifth button is no longer selected.
        await(() -> months.getChildAt(0).isSelected() && !months.getChildAt(4).isSelected());
    }

    @Test
    public void serverDownShowsTheErrorViewsAndRefreshLoadsAgain() throws Exception {
        // The port is read before stopping so that the stub can be restarted on the same address
        // the app's requests use.
        int port = server.getAddress().getPort();
        server.stop(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageTestHelper.giveGoodComment(main);
        View page = openMonthPage(main).getView();
        DevelopmentFragment development = PageTestHelper.find(main.getSupportFragmentManager(), DevelopmentFragment.class);
        View tenYear = PageTestHelper.find(development.getChildFragmentManager(), TenYearFateFragment.class).getView();
        // Opening the tab starts the month page and the ten-year page together, so both reach
        // their error views while the server is down.
        await(() -> page.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE
                && tenYear.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE);

        server = StubServer.start(port);
        page.findViewById(R.id.tv_refresh).performClick();
        // ButterKnife lets the next click through once the main looper has run
        ShadowLooper.idleMainLooper();
        tenYear.findViewById(R.id.tv_refresh).performClick();
        await(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && tenYear.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        MonthBean example = ask("type=getBZPP&keydate=1990-01-01", MonthBean.class);
        assertEquals("　　" + example.Month1, text(page, R.id.tv_month_luck));
    }

    @Test
    public void anErrorStatusShowsTheErrorView() throws Exception {
        PageTestHelper.stopServer(server);
        // Replaces the normal stub with one that answers with an error status, so the request
        // fails with a response rather than failing to connect.
        server = PageTestHelper.startErrorServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageTestHelper.giveGoodComment(main);
        View page = openMonthPage(main).getView();
        await(() -> page.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE);
        // Once the error view is up, the loading animation must be hidden as well.
        assertEquals(View.GONE, page.findViewById(R.id.animation_view).getVisibility());
    }
}
