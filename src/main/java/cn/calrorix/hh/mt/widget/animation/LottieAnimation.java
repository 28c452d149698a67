/*
 * The setters only store values. playAnimation reads the JSON asset, works out a duration and
 * picks the image, then starts a scale pulse that onDetachedFromWindow cancels. Nothing shows
 * until playAnimation is called, and each call cancels the previous pulse.
 */
package cn.calrorix.hh.mt.widget.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a Lottie animation from the app's assets (JSON plus its image folder) without the Lottie
 * renderer: the composition's first image is shown and pulses for the composition's length
 * (frames op - ip at fr frames per second), once or in a loop.
 */
public class LottieAnimation extends AppCompatImageView {
    private String mImagesFolder;
    private String mAnimation;
    private boolean mLoop;
    private ObjectAnimator mAnimator;

    public LottieAnimation(Context context) {
        super(context);
    }

    public LottieAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loop(boolean loop) {
        mLoop = loop;
    }

    public void setImageAssetsFolder(String folder) {
        mImagesFolder = folder;
    }

    public void setAnimation(String assetName) {
        mAnimation = assetName;
    }

    public void playAnimation() {
        // With fields missing, the defaults op 30, ip 0 and fr 30 give 1000 ms; for example, ip 0,
        // op 60 and fr 30 give 2000 ms.
        long duration = 1000;
        String firstImage = null;
        try {
            JSONObject json = new JSONObject(readAsset(mAnimation));
            double fps = json.optDouble("fr", 30);
            duration = (long) ((json.optDouble("op", 30) - json.optDouble("ip", 0)) / fps * 1000);
            JSONArray assets = json.optJSONArray("assets");
            // Takes the first asset that has a p entry; assets without one are skipped.
            for (int i = 0; assets != null && i < assets.length() && firstImage == null; i++) {
                firstImage = assets.getJSONObject(i).optString("p", null);
            }
        } catch (IOException | JSONException e) {
            // Unreadable or invalid JSON, or a null animation name, leaves the view and any
            // running pulse unchanged.
            return;
        }
        // A missing image file clears the picture but the pulse still runs; without a folder or an
        // image name, the current picture stays.
        if (firstImage != null && mImagesFolder != null) {
            try (InputStream in = getContext().getAssets().open(mImagesFolder + "/" + firstImage)) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                setImageDrawable(null);
            }
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.05f, 1f));
        // At least 1 ms, since an op at or below ip gives a zero or negative duration.
        mAnimator.setDuration(Math.max(duration, 1));
        mAnimator.setRepeatCount(mLoop ? ValueAnimator.INFINITE : 0);
        mAnimator.start();
    }

    private String readAsset(String name) throws IOException {
        if (name == null) {
            // Thrown as an IOException so playAnimation's single catch also covers a missing name.
            throw new IOException("no animation");
        }
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An endless loop would otherwise keep running on a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
