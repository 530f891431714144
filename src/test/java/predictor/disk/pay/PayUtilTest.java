/*
 * Runs the paid ten-year section of the development page from start to finish under Robolectric,
 * against a local HTTP server that PageTestHelper starts. The app reaches that server through the
 * "predictor.server" system property. Before each test, setUp starts the server, replaces the
 * stored users with a single user and calls giveGoodComment; tearDown stops the server afterwards.
 * A failed payment shows up as the latest AlertDialog, a confirmed one arrives as a
 * "pay_broadcast" intent, and PayUtil.isPay reports what is recorded as bought. The test points
 * the property at a closed port for one step and must restore it before the confirmation.
 */
package predictor.disk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.development.TenYearFateFragment;
import predictor.disk.main.fragment.DevelopmentFragment;
import predictor.disk.view.ViewPagerForScrollView;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        // Read after startServer, so this holds the property's value while the server runs; the
        // test later restores the property from this field.
        serverUrl = System.getProperty("predictor.server");
        PageTestHelper.resetUsers(app);
        PageTestHelper.addUser(app, "1700000000001", "李四", "1988-06-15 10", 0);
        PageTestHelper.giveGoodComment();
    }

    @After
    public void tearDown() {
        PageTestHelper.stopServer(server);
    }

    /**
     * Clears the shadow's record of dialogs first, so a dialog left from an earlier payment
     * attempt cannot end the wait; returns the dialog that appeared afterwards.
     */
    private static AlertDialog awaitFailure() throws Exception {
        ShadowAlertDialog.reset();
        PageTestHelper.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void tap(View view) {
        // Idling the main looper after the click runs whatever the click posted, such as
        // committing a dialog fragment, before the caller looks at any view.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tenYearStaysLockedUntilAPaymentIsConfirmed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DevelopmentFragment page = new DevelopmentFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ((ViewPagerForScrollView) page.getView().findViewById(R.id.vpg_development)).setCurrentItem(2);
        // Idling lets the pager's third page (index 2) and its fragment lay out, so the pay bar
        // and TenYearFateFragment's view can be found below.
        ShadowLooper.idleMainLooper();
        View bar = page.getView().findViewById(R.id.ll_pay);
        final View tenYear = PageTestHelper.find(activity.getSupportFragmentManager(), TenYearFateFragment.class).getView();
        // The locked state is the pay bar shown; further down it is also the poster shown and the
        // content block gone.
        assertEquals(View.VISIBLE, bar.getVisibility());

        tap(bar);
        // The choice dialog is looked up by its "PayDialog" tag in the page's child fragment
        // manager, so the tap on the bar must have added it there.
        DialogFragment choice = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("PayDialog");
        View dialog = choice.getView();
        assertEquals("48元", ((TextView) dialog.findViewById(R.id.tv_pay_price)).getText().toString());
        assertEquals("十年大运", ((TextView) dialog.findViewById(R.id.tv_pay_name)).getText().toString());
        // inflated with no parent, the dialog still holds its 280dp card: 248dp for the explanation
        assertEquals(248, dialog.findViewById(R.id.tv_pay_explain).getWidth());

        // WeChat: the order is made, the SDK finds no WeChat app; Alipay: its stand-in pays nothing
        dialog.findViewById(R.id.tv_weixin).performClick();
        assertEquals("支付失败", shadowOf(awaitFailure()).getTitle().toString());
        dialog.findViewById(R.id.tv_alipay).performClick();
        assertEquals("支付失败", shadowOf(awaitFailure()).getTitle().toString());
        // After both failed attempts nothing is recorded for "sn", and the bar, poster and hidden
        // content all stay as they were.
        assertFalse(PayUtil.isPay(activity, "sn"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, tenYear.findViewById(R.id.img_poster).getVisibility());
        assertEquals(View.GONE, tenYear.findViewById(R.id.ll_content).getVisibility());

        // With the server down no order is made; test code then confirms this attempt as WeChat's
        // result entry would, and the purchase is recorded for the current user only.
        System.setProperty("predictor.server", "http://127.0.0.1:1");
        // Loopback port 1 is expected to refuse the connection, so no order is made and the wait
        // ends on the network-error toast instead of a dialog.
        dialog.findViewById(R.id.tv_weixin).performClick();
        PageTestHelper.await(new Callable<Boolean>() {
            public Boolean call() {
                return "网络连接异常".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The property is restored before the broadcast, so anything done after a confirmed
        // payment reaches the running server again.
        System.setProperty("predictor.server", serverUrl);
        // code 1 with payType 0 is the confirmation this test sends; success is detected by
        // waiting until the ten-year content becomes visible.
        activity.sendBroadcast(new Intent("pay_broadcast").putExtra("code", 1).putExtra("payType", 0));
        PageTestHelper.await(new Callable<Boolean>() {
            public Boolean call() {
                return tenYear.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE;
            }
        });
        // Only the "sn" item is recorded, "cy" stays unpaid, the bar is hidden and the choice
        // dialog is no longer added.
        assertTrue(PayUtil.isPay(activity, "sn"));
        assertFalse(PayUtil.isPay(activity, "cy"));
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(choice.isAdded());

        // Replacing the stored users with a different one makes isPay false again, so the purchase
        // belongs to the user who was current when it was confirmed.
        PageTestHelper.resetUsers(app);
        PageTestHelper.addUser(app, "1700000000002", "王五", "1990-03-01 08", 1);
        assertFalse(PayUtil.isPay(activity, "sn"));
    }
}
