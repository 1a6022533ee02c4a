/*
 * Shows a read-only confirmation page before the final registration step. It lists the profile's
 * company fields and investment-type names as disabled form rows, and shows the child items passed
 * in the intent. In free mode, a single named item replaces any passed list. The footer button
 * posts a step-4 register request, either with a fixed buy-country value (free) or with the
 * comma-joined child ids. A successful response is parsed as a profile and merged into the Profile
 * singleton; the page then opens MainCalcActivity, finishes itself and sends events 5 and 14.
 */
package ut.co.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.FormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ys.util.StringUtils;

import ut.co.activity.MainCalcActivity;

import yt.co.app.R;

public class RegisterConfirmActivity extends FormActivity {
    private TextView footerText;
    private ViewGroup layoutFlow;
    private ArrayList<Child> children;
    private boolean isFree;

    @Override
    public void initData() {
        super.initData();
        // The "data" extra is the selection list sent by VipSelectableActivity; it is null when
        // the extra is absent.
        children = (ArrayList<Child>) getIntent().getSerializableExtra("data");
        isFree = getIntent().getBooleanExtra("is_free", false);
        // Free mode discards any passed list. It builds one item that holds only a name and no id,
        // which is safe because the free branch of onClick never reads ids.
        if (isFree) {
            // 免费试用
            Child child = new Child();
            child.put(Child.ChildField.name, getString(R.string.main_calc_title_experience));
            children = new ArrayList<>();
            children.add(child);
        }
    }

    @Override
    protected View createHeader() {
        return inflateView(R.layout.activity_info_confirm);
    }

    @Override
    public void initNavBar() {
        injectViews();
        getNavBar().setTitle(R.string.title_account_info_confirm);
    }

    @Override
    public void findViews() {
        super.findViews();
        layoutFlow = (ViewGroup) findView(R.id.info_confirm_layout_flow);
        footerText = (TextView) findView(R.id.btn_footer_tv);
    }

    @Override
    public void setViews() {
        super.setViews();
        setScrollBackground(getResources().getColor(R.color.app_bg));
        setOnClickListener(footerText);

        footerText.setText(R.string.dialog_confirm);
        // Without a "data" extra and outside free mode, children stays null and the flow layout is
        // left empty.
        if (children != null) ViewBinder.addChildItems(children, layoutFlow, null);

    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_btn_footer);
    }

    @Override
    protected void setupForm() {
        // Section header rows are disabled items painted with the app background colour; they
        // carry a name but no text.
        addItem(createFormItem(122).enable(false).name(R.string.me_company_info).backgroundColor(getResources().getColor(R.color.app_bg)));
        Profile profile = Profile.getInstance();

        addItem(createFormItem(122).enable(false).name(R.string.me_company_name).text(profile.getString(Profile.ProfileField.real_name)));
        addItem(createFormItem(122).enable(false).name(R.string.me_company_corporate).text(profile.getString(Profile.ProfileField.corporation)));
        addItem(createFormItem(122).enable(false).name(R.string.me_company_address).text(profile.getString(Profile.ProfileField.addr)));
        addItem(createFormItem(122).enable(false).name(R.string.register_phone_number).text(profile.getString(Profile.ProfileField.mobile)));

        // 投资类型
        addItem(createFormItem(122).enable(false).name(R.string.invest_type).backgroundColor(getResources().getColor(R.color.app_bg)));
        // Investment rows are added only when the profile's investtype string is non-empty. Each
        // mapped name gets its own disabled row with no label.
        if (StringUtils.isNotEmpty(Profile.getInstance().getString(Profile.ProfileField.investtype))) {
            for (String s : getInvestNames()) {
                addItem(createFormItem(21).enable(false).text(s));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_footer_tv) {
            if (isFree) {
                showLoading(0);
                // The free path never touches children. It sends the fixed buy-country value with
                // step 4 under request code 1.
                postEvent(1, ApiRequests.RegisterStepBuilder.create().setBuyCountry("999999").setStep(4).build());
            } else {
                showLoading(0);
                StringBuilder builder = new StringBuilder();
                // The ids are joined with commas but no trailing comma. For example, ids 3, 7 and
                // 9 become "3,7,9", one child gives "3", and an empty list gives "".
                for (int i = 0, length = children.size(); i < length; i++) {
                    builder.append(children.get(i).getString(Child.ChildField.id));
                    if (i != length - 1) builder.append(",");
                }
                postEvent(1, ApiRequests.RegisterStepBuilder.create().setBuyCountry(builder.toString()).setStep(4).build());
            }
        }
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse httpResponse) throws Exception {
        // Only request code 1 is ever posted here, so every response is parsed as a profile.
        return ResponseParser.parseProfile(httpResponse.getContent());
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        ListResponse response = (ListResponse) result;
        // On success, the merged profile feeds the next screen before this page closes. Event 5
        // also makes VipSelectableActivity finish itself through its onEvent. A failed response is
        // routed through onNetworkError with the server message.
        if (response.isSuccess()) {
            Profile.getInstance().mergeFrom((Profile) response.getData());
            launchActivity(MainCalcActivity.class);
            finish();
            sendEvent(5);
            sendEvent(14);
        } else {
            onNetworkError(requestCode, new BaseError(response.getMessage()));
        }
    }

    private String[] getInvestNames() {
        // Passes the profile's investtype string and the invest config object to
        // UiUtils.splitAndMapNames, which yields the display names used for the rows in setupForm.
        return UiUtils.splitAndMapNames(Profile.getInstance().getString(Profile.ProfileField.investtype),
                GlConfig.getInstance().getObject(GlConfig.ConfigType.invest));
    }
}
