/* Stand-in for the Tencent IM SDK (com.tencent.TIMElemType). */
package com.tencent;

/**
 * Holds only some of the SDK's element types.
 */
public enum TIMElemType {
    Text, Face, Sound, Custom
}
