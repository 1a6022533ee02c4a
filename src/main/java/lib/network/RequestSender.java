/*
 * Sends HTTP requests through one dispatcher created for a given tag. Each result goes to the
 * listener passed with that call or, when none is given, to the default listener set at
 * construction. Requests are keyed by an int code so a single one can be cancelled; clear and
 * reset both cancel all of them.
 */
package lib.network;

import lib.b.d.BaseHttpCallback;
import lib.b.d.a.RequestDispatcher;
import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;

public class RequestSender {

    private BaseHttpCallback dispatcher;
    private RequestListener callback;

    public RequestSender(Object tag, RequestListener callback) {
        this.callback = callback;
        this.dispatcher = new RequestDispatcher(tag);
    }

    /**
     * Append a {@link HttpRequest} to the request queue.
     */
    public void send(int requestCode, final HttpRequest request) {
        this.send(requestCode, request, callback);
    }

    /**
     * Append a {@link HttpRequest} to the request queue.
     */
    public void send(int requestCode, final HttpRequest request, RequestListener other) {
        // A null listener falls back to the default one, which may itself be null.
        RequestListener lis = other == null ? callback : other;
        dispatcher.start(request, requestCode, lis);
    }

    public void cancel(int requestCode){
        dispatcher.cancel(requestCode);
    }

    public void clear(){
        dispatcher.cancelAll();
    }

    public void reset() {
        this.clear();
    }
}
