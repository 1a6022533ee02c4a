package lib.adapter;

import android.util.SparseArray;
import android.view.View;

import lib.ys.adapter.holder.DefaultHolder;
import lib.ys.adapter.holder.ViewHolderClass;
import lib.ys.adapter.interfaces.IViewHolder;

/**
 * View holder of one item view: finds the views under it by id once and keeps them.
 */
public class ItemGroup implements IViewHolder, DefaultHolder, ViewHolderClass {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemGroup(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The view with this id under the item view, or null when it has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Only found views are cached. An id with no view is looked up under the item view again
        // on every call.
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            if (v != null) {
                views.put(id, v);
            }
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
        return (T) v;
    }

    /**
     * Both names are aliases of findView and share its cache.
     */
    public View getItemView(int id) {
        return findView(id);
    }

    public View findItemView(int id) {
        return findView(id);
    }
}
