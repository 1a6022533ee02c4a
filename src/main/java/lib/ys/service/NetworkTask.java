/*
 * Runnable base that sends HTTP requests through a RequestSender created on first use, with itself
 * as callback; subclasses send from run. Unlike the service variant it keeps no retry state and
 * does not check connectivity, so retryRequest resends at once with this task as listener. The
 * callback hooks are empty or only log.
 */
package lib.ys.service;

import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.ys.Logger;
import lib.ys.interfaces.NetworkCallback;

import org.json.JSONException;

/**
 * 用于向服务器发起http请求<br>
 * 子类需要重写{@link #run()}方法
 */
public abstract class NetworkTask implements Runnable, NetworkCallback {

    /**
     * Named after the runtime class; null until the first request, so cancel calls before then do
     * nothing.
     */
    private RequestSender requestSender;
    protected final String tag = getClass().getSimpleName();

    /**
     * 以本对象为监听者发起请求
     */
    @Override
    public void retryRequest(int what, HttpRequest httpRequest) {
        request(what, httpRequest, this);
    }

    @Override
    public void request(int what, HttpRequest httpRequest, RequestListener requestListener) {
        if (requestSender == null)
            requestSender = new RequestSender(getClass().getName(), this);
        requestSender.send(what, httpRequest, requestListener);
    }

    @Override
    public void cancelAll() {
        if (requestSender != null) requestSender.clear();
    }

    @Override
    public void cancel(int what) {
        if (requestSender != null) {
            requestSender.cancel(what);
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
        // The default only logs; override to react to failures.
        Logger.d(tag, "onNetworkError(): what = [" + what + "], error = [" + e.getMessage() + "]");
    }

    @Override
    public void onProgress(int what, float percent, long totalSize) {
    }
}
