/*
 * Carries a response body as text, defaulting to "" rather than null, and optionally as an
 * InputStream for streamed reads.
 */
package lib.b.b;

import java.io.InputStream;

import lib.network.request.ApiRequest;

/**
 * Http响应
 */
public class HttpResponse implements ApiRequest {
    private String content = "";
    private InputStream stream;


    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getStream() {
        return stream;
    }

}
