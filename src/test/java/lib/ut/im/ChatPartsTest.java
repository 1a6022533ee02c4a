/*
 * Checks two things the chat code depends on. IMUser values saved to cache survive
 * AppInstance.reset() and come back in the next instance until IMUser.reset() clears them.
 * GroupManager only knows the groups of the logged-in IM user after ContactLoader.load(), and a
 * new login followed by load replaces them.
 */
package lib.ut.im;

import static org.junit.Assert.assertEquals;

import com.tencent.TIMGroupAssistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import lib.ut.im.model.IMUser;
import lib.ut.im.model.contact.ContactLoader;
import lib.ut.im.model.group.GroupManager;
import lib.ys.TestApp;
import lib.ys.inst.AppInstance;

/**
 * What the chat jobs rest on: the IM user kept for the IM log-in, the groups that follow the user
 * who logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatPartsTest {

    @Test
    public void imUserOutlivesItsInstance() {
        AppInstance.getInstance().reset(); // singletons of an earlier test's app
        IMUser.getInstance().setValue(IMUser.UserField.id, "101");
        IMUser.getInstance().setValue(IMUser.UserField.user_sig, "sig-101");
        // The values are saved before the singletons are dropped, so the reads below come from the
        // cache, not from the old object.
        IMUser.getInstance().saveToCache();
        AppInstance.getInstance().reset();

        assertEquals("101", IMUser.getInstance().getString(IMUser.Key.id));
        assertEquals("sig-101", IMUser.getInstance().getString(IMUser.Key.user_sig));

        // IMUser.reset() followed by a fresh instance yields an empty id, so reset clears the
        // cached copy as well.
        IMUser.getInstance().reset();
        AppInstance.getInstance().reset();
        assertEquals("", IMUser.getInstance().getString(IMUser.Key.id));
    }

    @Test
    public void groupsFollowTheUserWhoLogsIn() {
        TIMGroupAssistant.getInstance().addMember("g1", "Trade 1", GroupManager.TYPE_PRIVATE, "201", "");
        ChatTest.login("201");
        ContactLoader.load();
        assertEquals("Trade 1", GroupManager.getInstance().getGroupName("g1"));

        TIMGroupAssistant.getInstance().addMember("g2", "Trade 2", GroupManager.TYPE_PUBLIC, "201", "");
        // Adding a member alone does not reach GroupManager; the group is unknown, and reads as an
        // empty name, until the next load.
        assertEquals("", GroupManager.getInstance().getGroupName("g2"));
        ContactLoader.load();
        assertEquals("Trade 2", GroupManager.getInstance().getGroupName("g2"));

        // User 202 is not a member of g1, so loading for 202 leaves g1 unknown again.
        ChatTest.login("202");
        ContactLoader.load();
        assertEquals("", GroupManager.getInstance().getGroupName("g1"));
    }
}
