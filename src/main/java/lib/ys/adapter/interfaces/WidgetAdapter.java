/*
 * Lists the data operations that list widgets drive on an adapter: counting, reading, replacing,
 * adding, removing, the click listener and observer registration. Each default method is a second
 * name that passes its arguments to one abstract method, so implementers write only the first set.
 */
package lib.ys.adapter.interfaces;

import java.util.List;

/**
 * The data side of an adapter, as list widgets drive it. The second set of names are the ones the
 * widgets call; they run through the first.
 */
public interface WidgetAdapter<T> {
    int getCount();

    int getLastItemPosition();

    T getItem(int position);

    boolean isEmpty();

    void setData(List<T> list);

    void add(T item);

    void add(int position, T item);

    void addAll(List<T> list);

    void addAll(int position, List<T> list);

    List<T> getData();

    void remove(T item);

    void remove(int position);

    void removeAll();

    void setAdapterListener(AdapterListener listener);

    void notifyDataSetChanged();

    /**
     * The observer is typed Object so each adapter can cast it to its own observer type, for
     * example a RecyclerView.AdapterDataObserver or a DataSetObserver.
     */
    void registerObserver(Object observer);

    void unregisterObserver(Object observer);

    default int getItemCount() {
        return getCount();
    }

    default List<T> getItems() {
        return getData();
    }

    default void addItem(T item) {
        add(item);
    }

    default void insertItem(int index, T item) {
        add(index, item);
    }

    default void addItems(List<T> items) {
        addAll(items);
    }

    default void insertItems(int index, List<T> items) {
        addAll(index, items);
    }

    default void replaceItems(List<T> items) {
        setData(items);
    }

    default void removeItemAt(int position) {
        remove(position);
    }

    default void removeItem(T item) {
        remove(item);
    }

    default void clear() {
        removeAll();
    }
}
