/*
 * Encodes bitmaps as JPEG bytes and frees their pixel memory.
 */
package lib.ys.p.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * @param quality 0 to 100
     */
    public static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole image is encoded in memory; quality only sets how strongly the JPEG is
        // compressed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so a second call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
