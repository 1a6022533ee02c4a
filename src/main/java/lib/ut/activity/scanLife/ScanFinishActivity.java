/*
 * Shows the finish layout with the scan-finish title, and a tap on the footer button closes the
 * screen.
 */
package lib.ut.activity.scanLife;

import android.support.annotation.NonNull;
import android.view.View;

import lib.ut.AppResources;
import lib.app.activity.base.BaseActivity;

public class ScanFinishActivity extends BaseActivity {

    @NonNull
    @Override
    public int getContentViewId() {
        return AppResources.Layout.activity_scan_finish;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupTitleBar() {
        injectViews();
        findTextView(AppResources.StringRes.title_scan_finish);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupViews() {
        bindClick(AppResources.Id.btn_footer_tv);
    }

    @Override
    public void onClick(View v){
        // The footer button is the only view bound in setupViews, so every click that reaches here
        // closes the screen.
        finish();
    }
}
