/*
 * Base activity whose initData step runs ConfigRefresher.init() and nothing else, without calling
 * super.
 */
package lib.ut.activity.base.tabs;

import lib.ut.model.config.ConfigRefresher;
import lib.ys.base.ExtendedBaseActivity;

public abstract class ConfigInitActivity extends ExtendedBaseActivity {

    @Override
    public void initData() {
        ConfigRefresher.init();
    }
}
