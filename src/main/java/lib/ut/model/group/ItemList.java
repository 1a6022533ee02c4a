/*
 * Positional list contract: the whole item list, a count and the item at a position.
 */
package lib.ut.model.group;

import java.util.List;

public interface ItemList<T> {
    public List<T> getItems();

    public int size();

    public T get(int position);
}
