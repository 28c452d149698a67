// Stand-in for uCrop's crop screen: answers as a user who accepts the crop unchanged (copies each source image to its output) and finishes with the result extras.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ArrayList<String> dataSource = request.getStringArrayListExtra(UCrop.EXTRA_CROP_DATA_SOURCE);
        Intent result = new Intent();
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            if (dataSource != null && dataSource.size() > 1) {
                // Several images: each goes next to the first output, reported as a JSON array.
                File dir = new File(output.getPath()).getParentFile();
                JSONArray outputs = new JSONArray();
                for (int i = 0; i < dataSource.size(); i++) {
                    String src = dataSource.get(i);
                    Uri srcUri = src.contains("://") ? Uri.parse(src) : Uri.fromFile(new File(src));
                    Uri dest = i == 0 ? output : Uri.fromFile(new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg"));
                    copy(srcUri, dest);
                    int[] size = imageSize(dest);
                    JSONObject item = new JSONObject();
                    item.put("outPutPath", dest.getPath());
                    item.put("imageWidth", size[0]);
                    item.put("imageHeight", size[1]);
                    item.put("offsetX", 0);
                    item.put("offsetY", 0);
                    item.put("aspectRatio", size[1] > 0 ? (double) size[0] / size[1] : 0);
                    outputs.put(item);
                }
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, outputs.toString());
            } else {
                // The bytes are copied as they are; uCrop decodes, crops and re-encodes the image,
                // as JPEG unless set otherwise, so format and file size can differ there.
                copy(input, output);
                int[] size = imageSize(output);
                // No offset extras are added here; uCrop also reports the crop's X and Y offsets
                // in the result.
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
                result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
                result.putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, size[1] > 0 ? (float) size[0] / size[1] : 0f);
            }
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }

    private void copy(Uri from, Uri to) throws IOException {
        try (InputStream in = open(from); OutputStream out = create(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private OutputStream create(Uri uri) throws FileNotFoundException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    private int[] imageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException ignored) {
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
