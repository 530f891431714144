/*
 * Checks how UserUtil keeps users in a file under external storage. UserUtil also holds static
 * caches, userBeanList and nowUser, which forgetCache clears after every test and midway through
 * tests so that the next call reads the file again. The tests cover writing and reading back, a
 * file that does not decode, and removing a user before the list is loaded.
 */
package predictor.disk.utils;

import android.content.Context;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import predictor.disk.bean.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File userFile = new File(Environment.getExternalStorageDirectory(), "PredictorPaiPan/user.txt");

    @After
    public void forgetCache() {
        // Without clearing, static caches would carry users from one test, or from before a
        // simulated restart, into the next read.
        UserUtil.userBeanList = null;
        UserUtil.nowUser = null;
    }

    @Test
    public void usersAreStoredEncryptedAndReadBack() {
        UserUtil.initDefaltUser(ctx);
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(1985, Calendar.MARCH, 8, 14, 0);
        UserUtil.addUser(ctx, new UserBean("1500000000000", "李四", birthday.getTime(), 0, true, false, true));

        String stored = IOUtils.getStringForFile(userFile);
        // The stored text must not hold the user's name in readable form.
        assertFalse(stored.contains("李四"));
        // a fresh start reads the file again
        forgetCache();
        List<UserBean> users = UserUtil.getUserAll(ctx);
        // The default user from initDefaltUser comes first and the added user second; birthday,
        // lunar flag and gender must survive the round trip, and the current user's id is "1".
        assertEquals(2, users.size());
        assertEquals("张三", users.get(0).name);
        assertEquals("李四", users.get(1).name);
        assertEquals(birthday.getTime(), users.get(1).birthday);
        assertTrue(users.get(1).isLunar);
        assertEquals(0, users.get(1).gender);
        assertEquals("1", UserUtil.getNowUser(ctx).id);
    }

    @Test
    public void aFileThatDoesNotDecodeGivesNoUsers() {
        UserUtil.checkFile();
        IOUtils.saveStringToFile("this is not what EncryptAES wrote", userFile);

        // Text that was never encrypted must give an empty list rather than an exception.
        assertEquals(0, UserUtil.getUserAll(ctx).size());
    }

    @Test
    public void removingBeforeTheListIsLoadedKeepsTheStoredUsers() {
        UserUtil.initDefaltUser(ctx);
        forgetCache();
        // removeUser is called with an empty bean while the cache is null; reading again
        // afterwards must still find the stored default user.
        UserUtil.removeUser(ctx, new UserBean());

        forgetCache();
        assertEquals("张三", UserUtil.getUserAll(ctx).get(0).name);
    }
}
