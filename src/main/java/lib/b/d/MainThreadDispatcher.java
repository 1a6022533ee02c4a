/*
 * Moves callback delivery onto the Android main thread. Each post method wraps the call in a
 * Runnable posted to a Handler on the main Looper. The listener therefore runs on the main thread
 * whatever thread posted, and in posting order.
 */
package lib.b.d;

import android.os.Handler;
import android.os.Looper;

import lib.network.error.BaseError;

public class MainThreadDispatcher {

    private Handler mainHandler;
    private HttpCallback listener;

    public MainThreadDispatcher(HttpCallback listener) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public void postSuccess(final RequestTask task, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the Runnable executes on the main thread, not at
                // posting time.
                if (listener != null)
                    listener.onSuccess(task, result);
            }
        });
    }

    public void postProgress(final RequestTask task, final float progress, final long contentLength) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onProgress(task, progress, contentLength);
            }
        });
    }

    public void postError(final RequestTask task, final BaseError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError(task, error);
            }
        });
    }
}
