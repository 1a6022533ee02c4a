/*
 * Primes UmengUpdateAgent with a canned answer, runs UpdateChecker.checkUpdate and checks what the
 * user sees: with code 0 and an update, a dialog titled with its version and holding its notes;
 * with code 1 and no update, a toast only when the boolean flag is false.
 */
package lib.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anAvailableUpdateIsPrompted() {
        UmengUpdateAgent.answer(0, new UpdateResponse("2.0", "fixes"));
        UpdateChecker.checkUpdate(context, true);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2.0", shadowOf(prompt).getTitle().toString());
        assertEquals("fixes", shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void noUpdateShowsAToastUnlessSilent() {
        UmengUpdateAgent.answer(1, null);
        UpdateChecker.checkUpdate(context, true);
        // Robolectric clears recorded toasts between tests, so null here means this check showed
        // none.
        assertNull(ShadowToast.getTextOfLatestToast());

        UpdateChecker.checkUpdate(context, false);
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }
}
