/*
 * Base for the app's form items: binding passes the enable flag to the name, text, arrow, edit
 * text and extra views of the holder, sets the hint and the name. Subclasses answer isEditable
 * with one of three checks, for a typed value, a data list or a selection. Each check shows the
 * toast attribute when set, or else a prompt string followed by the item name, and returns false
 * when its input is missing.
 */
package lib.ut.item.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.util.ScreenUtils;
import lib.ys.util.res.ResourceHelper;

public abstract class FormItem extends FormItemEx<FormItemViewHolder> {

    /**
     * Used to join several ids or names into one value, as ItemConfigType does.
     */
    protected final static String SEPARATOR = ",";

    /**
     * Null views are skipped, since the checks around these calls show that a layout need not hold
     * every view the holder offers.
     */
    private void setViewEnabled(View view, boolean enable){
        if (view != null){
            view.setEnabled(enable);
        }
    }

    protected void setTextSafe(TextView textView, CharSequence text){
        ScreenUtils.setTextIfNotNull(textView, text);
    }

    protected void setImageVisible(ImageView imageView, boolean visible){
        if (imageView != null){
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder viewHolder){
        boolean isEnable = getBoolean(Attribute.enable);
        setViewEnabled(viewHolder.getFormItemName(), isEnable);
        if (viewHolder.getFormItemText() != null) {
            setViewEnabled(viewHolder.getFormItemText(), isEnable);
            // The hint is only set when nonempty, so otherwise the layout's own hint stays.
            if (!getString(Attribute.hint).isEmpty()) {
                viewHolder.getFormItemText().setHint(getString(Attribute.hint));
            }
        }
        setViewEnabled(viewHolder.getFormItemArrow(), isEnable);
        setViewEnabled(viewHolder.getFormItemEditText(), isEnable);
        setViewEnabled(viewHolder.getFormItemExtra(), isEnable);

        setTextSafe(viewHolder.getFormItemName(), getString(Attribute.name));
    }

    protected boolean validateInput() {
        boolean ret = true;

        // Only visible items are required, so an empty value on a hidden item passes.
        if (isEmptyText(getString(Attribute.val)) && getBoolean(Attribute.visible)) {
            if (getString(Attribute.toast).isEmpty()){
                // With no toast and the name "Phone", the message is the input prompt string
                // followed directly by "Phone".
                showMessage(ResourceHelper.getString(AppResources.StringRes.toast_hint_input) + getString(Attribute.name));
            }
            else{
                showMessage(getString(Attribute.toast));
            }
            ret = false;
        }

        return ret;
    }

    protected boolean validateData() {
        boolean ret = true;

        List data = getList(Attribute.data);
        // A null list and an empty list are both treated as missing, and the default message uses
        // the upload prompt.
        if ((data == null) || data.isEmpty()){
            if (getString(Attribute.toast).isEmpty()){
                showMessage(ResourceHelper.getString(AppResources.StringRes.toast_hint_upload) + getString(Attribute.name));
            }
            else{
                showMessage(getString(Attribute.toast));
            }
            ret = false;
        }

        return ret;
    }

    protected boolean validateSelection() {
        boolean ret = true;

        // Unlike validateInput, visibility is not checked here, so a hidden item with no selection
        // also fails.
        if (isEmptyText(getString(Attribute.val))) {
            if (getString(Attribute.toast).isEmpty()){
                showMessage(ResourceHelper.getString(AppResources.StringRes.toast_hint_select) + getString(Attribute.name));
            }
            else{
                showMessage(getString(Attribute.toast));
            }
            ret = false;
        }

        return ret;
    }

    /**
     * Redeclared abstract so each item must decide: ItemEt and ItemConfigType answer with the
     * checks above, while ItemDivider and ItemUnspecified answer true.
     */
    @Override
    public abstract boolean isEditable();

}
