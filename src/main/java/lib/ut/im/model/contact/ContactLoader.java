package lib.ut.im.model.contact;

import lib.ut.im.model.dispatch.GroupChangeSource;
import lib.ut.im.model.dispatch.GroupChangeSource.GroupChange;

/**
 * Loads the contacts of the user just logged in: the group cache reloads that user's groups.
 */
public class ContactLoader {

    private ContactLoader() {
    }

    public static void load() {
        // REFRESH carries no data; the observers reload the groups themselves.
        GroupChangeSource.getInstance().post(new GroupChange(GroupChange.Type.REFRESH, null));
    }
}
