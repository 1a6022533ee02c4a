/*
 * Contact screen with two tappable views: one starts a phone call once CALL_PHONE is granted, the
 * other copies an email address to the clipboard. Clicks arrive in onClick. A missing permission
 * stops the call there, and the call is made again from onPermissionResult when the grant arrives
 * under REQUEST_CALL_PERMISSION.
 */
package lib.ut.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.app.activity.base.BaseActivity;
import lib.ys.util.ToastUtils;

public class ContactUsActivity extends BaseActivity {
	TextView callView;
	TextView emailView;
	/**
	 * Passed to hasPermission and matched in onPermissionResult, so the grant result is tied to
	 * the call button.
	 */
	private static final int REQUEST_CALL_PERMISSION = 1001;

	@Override
	public int getContentViewId() {
		return AppResources.Layout.activity_contact_us;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initNavBar() {
		injectViews();
		
		getNavBar().setTitle(AppResources.StringRes.contact_us);
	}

	@Override
	public void findViews() {
		callView = (TextView) findView(AppResources.Id.contact_us_call);
		emailView = (TextView) findView(AppResources.Id.contact_us_email);
		
		// Registers both ids so that their taps reach onClick below.
		setOnClickListener(AppResources.Id.contact_us_call);
		setOnClickListener(AppResources.Id.contact_us_email);
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int vId = v.getId();
		if (vId == AppResources.Id.contact_us_call) {
			// When hasPermission returns false nothing more happens on this tap; the call is then
			// started from onPermissionResult if the grant arrives.
			if(!hasPermission(REQUEST_CALL_PERMISSION,new String[]{Manifest.permission.CALL_PHONE})){
				return;
			}
			// ACTION_CALL places the call directly rather than opening the dialer, which is why
			// CALL_PHONE must be held first.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:10000000000"));
			startActivity(intent);

		} else if (vId == AppResources.Id.contact_us_email) {

			onClickCopy(v);
		}
	}

	@Override
	public void onPermissionResult(final int requestCode, final int grantResult) {
		switch (requestCode) {
			case REQUEST_CALL_PERMISSION: {
				switch (grantResult) {
					case PackageManager.PERMISSION_GRANTED: {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:10000000000"));
						// Any exception from starting the call here is caught and dropped, so the
						// user sees nothing when it fails.
						try {
							startActivity(intent);
						} catch (Exception e) {}
					}
					break;
				// Any result other than granted, such as denied, shows a toast asking for the
				// phone permission.
				default:
					showToast(AppResources.StringRes.toast_please_granted_phone_permission);
					break;
				}
			}
			break;
		}
	}

	/**
	 * Puts a fixed email address on the clipboard as plain text with the label "text", then
	 * confirms with a toast.
	 */
	public void onClickCopy(View v) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", "service@company.example");
		clipboard.setPrimaryClip(clip);
		ToastUtils.showResource(AppResources.StringRes.contact_us_copy_success);
	}
}
