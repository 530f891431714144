/*
 * Exercises the daily-luck home-screen widget through Robolectric's widget manager shadow. The
 * first test checks the widget's default rendering for the current user, then uses the settings
 * activity to change the member, the text colour and the progress style, and reads the redrawn
 * view. The second test checks that the daily refresh sends its update broadcast only once per
 * stored date, counting matching broadcasts sent by the application.
 */
package predictor.disk.development.dailyluck;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.UserBean;
import predictor.disk.development.dailyluck.DailyLuckData.DailyLuckInfo;
import predictor.disk.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static predictor.disk.PageTestHelper.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyLuckWidgetTest {
    /**
     * The application context shared by user storage, the widget manager and the broadcast log.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PageTestHelper.resetUsers(app);
    }

    @Test
    public void widgetShowsTheChosenMemberAndItsSettingsChangeMemberAndLook() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1985, Calendar.JULY, 20, 14, 0);
        // Adds a second member so the settings list has two rows; index 0 remains the example
        // user.
        UserUtil.addUser(app, new UserBean("2", "李四", c.getTime(), 0, false, false, true));
        // The expected values are each bean's own today data, taken before the widget is created.
        DailyLuckInfo first = UserUtil.getUserAll(app).get(0).getTodayDailyLuck(app);
        DailyLuckInfo second = UserUtil.getUserAll(app).get(1).getTodayDailyLuck(app);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget makes the widget with the given layout, and getViewFor returns the view it
        // currently shows.
        int id = widgets.createWidget(DailyLuckWidget.class, R.layout.dailyluck_widget_shadow);
        View view = widgets.getViewFor(id);
        // no member chosen yet: the current user (the example user), white text, bars
        assertEquals("张三", text(view, R.id.tv_username));
        assertEquals(first.lover, text(view, R.id.tv_constellation));
        assertEquals(first.number + "", text(view, R.id.tv_luck_num));
        assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.tv_username)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_lineprogress_group).getVisibility());
        // The conclusion is shown as the integer part of its grade; for example, 72.8 shows as
        // "72".
        assertEquals(first.gradeMap.get("conclusion").intValue() + "", text(view, R.id.tv_conclusion));

        // the settings screen: the second member, black text, rings
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        AcDailyLuckWidget settings = Robolectric.buildActivity(AcDailyLuckWidget.class, intent).setup().get();
        settings.findViewById(R.id.ll_select_member).performClick();
        ListView members = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 1 picks the second member in the dialog's list.
        members.performItemClick(null, 1, 1);
        assertEquals("李四", text(settings.getWindow().getDecorView(), R.id.tv_username));
        settings.findViewById(R.id.tv_black).performClick();
        settings.findViewById(R.id.ll_progress_type).performClick();
        // After choosing black text and switching the progress style, confirming applies the
        // settings to the widget.
        settings.findViewById(R.id.btn_ok).performClick();
        // Idling the main looper runs the posted redraw before the view is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The view is fetched again because the widget was redrawn.
        view = widgets.getViewFor(id);
        assertEquals("李四", text(view, R.id.tv_username));
        assertEquals(second.lover, text(view, R.id.tv_constellation));
        assertEquals(second.gradeMap.get("conclusion").intValue() + "", text(view, R.id.tv_conclusion));
        assertEquals(Color.BLACK, ((TextView) view.findViewById(R.id.tv_username)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_circleprogress_group).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_lineprogress_group).getVisibility());
    }

    @Test
    public void theDailyRefreshRedrawsOncePerDay() {
        DailyLuckWidget.todayUpdate(app);
        // The second call on the same day finds today's date stored and sends nothing.
        DailyLuckWidget.todayUpdate(app);
        assertEquals(1, countUpdates());
        // a stored refresh from an earlier day lets the next poll redraw again
        DailyLuckWidget.setUpdateDate(app, new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        DailyLuckWidget.todayUpdate(app);
        assertEquals(2, countUpdates());
    }

    /**
     * Counts every broadcast the application has sent with the widget's update action, so the
     * count grows across calls within the test.
     */
    private int countUpdates() {
        int updates = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("predictor.ui.dailyluck.DailyLuckWidget.update".equals(sent.getAction())) updates++;
        }
        return updates;
    }
}
