package lib.adapter;

/**
 * ListAdapter with only single item type
 */
public abstract class SingleTypeAdapter<T, VH extends ItemGroup> extends BaseListAdapter<T, VH>
{
    /**
     * something that should be changed while view holder is created
     */
    protected void onViewHolderCreated(int position, VH holder)
    {
    }

    @Override
    public final int getItemLayout(int viewType)
    {
        // Every item uses the one layout, whatever view type is asked for.
        return getLayoutRes();
    }

    @Override
    protected final void initViewHolder(int position, VH holder, int viewType)
    {
        onViewHolderCreated(position, holder);
    }

    @Override
    protected final void bindViewHolder(int position, VH holder, int viewType)
    {
        bindItem(position, holder);
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Single type 0 matches getViewTypeCount of 1, as the list view requires types in
        // 0..count-1.
        return 0;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 1;
    }


    public abstract int getLayoutRes();

    /**
     * Binds one row; adapters that name it bindView get it through here.
     */
    protected void bindItem(int position, VH holder) {
        bindView(position, holder);
    }

    protected void bindView(int position, VH holder) {
    }
}
