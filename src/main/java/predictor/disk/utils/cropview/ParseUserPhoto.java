/*
 * Writes images to files. savePhoto downloads image bytes into a subfolder of the Photo directory
 * on external storage, unless the file already exists. SavePortrait encodes a bitmap as a
 * full-quality JPEG to a given path. Write errors are printed rather than thrown, so callers
 * cannot tell whether a file was written.
 */
package predictor.disk.utils.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import predictor.utilies.Internet;

public class ParseUserPhoto {

    private Context context;
    private String userName="";

    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().getPath() + "/Predictor/Photo/";


    public static void savePhoto(String path, String fileAddress,String fileName, Context context){
        File photoFile = makeRootDirectory(PHOTO_PATH, fileAddress);
        File file = new File(photoFile,fileName);
        // An existing file skips the download entirely, so a stored copy is never refreshed.
        if(!file.exists())
        {
            byte[] imageData = Internet.GetDataFromServer(path, context);
            if (imageData != null)
            {
                try {
                    // Null or empty download results leave no file, so the next call tries again.
                    if (imageData.length != 0) {
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            outputStream.write(imageData);
                            outputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void SavePortrait(Bitmap bitmap,String filePathName){

        File file = new File(filePathName);
        ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outPutStream);
        byte[] buffer = outPutStream.toByteArray();
        if (buffer != null) {
            try {
                // An empty encoding writes nothing, leaving any existing file at that path
                // untouched.
                if (buffer.length != 0) {
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(buffer);
                        outputStream.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * The subfolder is made with mkdir, which creates only one level, and the File is returned
     * even if creating it failed.
     */
    private static File makeRootDirectory(String rootPath, String filePath) {
        File file = null;
        File root = makeRootDirectory2(rootPath);
        try {
            file = new File(root, filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
        return file;
    }

    private static File makeRootDirectory2(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdirs, so a missing parent such as the Predictor folder is created too. The File
                // is returned either way.
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

}
