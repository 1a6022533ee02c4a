package lib.ys.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import yt.co.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoldTextViewTest {

    @Test
    public void showsTextFromGeneratedR() {
        BoldTextView view = new BoldTextView(RuntimeEnvironment.getApplication(), null);
        view.setText(R.string.app_name);
        assertEquals("UT", view.getText().toString());
    }
}
