/*
 * Shows a form with two rows, phone and email, filled from the contact_us entry of the global
 * config and both built as form item type 21.
 */
package lib.ut.activity;

import lib.ut.AppResources;
import lib.app.activity.base.FormActivity;
import lib.ut.model.ContactUs;
import lib.ut.model.config.GlConfig;

public class ContactActivity extends FormActivity {

	@Override
	public void initNavBar() {
		findTextView(AppResources.StringRes.contact_us);
		
		injectViews();
	}

	@Override
	protected void setupForm() {
		
		// The config must already hold a ContactUs object under contact_us, because the cast and
		// both getString calls below depend on it.
		ContactUs contactUs = (ContactUs) GlConfig.getInstance().getField(GlConfig.ConfigType.contact_us);
		getFormItem(createFormItem(21)
				.name(AppResources.StringRes.phone)
				.text(contactUs.getString(ContactUs.ContactUsField.telephone)));
		getFormItem(createFormItem(21)
				.name(AppResources.StringRes.email)
				.text(contactUs.getString(ContactUs.ContactUsField.email)));
	}

}
