/*
 * Builds a BaseDialog subclass on the application context and shows it, checking the order in
 * which showing runs its setup hooks. A click on the bound container view must then close the
 * dialog and pass the reported values to the listener set with setOnDialogClickListener.
 */
package lib.ys.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.ys.TestApp;
import lib.ys.view2.BaseItemView;
import yt.co.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseDialogTest {

    /** Closes on a click of its body and reports the choice, as the app's dialogs do. */
    static class ChoiceDialog extends BaseDialog {
        /**
         * It has no initializer, because one would run after super() returns and replace the list
         * the hooks already filled.
         */
        List<String> calls; // filled while the base constructor runs, before field initialisers

        ChoiceDialog(Context context) {
            super(context);
        }

        @Override
        public int getContentViewId() {
            return R.layout.activity_frag_mgr;
        }

        @Override
        public void initData() {
            calls = new ArrayList<>();
            calls.add("initData");
        }

        @Override
        public void initViews() {
            calls.add("initViews");
        }

        @Override
        public void findViews() {
            calls.add("findViews");
        }

        @Override
        public void setupViews() {
            calls.add("setupViews");
            // Binding here, once the views exist, is what sends a click on the container to
            // onClick below.
            bindClick(R.id.frag_mgr_layout_container);
        }

        @Override
        public void onClick(View v) {
            dismiss();
            // Both values reach the listener as its varargs, which the test expects to read as the
            // list [yes, 1].
            notifyResult("yes", 1);
        }
    }

    @Test
    public void aClickDismissesAndReportsTheResult() {
        final List<Object> result = new ArrayList<>();
        ChoiceDialog dialog = new ChoiceDialog(RuntimeEnvironment.getApplication());
        dialog.setOnDialogClickListener(new BaseItemView.OnDialogClick() {
            @Override
            public void onDialogClick(Object... params) {
                result.addAll(Arrays.asList(params));
            }
        });
        dialog.showDialog();
        assertEquals("[initData, initViews, findViews, setupViews]", dialog.calls.toString());

        // performClick runs the click handling at once, so the dismissal and the result can be
        // checked on the next lines.
        dialog.findViewById(R.id.frag_mgr_layout_container).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[yes, 1]", result.toString());
    }
}
