package lib.ys.p.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes the image file, halving its size as often as needed to stay within the pixel count.
     *
     * @return the bitmap, or null when the file can't be decoded
     */
    public static Bitmap loadFileWidthSampled(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into options; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The long product avoids int overflow; e.g. 4000x3000 with maxPixels 2,000,000 needs
        // sample 4, giving 1000x750.
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
