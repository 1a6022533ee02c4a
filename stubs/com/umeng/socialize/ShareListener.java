/* Stand-in for the Umeng social SDK's share callback (share service, not rebuilt). */
package com.umeng.socialize;

import com.umeng.socialize.media.ShareMedia;

public interface ShareListener {
    void onResult(ShareMedia platform);

    void onError(ShareMedia platform, Throwable error);

    void onCancel(ShareMedia platform);
}
