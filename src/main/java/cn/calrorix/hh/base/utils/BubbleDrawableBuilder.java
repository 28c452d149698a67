/*
 * Builds a NinePatchDrawable from a plain bitmap by computing one stretch band per axis and
 * writing the nine-patch chunk by hand. build reads the corner radius and border width, so set
 * them before calling it; if unset, both are 0.
 */
package cn.calrorix.hh.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a chat bubble picture into a nine-patch: only a band through the middle stretches (its
 * half-width is the corner radius), so the corners and edges keep their shape, and the text is
 * padded by a quarter of the picture plus the border width on each side.
 */
public class BubbleDrawableBuilder {

    private final Resources resources;
    private final Bitmap bitmap;
    private int cornerRadius;
    private int borderWidth;

    public BubbleDrawableBuilder(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public NinePatchDrawable build() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int xStart = Math.max(0, width / 2 - cornerRadius);
        // The Math.max with xStart + 1 keeps the band at least one pixel wide. For a 120x80 bitmap
        // with radius 10, x runs 50 to 70 and y 30 to 50; with radius 0, x runs 60 to 61.
        int xEnd = Math.min(width, Math.max(xStart + 1, width / 2 + cornerRadius));
        int yStart = Math.max(0, height / 2 - cornerRadius);
        int yEnd = Math.min(height, Math.max(yStart + 1, height / 2 + cornerRadius));
        // For a 120x80 bitmap with border 2, the padding is 32 on the left and right and 22 on the
        // top and bottom.
        Rect padding = new Rect(width / 4 + borderWidth, height / 4 + borderWidth,
                width / 4 + borderWidth, height / 4 + borderWidth);
        return new NinePatchDrawable(resources, bitmap, chunk(xStart, xEnd, yStart, yEnd, padding), padding, null);
    }

    /**
     * The serialised Res_png_9patch: one stretch range per axis, no colour hints.
     */
    private static byte[] chunk(int xStart, int xEnd, int yStart, int yEnd, Rect padding) {
        // 84 bytes in total: a 32-byte header, four div ints, and nine colour ints, one per cell
        // of the 3x3 grid that two divs per axis make. Native byte order is used because the chunk
        // is read as a native struct.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) 2);
        buffer.put((byte) 2);
        buffer.put((byte) 9);
        buffer.putInt(0);
        buffer.putInt(0);
        // The struct orders padding left, right, top, bottom, not Rect's left, top, right, bottom,
        // so these four lines must keep this order.
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        buffer.putInt(xStart);
        buffer.putInt(xEnd);
        buffer.putInt(yStart);
        buffer.putInt(yEnd);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }
}
