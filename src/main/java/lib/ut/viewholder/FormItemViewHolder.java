/*
 * Holder for form rows that gives typed access to each kind of child view a form item can hold:
 * name and text labels, avatar, arrow, edit text, config type view, picture grids, icons, a flow
 * layout, an extra label and a badge. It keeps the root view it was built with and returns it as
 * the convert view. Each getter looks its view up by id through getItemView and casts it to the
 * expected type.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.view.BadgeView;
import lib.ut.view.ConfigTypeView;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;
import lib.ys.view.FlowLayout;

public class FormItemViewHolder extends ItemGroup {

    /**
     * Kept so that getConvertView returns exactly the view passed to the constructor.
     */
    private  View rootView;

    public FormItemViewHolder(View rootView) {
		super(rootView);
        this.rootView=rootView;
	}

    @Override
    public View getConvertView() {
        return rootView;
    }

    public View getFormItemLayout() {
		return getItemView(AppResources.Id.form_item_layout_whole);
	}
	
	public TextView getFormItemName() {
		return (TextView) getItemView(AppResources.Id.form_item_tv_name);
	}
    public TextView getFormItemText() {
        return (TextView) getItemView(AppResources.Id.form_item_tv_text);
    }

    public NetworkImageView getFormItemAvatar() {
		return (NetworkImageView) getItemView(AppResources.Id.form_item_iv_avatar);
	}

    public ImageView getFormItemArrow() {
        return (ImageView) getItemView(AppResources.Id.form_item_iv_arrow);
    }

    public EditText getFormItemEditText() {
        return (EditText) getItemView(AppResources.Id.form_item_et);
    }

    public ConfigTypeView getFormItemConfigType() {
        return (ConfigTypeView) getItemView(AppResources.Id.form_item_layout_ctv);
    }

    /**
     * The picture grid and sample label use layout_pics ids rather than form_item ids.
     */
    public GridView getPicsGrid() {
        return (GridView) getItemView(AppResources.Id.layout_pics_gv);
    }

    public TextView getPicsSample() {
        return (TextView) getItemView(AppResources.Id.layout_pics_tv_sample);
    }

    public View getFormItemDivider() {
        return getItemView(AppResources.Id.form_item_divider);
    }

    public ImageView getFormItemType() {
        return (ImageView) getItemView(AppResources.Id.form_item_iv_type);
    }

    public ImageView getFormItemIcon() {
        return (ImageView) getItemView(AppResources.Id.form_item_iv_icon);
    }

    public GridView getFormItemGrid() {
        return (GridView) getItemView(AppResources.Id.form_item_gv);
    }

    public TextView getFormItemTextRight() {
        return (TextView) getItemView(AppResources.Id.form_item_tv_text_right);
    }

    /**
     * Looked up by a service_edit id, unlike the form_item views around it.
     */
    public FlowLayout getServiceFlowLayout() {
        return (FlowLayout) getItemView(AppResources.Id.service_edit_layout_flow);
    }

    public TextView getFormItemExtra() {
        return (TextView) getItemView(AppResources.Id.form_item_tv_extra);
    }

    /**
     * Uses the shared layout_badge id, cast to BadgeView as in DemandViewHolder.
     */
    public BadgeView getBadge() {
        return (BadgeView) getItemView(AppResources.Id.layout_badge);
    }
}
