/* Stand-in for the Tencent IM SDK (com.tencent.TIMRefreshListener): told when a log-in has synced the conversations. */
package com.tencent;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
