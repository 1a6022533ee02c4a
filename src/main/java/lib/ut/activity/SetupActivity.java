/*
 * Settings screen: setupForm builds fixed rows for language switching, about, contact and version
 * check, separated by spacer items, and a footer button logs out. onItemClicked tells the rows
 * apart by comparing the clicked item with the rows tagged through related(). The version check
 * keeps at most one request in flight through checkingVersion, which is cleared on a response or
 * an error, and a higher server version code opens the update dialog. The language switch toggles
 * between English and Simplified Chinese, saves the choice, resets the app instance, sends event
 * 24 and closes the screen.
 */
package lib.ut.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.R;
import lib.app.activity.base.FormActivity;
import lib.ut.activity.dialog.UpdateDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.dialog.CustomDialog;
import lib.ut.item.base.FormItem;
import lib.ut.model.Apk;
import lib.ut.model.Apk.ApkField;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.dialog.DialogEx.OnDialogClick;
import lib.ys.layout.DimensionScaler;
import lib.ys.inst.AppInstance;
import lib.ys.util.DeviceInfo;

public class SetupActivity extends FormActivity {
	
	/**
	 * These ids tag rows through related() and are looked up with find() when a row is clicked.
	 */
	private static final int ID_ABOUT_US = 11;
	private static final int ID_CONTACT_US = 12;
	private static final int ID_VERSION = 13;
	private static final int ID_CHANGE_LANGUAGE = 53;
	
	private TextView logoutText;
	private boolean checkingVersion;
	
	@Override
	public void initNavBar() {
		injectViews();
		getNavBar().addTitle(R.string.title_setting);
	}

	@Override
	protected void setupForm() {
		addItem(createItem(21).name(R.string.setup_change_language).related(ID_CHANGE_LANGUAGE).clickable(true));
		addItem(createItem(10));
		addItem(createItem(10).height(DimensionScaler.resToPx(R.dimen.gap_vertical)).backgroundColor(Color.TRANSPARENT));
		addItem(createItem(21).name(R.string.about_us).related(ID_ABOUT_US).clickable(true));
		addItem(createItem(10));
		addItem(createItem(21).name(R.string.contact_us).related(ID_CONTACT_US).clickable(true));
		addItem(createItem(10));
		addItem(createItem(21).name(R.string.check_new_version).related(ID_VERSION).clickable(true));
		addItem(createItem(10).backgroundColor(Color.WHITE));
	}
	
	@Override
	public void findViews() {
		super.findViews();
		logoutText = (TextView)findView(R.id.btn_footer_tv);
	}
	
	@Override
	public void setupViews() {
		super.setupViews();
		setOnClickListener(logoutText);
		logoutText.setText(R.string.logout);
	}
	
	@Override
	protected void onItemClicked(View view, int position) {
		// Spacer rows match none of the tagged rows, so clicking them does nothing.
		FormItem item = findById(position);
		if(item.equals(find(ID_ABOUT_US))) {
			launchActivity(AboutActivity.class);
		} else if(item.equals(find(ID_CONTACT_US))) {
			launchActivity(ContactActivity.class);
		} else if(item.equals(find(ID_VERSION))) {
			showToast(R.string.new_version_checking);
			// The toast appears on every tap, but a new request starts only when no check is in
			// flight.
			if(!checkingVersion) loadVersion();
		} else if(item.equals(find(ID_CHANGE_LANGUAGE))) {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setContentText(R.string.setup_change_language_confirm);
			dialog.setTitle(R.string.setup_change_language);
			dialog.setConfirmText(R.string.confirm);
			dialog.setOnDialogClickListener(new OnDialogClick() {
				@Override
				public void onDialogClick(Object... data) {
					// switchLanguage picks the new tag itself from the stored language, so the
					// string passed here does not change the result.
					switchLanguage("");
				}
			});
			dialog.showDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the logout text is registered for clicks, so any click here sends event 4 and
		// closes settings.
		sendEvent(4);
		finish();
	}
	
	@Override
	public View createFooter() {
		return inflateView(R.layout.layout_btn_footer);
	}
	
	private void loadVersion() {
		checkingVersion = true;
		executeRequest(0, ApiRequests.getVersionRequest());
	}
	
	@Override
	public Object parseResponse(int id, HttpResponse r) throws Exception {
		return ResponseParser.parseList(r.getContent(), Apk.class);
	}

	@Override
	public void onResponse(int id, Object r) {
		checkingVersion = false;
		ListResponse<Apk> response = (ListResponse<Apk>)r;
		// A missing response or missing data ends quietly; the flag was already cleared above.
		Apk apk = response == null ? null : response.getData();
		if(apk == null) {
			return;
		}
		int versionNew = apk.getInt(ApkField.version);
		int version = DeviceInfo.getAppVersionCode();
		// For example, a server version of 42 against an installed 41 opens the update dialog with
		// the Apk; 41 or lower shows the "newest" toast.
		if(versionNew > version) {
			startActivity(new Intent(this, UpdateDialogActivity.class).putExtra("data", response.getData()));
		} else {
			showToast(R.string.toast_app_is_newest);
		}
		checkingVersion = false;
	}
	
	@Override
	public void onError(int id, BaseError e) {
		super.onError(id, e);
		// Clearing the flag on failure lets the next tap start a new check.
		checkingVersion = false;
	}
	
	protected void switchLanguage(String tag) {
		String tag_old = ConfigPrefs.getInstance().getString("language");
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// A stored "en" switches to "cn" and Simplified Chinese; any other value, including none,
		// switches to "en" and English.
		if("en".equals(tag_old)) {
			tag = "cn";
			config.locale = Locale.SIMPLIFIED_CHINESE;
		}
		else {
			tag = "en";
			config.locale = Locale.ENGLISH;
		}
		resources.updateConfiguration(config, dm);
		// The tag is stored so the next switch can read it, and it is also appended to the profile
		// introduction page address.
		ConfigPrefs.getInstance().putValue("language", tag);
		
		AppInstance.getInstance().reset();
		sendEvent(24);
		finish();
	}
	
}
