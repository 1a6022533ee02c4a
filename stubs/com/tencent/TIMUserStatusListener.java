/* Stand-in for the Tencent IM SDK (com.tencent.TIMUserStatusListener). One process is one device here, so neither is raised. */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
