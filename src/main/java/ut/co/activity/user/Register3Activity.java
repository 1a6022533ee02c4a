/*
 * Third sign-up step, which asks for an avatar, company name, legal representative, address, city
 * and investment types, with the text fields prefilled from the shared profile. On submit the
 * avatar is uploaded first. This activity is its own upload callback, and its onSuccess sends
 * every item value with the avatar URL as step 3. The profile reply is merged, the step 3 skip
 * mark is cleared, and the user goes to the main screen if the profile has VIPs or to the area
 * choice otherwise. Skip follows the same VIP-based route without sending anything and marks step
 * 3 as skipped.
 */
package ut.co.activity.user;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.activity.SelectableListActivity;
import lib.app.activity.base.FormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.response.ApiResult;
import lib.ut.item.ItemConfigType;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.ImageUploader;
import lib.ys.form.FormItemEx;

import ut.co.activity.MainCalcActivity;

import yt.co.app.R;

/**
 * 注册 步骤3 : 完善个人信息
 */

public class Register3Activity extends FormActivity implements ImageUploader.UploadCallback {

    @Override
    public void initTitle() {
        findTextView(R.string.title_complete_company_info);
        injectViews();
    }

    @Override
    protected void setupForm() {

        //Avatar
        addItem(createFormItem(1)
                .setTitleRes(R.string.avatar)
                .setImageRes(R.mipmap.ic_take_pic_def)
                .setKey(ITEM_AVATAR)
                .setRequired(true));


        //profile
        final Profile profile = Profile.getInstance();

        //公司名称
        addItem(createFormItem(40)
                .setTitleRes(R.string.company_name)
                .setValue(profile.getString(Profile.ProfileField.real_name))
                .setKey(ITEM_COMPANY)
                .setRequired(true)
        );
        //公司法人
        addItem(createFormItem(40)
                .setTitleRes(R.string.corporation)
                .setValue(profile.getString(Profile.ProfileField.corporation))
                .setKey(ITEM_CORPORATION)
                .setRequired(true)
        );
        //公司地址
        addItem(createFormItem(40)
                .setTitleRes(R.string.address)
                .setValue(profile.getString(Profile.ProfileField.addr))
                .setKey(ITEM_ADDRESS)
                .setRequired(true)
        );
        //城市
        Intent intent = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
        // The city row opens a selectable list of the configured city groups; the intent is built
        // here with 0 and the city title.
        addItem(createFormItem(30)
                .setTitleRes(R.string.city)
                .setIntent(intent)
                .setKey(ITEM_CITY)
                .setRequired(true));
        addItem(createFormItem(10));
        // A header row with a multi-select tip, followed by the investment options list that uses
        // select mode 1.
        addItem(createFormItem(22)
                .setTitleRes(R.string.title_invest_type)
                .setTipRes(R.string.info_multi_select));

        //投资目标
        addItem(createFormItem(50)
                .setOptions(GlConfig.getInstance().getObject(GlConfig.ConfigType.invest))
                .setSelectMode(1)
                .setKey(ITEM_INVEST_TYPE)
                .setHint(getString(R.string.hint_select) + getString(R.string.invest_type))
        );
        addItem(createFormItem(10));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //点击提交按钮
        bindClick(R.id.btn_footer_tv);
        bindClick(R.id.edit_footer_skip_tv);
        //config init
        ItemConfigType investItem = (ItemConfigType) find(Register3Activity.ITEM_INVEST_TYPE);
        // The item under ITEM_INVEST_TYPE must be an ItemConfigType or the cast fails; its config
        // mode is set after the base listeners are bound.
        investItem.setConfigMode(1);

    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_edit_footer_skip);
    }

    @Override
    public void onClick(View view) {
        // Skip branch: a profile with VIPs goes straight to the main screen, and one without VIPs
        // goes to the free-or-VIP area choice with the continent extras.
        if (view.getId() == R.id.edit_footer_skip_tv) {//跳过,完善个人资料
            //profile
            if (Profile.getInstance().hasVips()) {
                //有vip 进入APP
                openPage(MainCalcActivity.class);
            } else {
                //没有vip , 进入地区选择页面
                startActivity(new Intent(this, CountrySelectedTip.class)
                        .putExtra("data", GlConfig.getInstance().getContinents())
                        .putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigType.continent_free))
                        .putExtra("mode", 1)
                        .putExtra("title_id", R.string.title_country_select)
                );
            }
            // Step 3 is marked as skipped on either route.
            UserPrefs.getInstance().setStepIgnored(3);
        } else if (isValid()) {
            refresh(0);
            final FormItem singleItem = find(Register3Activity.ITEM_AVATAR);
            final Object avatar = singleItem.getAttribute(FormItemEx.Attribute.data);
            // The avatar data may be a list of picked images or absent. A list goes to bindItems;
            // otherwise the item's val string goes to bindItem. Both report back to this activity.
            if (avatar instanceof ArrayList) {
                bindItems((ArrayList) avatar, this);
            } else {
                bindItem(singleItem.getString(FormItemEx.Attribute.val), this);
            }
        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        // Every reply is parsed as a profile.
        return ResponseParser.parseProfile(response.getContent());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Loading is hidden before the result check, so it is hidden whether or not the reply
        // succeeds.
        this.hideLoading();
        final ApiResult resp = (ApiResult) result;
        if (resp.isSuccess()) {
            final Profile profile = (Profile) resp.getData();
            Profile.getInstance().mergeFrom(profile);
            // A completed step 3 clears its skip mark before navigating.
            UserPrefs.getInstance().putValue("KStepIgnore_3", false);
            if (Profile.getInstance().hasVips()) {
                openPage(MainCalcActivity.class);
                // Event 11 is sent only on the route for profiles with VIPs.
                this.sendEvent(11);
            } else {
                //没有vip , 进入地区选择页面
                startActivity(new Intent(this, CountrySelectedTip.class)
                        .putExtra("data", GlConfig.getInstance().getContinents())
                        .putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigType.continent_free))
                        .putExtra("mode", 1)
                        .putExtra("title_id", R.string.title_country_select)
                );
            }
        } else {
            onRequestError(requestCode, new BaseError(resp.getMessage()));
        }
    }

    @Override
    public void onSuccess(String[] remoteUrls, String bitmapKey) {
        // Upload callback: only the first URL is used as the header image, and the text values are
        // read from the form items by key at this moment.
        postEvent(0, ApiRequests.RegisterStepBuilder.create()
                .setHeaderUrl(remoteUrls[0])
                .setRealName(getItemValue(ITEM_COMPANY))
                .setCorporation(getItemValue(ITEM_CORPORATION))
                .setAddr(getItemValue(ITEM_ADDRESS))
                .setCity(getItemValue(ITEM_CITY))
                .setInvestType(getItemValue(ITEM_INVEST_TYPE))
                .setStep(3)
                .build());
    }

    @Override
    public void onFailure(String message) {
        // An upload failure is shown as a request error under code 0, the same code the submit
        // uses.
        onRequestError(0, new BaseError(message));
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            // Event 5 closes this step.
            case 5:
                finish();
                break;
        }
    }

    /**
     * Keys given to form items in setupForm and used by find and getItemValue to reach them.
     */
    static final int ITEM_AVATAR = 9; //头像
    static final int ITEM_COMPANY = 51; //公司名称
    static final int ITEM_CORPORATION = 52;//公司法人
    static final int ITEM_INVEST_TYPE = 10; //投资类型
    static final int ITEM_CITY = 2; //城市
    static final int ITEM_ADDRESS = 50; //地址
}
