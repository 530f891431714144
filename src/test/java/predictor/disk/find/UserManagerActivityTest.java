/*
 * Covers the user form and list: adding a user with a birthday from the picker, the name and
 * birthday checks, and switching and deleting users. setUp grants storage permission and resets
 * stored users through PageTestHelper before building UserManagerActivity, so each test starts
 * with a single example user with id "1". The pickBirthday and ok helpers click and then idle the
 * main looper before the assertions.
 */
package predictor.disk.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import predictor.disk.PageTestHelper;
import predictor.disk.R;
import predictor.disk.bean.UserBean;
import predictor.disk.utils.UserUtil;

/** Adding, listing, switching and deleting users (job J3). */
@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {
    private UserManagerActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageTestHelper.resetUsers(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
    }

    private void pickBirthday() {
        activity.findViewById(R.id.tv_select_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker's default date without changing it.
        picker.findViewById(R.id.btn_ok).performClick();
        // ButterKnife's click debouncing lets the next click through once the looper has run
        ShadowLooper.idleMainLooper();
    }

    private void ok() {
        activity.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsAUserWithALunarBirthdayAndMakesItCurrent() {
        ((EditText) activity.findViewById(R.id.edt_name)).setText("李四");
        ((RadioButton) activity.findViewById(R.id.rbtn_gender_female)).setChecked(true);
        pickBirthday();
        String birthday = ((TextView) activity.findViewById(R.id.tv_select_birthday)).getText().toString();
        // If the assertion fails, its message is the birthday text shown on the form.
        assertTrue(birthday, birthday.length() > 0);
        ok();

        // A successful save finishes the form and makes the new user current; the stored list
        // grows from 1 to 2.
        assertTrue(activity.isFinishing());
        UserBean now = UserUtil.getNowUser(activity);
        assertEquals("李四", now.name);
        // Checking the female radio button stores gender 0, and the picker's default produces a
        // lunar birthday.
        assertEquals(0, now.gender);
        assertTrue(now.isLunar);
        assertEquals(2, UserUtil.getUserAll(activity).size());
    }

    @Test
    public void checksTheName() {
        // The checks run in order: empty name, then a name over four characters (five is
        // rejected), then a missing birthday. The form stays open throughout.
        ok();
        assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("一二三四五");
        ok();
        assertEquals("名字最多输入四个字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("王五");
        ok();
        assertEquals("请输入您的生日", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listSwitchesAndDeletesUsers() {
        UserBean other = new UserBean();
        other.setId("42");
        other.setName("赵六");
        other.setGender(1);
        other.setBirthday(new java.util.Date(0));
        other.setUnKnownHour(true);
        UserUtil.addUser(activity, other);
        // The activity is rebuilt so its list reads the user added directly through UserUtil.
        activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rccv_user_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // the example user can't be deleted
        list.getChildAt(0).performLongClick();
        assertEquals("示例用户信息无法删除", ShadowToast.getTextOfLatestToast());

        // Tapping a row makes that user current and closes the screen.
        list.getChildAt(1).performClick();
        assertEquals("42", UserUtil.getNowUser(activity).id);
        assertTrue(activity.isFinishing());

        // Long-pressing any other row asks for confirmation, and confirming deletes that user.
        list.getChildAt(1).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, UserUtil.getUserAll(activity).size());
        // Deleting the current user makes the example user, id "1", current again.
        assertEquals("1", UserUtil.getNowUser(activity).id);
    }
}
