/* Stand-in for the Umeng social SDK's platform names. */
package com.umeng.socialize.media;

public enum ShareMedia {
    QQ, QZONE
}
