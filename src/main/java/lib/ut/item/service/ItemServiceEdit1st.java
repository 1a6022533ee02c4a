/*
 * Shows one tile for each top-level Cu entry of the data attribute in a flow layout. Tapping a
 * tile opens ServL2DialogActivity with that entry's lower_level list, and the list returned in the
 * data extra updates the selected flags of the matching CuL2 entries. itemMap is rebuilt on each
 * bind and indexes every lower-level entry by id, so results and deselectItem can find them.
 * updateGroupSelection then marks a tile selected when any of its entries is. Tiles are added in
 * data-list order, and updateGroupSelection relies on that order to pair tile i with data entry i.
 */
package lib.ut.item.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.dialog.ServL2DialogActivity;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.CuL2;
import lib.ut.model.CuL2.CustomLevel2Field;
import lib.ut.model.config.Cu;
import lib.ut.model.config.Cu.ContactUsField;
import lib.ys.common.OrderedMap;
import lib.ys.util.ScreenUtils;
import lib.ys.form.FormItemEx;
import lib.ys.layout.ViewScaler;
import lib.ys.util.res.ResourceHelper;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

public class ItemServiceEdit1st extends FormItem {

    /**
     * Joined with a top-level id to name a drawable for each tile; for example, id 3 looks up
     * demand_selector_id_3.
     */
    private static final String DEMAND_ID_PREFIX = "demand_selector_id_";

    /**
     * Lower-level entries keyed by their id, filled in onHolderBound; it is null until the row has
     * been bound once, and both handleActivityResult and deselectItem read it.
     */
    private OrderedMap<String, CuL2> itemMap;

    /**
     * Kept from the last bound holder so that updateGroupSelection can reach the tiles outside of
     * binding.
     */
    private FlowLayout flowLayout;

    @NonNull
    @Override
    public int getType() {
        return 60;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_service_edit_1st;
    }

    @Override
    protected void onHolderBound(FormItemViewHolder holder) {
        super.onHolderBound(holder);
        flowLayout = holder.getServiceFlowLayout();
        // Clearing first stops tiles from piling up when the same layout is bound again.
        flowLayout.removeAllViews();

        List<Cu> dataList = getList(FormItemEx.Attribute.data);

        itemMap = new OrderedMap<>();
        if (dataList != null) {
            for (Cu contactUsItem : dataList) {
                List<CuL2> itemList = contactUsItem.getList(ContactUsField.lower_level);
                if (itemList != null) {
                    for (CuL2 customLevel2 : itemList) {
                        itemMap.put(customLevel2.getString(CustomLevel2Field.id), customLevel2);
                    }
                }
            }
        }

        if (dataList != null) {
            // Each tile gets a third of the screen width; for example, a 1080 px screen gives 360
            // px tiles.
            ViewGroup.LayoutParams params = LayoutParamsFactory.createViewGroupParams(
                    ScreenUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (Cu data : dataList) {
                String id = data.getString(ContactUsField.id);
                // fall back to the default icon when no drawable exists for this id
                int resId = ResourceHelper.getIdentifier(DEMAND_ID_PREFIX + id, "drawable");
                if (resId == 0) {
                    resId = AppResources.Drawable2.demand_selector_id_10;
                }
                View itemView = createItemView(id, data.getString(ContactUsField.name), resId);
                holder.getServiceFlowLayout().addView(itemView, params);
            }

        }

    }

    /**
     * Builds one tile. Its click handler scans the data attribute again at click time for the
     * top-level entry whose id equals demandId, and passes that entry's lower_level list to the
     * dialog, or null when no entry matches.
     */
    private View createItemView(final String demandId, String title, int iconResId) {
        View view = View.inflate(getContext(), AppResources.Layout.layout_item_service_edit_1st, null);
        ImageView icon = (ImageView) view.findViewById(AppResources.Id.item_service_edit_1st_iv);
        TextView text = (TextView) view.findViewById(AppResources.Id.item_service_edit_1st_tv);
        icon.setBackgroundResource(iconResId);
        text.setText(title);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Cu> dataList = getList(FormItemEx.Attribute.data);
                ArrayList<CuL2> itemList = null;
                for (Cu contactUsItem : dataList) {
                    String contactUsId = contactUsItem.getString(ContactUsField.id);
                    if (contactUsId.equals(demandId)) {
                        // The list is cast to ArrayList so that putExtra takes it as a
                        // Serializable, which handleActivityResult reads back with
                        // getSerializableExtra.
                        itemList = (ArrayList<CuL2>) contactUsItem
                                .<CuL2>getList(ContactUsField.lower_level);
                        break;
                    }
                }

                startItemActivityForResult(new Intent(getContext(), ServL2DialogActivity.class)
                        .putExtra("data", itemList), getPosition());

                // The tile shows as selected as soon as it is tapped; updateGroupSelection may
                // reset it once a result comes back.
                if (!v.isSelected()) {
                    v.setSelected(true);
                }
            }
        });

        ViewScaler.scaleView(view);
        return view;
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        // Each returned entry is matched to the bound entry by id, and only its selected flag is
        // copied; the returned objects themselves are not kept.
        ArrayList<CuL2> resultItems = (ArrayList<CuL2>) data.getSerializableExtra("data");
        for (CuL2 respItem : resultItems) {
            CuL2 item = itemMap.get(respItem.getString(CustomLevel2Field.id));
            boolean selected = respItem.getBoolean(CustomLevel2Field.selected);
            item.set(CustomLevel2Field.selected, selected);
        }

        updateGroupSelection();
    }

    /**
     * Clears the selected flag of the entry with the given id and refreshes the tiles; the id must
     * already be in itemMap.
     */
    public void deselectItem(String deSelectedId) {
        CuL2 item = itemMap.get(deSelectedId);
        item.set(CustomLevel2Field.selected, false);
        updateGroupSelection();
    }

    /**
     * Tile i is selected when at least one lower-level entry of data entry i is selected; for
     * example, flags false and true give true. An entry with no lower_level list leaves its tile
     * unselected. flowLayout must hold one tile per data entry, in the same order.
     */
    private void updateGroupSelection() {
        List<Cu> dataList = getList(FormItemEx.Attribute.data);
        int childCount = dataList.size();
        for (int i = 0; i < childCount; i++) {
            Cu contactUsItem = dataList.get(i);
            List<CuL2> itemList = contactUsItem.getList(ContactUsField.lower_level);

            if (itemList != null) {
                boolean selected = false;
                for (CuL2 customLevel2 : itemList) {
                    selected |= customLevel2.getBoolean(CustomLevel2Field.selected);
                }

                flowLayout.getChildAt(i).setSelected(selected);
            } else {
                flowLayout.getChildAt(i).setSelected(false);
            }
        }
    }

}
