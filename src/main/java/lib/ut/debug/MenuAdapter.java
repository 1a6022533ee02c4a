package lib.ut.debug;

import lib.ut.R;
import lib.adapter.SingleTypeAdapter;

/**
 * Binds each item's title to the button. A click listener is set only when the item has one, so a
 * reused row can keep the previous item's listener.
 */
public class MenuAdapter extends SingleTypeAdapter<MenuItem, MenuViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_test_item;
    }

    @Override
    protected void bindItem(int position, MenuViewHolder item) {
        item.getTestButton().setText(getItem(position).title);
        if (getItem(position).clickListener != null) {
            item.getTestButton().setOnClickListener(getItem(position).clickListener);
        }
    }
}
