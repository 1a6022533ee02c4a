/*
 * A TextView whose text paint draws a synthetic bold weight, applied once in the XML constructor.
 */
package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs );

        getPaint().setFakeBoldText( true );

    }

}
