/*
 * Holds the chosen CuL2 entries in selectedItems and shows each one as a chip with a remove button
 * in a flow layout, showing the divider only when at least one chip exists. updateSelection merges
 * an incoming list by each entry's selected flag. A remove click drops that entry, refreshes the
 * row and passes its id to the observer attribute. isEditable writes the joined ids into the val
 * attribute before validating, so the stored value follows the current selection.
 */
package lib.ut.item.service;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.CuL2;
import lib.ut.model.CuL2.CustomLevel2Field;
import lib.ys.common.OrderedMap;
import lib.ys.form.FormItemEx;
import lib.ys.form.ItemObserver;
import lib.ys.layout.ViewScaler;
import lib.ys.layout2.ViewUtils;

public class ItemServiceEdit2nd extends FormItem {

    /**
     * Looked up both by id and by index, since getSelectedIds reads it with get(i).
     */
    private OrderedMap<String, CuL2> selectedItems = new OrderedMap<>();

    @NonNull
    @Override
    public int getType() {
        return 61;
    }

    @Override
    public boolean isEditable() {
        setValueText(FormItemEx.Attribute.val, getSelectedIds());
        return validateSelection();
    }

    /**
     * Joins the ids of held entries whose selected flag is set; for example, held entries 4 and 7,
     * both selected, give i=0 "4," and then i=1 "7", so the result is "4,7".
     */
    public String getSelectedIds() {
        StringBuilder builder = new StringBuilder();

        int itemCount = selectedItems.size();
        for (int i = 0; i < itemCount; i++) {
            CuL2 customLevel2 = selectedItems.get(i);
            if (customLevel2.getBoolean(CustomLevel2Field.selected)) {
                builder.append(customLevel2.getString(CustomLevel2Field.id));
                if (i != itemCount - 1) {
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_service_edit_2nd;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        // Old chips are removed first because the flow layout is reused across binds.
        holder.getServiceFlowLayout().removeAllViews();
        if (!selectedItems.isEmpty()) {
            for (CuL2 customLevel2 : selectedItems) {
                holder.getServiceFlowLayout().addView(createItemView(customLevel2));
            }
            ViewUtils.show(holder.getFormItemDivider());
        } else {
            ViewUtils.hide(holder.getFormItemDivider());
        }

    }

    private View createItemView(final CuL2 data) {
        View view = View.inflate(getContext(), AppResources.Layout.layout_item_service_edit_2nd, null);

        TextView text = (TextView) view.findViewById(AppResources.Id.item_service_edit_2nd_tv);
        text.setText(data.getString(CustomLevel2Field.name));

        ImageView imageView = (ImageView) view.findViewById(AppResources.Id.item_service_edit_2nd_iv_remove);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = data.getString(CustomLevel2Field.id);
                // The entry is dropped and the row refreshed before the id is passed to the
                // observer attribute, if one is set.
                selectedItems.removeByKey(id);
                refresh();

                ItemObserver observer = (ItemObserver) getAttribute(FormItemEx.Attribute.observer);
                if (observer != null) {
                    observer.notifyChanged(id);
                }
            }
        });

        ViewScaler.scaleView(view);
        return view;
    }

    /**
     * Adds entries that arrive selected and are not yet held, removes held entries that arrive
     * unselected, and leaves all others alone. For example, holding {1} and receiving 1 unselected
     * and 2 selected leaves {2}. A held entry that arrives selected keeps the object that was
     * stored first.
     */
    public void updateSelection(List<CuL2> itemList) {

        for (CuL2 customLevel2 : itemList) {
            boolean isSelected = customLevel2.getBoolean(CustomLevel2Field.selected);
            String id = customLevel2.getString(CustomLevel2Field.id);
            if (selectedItems.containsKey(id)) {
                if (!isSelected) {
                    selectedItems.removeByKey(id);
                }
            } else if (isSelected) {
                selectedItems.put(id, customLevel2);
            }
        }
        refresh();
    }

}
