package lib.ys.adapter.interfaces;

/**
 * The group side of an expandable adapter, as the expandable widget reads it.
 */
public interface GroupedAdapter<T> {
    int getGroupCount();

    int getChildrenCount(int groupPosition);

    T getGroup(int groupPosition);

    /**
     * Children aren't typed as T, since they may be another type.
     */
    Object getChild(int groupPosition, int childPosition);
}
