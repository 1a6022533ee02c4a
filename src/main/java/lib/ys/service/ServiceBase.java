/*
 * Base for a started service that sends network requests through one lazily created RequestSender
 * and receives their callbacks. onStartCommand passes each intent to onHandleIntent, which
 * forwards it to handleIntent, so a subclass may override either. cancel and cancelAll do nothing
 * until the first request creates the sender, and onDestroy cancels any outstanding requests.
 */
package lib.ys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.ys.Logger;
import lib.ys.interfaces.NetworkCallback;

/**
 * A started service that sends requests. Each start hands its intent to
 * {@link #onHandleIntent(Intent)} on the main thread; the service runs until it stops itself, and
 * its requests are cancelled when it is destroyed.
 */
public abstract class ServiceBase extends Service implements NetworkCallback {

    protected final String tag = getClass().getSimpleName();
    private RequestSender requestSender;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        // START_NOT_STICKY means that if the system kills the service, it is not restarted until
        // it is started again with a new intent.
        return START_NOT_STICKY;
    }

    protected void onHandleIntent(Intent intent) {
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
    }

    @Override
    public void request(int what, HttpRequest request, RequestListener listener) {
        // The sender is built on the first request, from the class name and this service.
        if (requestSender == null) {
            requestSender = new RequestSender(getClass().getName(), this);
        }
        requestSender.send(what, request, listener);
    }

    @Override
    public void cancel(int what) {
        if (requestSender != null) {
            requestSender.cancel(what);
        }
    }

    @Override
    public void cancelAll() {
        if (requestSender != null) {
            requestSender.clear();
        }
    }

    @Override
    public Object parseResponse(int what, HttpResponse response) throws Exception {
        return null;
    }

    @Override
    public void onSuccess(int what, Object data) {
    }

    @Override
    public void onProgress(int what, float progress, long contentLength) {
    }

    @Override
    public void onNetworkError(int what, BaseError error) {
        // The default error handling only logs the request id and the message.
        Logger.d(tag, "onNetworkError(): what = [" + what + "], error = [" + error.getMessage() + "]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAll();
    }
}
