/* Stand-in for the Umeng social SDK's token upload request to its share server (not rebuilt). */
package com.umeng.socialize.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TokenUploadRequest {
    final Map<String, String> params = new HashMap<>();

    public TokenUploadRequest(Context context) {
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
