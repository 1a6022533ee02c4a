package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star rating that only shows its value until it is made touchable.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read-only by default, so touches are ignored until setTouchable(true).
        setIsIndicator(true);
    }

    public void setTouchable(boolean touchable) {
        setIsIndicator(!touchable);
    }
}
