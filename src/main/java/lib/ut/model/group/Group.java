/*
 * Named group of Child options kept as a JSON model and exposed as a positional list. deepCopy
 * builds a copy with a new list of copied children, and both clone and copy return it.
 */
package lib.ut.model.group;

import java.util.ArrayList;
import java.util.List;

import lib.ys.model.JsonModel;
import lib.ys.annotation.TypeDefault;

public class Group extends JsonModel<Group.GroupField> implements ItemList {

    public static enum GroupField {
        id, name
        , @TypeDefault(type = Child.class)
        children
    }

    @Override
    public Object get(int position) {
        return getChild(position);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.deepCopy();
    }

    @Override
    public JsonModel copy() {
        return this.deepCopy();
    }

    public Child getChild(int position) {
        List<Child> items = getItems();
        // Out of range or a missing list gives null instead of throwing; for example, size 3 and
        // position 3 give null.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public List<Child> getItems() {
        return getList(GroupField.children);
    }

    @Override
    public int size() {
        List<Child> items = getItems();
        return items == null ? 0 : items.size();
    }

    /**
     * 深度clone
     */
    public Group deepCopy() {
        Group group = new Group();
        group.copyFrom(this);
        // The children list is replaced only when it is non-empty; for a null or empty list, the
        // copy keeps what copyFrom set.
        if (getItems() != null && !getItems().isEmpty()) {
            List<Child> cList = new ArrayList<Child>();
            for (Child child : getItems()) {
                cList.add((Child) child.copy());
            }
            group.put(GroupField.children, cList);
        }
        return group;
    }
}
