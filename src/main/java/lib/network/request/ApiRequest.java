package lib.network.request;

/**
 * What the refresh pages hand on to their list helper: a reply's text. HttpResponse is one.
 */
public interface ApiRequest {
    /**
     * Returns the reply's text, the one thing the refresh pages pass on.
     */
    String getContent();
}
