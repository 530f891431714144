/*
 * Splash screen that asks for storage permission, sets up defaults and then hands off to
 * MainActivity. onCreate either shows a permission explanation dialog first or asks for the
 * permission directly. When the permission request completes, init sets defaults and a handler
 * message delayed by one second opens MainActivity and finishes this screen. At the same time a
 * background thread copies a model asset into the app's data directory, and the handler and that
 * thread run independently.
 */
package predictor.disk.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import predictor.disk.DialogFragmentPermissions;
import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.find.PayQuestionActivity;
import predictor.disk.new_palm.AcNewPalmStart;
import predictor.disk.utils.PermissionUtils;
import predictor.disk.utils.UserUtil;

public class LogoActivity extends BaseActivity {
    /**
     * Created in onCreate on the main thread, so its messages are handled there; any message,
     * whatever its what code, opens MainActivity and finishes this activity.
     */
    private Handler handler;
    /**
     * The one permission asked for before startup continues.
     */
    private static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent(LogoActivity.this, MainActivity.class);
                startActivity(intent);
                LogoActivity.this.finish();
            }
        };
        // When the dialog for the "main" key is due, the permission request waits for the user's
        // answer; declining closes this screen without opening MainActivity.
        if (DialogFragmentPermissions.getIsShow(this, "main")) {
            DialogFragmentPermissions dialogFragment = DialogFragmentPermissions.getInstance("main");
            dialogFragment.setOnClickLisenter(new DialogFragmentPermissions.OnClickLisenter() {
                @Override
                public void onClick(boolean isOK) {
                    if (isOK) {
                        getPermission();
                    } else {
                        LogoActivity.this.finish();
                    }
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");
        } else {
            getPermission();
        }
    }

    private void getPermission() {
        // The callback never reads isOK, so startup goes on whether or not the permission was
        // granted.
        PermissionUtils.requestPermissions(this, permissions, true, new PermissionUtils.onPermissionInterface() {
            @Override
            public void onCompleted(boolean isOK) {
                init();
                handler.sendEmptyMessageDelayed(0,1000);
                // The asset copy runs off the main thread so reading and writing the file does not
                // block the UI.
                new Thread(new Go()).start();
            }
        });

    }

    class Go implements Runnable {

        @Override
        public void run() {
            copyDbFile(LogoActivity.this, AcNewPalmStart.TF_OD_API_MODEL_FILE);
        }
    }

    private void init() {
        PayQuestionActivity.initId(this);
        UserUtil.initDefaltUser(this);
    }

    /**
     * Copies the named asset into the package's data directory only once, because it returns at
     * once when the target file already exists. For a name n, the bytes go to n.tmp in 1024-byte
     * chunks and n.tmp is then renamed to n. Errors are printed and swallowed, and both streams
     * are closed in finally.
     */
    private void copyDbFile(Context context, String fileName) {
        String dirPath = "/data/data/" + context.getPackageName() + "/";
        File f = new File(dirPath + fileName);
        // The copy is written under a temporary name and renamed when complete, so a copy cut
        // short never takes the real name.
        File tmp = new File(dirPath + fileName + ".tmp");
        File file = new File(dirPath);
//通过得到文件是否存在来判断是否需要重新复制assets中的文件
        if (!file.exists()) {//判断文件夹是否存在
            file.mkdirs();//创建文件夹
        }
        if (f.exists()) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);//获取assets中文件的数据输入流
            fos = new FileOutputStream(tmp);//创建我们的存放路径文件
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, count);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            fos.close();
            tmp.renameTo(f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logo;
    }
}
