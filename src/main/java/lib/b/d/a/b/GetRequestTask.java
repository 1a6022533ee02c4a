/*
 * Builds a GET request: the request's URL is parsed, every non-null parameter pair is added to it
 * as an encoded query parameter, and the builder is set to GET.
 */
package lib.b.d.a.b;

import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;
import lib.b.c.NameValuePair;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET: the params go into the query string, encoded.
 */
public class GetRequestTask extends AbstractRequestTask {

    public GetRequestTask(HttpRequest request, Object tag, int id, RequestListener listener) {
        super(request, tag, id, listener);
    }

    @Override
    protected String getUrl() {
        HttpUrl.Builder url = HttpUrl.parse(getRequest().getUrl()).newBuilder();
        // Null pairs are skipped, and query parameters already in the URL stay in front, e.g. a
        // URL ending ?a=1 plus the pair b and c gives ?a=1&b=c.
        for (NameValuePair pair : getRequest().getParams())
            if (pair != null) url.addQueryParameter(pair.getName(), pair.getValue());
        return url.build().toString();
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.get();
    }
}
