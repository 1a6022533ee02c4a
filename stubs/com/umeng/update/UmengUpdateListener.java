/* Stand-in for the Umeng update service's result callback (update service, not rebuilt). */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
