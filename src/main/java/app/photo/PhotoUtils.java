/*
 * Reads facts about a photo from its content URI without a full decode. It stores the pixel size
 * in the Photo and reports whether the EXIF orientation is a quarter turn. Each method opens its
 * own stream and closes it in a finally block.
 */
package app.photo;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

    public static void readImageSize(Context context, Photo photo) throws IOException {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(photo.uri);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;

            // Bounds-only decoding fills outWidth and outHeight without allocating pixels. If the
            // stream can't be decoded, BitmapFactory reports -1, and that value is stored. A
            // missing file leaves the Photo unchanged.
            BitmapFactory.decodeStream(in, null, opt);
            photo.width = opt.outWidth;
            photo.height = opt.outHeight;
        } catch (FileNotFoundException ignored) {

        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static Boolean isRotatedQuarter(Context context, Photo photo) throws IOException {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(photo.uri);
            if (in == null) {
                return false;
            }
            ExifInterface ei = new ExifInterface(in);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // True only for the two quarter-turn orientations, where the shown image has width and
            // height swapped. A missing tag counts as normal, and a read failure gives false.
            return  orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                    orientation == ExifInterface.ORIENTATION_ROTATE_270;
        } catch (FileNotFoundException ignored) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
