/*
 * Writes the bitmap at JPEG quality 100 under a timestamp name inside the folder, creating the
 * folder first if needed.
 */
package x.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG file in the given folder and returns its path (null on failure).
 */
public class XBitmapUtil {
    public static String saveImageToGallery(Context context, Bitmap bitmap, File folder) {
        // A folder that neither exists nor can be created gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            XLog.e(e.toString());
            return null;
        }
        return file.getAbsolutePath();
    }
}
