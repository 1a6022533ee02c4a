/*
 * An edit-text form item: binding applies the input type, length limit, initial text and hint from
 * its attributes, and a text watcher copies each edit back into the item's value. A static weak
 * map remembers the watcher last attached to each edit text, so when the same edit text is bound
 * again the earlier watcher is removed first and edits do not reach two items. isEditable requires
 * a nonempty value unless the item is hidden.
 */
package lib.ut.item.et;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.text.ItemText;
import lib.ys.util.StringUtils;
import lib.ys.layout2.ViewUtils;

public class ItemEt extends ItemText {

    /**
     * The watcher each edit text was last given; held weakly, as the watcher holds the item and
     * through its holder the edit text itself.
     */
    private static final Map<Object, WeakReference<TextWatcher>> sWatchers = new WeakHashMap<>();

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_et;
    }

    @Override
    public int getType() {
        return 40;
    }

    @Override
    public boolean isEditable() {
        // validateInput checks the value that the watcher keeps in step with the field as the user
        // types.
        return validateInput();
    }

    @Override
    protected void onHolderBound(FormItemViewHolder viewHolder) {
        // Here the data attribute holds an int input type, while ItemConfigType reads the same
        // attribute as a list; Integer.MIN_VALUE counts as unset.
        int inputType = getInt(Attribute.data);
        if (inputType != Integer.MIN_VALUE){
            viewHolder.getFormItemEditText().setInputType(inputType);
        }

        // The watcher from any previous binding of this edit text is removed before a new one
        // is added.
        WeakReference<TextWatcher> old = sWatchers.remove(viewHolder.getFormItemEditText());
        // The referent is checked as well, because a weakly held watcher may already have been
        // cleared.
        if (old != null && old.get() != null) {
            viewHolder.getFormItemEditText().removeTextChangedListener(old.get());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable r) {
                // Fires after every change to the field while this watcher is attached, including
                // programmatic setText calls, so the value mirrors the text.
                setValueText(r.toString(), r.toString());
            }
        };
        // Keyed by the edit text itself, so the next binding of that view finds this watcher.
        sWatchers.put(viewHolder.getFormItemEditText(), new WeakReference<>(watcher));
        viewHolder.getFormItemEditText().addTextChangedListener(watcher);
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder viewHolder){
        super.bindViewHolder(viewHolder);

        int limit = getInt(Attribute.limit);
        // Integer.MIN_VALUE means no limit; a limit of 11, for example, is passed as the maximum
        // length.
        if (limit != Integer.MIN_VALUE){
            ViewUtils.setMaxLength(viewHolder.getFormItemEditText(), limit);
        }
        setTextSafe(viewHolder.getFormItemEditText(), getString(Attribute.text));
        if (viewHolder.getFormItemEditText() != null){
            String hint = getString(Attribute.hint);
            // FormItem.bindViewHolder puts the hint on the text view, and this puts it on the edit
            // text, again only when nonempty.
            if (StringUtils.isNotEmpty(hint)){
                viewHolder.getFormItemEditText().setHint(hint);
            }
        }
    }
}
