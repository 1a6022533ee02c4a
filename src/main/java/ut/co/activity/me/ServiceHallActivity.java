/*
 * Shows a paged list of demands filtered by a VIP region. A title-bar popup changes the region,
 * and tapping a demand opens its group chat. initData builds the filter and the list of selectable
 * VIPs from the main mode, initListeners labels the title from that filter, and loadData sends the
 * filter id with each page request. Picking a region calls onCountrySelected, which replaces the
 * filter id, relabels the title and reloads from the first page. The popup's changed flag records
 * whether it is open; the dismiss listener clears it and turns the arrow back.
 */
package ut.co.activity.me;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import lib.app.activity.base.EmptyStateActivity;
import lib.ut.adapter.HallAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.UiUtils;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.layout.DimensionScaler;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimations;
import lib.ys.layout2.ViewUtils;

import org.json.JSONException;

import ut.co.activity.MainCalcActivity;
import ut.co.popup.CountryListPopup;

import yt.co.app.R;

/*
 * 服务大厅(需求大厅)
 */

public class ServiceHallActivity extends EmptyStateActivity<Demand> implements CountryListPopup.CountrySelectListener {

    private TextView countryNameView;

    private View arrowView;

    /**
     * Regions offered in the popup. In mode 0 these are the profile's valid VIPs; otherwise the
     * list holds a single entry copied from the filter.
     */
    private List<Vip> vipList;

    private int pageIndex;

    private CountryListPopup filterPopup;

    /**
     * Holds the region id sent with every list request; per the comment in initData, an empty id
     * selects all cities.
     */
    private Vip vipFilter;

    /**
     * Main mode is read once in initData, and 0 chooses the profile-based branch both there and in
     * initListeners.
     */
    private int mode;

    @Override
    public WidgetAdapter createAdapter() {
        return this.createListAdapter();
    }

    @Override
    public void initData() {
        vipFilter = new Vip();
        mode = MainCalcActivity.getMainMode();
        if (mode == 0) {
            vipList = Profile.getInstance().getValidVipMap(); //有效vip资料
            // Reads the first valid VIP, so the list must hold at least one entry. If
            // isLargeAmount accepts its id, the filter becomes a copy of that VIP; otherwise the
            // id is set to an empty string.
            if (UiUtils.isLargeAmount(vipList.get(0).getInt(Vip.VipField.id))) {
                vipFilter = (Vip) vipList.get(0).copy();
            } else {
                //选择 全部城市
                vipFilter.setValue(Vip.VipField.id, "");
            }
        } else {
            vipList = new ArrayList<>();
            // Outside mode 0 the filter gets a fixed id, and a copy of it becomes the only popup
            // entry.
            vipFilter.setValue(Vip.VipField.id, Integer.valueOf(999999));
            vipList.add((Vip) vipFilter.copy());
        }
        filterPopup = new CountryListPopup(this, this);
    }

    @Override
    public void initTitle() {
        injectViews();
        findTextView(R.string.my_trade);
        View view = inflateView(R.layout.layout_title_four_invest_right);
        getTitleBar().setRightView(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true while the popup is open, so a second tap closes it instead of
                // showing it again; the dismiss listener then clears the flag.
                if (filterPopup.getChanged()) {
                    filterPopup.dismiss();
                } else {
                    //set 过滤器
                    filterPopup.setVipList(vipList);
                    //show
                    filterPopup.show(getTitleBar());
                    //toggle view
                    ViewAnimations.rotate(arrowView, 180, 100L);
                    // Set after show, so the next tap on the title view takes the dismiss branch.
                    filterPopup.setChanged(true);
                }
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        countryNameView = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setCurrentPage(0);
        if (mode == 0) {
            // Same rule as in initData: an id accepted by isLargeAmount shows that region's name,
            // and anything else shows the all-city text.
            if (UiUtils.isLargeAmount(vipFilter.getInt(Vip.VipField.id))) {
                countryNameView.setText(GlConfig.getInstance().getChildName(vipFilter.getString(Vip.VipField.id)));
            } else {
                countryNameView.setText(R.string.title_all_city);
            }
        } else {
            // Outside mode 0 the label is looked up from the fixed id set in initData.
            countryNameView.setText(GlConfig.getInstance().getChildName(vipFilter.getString(Vip.VipField.id)));
        }


        // Touches outside the popup close it, which runs the dismiss listener below.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //toggle arrow view
                ViewAnimations.rotate(arrowView, 0, 100L);
                filterPopup.setChanged(false);
            }
        });
    }

    @Override
    public View createFooterView() {
        // The footer is only a spacer one card gap tall, converted from the design dimension.
        return ViewUtils.createSpacerForDimen(
                DimensionScaler.resToDesign(R.dimen.card_gap_vertical));
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_demand;
    }

    @Override
    protected int getEmptyTipRes() {
        return R.string.empty_tip_demand;
    }

    @Override
    public BaseListAdapter<Demand, ? extends ItemGroup> createListAdapter() {
        return new HallAdapter();
    }

    @Override
    public void loadData() {
        // Uses request code 0 and sends the paging offset and page size, a fixed -1, and the
        // current filter id.
        postEvent(0, ApiRequests.demandListRequest(getOffset(), getPageSize(), -1, vipFilter.getString(Vip.VipField.id)));
    }

    @Override
    public ListResponse<Demand> parseListResponse(int requestCode, String content) throws JSONException {
        return ResponseParser.parseDemands(content);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The demand's im_id becomes the group chat id, and its numeric id is passed along so the
        // chat is tied to this demand.
        String uid = getItem(position).getString(Demand.DemandField.im_id);
        int demandID  = getItem(position).getInt(Demand.DemandField.id);
        ChatActivity.start(this, uid, TIMConversationType.Group, 0, demandID);
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            // Event 2 reloads the list with the current filter; other codes are ignored.
            case 2:
                this.refresh();
                break;

        }
    }

    @Override
    public void onCountrySelected(String country_code) {
        vipFilter.setValue(Vip.VipField.id, country_code);
        countryNameView.setText(GlConfig.getInstance().getChildName(country_code));
        // refresh(0) reloads the list so the first page reflects the new region.
        refresh(0);
    }

}
