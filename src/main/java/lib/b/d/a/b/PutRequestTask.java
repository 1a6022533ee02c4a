/*
 * Sends the request as a PUT whose body comes from the inherited buildBody; only the HTTP method
 * is overridden here.
 */
package lib.b.d.a.b;

import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;
import okhttp3.Request;

public class PutRequestTask extends AbstractRequestTask {

    public PutRequestTask(HttpRequest request, Object tag, int id, RequestListener listener) {
        super(request, tag, id, listener);
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.put(buildBody());
    }
}
