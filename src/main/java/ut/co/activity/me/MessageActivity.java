/*
 * Hosts a MessageFragment, and looks up the title by the notification tab's string text before
 * views are injected.
 */
package ut.co.activity.me;

import lib.app.activity.base.StringLookupActivity;

import ut.co.servicehall.MessageFragment;

import yt.co.app.R;

public class MessageActivity extends StringLookupActivity {


    @Override
    public void initData() {
        MessageFragment fragment = new MessageFragment();
        addFragment(fragment);
    }

    @Override
    public void initTitle() {
        findTextViewByName(getString(R.string.msg_tab_notify));
        injectViews();
    }

}
