/*
 * Builds one NewTipFragment for each consecutively numbered new_tip_<n> mipmap, starting at 0, and
 * calls enableTip on the last one. It then stores false under show_new_tips in ConfigPrefs. The
 * page indicator is turned off.
 */
package lib.ut.activity;

import android.support.v4.app.Fragment;

import lib.app.activity.base.StringLookupActivity;
import lib.ut.fragment.NewTipFragment;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.util.res.ResourceHelper;

public class NewTipActivity extends StringLookupActivity {

	@Override
	public void initNavBar() {

	}

    @Override
    public void initData() {
        int tipRes;
        // Indexes must run without gaps: with new_tip_0 and new_tip_2 but no new_tip_1, the loop
        // stops after one fragment.
        int i = 0;
        // one fragment per "new_tip_<n>" mipmap, until the next index is missing
        while ((tipRes = ResourceHelper.getIdentifier("new_tip_" + i, "mipmap")) != 0) {
            NewTipFragment fragment = new NewTipFragment();
            fragment.setTipImageRes(tipRes);
            addFragment(fragment);
            i++;
        }
        ((NewTipFragment) getFragment(getFragmentCount() - 1)).enableTip();
        ConfigPrefs.getInstance().putValue("show_new_tips", false);

    }

	@Override
	protected Boolean enableIndicator() {
		return false;
	}
}
