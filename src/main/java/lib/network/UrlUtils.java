/*
 * Builds URL query strings by joining name=value pairs with & and placing ? between the URL and
 * the query. Names and values are appended as they are, without percent-encoding.
 */
package lib.network;

import java.util.List;

import lib.b.c.NameValuePair;

public class UrlUtils {
    public static final String EMPTY = "";

    private static final char QUERY_START = '?';
    private static final char PARAM_SEPARATOR = '&';
    private static final char KEY_VALUE_SEPARATOR = '=';

    public static String appendQuery(String url, List<NameValuePair> params) {
        // A null or empty list returns the URL unchanged, with no ? added.
        if (params == null || params.isEmpty()) return url;

        StringBuilder sb = new StringBuilder();
        sb.append(url).append(QUERY_START).append(buildQuery(params));
        return sb.toString();
    }

    public static String buildQuery(List<NameValuePair> params) {
        // A null or empty list yields the empty string.
        if (params == null || params.isEmpty()) return UrlUtils.EMPTY;

        StringBuilder sb = new StringBuilder();
        int s = params.size();
        for (int i = 0; i < s; i++) {
            NameValuePair valuePair = params.get(i);
            if (valuePair != null) {
                // Pairs a=1 and b=2 give a=1&b=2; null entries add nothing.
                sb.append(valuePair.getName()).append(KEY_VALUE_SEPARATOR).append(valuePair.getValue());
                if(i != s-1)
                    sb.append(PARAM_SEPARATOR);
            }
        }
        return sb.toString();
    }
}
