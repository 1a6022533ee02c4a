/* Stand-in for the Tencent IM SDK (com.tencent.TIMGroupAssistant): the groups in this process and
 * their members. addMember is the server's side (groups are made there); a group message goes to
 * every member. */
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant instance = new TIMGroupAssistant();

    private final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();
    /** Group id to its members' identifiers and name cards. */
    private final Map<String, Map<String, String>> members = new LinkedHashMap<>();

    public static TIMGroupAssistant getInstance() {
        return instance;
    }

    /** Makes the group when new, and adds the member to it. */
    public void addMember(String groupId, String groupName, String groupType, String identifier, String nameCard) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new TIMGroupDetailInfo(groupId, groupName, groupType));
            members.put(groupId, new LinkedHashMap<String, String>());
        }
        members.get(groupId).put(identifier, nameCard);
    }

    /** The logged-in user's groups, all of them when groupIds is null. */
    public List<TIMGroupCacheInfo> getGroups(List<String> groupIds) {
        List<TIMGroupCacheInfo> list = new ArrayList<>();
        String self = TIMManager.getInstance().current;
        for (TIMGroupDetailInfo info : groups.values()) {
            if (members.get(info.getGroupId()).containsKey(self)
                    && (groupIds == null || groupIds.contains(info.getGroupId()))) {
                // The role is always Normal and the option always ReceiveAndNotify; the SDK gives
                // the user's own.
                list.add(new TIMGroupCacheInfo(info, new TIMGroupBasicSelfInfo(
                        TIMGroupMemberRoleType.Normal, TIMGroupReceiveMessageOpt.ReceiveAndNotify)));
            }
        }
        return list;
    }

    List<String> members(String groupId) {
        Map<String, String> map = members.get(groupId);
        return map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet());
    }

    TIMGroupMemberInfo memberInfo(String groupId, String identifier) {
        Map<String, String> map = members.get(groupId);
        return map == null || !map.containsKey(identifier) ? null : new TIMGroupMemberInfo(map.get(identifier));
    }
}
