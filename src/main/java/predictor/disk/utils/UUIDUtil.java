/*
 * Returns a device id kept in a hidden file under external storage. It reads the id if the file
 * has one, and otherwise generates a random UUID and writes it there.
 */
package predictor.disk.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

public class UUIDUtil {

    public static String getUUID() {
        String uuid = null;

        try {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/PredictorPaiPan";
            File uuidFilePath = new File(filePath);
            if (!uuidFilePath.exists()) {
                uuidFilePath.mkdirs();
            }
            File uuidFileName = new File(filePath + "/" + ".uuid.txt");
            if (!uuidFileName.exists()) {
                uuidFileName.createNewFile();
                uuid = UUID.randomUUID().toString();
            } else {
                InputStream inputStream = new FileInputStream(uuidFileName);
                uuid = IOUtils.inputStreamToString(inputStream);
                // An empty file, such as one just made by createNewFile, falls through to a fresh
                // UUID, which the save below then writes.
                if(!TextUtils.isEmpty(uuid)){
                    return uuid;
                }
                uuid = UUID.randomUUID().toString();
            }
            // Persist the newly generated id
            IOUtils.saveStringToFile(uuid, uuidFileName);

        } catch (Exception e) {
        }
        // Any exception is swallowed, so the result is null if the file could not be made, or an
        // unsaved UUID if only the write failed.
        return uuid;
    }
}
