package lib.ys.adapter;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.IGroupAdapter;

/**
 * Group adapter that selectable list pages hand out.
 */
public abstract class GroupAdapterEx<T, VH extends ItemGroup> extends GroupAdapter<T, VH> implements IGroupAdapter<T> {
}
