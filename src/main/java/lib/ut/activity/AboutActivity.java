/*
 * Shows an about screen with the about title in the nav bar and one text view showing a version
 * label followed by the app version name from DeviceInfo.
 */
package lib.ut.activity;

import android.widget.TextView;

import lib.ut.AppResources;
import lib.app.activity.base.BaseActivity;
import lib.ys.util.DeviceInfo;

public class AboutActivity extends BaseActivity{
	TextView versionNameView;
	@Override
	public int getContentViewId() {
		return AppResources.Layout.activity_about;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initNavBar() {
		injectViews();
		
		getNavBar().setTitle(AppResources.StringRes.about_us);
	}

	@Override
	public void findViews() {
		versionNameView=(TextView) findView(AppResources.Id.tv_about_version_name);
	}

	@Override
	public void setViews() {
		// The version_code string and the version name are joined with nothing between them, so
		// any spacing must come from the string resource.
		versionNameView.setText(getString(AppResources.StringRes.version_code)+DeviceInfo.getAppVersionName());
	}

}
