/*
 * Assorted app helpers: character-class checks for user names, passwords and email addresses, soft
 * keyboard show and hide, traditional-script and full-width to half-width text conversion, checks
 * on installed packages and the current process, and reading manifest meta-data. The methods share
 * no state; each works from its arguments and the system services reached through the given
 * Context.
 */
package predictor.disk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

import predictor.ui.CommonData;
import predictor.utilies.Translation;

public class MyUtil {

    /**
     * 用户名验证
     * 只能英文中文字母数字
     *
     * @param str
     * @return
     */
    public static boolean IsUserOK(String str) {

        // Each character must be an ASCII letter, an ASCII digit or a char from U+4E00 to U+9FBB,
        // and the first failing one returns false. An empty string passes, and null throws on
        // toCharArray.
        boolean valid = false;
        char ch[] = str.toCharArray();

        for (int i = 0; i < ch.length; i++) {
            valid = false;
            if ((ch[i] >= 'a' && ch[i] <= 'z') || (ch[i] >= 'A' && ch[i] <= 'Z')) {
                valid = true;
            }

            if (ch[i] >= '0' && ch[i] <= '9') {
                valid = true;
            }

            if (ch[i] >= '\u4E00' && ch[i] <= '\u9FBB') {
                valid = true;
            }

            if (!valid) {
                return false;
            }
        }
        return true;
    }

    /**
     * 简单密码验证
     * 只能数字英文
     *
     * @param str
     * @return
     */
    public static boolean IsPasswordOK(String str) {

        // Same loop as IsUserOK without the CJK range: "abc123" passes, while "abc_123" fails at
        // the underscore. An empty string also passes.
        boolean valid = false;
        char ch[] = str.toCharArray();

        for (int i = 0; i < ch.length; i++) {
            valid = false;
            if ((ch[i] >= 'a' && ch[i] <= 'z') || (ch[i] >= 'A' && ch[i] <= 'Z')) {
                valid = true;
            }

            if (ch[i] >= '0' && ch[i] <= '9') {
                valid = true;
            }

            if (!valid) {
                return false;
            }
        }
        return true;
    }

    public static boolean IsEmailOk(String s) {
        boolean bl = s
                .matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        if (bl) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示输入法
     *
     * @param mContext
     * @param edit
     */
    public static void ShowInput(Context mContext, EditText edit) {
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
        // HideInput.
        InputMethodManager manager = (InputMethodManager) mContext.getApplicationContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
        manager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param ed
     */
    public static void HideInput(Context context, EditText ed) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(context.INPUT_METHOD_SERVICE);
        // The window token comes from the field, so it has to be attached to a window; flag 0 puts
        // no restriction on which kind of show this can undo.
        inputMethodManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * 繁体简体切换
     *
     * @param str
     * @return
     */
    public static String TranslateChar(String str, final Context mContext) {
        String txtString = str;
        // Conversion happens only when the global CommonData setting asks for traditional script;
        // otherwise the input comes back unchanged.
        if (CommonData.isTrandition()) {
            txtString = Translation.ToTradition(txtString);
        }
        return txtString;
    }

    public static String converStr(String str) {
        return ToDBC(str);
    }


    /**
     * Full-width forms map to ASCII by a fixed offset. U+3000 becomes a plain space, and chars
     * 65281 to 65374 drop by 65248, so '１' (65297) becomes '1' (49). Other chars, CJK included,
     * pass through.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);

    }

    /**
     * 检测app是否安装了
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept; an
            // unknown name throws and gives false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 启动APP
     *
     * @param context
     * @param pkgName
     */
    public static void startAPP(Context context, String pkgName) {
        try {
            Intent mainIntent;
            PackageManager pm = context.getPackageManager();
            // Any failure here is caught and ignored, so an app that cannot be launched leaves the
            // call doing nothing.
            mainIntent = pm.getLaunchIntentForPackage(pkgName);
            context.startActivity(mainIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 是否运行在自己的Process里
     *
     * @param context
     * @return true 运行在自己的Process里  false 不是
     */
    public static boolean isMyProcess(Context context) {

        int myPid = Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> procs
                = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo proc : procs) {
            // True only when a running process has this pid and a name equal to the package name,
            // as the app's default process has.
            if (proc.pid == myPid && proc.processName.equalsIgnoreCase(context.getPackageName()))
                return true;
        }

        return false;
    }

    /**
     * 获取AppMetaData的友盟渠道名称
     *
     * @param context
     * @param key     AppMetaData 的key值
     * @return
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return null;

        String resultData = null;

        try {
            PackageManager packageManager = context.getPackageManager();

            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String.valueOf turns any stored value into text, so an integer entry 5
                        // returns "5" and a missing key returns "null".
                        resultData = String.valueOf(applicationInfo.metaData.get(key));
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static String getUmengChannel(Context context) {
        // Gives null when context is null, and null also when the manifest holds no meta-data at
        // all.
        return getAppMetaData(context, "UMENG_CHANNEL");
    }
}
