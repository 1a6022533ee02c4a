/*
 * Keeps an in-memory cache of the user's groups, split into Public, Private and ChatRoom lists and
 * filled from TIMGroupAssistant when the singleton is built. It observes GroupChangeSource:
 * REFRESH rebuilds every list, ADD and UPDATE insert or refresh one group, and DEL removes one.
 * Lookups scan all lists linearly by group id and return a default when nothing matches. An update
 * from AppInstance unregisters the manager and tears it down, after which getInstance builds a new
 * one.
 */
package lib.ut.im.model.group;

import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import lib.ut.im.model.dispatch.GroupChangeSource;
import lib.ys.inst.AppInstance;
import lib.ys.interfaces.DataObserver;

public class GroupManager implements Observer, DataObserver {

    /**
     * These strings are the map keys and are matched against each group's getGroupType(); groups
     * of any other type are never cached.
     */
    public final static String TYPE_PUBLIC = "Public";
    public final static String TYPE_PRIVATE = "Private";
    public final static String TYPE_CHAT_ROOM = "ChatRoom";

    private static GroupManager instance;

    private Map<String, List<GroupItem>> groupsByType = new HashMap<>();

    /**
     * The three lists must exist before reload, which only fills keys already in the map.
     */
    private GroupManager() {
        groupsByType.put(TYPE_PUBLIC, new ArrayList<GroupItem>());
        groupsByType.put(TYPE_PRIVATE, new ArrayList<GroupItem>());
        groupsByType.put(TYPE_CHAT_ROOM, new ArrayList<GroupItem>());
        GroupChangeSource.getInstance().addObserver(this);
        reload();
    }

    /**
     * Synchronized so that two threads cannot each build a manager and register two observers.
     */
    public synchronized static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    private void reload() {
        for (String key : groupsByType.keySet()) {
            // Clears the lists in place, keeping the same list objects under each key.
            groupsByType.get(key).clear();
        }
        List<TIMGroupCacheInfo> groups = TIMGroupAssistant.getInstance().getGroups(null);
        // A null result leaves every list empty.
        if (groups == null)
            return;
        for (TIMGroupCacheInfo group : groups) {
            List<GroupItem> gs = groupsByType.get(group.getGroupInfo().getGroupType());
            if (gs != null) {
                gs.add(new GroupItem(group));
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GroupChangeSource) {
            if (!(data instanceof GroupChangeSource.GroupChange)) {
                return;
            }
            GroupChangeSource.GroupChange change = (GroupChangeSource.GroupChange) data;
            // change.data must be a TIMGroupCacheInfo for ADD and UPDATE and a String group id for
            // DEL, or the casts throw ClassCastException.
            switch (change.type) {
                case REFRESH:
                    reload();
                    break;
                case ADD:
                case UPDATE:
                    upsert((TIMGroupCacheInfo) change.data);
                    break;
                case DEL:
                    removeGroup((String) change.data);
                    break;
            }
        } else if (observable instanceof AppInstance) {
            // Unregisters before clearing, so later group changes no longer reach this instance.
            GroupChangeSource.getInstance().deleteObserver(this);
            tearDown();
        }
    }

    private void upsert(TIMGroupCacheInfo group) {
        if (groupsByType == null)
            return;
        // After tearDown the map has no keys, so this lookup is null and upsert does nothing.
        List<GroupItem> groups = groupsByType.get(group.getGroupInfo().getGroupType());
        if (groups == null)
            return;
        // Matches by id only within the group's own type list. An existing item is updated in
        // place and keeps its position; a new id is appended at the end.
        for (GroupItem g : groups) {
            if (g.getId().equals(group.getGroupInfo().getGroupId())) {
                g.update(group);
                return;
            }
        }
        groupsByType.get(group.getGroupInfo().getGroupType()).add(new GroupItem(group));
    }

    private void removeGroup(String groupId) {
        for (String e : groupsByType.keySet()) {
            // Iterator.remove avoids ConcurrentModificationException. The search stops at the
            // first match, and an unknown id changes nothing.
            for (Iterator<GroupItem> it = groupsByType.get(e).iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(groupId)) {
                    it.remove();
                    return;
                }
            }
        }
    }

    public boolean isJoined(String groupId) {
        for (String e : groupsByType.keySet()) {
            for (GroupItem g : groupsByType.get(e)) {
                if (g.getId().equals(groupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public TIMGroupMemberRoleType getRole(String groupId) {
        for (String e : groupsByType.keySet()) {
            for (GroupItem g : groupsByType.get(e)) {
                if (g.getId().equals(groupId)) {
                    return g.getRole();
                }
            }
        }
        // Any id not in the cache, including every id after tearDown, reports NotMember.
        return TIMGroupMemberRoleType.NotMember;
    }

    public TIMGroupReceiveMessageOpt getReceiveOption(String groupId) {
        for (String e : groupsByType.keySet()) {
            for (GroupItem g : groupsByType.get(e)) {
                if (g.getId().equals(groupId)) {
                    return g.getReceiveOption();
                }
            }
        }
        // Unknown ids report NotReceive.
        return TIMGroupReceiveMessageOpt.NotReceive;
    }

    /**
     * Returns a copy, so callers can change it without touching the cache. An unknown type, or any
     * type after tearDown, gives null.
     */
    public List<GroupEntry> getGroupsOfType(String groupType) {
        List<GroupEntry> result = new ArrayList<>();
        if (groupsByType == null)
            return null;
        if (groupsByType.get(groupType) != null) {
            result.addAll(groupsByType.get(groupType));
        } else {
            result = null;
        }
        return result;
    }

    public String getGroupName(String groupId) {
        for (String e : groupsByType.keySet()) {
            for (GroupItem g : groupsByType.get(e)) {
                if (g.getId().equals(groupId)) {
                    return g.getName();
                }
            }
        }
        // Returns an empty string, not null, for an unknown id.
        return "";
    }

    /**
     * The type must be a key still in the map. An unknown type, or any type after tearDown, makes
     * the loop throw NullPointerException.
     */
    public GroupItem findGroup(String type, String identifier) {
        for(GroupItem g : groupsByType.get(type)) {
            if(g.getId().equals(identifier)) {
                return g;
            }
        }
        return null;
    }

    public void tearDown() {
        if (instance != null) {
            // Clears the map's keys, not just the lists, and does not unregister from
            // GroupChangeSource; the AppInstance branch of update does that first.
            groupsByType.clear();
            instance = null;
        }
    }
}
