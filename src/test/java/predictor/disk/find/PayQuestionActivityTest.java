/*
 * Tests the paid-question screen: the checks made when confirming or generating a code, a failing
 * verification, and the copy buttons, including the one in PayQuestionDialog. setUp clears
 * UserUtil's static user cache and reinitialises the default user before building the activity, so
 * each test sees the same single user. Helpers click and then idle the main looper, so posted work
 * and toasts have landed before anything is asserted. choose drives ResetOrderSelectDialog to pick
 * its first row.
 */
package predictor.disk.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import predictor.disk.R;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.UserUtil;

@RunWith(RobolectricTestRunner.class)
public class PayQuestionActivityTest {
    private PayQuestionActivity activity;

    @Before
    public void setUp() {
        // Static fields outlive a test, so they are cleared here; otherwise the previous test's
        // users and current user would leak in.
        UserUtil.userBeanList = null;
        UserUtil.nowUser = null;
        UserUtil.initDefaltUser(org.robolectric.RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(PayQuestionActivity.class).setup().get();
    }

    /**
     * Clicks the view, then runs queued main-thread work so toasts and dialogs exist before the
     * assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the list behind the view, marks row 0 and confirms. */
    private void choose(int id) {
        click(id);
        ResetOrderSelectDialog dialog = (ResetOrderSelectDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ResetOrderSelectDialog");
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rccv_select_list);
        // The dialog's list is not laid out by the test run, so it is measured and placed in a 500
        // by 1000 box by hand; without this, getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void inputChecksThenWrongCodeFails() {
        // Checks run in order. With no code yet, confirming asks for a code, and generating one
        // without a chosen user asks for a user.
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.please_create_code), ShadowToast.getTextOfLatestToast());
        click(R.id.btn_create_copy_code);
        assertEquals(activity.getString(R.string.user_hint), ShadowToast.getTextOfLatestToast());

        choose(R.id.tv_name);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        click(R.id.btn_create_copy_code);
        // After generation, tv_name shows the 4-character code in place of the chosen name.
        TextView code = (TextView) activity.findViewById(R.id.tv_name);
        assertEquals(4, code.length());
        assertEquals(activity.getString(R.string.device_code), ((TextView) activity.findViewById(R.id.tv_user_code)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_provide_code).getVisibility());

        // Once a code exists, confirming asks for a project, and after the project is chosen it
        // asks for the entered code.
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.project_hint), ShadowToast.getTextOfLatestToast());
        choose(R.id.tv_project);
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.code_hint), ShadowToast.getTextOfLatestToast());

        // not hex, so never an MD5 prefix
        ((EditText) activity.findViewById(R.id.edt_code)).setText("zzzzzz");
        click(R.id.btn_ok);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        // A failed verification grants nothing for the "cy" item.
        assertFalse(PayUtil.isPay(activity, "cy"));
    }

    @Test
    public void copyActions() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        click(R.id.tv_copy_qq);
        // Each copy button puts its string resource on the clipboard; the second button copies the
        // Phone string.
        assertEquals(activity.getString(R.string.QQ), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.tv_copy_weixin);
        assertEquals(activity.getString(R.string.Phone), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        PayQuestionDialog dialog = new PayQuestionDialog();
        dialog.show(activity.getSupportFragmentManager(), "PayQuestionDialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        // Empties the clipboard so the next assertion proves the dialog's button wrote it, not the
        // earlier copy.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
        dialog.getView().findViewById(R.id.tv_copy_phone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.Phone), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        // tv_ok dismisses the dialog and removes it from the fragment manager.
        assertFalse(dialog.isAdded());

        choose(R.id.tv_name);
        // The first click generates the code and the second copies it; the assertion expects the
        // shown code on the clipboard.
        click(R.id.btn_create_copy_code);
        click(R.id.btn_create_copy_code);
        assertEquals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
