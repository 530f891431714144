/*
 * Checks the master tab of MainActivity against a local server. Its ImageAndTextFragment and
 * MajorNatalChartFragment children must show the chart the server returns for the current user's
 * birth data. ask fetches the expected PaiPanBean straight from the server with the same query
 * parameters, and await polls until the views match it. The first test switches from the default
 * user to an added one, the second runs on a recreated MainActivity, and the third uses a server
 * that answers with an error status.
 */
package predictor.disk.main.fragment;

import static org.junit.Assert.assertEquals;
import static predictor.disk.PageTestHelper.addUser;
import static predictor.disk.PageTestHelper.ask;
import static predictor.disk.PageTestHelper.await;
import static predictor.disk.PageTestHelper.dayun;
import static predictor.disk.PageTestHelper.text;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.main.MainActivity;
import predictor.disk.major.ImageAndTextFragment;
import predictor.disk.major.MajorNatalChartFragment;

/** J5 on the master tab: each user sees the chart the server computed for their own birth. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a year too wide for its item wraps
public class MajorFragmentTest {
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
     * Row 2 of the chart list holds the TIAN_GAN values, joined here in year, month, day and hour
     * order to match the expected bean.
     */
    private static String stems(View natal) {
        RecyclerView list = (RecyclerView) natal.findViewById(R.id.rccv_paipan);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so this is
        // only read after the list has laid out its rows.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        return text(row, R.id.tv_year) + text(row, R.id.tv_month) + text(row, R.id.tv_day) + text(row, R.id.tv_hour);
    }

    private static String start(PaiPanBean chart) {
        // The text from the first 出 up to the first comma is what tv_dayun_start_time shows. If
        // either character is missing, indexOf gives -1 and substring throws.
        return chart.masterFortune.substring(chart.masterFortune.indexOf("出"), chart.masterFortune.indexOf(","));
    }

    @Test
    public void masterTabShowsTheExampleUsersChartThenTheAddedUsers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ic_master).performClick();
        MajorFragment master = PageTestHelper.find(main.getSupportFragmentManager(), MajorFragment.class);
        View image = PageTestHelper.find(master.getChildFragmentManager(), ImageAndTextFragment.class).getView();
        View natal = PageTestHelper.find(master.getChildFragmentManager(), MajorNatalChartFragment.class).getView();

        // keyShengcheng carries the birth hour (2 here; 14 for the added user, as its birth string
        // shows). keySxe matches the last addUser argument, which is 0 for the added user.
        PaiPanBean example = ask("type=getEightOnly&keydate=1990-01-01&keyShengcheng=2&keySxe=1", PaiPanBean.class);
        // Eight child rows mean the chart list has bound every row, so stems can safely read row
        // 2.
        await(() -> start(example).equals(text(image, R.id.tv_dayun_start_time))
                && ((RecyclerView) natal.findViewById(R.id.rccv_paipan)).getChildCount() == 8);
        assertEquals("张三", text(master.getView(), R.id.tv_name));
        assertEquals(example.year.TIAN_GAN + example.month.TIAN_GAN + example.day.TIAN_GAN + example.hour.TIAN_GAN, stems(natal));

        addUser(main, "2", "李四", "1985-06-15 14", 0);
        // Going to the find tab and back makes the master tab show the newly added user.
        main.findViewById(R.id.tab_ic_find).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_ic_master).performClick();
        PaiPanBean added = ask("type=getEightOnly&keydate=1985-06-15&keyShengcheng=14&keySxe=0", PaiPanBean.class);
        await(() -> start(added).equals(text(image, R.id.tv_dayun_start_time)) && "李四".equals(text(master.getView(), R.id.tv_name)));
        await(() -> (added.year.TIAN_GAN + added.month.TIAN_GAN + added.day.TIAN_GAN + added.hour.TIAN_GAN).equals(stems(natal)));
        // The title at position 0 is checked for the added user, whose last addUser argument is 0.
        assertEquals("坤造", text(((RecyclerView) natal.findViewById(R.id.rccv_paipan)).findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // Both child fragments must list the same dayun as the server's bean.
        assertEquals(dayun(added), dayun(image));
        assertEquals(dayun(added), dayun(natal));
    }

    @Test
    public void theMasterTabComesBackAfterTheSystemRecreatesTheMainScreen() throws Exception {
        PageTestHelper.giveGoodComment();
        // The recreated MainActivity is the one used, so the master tab and its children must be
        // rebuilt from saved state and still load the chart.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        main.findViewById(R.id.tab_ic_master).performClick();
        MajorFragment master = PageTestHelper.find(main.getSupportFragmentManager(), MajorFragment.class);
        View image = PageTestHelper.find(master.getChildFragmentManager(), ImageAndTextFragment.class).getView();
        PaiPanBean example = ask("type=getEightOnly&keydate=1990-01-01&keyShengcheng=2&keySxe=1", PaiPanBean.class);
        await(() -> start(example).equals(text(image, R.id.tv_dayun_start_time)));
    }

    @Test
    public void anErrorStatusShowsTheErrorViews() throws Exception {
        // The normal server is stopped before MainActivity is built, so the very first requests
        // reach the error server.
        PageTestHelper.stopServer(server);
        server = PageTestHelper.startErrorServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ic_master).performClick();
        MajorFragment master = PageTestHelper.find(main.getSupportFragmentManager(), MajorFragment.class);
        View image = PageTestHelper.find(master.getChildFragmentManager(), ImageAndTextFragment.class).getView();
        View natal = PageTestHelper.find(master.getChildFragmentManager(), MajorNatalChartFragment.class).getView();
        await(() -> image.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE
                && natal.findViewById(R.id.ll_network_erro).getVisibility() == View.VISIBLE);
        // With the error views shown, the content of the image page must be hidden.
        assertEquals(View.GONE, image.findViewById(R.id.ll_content).getVisibility());
    }
}
