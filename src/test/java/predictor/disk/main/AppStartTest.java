/*
 * Runs the app from its splash screen: accepting the consent dialog, the delayed start of
 * MainActivity with the example user current, its pages, a rotation, and leaving with two back
 * presses; a second test declines consent. setUp starts a local stub only when the
 * predictor.server property is unset, and tearDown stops only a stub it started. The texts on the
 * main screen are collected by a recursive walk of the view tree and printed.
 */
package predictor.disk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.DialogFragmentPermissions;
import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.main.fragment.MajorFragment;
import predictor.disk.utils.UserUtil;

/**
 * The app from its start: the splash's consent dialog, the storage permission, the example user,
 * then the main screen. Run alone with -Dpredictor.server=... it uses that server and prints what
 * the main screen shows (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // When the property is set, no stub is started and server stays null.
        if (System.getProperty("predictor.server") == null) {
            server = PageTestHelper.startServer();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (server != null) PageTestHelper.stopServer(server);
    }

    /**
     * Returns the consent dialog from the splash's fragments, or null if none is attached; the
     * first test asserts it is present.
     */
    private static DialogFragmentPermissions consent(LogoActivity logo) {
        for (Fragment f : logo.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragmentPermissions) return (DialogFragmentPermissions) f;
        }
        return null;
    }

    @Test
    public void splashLeadsToTheMainScreenOfTheExampleUser() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        DialogFragmentPermissions dialog = consent(logo);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_agree).performClick();
        // Advances the main looper by 1100 ms so the splash's delayed move to the main screen runs
        // after agreeing.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        assertEquals("1", UserUtil.getNowUser(logo).id);
        // Agreeing clears the "main" consent flag; the decline test shows that declining leaves it
        // set.
        assertTrue(!DialogFragmentPermissions.getIsShow(logo, "main"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Gives delayed main-thread work two seconds to run before the pages are inspected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, main.vpg_main.getCurrentItem());
        assertEquals(5, main.vpg_main.getAdapter().getCount());
        // instantiateItem returns the page at position 1, which must be a MajorFragment.
        assertTrue(main.vpg_main.getAdapter().instantiateItem(main.vpg_main, 1) instanceof MajorFragment);
        StringBuilder shown = new StringBuilder();
        texts(main.getWindow().getDecorView(), shown);
        System.out.println("Main screen shows:\n" + shown);
        assertTrue(shown.toString().contains("张三"));

        // turning the phone keeps the screen and its pages
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity unless it handles the change itself, so
        // assertSame shows that MainActivity keeps its instance on rotation.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(main, controller.get());

        // back twice to leave
        back(main);
        // The first back press does not finish the screen; only the second one does.
        assertTrue(!main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void decliningTheConsentClosesTheSplash() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        consent(logo).getView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(logo.isFinishing());
        assertTrue(DialogFragmentPermissions.getIsShow(logo, "main"));
    }

    /**
     * Sends a full key press, down then up, so handlers that react on either event see it.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Walks the tree depth-first and skips INVISIBLE and GONE subtrees. It appends each TextView's
     * non-empty text on its own line; buttons and edit fields count, since they extend TextView.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
