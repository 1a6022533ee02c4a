/* Stand-in for the Umeng social SDK's authorisation callback (sign-in service, not rebuilt). */
package com.umeng.socialize;

import com.umeng.socialize.media.ShareMedia;

import java.util.Map;

public interface AuthListener {
    void onComplete(ShareMedia platform, int action, Map data);

    void onError(ShareMedia platform, int action, Throwable error);

    void onCancel(ShareMedia platform, int action);
}
