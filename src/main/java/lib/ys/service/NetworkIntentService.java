/*
 * IntentService base that sends HTTP requests through a lazily created RequestSender with itself
 * as callback. Requests carrying a retry policy are kept by their what key in pendingRequests, and
 * a handler made with the first such request replays them: a subclass calls scheduleRetry, which
 * posts a delayed message whose what is that key, and handleMessage feeds the stored request back
 * through retryRequest into request. cancel and cancelAll drop both sent requests and queued
 * retries; onDestroy cancels everything and releases the fields. The callback methods are empty or
 * log-only hooks for subclasses.
 */
package lib.ys.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;

import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.network.error.MessageError;
import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.b.b.RetryPolicy;
import lib.ys.Logger;
import lib.ys.R;
import lib.ys.interfaces.NetworkCallback;
import lib.ys.util.AppUtils;
import lib.ys.util.DeviceInfo;

import org.json.JSONException;

/**
 * 需要重写{@link #onHandleIntent(Intent)}方法
 */
public abstract class NetworkIntentService extends IntentService implements NetworkCallback {

    /**
     * Created on the first request and named after the runtime class.
     */
    private RequestSender requestSender;
    protected final String tag = getClass().getSimpleName();
    /**
     * Keyed by what and holding only requests with a retry policy; a second request with the same
     * what replaces the first.
     */
    private SparseArray<HttpRequest> pendingRequests = new SparseArray<HttpRequest>();
    /**
     * Created lazily; the no-argument Handler binds to the looper of the thread that first sends a
     * retryable request.
     */
    private Handler handler;

    public NetworkIntentService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * 以本对象为监听者发起请求，重试时也由此重发
     */
    @Override
    public void retryRequest(int what, HttpRequest httpRequest) {
        request(what, httpRequest, this);
    }

    @Override
    public void request(int what, HttpRequest httpRequest, RequestListener requestListener) {
        // Stored before the network check, so a request that fails while offline can still be
        // retried by calling scheduleRetry from onNetworkError.
        if (httpRequest.getRetryPolicy() != null) {
            pendingRequests.put(what, httpRequest);
            if (handler == null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        retryRequest(msg.what, pendingRequests.get(msg.what));
                    }
                };
            }
        }

        // Offline: report a local error to this object's onNetworkError, not to the passed
        // listener, and send nothing.
        if (!DeviceInfo.isNetworkConnected()) {
            onNetworkError(what, new MessageError(getString(R.string.toast_network_disconnect)));
            return;
        }

        if (requestSender == null)
            requestSender = new RequestSender(getClass().getName(), this);
        requestSender.send(what, httpRequest, requestListener);
    }

    @Override
    public void cancelAll() {
        // Null guards make cancelling harmless before any request was sent.
        if (requestSender != null) requestSender.clear();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void cancel(int what) {
        if (requestSender != null) {
            requestSender.cancel(what);
        }

        if (handler != null) {
            // Retry messages use the request's what, so this removes only that request's queued
            // retry.
            handler.removeMessages(what);
        }
    }

    @Override
    public Object parseResponse(int what, HttpResponse response) throws JSONException {
        return null;
    }

    @Override
    public void onSuccess(int what, Object object) {
    }

    @Override
    public void onNetworkError(int what, BaseError e) {
        Logger.d(tag, "onNetworkError(): what = [" + what + "], error = [" + e.getMessage() + "]");
    }

    @Override
    public void onProgress(int what, float percent, long totalSize) {

    }

    /**
     * 按照请求的重试策略延时重发请求
     *
     * @param what 请求标志
     * @return 如果请求可以继续重试，则返回true，否则返回false
     * @see #request(int, HttpRequest, RequestListener)
     */
    protected boolean scheduleRetry(int what) {
        // Example: request(3, r, l) with a policy stores r at 3; scheduleRetry(3) posts message 3
        // after r's delay, which resends r with this service, not l, as listener; once canRetry is
        // false the entry is removed and false returned.
        HttpRequest httpRequest = pendingRequests.get(what);
        // No entry means the request had no retry policy or already ran out; an entry exists only
        // after the handler was created, so handler is set below.
        if (httpRequest == null) return false;

        RetryPolicy retry = httpRequest.getRetryPolicy();
        if (retry.canRetry()) {
            handler.sendEmptyMessageDelayed(what, retry.getRetryDelay());
            return true;

        } else {
            pendingRequests.remove(what);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops sends and all queued retries before the fields are cleared.
        cancelAll();
        if (requestSender != null) {
            requestSender = null;
        }
        if (pendingRequests != null) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                handler.removeMessages(i);
            }
            pendingRequests.clear();
            pendingRequests = null;
        }
        handler = null;
    }

    protected void startServiceOf(Class<? extends Service> serviceClass) {
        Intent intent = new Intent(this, serviceClass);
        startService(intent);
    }

    protected void post(Runnable r) {
        AppUtils.runOnUiThread(r);
    }

    /**
     * 在主线程中延时运行指定的任务
     */
    protected void postDelayed(Runnable action, long delayMillis) {
        AppUtils.runOnUiThreadDelayed(action, delayMillis);
    }
}
