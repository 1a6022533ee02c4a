/* Stand-in for the Tencent IM SDK (com.tencent.TIMMessageListener): gets the messages the logged-in user receives. */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
