/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupMemberInfo): a member's card in a group. */
package com.tencent;

public class TIMGroupMemberInfo {
    private final String nameCard;

    TIMGroupMemberInfo(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getNameCard() {
        return nameCard;
    }
}
