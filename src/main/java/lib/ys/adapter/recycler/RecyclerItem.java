package lib.ys.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import lib.ys.adapter.interfaces.IViewHolder;

/**
 * View holder of a RecyclerAdapter; subclasses look their views up under itemView.
 */
public class RecyclerItem extends RecyclerView.ViewHolder implements IViewHolder {

    /**
     * Holders are made by reflection from just the item view, so subclasses need this constructor.
     */
    public RecyclerItem(View itemView) {
        super(itemView);
    }
}
