package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.EmptyViewHolder;
import lib.ut.model.Evaluation;
import lib.adapter.SingleTypeAdapter;

/**
 * Lists Evaluation items in layout_item_evaluation rows with an EmptyViewHolder; bindView sets no
 * content on the inflated row.
 */
public class EvaluationAdapter extends SingleTypeAdapter<Evaluation, EmptyViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_evaluation;
    }

    @Override
    protected void bindView(int position, EmptyViewHolder holder) {

    }
}
