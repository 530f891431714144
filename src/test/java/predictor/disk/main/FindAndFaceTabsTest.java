/*
 * Opens each entry of the find and face tabs from MainActivity and checks which screen it would
 * start. It follows the about screen into its web page, and adds a user with a lunar birthday
 * through the form to check the user card on three tabs. setUp starts the stub, grants storage and
 * camera permissions, resets users and builds MainActivity. open pops the intent each entry click
 * queued, so every call sees only its own entry's intent.
 */
package predictor.disk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.AcWebView;
import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.find.AboutActivity;
import predictor.disk.find.AcMajorPaiPan;
import predictor.disk.find.PayQuestionActivity;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.main.fragment.AnalysisFragment;
import predictor.disk.main.fragment.DevelopmentFragment;
import predictor.disk.main.fragment.MajorFragment;
import predictor.disk.new_palm.AcNewPalmMain;
import predictor.disk.utils.UserUtil;

/** Every entry of the find and face tabs opens its screen (jobs J11, J12); a user added there is current everywhere (J3). */
@RunWith(RobolectricTestRunner.class)
public class FindAndFaceTabsTest {
    private HttpServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = PageTestHelper.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PageTestHelper.resetUsers(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        PageTestHelper.stopServer(server);
    }

    /**
     * Selects the tab, then clicks the entry, idling after each click. It returns the next started
     * intent, or null if the entry started nothing, in which case the caller's chained call
     * throws.
     */
    private Intent open(int tab, int entry) {
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void findTabEntries() {
        assertEquals(UserManagerActivity.class.getName(), open(R.id.tab_ic_find, R.id.rl_user_manager).getComponent().getClassName());
        assertEquals(AcMajorPaiPan.class.getName(), open(R.id.tab_ic_find, R.id.rl_paipan).getComponent().getClassName());
        assertEquals(PayQuestionActivity.class.getName(), open(R.id.tab_ic_find, R.id.rl_pay_question).getComponent().getClassName());
        // The feedback entry wraps its intent in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, open(R.id.tab_ic_find, R.id.rl_feedback).getAction());
        Intent market = open(R.id.tab_ic_find, R.id.rl_good);
        // The rating entry opens the store URI for this app's package.
        assertEquals("market://details?id=predictor.disk", market.getDataString());

        Intent about = open(R.id.tab_ic_find, R.id.rl_about);
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本v1.0", ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
        aboutActivity.findViewById(R.id.app_use).performClick();
        Intent use = shadowOf(aboutActivity).getNextStartedActivity();
        assertEquals(AcWebView.class.getName(), use.getComponent().getClassName());
        AcWebView web = Robolectric.buildActivity(AcWebView.class, use).setup().get();
        // The WebView shadow records the last URL loaded, here a bundled asset page.
        assertEquals("file:///android_asset/app_use.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the title bar's back control closes the screen
        aboutActivity.findViewById(R.id.tv_TitleBar_back).performClick();
        assertTrue(aboutActivity.isFinishing());
    }

    @Test
    public void aUserAddedWithALunarBirthdayIsCurrentOnEveryTab() throws Exception {
        Intent manage = open(R.id.tab_ic_find, R.id.rl_user_manager);
        UserManagerActivity form = Robolectric.buildActivity(UserManagerActivity.class, manage).setup().get();
        ((EditText) form.findViewById(R.id.edt_name)).setText("李四");
        form.findViewById(R.id.tv_select_birthday).performClick();
        // Confirms the picker's default date, which gives a lunar birthday.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btn_ok).performClick();
        // The form finishes at once, and the new user is already current for the main screen.
        assertTrue(form.isFinishing());
        assertTrue(UserUtil.getNowUser(main).isLunar);

        // Delivers the form's result to the main screen as if the form returned OK; the current
        // tab stays at index 0 afterwards.
        shadowOf(main).receiveResult(manage, Activity.RESULT_OK, null);
        assertEquals(0, main.vpg_main.getCurrentItem());
        // Visits each tab so its fragment is created before it is looked up below.
        for (int tab : new int[] {R.id.tab_ic_analysis, R.id.tab_ic_master, R.id.tab_ic_development}) {
            main.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        for (Class<? extends Fragment> page : Arrays.asList(AnalysisFragment.class, MajorFragment.class, DevelopmentFragment.class)) {
            View card = PageTestHelper.find(main.getSupportFragmentManager(), page).getView().findViewById(R.id.rl_user_info);
            // If an assertion fails, its message names the page.
            assertEquals(page.getSimpleName(), "李四", PageTestHelper.text(card, R.id.tv_name));
            assertEquals(page.getSimpleName(), "农历", PageTestHelper.text(card, R.id.tv_birthday_label));
        }
    }

    @Test
    public void faceTabEntries() {
        // The two arrays are parallel: the entry at index i must load the path at index i.
        int[] pages = {R.id.ll_suanming, R.id.ll_taohua, R.id.ll_hunyin, R.id.ll_caiyun, R.id.ll_shiye};
        String[] paths = {"/teller?Id=1", "/tessom?Id=2", "/temarr?Id=3", "/teltuer?Id=4", "/tecater?Id=5"};
        for (int i = 0; i < pages.length; i++) {
            Intent web = open(R.id.tab_ic_face, pages[i]);
            assertEquals(AcWebView.class.getName(), web.getComponent().getClassName());
            // the web screen loads the page from predictor.server
            AcWebView page = Robolectric.buildActivity(AcWebView.class, web).setup().get();
            // The expected URL is the predictor.server property followed by the entry's path.
            assertEquals(System.getProperty("predictor.server") + paths[i],
                    shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        // The palm entry opens a native screen rather than the web view.
        assertEquals(AcNewPalmMain.class.getName(), open(R.id.tab_ic_face, R.id.ll_palm).getComponent().getClassName());
    }
}
