/*
 * A document page that can be decoded, report its size, render a slice of itself to a bitmap of a
 * given size, and be released.
 */
package org.lanreren.decode;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface Page
{
    Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

    void decode();

    int getWidth();

    int getHeight();

    boolean isDecoded();

    void release();
}
