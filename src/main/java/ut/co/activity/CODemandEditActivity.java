/*
 * Extends the inherited demand editor with a country choice. initData sets countryId to the fixed
 * 999999 when MainCalcActivity's mode is 1, and otherwise to the id of the first valid VIP,
 * keeping a copy of that VIP. In mode 0 with an id that isLargeAmount rejects, the nav bar gets a
 * toggle that opens CountryListPopup with the VIP list. The popup's changed flag records whether
 * it is open, and the arrow turns to 180 on open and back to 0 on dismiss. A pick updates the VIP,
 * the label and countryId, and a saved demand opens a group chat named by its id.
 */
package ut.co.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.TIMConversationType;

import java.util.List;

import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.UiUtils;
import lib.ys.util.ViewAnimations;

import ut.co.popup.CountryListPopup;

import yt.co.app.R;

public class CODemandEditActivity extends DemandEditActivity implements
        CountryListPopup.CountrySelectListener {
    private CountryListPopup countrySelector;

    private List<Vip> vips;
    private Vip vip;

    private TextView countryNameView;
    private View arrowView;

    @Override
    public void initData() {
        super.initData();
        vip = new Vip();

        if (MainCalcActivity.getMainMode() == 1) {
            countryId = "999999";
        } else {
            // Precondition for mode 0: the valid VIP list must hold at least one entry, or get(0)
            // throws.
            vips = Profile.getInstance().getValidVipMap();

            vip = vips.get(0).copy();
            countryId = vip.getString(Vip.VipField.id);
        }

        countrySelector = new CountryListPopup(this, this);
    }

    @Override
    public void initNavBar() {
        super.initNavBar();

        // Integer.valueOf needs a numeric countryId. This condition matches the one in setViews,
        // so the label is only written when the selector was added.
        if (MainCalcActivity.getMainMode() == 0&&!UiUtils.isLargeAmount(Integer.valueOf(countryId))) {
            getNavBar().addViewRight(inflateView(R.layout.layout_title_four_invest_right), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChanged being true means the popup is open, so this tap closes it. The
                    // dismiss listener then resets the flag and the arrow.
                    if (countrySelector.getChanged()) {
                        countrySelector.hide();
                    } else {
                        countrySelector.setVipList(vips);
                        countrySelector.show(getNavBar());

                        ViewAnimations.rotate(arrowView, 180, 100);
                        countrySelector.setChanged(true);
                    }
                }
            });
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        countryNameView = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public void setViews() {
        super.setViews();

        if (MainCalcActivity.getMainMode() == 0   &&!UiUtils.isLargeAmount(Integer.valueOf(countryId)) ) {
            countryNameView.setText(GlConfig.getInstance().getChildName(vip.getString(Vip.VipField.id)));
        }

        countrySelector.setDismissOnTouchOutside(true);
        countrySelector.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimations.rotate(arrowView, 0, 100);
                countrySelector.setChanged(false);
            }
        });
    }

    @Override
    public void onCountrySelected(String countryId) {
        // Keeps the vip object, the visible label and the inherited countryId field in step.
        vip.put(Vip.VipField.id, countryId);

        countryNameView.setText(GlConfig.getInstance().getChildName(countryId));
        this.countryId = countryId;
    }

    @Override
    protected void onDemandSaved(Demand demand) {
        // The saved demand's id names the group conversation and is passed again as an int.
        ChatActivity.start(this,
                demand.getString(Demand.DemandField.id),
                TIMConversationType.Group,
                0,
                demand.getInt(Demand.DemandField.id));
    }
}
