/*
 * Progress, success and error events for a RequestTask, raised on the main thread.
 */
package lib.b.d;

import lib.network.error.BaseError;

public interface HttpCallback {
    void onProgress(RequestTask task, float progress, long contentLength);

    void onSuccess(RequestTask task, Object result);

    void onError(RequestTask task, BaseError error);
}
