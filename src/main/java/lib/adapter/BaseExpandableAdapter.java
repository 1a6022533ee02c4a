package lib.adapter;

import lib.ys.adapter.GroupAdapter;

/**
 * Expandable adapter base of the app's single-type adapters.
 */
public abstract class BaseExpandableAdapter<T, VH extends ItemGroup> extends GroupAdapter<T, VH> {
}
