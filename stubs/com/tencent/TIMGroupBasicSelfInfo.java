/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupBasicSelfInfo): the logged-in user's place in a group. */
package com.tencent;

public class TIMGroupBasicSelfInfo {
    private final TIMGroupMemberRoleType role;
    private final TIMGroupReceiveMessageOpt recvMsgOption;

    TIMGroupBasicSelfInfo(TIMGroupMemberRoleType role, TIMGroupReceiveMessageOpt recvMsgOption) {
        this.role = role;
        this.recvMsgOption = recvMsgOption;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return recvMsgOption;
    }
}
