/*
 * Lists service windows of one kind, public or garden, taken from the "service_window_mode" extra.
 * The list can be narrowed by a city id held in selectedVip. With "main_mode" 0, the filter
 * options come from the profile's valid entries, and a right title selector opens
 * CountryListPopup. Any other main mode sends an empty id and adds no selector. requestData sends
 * the mode and the selected id. Picking a city writes its id into selectedVip, renames the label
 * and reloads. Tapping a row opens its source_url in a web view.
 */
package ut.co.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.api.ApiRequests;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.UiUtils;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimations;

import org.json.JSONException;

import ut.co.adapter.ServiceWindowAdapter;
import ut.co.model.ServiceWindow;
import ut.co.parser.ApiParser;
import ut.co.popup.CountryListPopup;

import yt.co.app.R;

public class ServiceWindowActivity extends EmptyStateActivity<ServiceWindow> implements CountryListPopup.CountrySelectListener {
    /**
     * These values are sent as the request's type, and any mode other than MODE_PUBLIC gets the
     * garden title.
     */
    public static final int MODE_GARDEN = 4;
    public static final int MODE_PUBLIC = 5;

    private TextView cityTextView;
    private View arrowView;

    private int serviceWindowMode;

    /**
     * Read from the "main_mode" extra, defaulting to 1. Only 0 turns on the profile-based filter
     * and the title selector.
     */
    private int mainMode;
    private List<Vip> vipList;
    /**
     * Holds only the id that requestData sends. It is changed in place by onCountrySelected and
     * never replaced after initData.
     */
    private Vip selectedVip;

    private CountryListPopup popupHelper;

    /**
     * This value is both the request code and the first paging offset, through getInitOffset, so
     * paging starts at 1.
     */
    private static final int REQ_SERVICE_WINDOW = 1;

    @Override
    public WidgetAdapter getListAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {
        mainMode = getIntent().getIntExtra("main_mode", 1);
        selectedVip = new Vip();
        if (mainMode == 0) {
            // At least one valid entry is required here, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            vipList = Profile.getInstance().getValidVipMap();
            // The first valid entry is preselected only when isLargeAmount accepts its id;
            // otherwise the filter starts empty, labelled "all cities".
            if (UiUtils.isLargeAmount(vipList.get(0).getInt(Vip.VipField.id))) {
                // selectedVip takes a copy() of the first entry, and onCountrySelected later
                // writes new ids into selectedVip.
                selectedVip = (Vip) vipList.get(0).copy();
            } else {
                selectedVip.setValue(Vip.VipField.id, "");
            }
        } else {
            selectedVip.setValue(Vip.VipField.id, "");
        }
        serviceWindowMode = getIntent().getIntExtra("service_window_mode", MODE_PUBLIC);
        popupHelper = new CountryListPopup(this, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public void initTitleBar() {
        injectViews();
        getTitleBar().addTextMid(serviceWindowMode == MODE_PUBLIC ? R.string.title_service_window_public : R.string.title_service_window_garden);
        if (mainMode == 0) {
            View tlindicator = inflateView(R.layout.layout_title_four_invest_right);
            getTitleBar().addViewRight(tlindicator, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChanged tracks whether the popup is open. The dismiss listener in
                    // initContent resets it, so a second tap closes the popup instead of attaching
                    // it again.
                    if (popupHelper.getChanged()) {
                        popupHelper.dismiss();
                    } else {
                        popupHelper.setVipList(vipList);
                        popupHelper.attachTo(getTitleBar());
                        ViewAnimations.rotate(arrowView, 180, 100L);
                        popupHelper.setChanged(true);
                    }
                }
            });
            goneView(getTitleBar().getLayoutRight());
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        cityTextView = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public void initContent() {
        super.initContent();
        // The label follows the same isLargeAmount test as initData, so a preselected city shows
        // its name and otherwise the all-city title is shown.
        if (mainMode == 0) {
            if (UiUtils.isLargeAmount(selectedVip.getInt(Vip.VipField.id))) {
                cityTextView.setText(GlConfig.getInstance().getChildName(selectedVip.getValue(Vip.VipField.id)));
            } else {
                cityTextView.setText(R.string.title_all_city);
            }
        }
        popupHelper.setShowing(true);
        // On dismiss, the arrow turns back and the open flag is cleared, so the next tap on the
        // selector reopens the popup.
        popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimations.rotate(arrowView, 0, 100L);
                popupHelper.setChanged(false);
            }
        });
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getEmptyTipRes() {
        return R.string.empty_tip_no_information;
    }

    @Override
    public BaseListAdapter<ServiceWindow, ? extends ItemGroup> createAdapter() {
        return new ServiceWindowAdapter();
    }

    @Override
    public int getInitOffset() {
        return REQ_SERVICE_WINDOW;
    }

    @Override
    public void requestData() {
        // The mode is sent as text, e.g. MODE_PUBLIC becomes "5". The id is whatever selectedVip
        // holds, including the empty id set in initData.
        sendRequest(REQ_SERVICE_WINDOW, ApiRequests.ckListRequest(getOffset(), getLimit(), String.valueOf(serviceWindowMode),
                selectedVip.getValue(Vip.VipField.id)));
    }

    @Override
    public ListResponse<ServiceWindow> parseResponse(int what, String respString) throws JSONException {
        return ApiParser.parseServiceWindows(respString);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Each row opens its source_url in WebViewActivity under the shared detail title.
        WebViewActivity.start(ServiceWindowActivity.this, getString(R.string.title_web_detail),
                getItem(position).getValue(ServiceWindow.ServiceWindowField.source_url));
    }

    @Override
    public void onCountrySelected(String cid) {
        // selectedVip is changed in place, so the refresh(0) below sends the new id and reloads
        // from the first page.
        selectedVip.setValue(Vip.VipField.id, cid);
        cityTextView.setText(GlConfig.getInstance().getChildName(cid));
        refresh(0);
    }
}
