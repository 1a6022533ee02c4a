/*
 * Fixes a single group view type and a single child view type for the expandable base adapter, so
 * every group row uses getGroupLayout and every child row uses getChildLayout. Each typed hook of
 * the base adapter drops its type argument and forwards to a simpler method: the two init hooks
 * default to doing nothing, while the two bind methods must be implemented. getChildTypeCount
 * stays overridable, unlike the other type methods.
 */
package lib.adapter;

/**
 * Base Adapter item in recycle should be the same
 */
public abstract class SingleTypeExpandableAdapter<T, VH extends ItemGroup> extends BaseExpandableAdapter<T,VH>
{
    @Override
    public final int getChildType(int groupPosition, int childPosition)
    {
        // Always 0, even in a subclass that overrides getChildTypeCount.
        return 0;
    }

    @Override
    public final int getGroupType(int position)
    {
        return 0;
    }

    @Override
    public int getChildTypeCount()
    {
        return 1;
    }

    @Override
    public final int getGroupTypeCount()
    {
        return 1;
    }

    @Override
    public final int getGroupLayoutId(int groupViewType)
    {
        return getGroupLayout();
    }

    @Override
    protected final void initGroupView(int position, boolean isExpandable, VH holder, int groupType)
    {
            initGroupViewHolder(position, isExpandable, holder);
    }

    @Override
    protected final void refreshGroupView(int position, boolean isExpandable, VH holder, int groupType)
    {
            bindGroupViewHolder(position, isExpandable, holder);
    }

    @Override
    public final int getChildLayoutId(int childViewType)
    {
        return getChildLayout();
    }

    @Override
    protected void initChildView(int groupPosition, int childPosition, boolean isExpandable, VH holder, int childType)
    {
        // The isExpandable flag received here arrives in initChildViewHolder as its isLastChild
        // argument.
        initChildViewHolder(groupPosition, childPosition, isExpandable, holder);
    }

    @Override
    protected void refreshChildView(int groupPosition, int childPosition, boolean isExpandable, VH holder, int childType)
    {
            bindChildViewHolder(groupPosition, childPosition, isExpandable, holder);
    }

    //////////////abstract/////////////////////////
    protected void initGroupViewHolder(int position, boolean isExpandable, VH holder)
    {}

    protected void initChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, VH holder)
    {}

    public abstract int getGroupLayout();

    public abstract int getChildLayout();

    public abstract void bindChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, VH holder);

    public abstract void bindGroupViewHolder(int position, boolean isExpandable, VH holder);
}
