/* Stand-in for the Umeng social SDK's request sender. Its share server is not rebuilt: nothing is
 * sent and there is no response. */
package com.umeng.socialize.net;

public class RequestExecutor {
    public static Object execute(TokenUploadRequest request) {
        return null;
    }
}
