/* Stand-in for the Tencent IM SDK (com.tencent.TIMConversationType). */
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
