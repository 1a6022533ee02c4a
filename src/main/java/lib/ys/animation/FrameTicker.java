/*
 * Drives a repeating per-frame callback: a Timer thread fires about every 16 ms after an initial
 * delay, and each firing sends a message to a Handler on the main looper, so TickListener.onTick
 * runs on the main thread. start cancels any running timer first, so only one schedule is active
 * at a time, and setDelay affects only later starts.
 */
package lib.ys.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class FrameTicker {

    private TickListener listener;
    private long delay;
    private Timer timer;
    private final int interval = 16;
    private Handler handler = null;

    public FrameTicker(TickListener listener) {
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FrameTicker.this.listener.onTick();
            }
        };
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void start() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, delay, interval);
    }

    public void stop() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
