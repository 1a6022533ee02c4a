/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupDetailInfo). */
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;

    TIMGroupDetailInfo(String groupId, String groupName, String groupType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }
}
