/*
 * Hosts a ProfileFragment and reacts to two event codes: 4 closes the screen and 24 recreates the
 * activity.
 */
package ut.co.activity.me;

import lib.app.activity.base.StringLookupActivity;

import ut.co.servicehall.ProfileFragment;

public class MeActivity extends StringLookupActivity {


    @Override
    public void initData() {
        ProfileFragment fragment = new ProfileFragment();
        addFragment(fragment);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onEvent(int code, Object data) {
        // Any other code is ignored.
        switch (code) {
            case 4:
                finish();
                break;

            case 24:
                recreate();
                break;
        }
    }

}
