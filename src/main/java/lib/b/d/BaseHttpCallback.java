/*
 * Base for request dispatchers. It keeps the target object and a MainThreadDispatcher wired back
 * to this instance, so events posted through getHandler() return here on the main thread. From
 * here each event goes to the task's RequestListener, using the task id as the listener's type
 * argument. Subclasses supply start, cancel and cancelAll.
 */
package lib.b.d;

import lib.network.Logger;
import lib.network.error.BaseError;
import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;

public abstract class BaseHttpCallback implements HttpCallback {
    protected String tag = getClass().getSimpleName();
    private Object target;
    private MainThreadDispatcher handler;

    public BaseHttpCallback(Object target) {
        this.target = target;
        // Passing this makes the dispatcher call back into the onProgress, onSuccess and onError
        // methods below.
        handler = new MainThreadDispatcher(this);
    }

    @Override
    public void onProgress(RequestTask task, float progress, long contentLength) {
        // Progress is logged only when Logger is enabled; the listener is still notified either
        // way.
        if(Logger.isEnabled()){
            Logger.d("progress = " + progress);
            Logger.d("contentLength = " + contentLength);
            Logger.d("=====================");
        }
        if (task.getListener() != null)
            task.getListener().onProgress(task.getId(), progress, contentLength);
    }


    @Override
    public void onSuccess(RequestTask task, Object result) {
        if (task.getListener() != null)
            task.getListener().onSuccess(task.getId(), result);
    }

    @Override
    public void onError(RequestTask task, BaseError error) {
        if (task.getListener() != null)
            task.getListener().onError(task.getId(), error);
    }

    protected Object getTarget() {
        return target;
    }

    protected MainThreadDispatcher getHandler() {
        return handler;
    }

    public abstract void start(HttpRequest request, int id, RequestListener listener);

    public abstract void cancel(int id);

    public abstract void cancelAll();
}
