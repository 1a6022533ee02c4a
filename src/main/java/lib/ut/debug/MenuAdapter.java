package lib.ut.debug;

import lib.ut.R;
import lib.adapter.SingleTypeAdapter;

/**
 * Binds each item's title to the button. A click listener is set only when the item has one; otherwise
 * any listener left on a reused row is cleared and the button lets the tap through to the list.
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
        } else {
            item.getTestButton().setOnClickListener(null);
            item.getTestButton().setClickable(false);
        }
    }
}
