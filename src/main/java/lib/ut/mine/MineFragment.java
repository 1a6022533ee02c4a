/*
 * Base screen for the user's own tab: a form of items under a profile header, with two title bars
 * stacked on top of each other. The standard bar starts fully transparent and gets the dark icons.
 * The layout's light bar starts with a transparent background and gets the light icons. Both bars
 * show a back button for customer users and a settings button for other users. Subclasses add
 * items through addUnitItem and decide in openRelatedItem what a tapped item or the profile dialog
 * opens.
 */
package lib.ut.mine;

import android.view.View;

import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.activity.SetupActivity;
import lib.ut.activity.me.MyProfileActivity;
import lib.ut.activity.scanLife.ScanLifeActivity;
import lib.ut.demand.base.BaseFormFragment;
import lib.ut.dialog.FooterDialog;
import lib.ut.event.EventBus;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.order.OsUnit;
import lib.ut.model.order.OsUnitCache;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ys.decor.DecorViewEx;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.FormItemEx;
import lib.ys.view2.BaseItemView;

public abstract class MineFragment extends BaseFormFragment {

    /**
     * Light title bar taken from the layout, separate from the bar returned by getTitleBar().
     */
    private TitleBarEx titleBar;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    public void setupTitleBar() {
        setTitle(R.string.main_tab_mine);
        if (BaseApp.getUserType().equals("customer")) {
            UiUtils.setDarkBackButton(getTitleBar(), getActivity());
        } else {
            getTitleBar().setLeftImage(R.drawable.title_setting_selector, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(SetupActivity.class);
                }
            });
        }
        getTitleBar().setRightImage(R.drawable.title_user_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile only when canAccess passes; otherwise it asks the user to
                // complete their info first.
                if (!Profile.getInstance().canAccess()) {
                    showCompleteInfoDialog();
                } else {
                    startActivity(MyProfileActivity.class);
                }
            }
        });
        getTitleBar().setAlpha(0);
    }

    @Override
    public void initViews() {
        super.initViews();

        // setViews dereferences titleBar, so it relies on this lookup having run first.
        titleBar = (TitleBarEx) findView(R.id.profile_display_title_bar_light);
    }

    @Override
    public void setViews() {
        super.setViews();
        titleBar.setBackgroundAlpha(0);
        if (BaseApp.getUserType().equals("customer")) {
            UiUtils.setLightBackButton(titleBar, getActivity());
        } else {
            titleBar.setLeftImage(R.drawable.title_setting_selector_light, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(SetupActivity.class);
                }
            });
        }
        titleBar.setRightImage(R.drawable.title_user_selector_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile directly, without the canAccess check used by the main bar's
                // icon.
                startActivity(MyProfileActivity.class);
            }
        });
        animateItemIn(dpToPx(44.0F) * 2, getTitleBar(), 1);
        // Fills the header from the Profile singleton each time the views are set.
        ViewBinder.bindProfileHeader(getHeaderLayout(), Profile.getInstance(), false, this);
        // Registers the scan area so taps reach onClick below.
        bindClick(R.id.profile_header_layout_scan);
    }

    @Override
    protected DecorViewEx.DecorMode getDecorMode() {
        return DecorViewEx.DecorMode.above;
    }

    @Override
    public View getHeaderView() {
        return inflateView(R.layout.layout_profile_header);
    }

    @Override
    protected void onItemClick(View view, int i) {
        FormItem item = findById(i);
        // Only items of type 26, the type addUnitItem creates, react here; their related attribute
        // is the value passed to openRelatedItem.
        if (item.getType() == 26) {
            openRelatedItem(item.getIntValue(FormItemEx.Attribute.related));
        }
    }

    protected void addUnitItem(int unitId) {
        // Text and icon come from the cached unit, and the unit id is set as the item's tag.
        OsUnit unit = OsUnitCache.getUnit(unitId);
        toFormItem(createFormItem(26).setEditable(true)
                .setValue(unit.getValue(OsUnit.OsUnitField.text)).setIcon(unit.getIntValue(OsUnit.OsUnitField.drawable_id))
                .setTag(unitId));
    }

    /**
     * Sets the text of the item found by tag to a string resource id, then reloads that item so
     * the change shows.
     */
    protected void updateItemText(int tag, int strId) {
        find(tag).setValue(FormItemEx.Attribute.text, strId);
        reloadRelatedItem(tag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_header_layout_scan) {
            // Tapping the scan area posts event 21 to EventBus.
            EventBus.getInstance().post(21);
        }
    }

    protected boolean isCameraRequired() {
        return true;
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        // Result 0 is treated as granted. Any other result asks the user to grant the camera
        // permission and leaves it there.
        switch (result) {
            case 0:
                startActivity(ScanLifeActivity.class);
                break;
            default:
                showToast(R.string.toast_please_granted_camera_permission);
                break;
        }
    }

    protected abstract void openRelatedItem(int related);

    protected void showCompleteInfoDialog() {
        FooterDialog dialog = new FooterDialog(getContext());
        dialog.setTitle(R.string.title_complete_info);
        dialog.setContentText(R.string.title_info_not_complete);
        dialog.setFooterText(R.string.set_info);
        dialog.setDialogClickListener(new BaseItemView.OnDialogClick() {
            @Override
            public void onDialogClick(Object... params) {
                // The footer button hands related value 17 to the subclass's openRelatedItem.
                openRelatedItem(17);
            }
        });
        dialog.show();
    }

}
