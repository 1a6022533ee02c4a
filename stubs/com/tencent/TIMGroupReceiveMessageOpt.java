/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupReceiveMessageOpt). */
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive
}
