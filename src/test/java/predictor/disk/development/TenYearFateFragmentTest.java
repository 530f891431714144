/*
 * Checks the ten-year page of the development tab against getDecade answers from the local stub.
 * It first does this for the example user, then switches to an added user who gets the locked
 * poster instead. It also checks that the tab still reaches its pages after the system recreates
 * the activity. Server start, user reset and server stop work as in the month test.
 */
package predictor.disk.development;

import static org.junit.Assert.assertEquals;
import static predictor.disk.PageTestHelper.addUser;
import static predictor.disk.PageTestHelper.ask;
import static predictor.disk.PageTestHelper.await;
import static predictor.disk.PageTestHelper.text;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.TenYearBean;
import predictor.disk.main.MainActivity;
import predictor.disk.main.fragment.DevelopmentFragment;
import predictor.disk.network.OkHttpUtils;

/** J8: the ten-year page on the development tab; free for the example user, reloaded for another. */
@RunWith(RobolectricTestRunner.class)
public class TenYearFateFragmentTest {
    /**
     * The stub started before each test and stopped after it.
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

    @Test
    public void exampleUserReadsEachDecadeAndAnotherUserGetsThePageAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageTestHelper.giveGoodComment(main);
        main.findViewById(R.id.tab_ic_development).performClick();
        DevelopmentFragment development = PageTestHelper.find(main.getSupportFragmentManager(), DevelopmentFragment.class);
        // The ten-year fragment is already in the child manager before its tab is selected, so its
        // view can be taken first.
        View page = PageTestHelper.find(development.getChildFragmentManager(), TenYearFateFragment.class).getView();
        ((TabLayout) development.getView().findViewById(R.id.tablayout)).getTabAt(2).select();

        // This asks the stub for the example user's decades with the keys the page is expected to
        // send, so the text comparisons below rest on the same data.
        TenYearBean expected = ask("type=getDecade&keydate=1990-01-01&keyShengcheng=2&keySxe=1", TenYearBean.class);
        await(() -> ("　　" + expected.decadeMoneyList.get(0).explain).equals(text(page, R.id.tv_luck_wealth)));
        assertEquals("　　" + expected.decadeHealthyList.get(0).explain, text(page, R.id.tv_luck_healthy));
        // The pay bar on the development fragment stays hidden because the example user's page is
        // free.
        assertEquals(View.GONE, development.getView().findViewById(R.id.ll_pay).getVisibility());
        RecyclerView decades = (RecyclerView) page.findViewById(R.id.rccv_ten_year);
        // One button is expected per decade entry.
        await(() -> decades.getChildCount() == expected.decadeMoneyList.size());
        // The label of the fourth button is the year of decade entry 3, and clicking it shows that
        // decade's love text.
        assertEquals(String.valueOf(expected.decadeLoveList.get(3).year), text(decades.getChildAt(3), R.id.tv_button));
        decades.getChildAt(3).performClick();
        assertEquals("　　" + expected.decadeLoveList.get(3).explain, text(page, R.id.tv_luck_love));

        // another user: the page is loaded again for them; unpaid, it stays locked (PayUtilTest)
        addUser(main, "2", "李四", "1985-06-15 14", 0);
        // Switching to the find tab, idling, and then returning to the development tab makes the
        // page load again for the newly added user.
        main.findViewById(R.id.tab_ic_find).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_ic_development).performClick();
        // The locked state shows the poster and hides the content.
        await(() -> page.findViewById(R.id.img_poster).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.ll_content).getVisibility() == View.GONE);
    }

    @Test
    public void theTabComesBackAfterTheSystemRecreatesIt() throws Exception {
        PageTestHelper.giveGoodComment();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The development fragment is hosted on its own in a bare activity, without MainActivity,
        // so recreation restores only this fragment tree.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DevelopmentFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // the pages have their data (the week comes in the AsyncTask's posted result) before the system recreates the screen
        LineChart week = (LineChart) PageTestHelper.find(controller.get().getSupportFragmentManager(), EverydayFateFragment.class).getView().findViewById(R.id.lc_lineChart);
        // The test waits for the week chart and for OkHttp to have no running calls, so that no
        // response arrives while the activity is being recreated.
        await(() -> week.getData() != null && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();

        // recreate destroys the activity and builds a new one. The fragment manager restores the
        // fragments, so every lookup below is done again on the new activity.
        controller.recreate();
        DevelopmentFragment development = PageTestHelper.find(controller.get().getSupportFragmentManager(), DevelopmentFragment.class);
        View page = PageTestHelper.find(development.getChildFragmentManager(), TenYearFateFragment.class).getView();
        TenYearBean expected = ask("type=getDecade&keydate=1990-01-01&keyShengcheng=2&keySxe=1", TenYearBean.class);
        await(() -> ("　　" + expected.decadeMoneyList.get(0).explain).equals(text(page, R.id.tv_luck_wealth)));

        // the tab still reaches its pages: another user, unpaid, sees the poster
        addUser(controller.get(), "2", "李四", "1985-06-15 14", 0);
        // Calling updateData on the restored fragment must reach its restored pages. The poster
        // shows at once for the unpaid added user.
        development.updateData();
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_poster).getVisibility());
    }
}
