/*
 * Exercises TitleBarEx on the application context after PageConfig.apply(). Setting a title or a
 * right action replaces whatever that side held, while the add methods append beside it.
 * Background alpha changes only the alpha of the bar's colour.
 */
package lib.ys.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import lib.ys.TestApp;
import lib.ys.activity.PageConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TitleBarExTest {

    @Test
    public void setReplacesASideWhileAddAppends() {
        PageConfig.apply();
        TitleBarEx bar = new TitleBarEx(RuntimeEnvironment.getApplication());
        assertTrue(bar.isEmpty());

        bar.addTextMid(android.R.string.ok);
        TextView title = bar.setTitle("Title");
        // The title's parent has one child, so setTitle removed the text added by addTextMid
        // instead of sitting beside it.
        assertEquals(1, ((ViewGroup) title.getParent()).getChildCount());
        assertEquals(Color.BLACK, title.getCurrentTextColor());

        bar.addTextRight("a", null);
        bar.addViewRight(new View(RuntimeEnvironment.getApplication()), null);
        assertEquals(2, ((ViewGroup) bar.getLayoutRight()).getChildCount());
        bar.setRightAction(android.R.string.cancel, null);
        // Two children drop to one, so setRightAction clears the right side before adding its own
        // view.
        assertEquals(1, ((ViewGroup) bar.getLayoutRight()).getChildCount());
        assertFalse(bar.isEmpty());
    }

    @Test
    public void backgroundAlphaKeepsTheBarColour() {
        PageConfig.apply();
        TitleBarEx bar = new TitleBarEx(RuntimeEnvironment.getApplication());
        bar.setBackgroundColor(Color.RED);
        bar.setBackgroundAlpha(0);
        // Alpha 0 keeps the red channel and zeroes only the alpha byte, turning 0xFFFF0000 into
        // 0x00FF0000. Alpha 255 brings back full red.
        assertEquals(0x00FF0000, ((ColorDrawable) bar.getBackground()).getColor());
        bar.setBackgroundAlpha(255);
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
