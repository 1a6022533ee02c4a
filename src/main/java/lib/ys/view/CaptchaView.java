package lib.ys.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Send-captcha button: once a captcha is sent it counts the seconds down, disabled, and then
 * offers to resend.
 */
public class CaptchaView extends TextView {

    private int resendTextId;
    private int maxCount;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                // Shows the count, then lowers it. With 60 it shows 60s down to 1s, then
                // re-enables one second after 1s.
                setText(count + "s");
                count--;
                // Posted on the view, so each tick runs on the UI thread.
                postDelayed(this, 1000);
            } else {
                setEnabled(true);
                // Without resend text, the last "1s" stays on the button.
                if (resendTextId != 0) setText(resendTextId);
            }
        }
    };

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResendText(@StringRes int resId) {
        resendTextId = resId;
    }

    /**
     * Seconds the next countdown runs.
     */
    public void setMaxCount(int seconds) {
        maxCount = seconds;
    }

    public void startCountDown() {
        // Drops a pending tick so that a restart does not run two countdowns at once.
        removeCallbacks(tick);
        count = maxCount;
        setEnabled(false);
        // The first tick runs now, so the first number appears at once.
        tick.run();
    }
}
