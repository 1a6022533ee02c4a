package lib.ys.interfaces;

import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;
import lib.network.error.BaseError;

/**
 * Something that sends requests and takes their results; errors reach
 * {@link #onNetworkError(int, BaseError)}.
 */
public interface NetworkCallback extends RequestListener {

    void request(int what, HttpRequest request, RequestListener listener);

    /**
     * Sends the request with this object as its listener.
     */
    default void request(int what, HttpRequest request) {
        // Uses this as the listener, so results and errors come back to the implementer.
        request(what, request, this);
    }

    void cancel(int what);

    /**
     * Cancels every request sent; the same as {@link #clear()} unless overridden.
     */
    default void cancelAll() {
        // clear does nothing by default, so neither does this unless one of them is overridden.
        clear();
    }

    default void clear() {
    }

    /**
     * Called to send a failed request again; sends it with this object as its listener.
     */
    default void retryRequest(int what, HttpRequest request) {
        request(what, request, this);
    }

    void onNetworkError(int what, BaseError error);

    @Override
    default void onError(int what, BaseError error) {
        // Errors from the listener side reach onNetworkError.
        onNetworkError(what, error);
    }
}
