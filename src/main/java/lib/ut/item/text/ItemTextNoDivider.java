/*
 * Text row on ItemText's layout that cuts its text to one ellipsized line, hides the divider and,
 * when the background attribute is non-zero, paints that color behind the row.
 */
package lib.ut.item.text;

import android.text.TextUtils;

import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.layout2.ViewUtils;

public class ItemTextNoDivider extends ItemText {

    @Override
    public int getType() {
        return 122;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        holder.getFormItemText().setSingleLine();
        holder.getFormItemText().setEllipsize(TextUtils.TruncateAt.END);
        ViewUtils.hide(holder.getFormItemDivider());

        // 0 is the default and leaves the layout's background unchanged.
        int color = getInt(FormItemEx.Attribute.background, 0);
        if (color != 0) {
            holder.getFormItemLayout().setBackgroundColor(color);
        }

    }

}
