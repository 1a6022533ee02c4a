/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupMemberRoleType). */
package com.tencent;

/**
 * Holds fewer roles than the SDK, which also has owner and admin.
 */
public enum TIMGroupMemberRoleType {
    NotMember, Normal
}
