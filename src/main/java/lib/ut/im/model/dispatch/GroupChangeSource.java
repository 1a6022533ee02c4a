package lib.ut.im.model.dispatch;

import java.util.Observable;

/**
 * Tells its observers (the group cache) that the logged-in user's groups changed.
 */
public class GroupChangeSource extends Observable {

    private static final GroupChangeSource instance = new GroupChangeSource();

    public static GroupChangeSource getInstance() {
        return instance;
    }

    public void post(GroupChange change) {
        // notifyObservers does nothing unless setChanged ran first, and it clears the flag again,
        // so each post notifies once.
        setChanged();
        // Observers run on the posting thread, before post returns.
        notifyObservers(change);
    }

    /**
     * REFRESH reloads every group; ADD and UPDATE carry a TIMGroupCacheInfo, DEL the group id.
     */
    public static class GroupChange {
        public enum Type {
            REFRESH, ADD, UPDATE, DEL
        }

        public final Type type;
        public final Object data;

        public GroupChange(Type type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
