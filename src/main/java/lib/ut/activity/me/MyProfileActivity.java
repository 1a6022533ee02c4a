/*
 * Builds a profile form from the Profile singleton. Avatar, user name and phone come first,
 * followed by an item of code 10. Further fields depend on the user type code: 100 adds register
 * code, company, corporation and city; 200 adds company, corporation, country and city; 300 adds
 * name, nationality, country and city. Any other type code adds nothing after the first four
 * items. Stored codes for city, country and nation are turned into display names through
 * CityConfig, CityForeignConfig or GlConfig lookups.
 */
package lib.ut.activity.me;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpRequest;
import lib.ut.AppResources;
import lib.app.activity.base.FormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.CityForeignConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.util.ImageUploader;
import lib.ys.form.FormItemEx;

public class MyProfileActivity extends FormActivity {
    /**
     * Assigned at the start of setupForm. Every add...Item helper reads it, so they must run only
     * after that assignment.
     */
    private Profile profile;

    @Override
    public void initTitle() {
        findTextView(AppResources.StringRes.title_my_info);
        injectViews();
    }

    @Override
    protected void setupForm() {
        profile = Profile.getInstance();
        // The avatar item takes the header URL as its value. It is disabled, so it cannot be
        // edited from this form.
        addFormItem(createFormItem(0)
                .setTitle(getString(AppResources.StringRes.avatar))
                .setValue(profile.getField(Profile.ProfileField.header_url))
                .setMaxCount(9)
                .setType(1)
                .setEnabled(false));

        // User name and phone use the same item code 21 as the type-specific text fields below,
        // and both stay enabled.
        addFormItem(createFormItem(21)
                .setTitle(getString(AppResources.StringRes.user_name))
                .setText(profile.getField(Profile.ProfileField.user_name)));

        addFormItem(createFormItem(21)
                .setTitle(getString(AppResources.StringRes.phone))
                .setText(profile.getField(Profile.ProfileField.mobile)));

        addFormItem(createFormItem(10));

        // Each branch adds its items in display order. Type 100 resolves the city through
        // CityConfig, while types 200 and 300 resolve it through CityForeignConfig; both use the
        // profile's city field as the key.
        switch (Profile.getInstance().getUserType()) {
            case 100:
                addRegisterCodeItem();
                addCompanyNameItem();
                addCorporationItem();
                String cityName = CityConfig.getInstance().getChildName(profile.getField(Profile.ProfileField.city));
                addCityItem(cityName);
                break;
            case 200:
                addCompanyNameItem();
                addCorporationItem();
                addLocalCountryItem();
                String provinceName = CityForeignConfig.getInstance().getChildName(profile.getField(Profile.ProfileField.city));
                addCityItem(provinceName);
                break;
            case 300:
                addNameItem();
                addNationalityItem();
                addLocalCountryItem();

                String cityName2 = CityForeignConfig.getInstance().getChildName(profile.getField(Profile.ProfileField.city));
                addCityItem(cityName2);
                break;
        }
    }

    /**
     * Corporation is shown but disabled.
     */
    private void addCorporationItem() {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.corporation)
                .setText(profile.getField(Profile.ProfileField.corporation))
                .setEnabled(false));
    }

    private void addRegisterCodeItem() {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.register_code)
                .setText(profile.getField(Profile.ProfileField.registcode)));
    }

    /**
     * Turns the stored country code into a display name with GlConfig's getChildName.
     */
    private void addLocalCountryItem() {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.local_country)
                .setText(GlConfig.getInstance().getChildName(profile.getField(Profile.ProfileField.country))));
    }

    /**
     * Reads the real_name field. addNameItem reads the same field, so a type 200 company name and
     * a type 300 personal name show the same stored value under different hints.
     */
    private void addCompanyNameItem() {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.company_name)
                .setText(profile.getField(Profile.ProfileField.real_name))
                .setEnabled(false));
    }

    /**
     * The parameter receives whatever name the caller resolved, whether a city from CityConfig or
     * a province from CityForeignConfig.
     */
    private void addCityItem(String provinceName) {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.city)
                .setText(provinceName));
    }

    private void addNationalityItem() {
        // Nationality is a code in the profile's nation field, resolved to a name through GlConfig
        // in the same way as the country.
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.nationality)
                .setText(GlConfig.getInstance().getChildName(profile.getField(Profile.ProfileField.nation))));
    }

    private void addNameItem() {
        addFormItem(createFormItem(21)
                .setHintRes(AppResources.StringRes.name)
                .setText(profile.getField(Profile.ProfileField.real_name)));
    }

    private void showCityPicker() {
        bindItems((ArrayList) findById(9).getAttribute(FormItemEx.Attribute.data),
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String[] result, String photoDir) {
                        HttpRequest registerStepRequest = ApiRequests.RegisterStepBuilder.create().setCity(result[0]).setHeaderUrl(findById(0).getValue(FormItemEx.Attribute.val)).build();
                        postEvent(0, registerStepRequest);
                    }

                    @Override
                    public void onFailure(String error) {
                        postEvent(0, new BaseError(error));
                    }
                });
    }
}
