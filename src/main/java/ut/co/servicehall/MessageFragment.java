/*
 * Message tab holding one conversation list, added under the notify tab title. initNavBar hides
 * that list's own nav bar, so initData must have created the list first.
 */
package ut.co.servicehall;

import lib.ut.demand.base.BaseTabFragment;
import lib.ut.im.conversation.ConversationFragment;

import yt.co.app.R;

public class MessageFragment extends BaseTabFragment {

    ConversationFragment notifyChatList = null;

    @Override
    public void initData() {
        super.initData();

        notifyChatList = new ConversationFragment();
        addTab(notifyChatList, getString(R.string.msg_tab_notify));
    }

    @Override
    public void initNavBar() {
        notifyChatList.setNavBarVisible(false);
    }
}
