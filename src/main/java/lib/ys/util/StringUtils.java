package lib.ys.util;

import android.graphics.Paint;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Cuts the text so that, drawn at this text size, it and the ellipsis fit the width.
     *
     * @return the whole text when it fits, else its longest fitting start plus the ellipsis
     */
    public static String ellipsize(String text, float textSize, float maxWidth, String ellipsis) {
        if (text == null) {
            return null;
        }
        // A new Paint has the default typeface, so the cut can differ from what a view with
        // another font would show.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }
        int end = text.length();
        // Shrinks one character at a time. At 0 only the ellipsis is left, even if it is wider
        // than maxWidth.
        while (end > 0 && paint.measureText(text.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        return text.substring(0, end) + ellipsis;
    }
}
