/*
 * Keeps user profiles as AES-encoded JSON in user.txt on external storage, and tracks the current
 * user by id in the "config" shared preferences. getUserAll loads the file once into the static
 * userBeanList; addUser and removeUser change that list and then overwrite the whole file with it.
 * getNowUser looks up the stored id in the list and caches the match in nowUser. initDefaltUser
 * seeds the file with one default user when the file does not exist yet, and checkFile makes sure
 * the folder and file exist before writes.
 */
package predictor.disk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import predictor.disk.bean.UserBean;

public class UserUtil {
    public static final String FLAG = "user";
    public static final String CONFIG = "config";
    /**
     * Null until getNowUser finds a match or setNowUser assigns one.
     */
    public static UserBean nowUser;
    /**
     * Once loaded, this list is the source for every rewrite of user.txt.
     */
    public static List<UserBean> userBeanList;

    public static UserBean getNowUser(Context ctx) {
        if (nowUser == null) {
            // With no stored id, "1" is looked up, which is the id initDefaltUser gives its
            // default user.
            String id = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString("nowUserID", "1");
            if (userBeanList == null) userBeanList = getUserAll(ctx);
            // The loop never breaks, so with duplicate ids the last match wins. If nothing
            // matches, nowUser stays null and the lookup runs again on the next call.
            for (UserBean bean : userBeanList) {
                if (bean.getId().equals(id)) {
                    nowUser = bean;
                }
            }
        }
        return nowUser;
    }

    public static void setNowUser(UserBean bean, Context ctx) {
        nowUser = bean;
        SharedPreferences sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nowUserID", String.valueOf(bean.getId()));
        // commit writes synchronously, so the id is stored before this method returns.
        editor.commit();

    }

    public static void addUser(Context ctx, UserBean bean) {
        if (userBeanList == null) userBeanList = getUserAll(ctx);
        userBeanList.add(bean);
        checkFile();
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
        String fileName = "/user.txt";
        String saveFilePath = filePath + fileName;
        File userFileName = new File(saveFilePath);
        // The whole list is encoded and overwrites the file, so a list that is not fully loaded
        // would drop users from it.
        IOUtils.saveStringToFile(EncryptAES.encode(JSON.toJSONString(userBeanList)),userFileName);
    }

    public static void initDefaltUser(Context ctx) {
        try {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
            File userFilePath = new File(filePath);
            if (!userFilePath.exists()) {
                userFilePath.mkdirs();
            }
            File userFileName = new File(filePath + "/user.txt");
            // Seeding happens only when the file is missing, so an existing but empty file is left
            // alone.
            if (!userFileName.exists()) {
                userFileName.createNewFile();
                List<UserBean> defList = new ArrayList<UserBean>();
                UserBean defUser = new UserBean();
                defUser.setId("1");
                defUser.setName("张三");
                defUser.setBirthday(new SimpleDateFormat("yyyy年MM月dd日hh时").parse("1990年1月1日2时"));
                defUser.setGender(1);
                defUser.setPortraitUrl("");
                defUser.setLunar(false);
                defUser.setUnKnownHour(false);
                defUser.setPush(true);
                // The preference is set to the default user's id as part of seeding, matching the
                // fallback id in getNowUser.
                setNowUser(defUser, ctx);
                defList.add(defUser);
                IOUtils.saveStringToFile(EncryptAES.encode(JSON.toJSONString(defList)),userFileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<UserBean> getUserAll(Context ctx) {
        // After the first load the cached list is returned, so later changes to the file itself
        // are not seen.
        if (userBeanList != null) return userBeanList;
        checkFile();
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
        String fileName = "/user.txt";
        String saveFilePath = filePath + fileName;
        File userFileName = new File(saveFilePath);
        String userListString = IOUtils.getStringForFile(userFileName);
        userListString = EncryptAES.decode(userListString);
        if (!TextUtils.isEmpty(userListString)) {
            userBeanList = JSONArray.parseArray(userListString, UserBean.class);
        }
        if (userBeanList == null) userBeanList = new ArrayList<>();
        return userBeanList;
    }

    public static void removeUser(Context ctx, UserBean bean) {
        // Loads the list first, as addUser does, so rewriting the file keeps the other users.
        if (userBeanList == null) userBeanList = getUserAll(ctx);
        // remove deletes the first element equal to bean under UserBean's equals. If none matches,
        // the list is unchanged but the file is still rewritten.
        userBeanList.remove(bean);
        checkFile();
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
        String fileName = "/user.txt";
        String saveFilePath = filePath + fileName;
        File userFileName = new File(saveFilePath);
        IOUtils.saveStringToFile(EncryptAES.encode(JSON.toJSONString(userBeanList)),userFileName);

    }

    /**
     * Creates the folder and an empty user.txt if either is missing; errors are only printed, so
     * callers go on even when nothing could be created.
     */
    public static void checkFile() {
        try {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
            File userFilePath = new File(filePath);
            if (!userFilePath.exists()) {
                userFilePath.mkdirs();
            }
            File userFileName = new File(filePath + "/" + "user.txt");
            if (!userFileName.exists()) {
                userFileName.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
