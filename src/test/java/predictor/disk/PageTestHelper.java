package predictor.disk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import predictor.disk.bean.PaiPanBean;
import predictor.disk.bean.UserBean;
import predictor.disk.development.FavourableCommentDialog;
import predictor.disk.main.MainActivity;
import predictor.disk.utils.UserUtil;
import stubserver.AppletHandler;
import stubserver.StubServer;

/** What the page tests share: the server stand-in, waiting for answers, adding a user, the review, reading a text. */
public class PageTestHelper {

    /** Starts the server stand-in on a free port and points predictor.server at it. */
    public static HttpServer startServer() throws Exception {
        HttpServer server = StubServer.start(0);
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Starts a server that answers every request with status 500 and no body, and points predictor.server at it. */
    public static HttpServer startErrorServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Starts the stand-in's Applet.ashx, whose answers wait until release is counted down, and points predictor.server at it. */
    public static HttpServer startHeldServer(CountDownLatch release) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Applet.ashx", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            new AppletHandler().handle(exchange);
        });
        server.start();
        System.setProperty("predictor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Clears predictor.server and stops the server stand-in. */
    public static void stopServer(HttpServer server) {
        System.clearProperty("predictor.server");
        server.stop(0);
    }

    /** The text of the TextView id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A chart page's 大运 row as it shows: year and pillar of each item laid out with a height inside the row, the year on one line. */
    public static String dayun(View page) {
        RecyclerView row = (RecyclerView) page.findViewById(R.id.rccv_dayun);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            TextView year = (TextView) item.findViewById(R.id.tv_year);
            if (item.getHeight() > 0 && item.getBottom() <= row.getHeight() && year.getLineCount() == 1)
                shown.append(year.getText()).append(text(item, R.id.tv_ganzhi)).append(' ');
        }
        return shown.toString();
    }

    /** The chart's ten 大运 as dayun(page) reads them. */
    public static String dayun(PaiPanBean chart) {
        StringBuilder all = new StringBuilder();
        for (PaiPanBean.DaYun d : chart.universiadeInfomation.subList(0, 10)) all.append(d.year).append(d.yearName).append(' ');
        return all.toString();
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the page");
            Thread.sleep(10);
        }
    }

    /** The server stand-in's answer to an Applet.ashx query, read into the app's bean. */
    public static <T> T ask(String query, Class<T> type) throws Exception {
        URL url = new URL(System.getProperty("predictor.server") + "/Applet.ashx?" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new Gson().fromJson(in, type);
        }
    }

    /** Starts from the example user only, as the app does on its first start. */
    public static void resetUsers(Context context) {
        UserUtil.nowUser = null;
        UserUtil.userBeanList = null;
        UserUtil.initDefaltUser(context);
    }

    /** Adds a user with a known birth hour ("yyyy-MM-dd HH") and makes it the current one. */
    public static UserBean addUser(Context context, String id, String name, String birth, int gender) throws Exception {
        UserBean user = new UserBean(id, name, new SimpleDateFormat("yyyy-MM-dd HH").parse(birth), gender, false, false, true);
        UserUtil.addUser(context, user);
        UserUtil.setNowUser(user, context);
        return user;
    }

    /** The first fragment of that class among the manager's fragments and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /**
     * Gives the review the way a user does: taps 去好评 on the development tab's dialog and comes
     * back from the market after more than the 6 s DevelopmentFragment asks for. It reads
     * System.currentTimeMillis, which Robolectric's clock does not move in the app's classes, so
     * the wait is real. With the review given, the development tab computes the week in an
     * AsyncTask; for the rest of the test (Robolectric resets it after each) that work runs at once
     * on the calling thread, so its result is posted while the test drives the main looper, not
     * from a worker thread that may outlive the test and land in the next test's setup.
     */
    private static void review(MainActivity main) throws InterruptedException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.tab_ic_development).performClick();
        ShadowLooper.idleMainLooper();
        find(main.getSupportFragmentManager(), FavourableCommentDialog.class).getView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = Shadows.shadowOf(main).getNextStartedActivity();
        Thread.sleep(6100);
        Shadows.shadowOf(main).receiveResult(market, Activity.RESULT_CANCELED, null);
    }

    /** The review given on this main screen, whose development tab then lays out its pages. */
    public static void giveGoodComment(MainActivity main) throws InterruptedException {
        review(main);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The review given on a main screen of its own (with the server stand-in set), closed before
     * the opened tab lays out its pages, which would start work of their own.
     */
    public static void giveGoodComment() throws Exception {
        HttpServer server = System.getProperty("predictor.server") == null ? startServer() : null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        review(controller.get());
        controller.pause().stop().destroy();
        if (server != null) stopServer(server);
    }
}
