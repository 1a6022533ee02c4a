/*
 * Shows a paged list of service companies for one country, with a title-bar country dropdown and,
 * outside the "is_um" mode, a right title action that opens demand editing. initData picks the
 * country options and takes the first option's id as countryId. requestData sends countryId, a
 * type code and the demand service id. A country picked in the popup replaces countryId, renames
 * the label and reloads from the start. A tapped row opens the provider's profile, and outside
 * that mode it also passes the demand id and country.
 */
package ut.co.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.ProfileActivity;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimations;

import org.json.JSONException;

import ut.co.adapter.ServCompanyAdapter;
import ut.co.model.Biz;
import ut.co.popup.CountryListPopup;

import yt.co.app.R;

public class ServCompanyListActivity extends EmptyStateActivity<Biz> implements CountryListPopup.CountrySelectListener {

    /**
     * Both views are looked up in bindViews. The label shows the chosen country's name, and the
     * arrow turns to 180 degrees while the popup is open and back to 0 when it closes.
     */
    private TextView countryTextView;
    private ImageView arrowImageView;

    /**
     * These are the country options given to the popup each time it opens, and the first entry
     * supplies the starting countryId.
     */
    private List<Vip> vipList;
    private CountryListPopup dropdownPopup;

    /**
     * Read from the "demand_serv_id_2nd" extra and defaults to 0 when absent. It is reused in
     * requests, in the new-demand intent and in profile launches.
     */
    private int demandServId;
    private String countryId;

    // Ut模式下的需求不需要传过来
    private boolean isUmMode;

    @Override
    public WidgetAdapter getListAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {

        // When MainCalcActivity reports main mode 1, the profile's entries are ignored and a
        // one-item list is built instead.
        if (MainCalcActivity.getMainMode() == 1) {

            // 固定国别id为999999
            vipList = new ArrayList<>();
            Vip vip = new Vip();
            vip.setValue(Vip.VipField.id, Integer.valueOf(999999));
            vipList.add(vip);
            countryId = vip.getValue(Vip.VipField.id);
        } else {
            vipList = Profile.getInstance().getValidVipMap();
            // The profile must have at least one valid entry, because get(0) on an empty list
            // throws IndexOutOfBoundsException.
            countryId = vipList.get(0).getValue(Vip.VipField.id);
        }
        // This activity is both the context and the CountrySelectListener, so a choice made in the
        // popup arrives in onCountrySelected.
        dropdownPopup = new CountryListPopup(this, this);
        demandServId = getIntent().getIntExtra("demand_serv_id_2nd", 0);
        isUmMode = getIntent().getBooleanExtra("is_um", false);
    }

    @Override
    public void initTitleBar() {
        View tlindicator = inflateView(R.layout.layout_title_serv_company);
        getTitleBar().addViewMid(tlindicator, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getChanged works as an "open" flag: it is set true when the popup is attached
                // and reset to false by the dismiss listener set in initContent, so a tap on the
                // title toggles the popup.
                if (dropdownPopup.getChanged()) {
                    dropdownPopup.dismiss();
                } else {
                    dropdownPopup.setVipList(vipList);
                    dropdownPopup.attachTo(getTitleBar());
                    ViewAnimations.rotate(arrowImageView, 180, 100L);
                    dropdownPopup.setChanged(true);
                }
            }
        });

        // Injection runs after the middle title view is added, so the lookups in bindViews happen
        // once that view is in place.
        injectViews();

        // In the "is_um" mode no right-hand action is registered, so demands cannot be published
        // from here.
        if (!isUmMode) {
            setClickListener(R.string.service_company_title_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入需求发布
                    Intent i = new Intent(ServCompanyListActivity.this, DemandEditActivity.class);
                    // The current countryId is sent, so a country picked in the popup carries over
                    // into the new demand.
                    i.putExtra("country_id", countryId);
                    i.putExtra("demand_serv_id_2nd", demandServId);
                    startActivity(i);
                }
            });
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        countryTextView = (TextView) findView(R.id.serv_company_country_tv_name);
        arrowImageView = (ImageView) findView(R.id.serv_company_iv_arrow);
    }

    @Override
    public void initContent() {
        super.initContent();
        // countryTextView must already be bound here. The null and empty checks skip the label
        // rather than fail when no options exist.
        if (vipList != null && !vipList.isEmpty()) {
            String cid = vipList.get(0).getValue(Vip.VipField.id);
            countryTextView.setText(GlConfig.getInstance().getChildName(cid));
        }

        dropdownPopup.setShowing(true);
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimations.rotate(arrowImageView, 0, 100L);
                dropdownPopup.setChanged(false);
            }
        });

        setViewState(-1);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_bizs;
    }

    @Override
    protected int getEmptyTipRes() {
        return R.string.empty_tip_bizs;
    }

    @Override
    public BaseListAdapter<Biz, ? extends ItemGroup> createAdapter() {
        return new ServCompanyAdapter();
    }

    @Override
    public void requestData() {
        // The mode picks type code 300 or 200. In the "is_um" mode the demand id is sent as null;
        // otherwise it is sent as text, e.g. a missing extra becomes "0".
        sendRequest(1, ApiRequests.serviceListRequest(getOffset(), getLimit(), isUmMode ? 300 : 200, countryId, isUmMode ? null :
                String.valueOf(demandServId)));
    }

    @Override
    public ListResponse<Biz> parseResponse(int what, String respString) throws JSONException {
        // The list is read from the "service_list" key of the response into Biz items.
        return ResponseParser.parseListOrError(respString, Biz.class, "service_list");
    }

    @Override
    public void onCountrySelected(String cid) {
        countryId = cid;
        countryTextView.setText(GlConfig.getInstance().getChildName(cid));
        // refresh(0) reloads from the start, so pages fetched for the old country are not mixed
        // with the new ones.
        refresh(0);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (isUmMode) {
            // In the "is_um" mode only the provider uid is passed; otherwise the demand id and
            // current country go along so the profile can link to this demand.
            ProfileActivity.startProfile(this, getItem(position).getValue(Biz.BizField.service_provider_uid));
        } else {
            ProfileActivity.startProfileWithDemand(this, getItem(position).getValue(Biz.BizField.service_provider_uid),
                    demandServId, countryId);
        }
    }
}
