/*
 * Paged list response that stores items, a cursor, a code and a message. The single data slot of
 * Response is mapped onto the item list: getData returns the list and setData is ignored.
 * Subclasses supply the success code.
 */
package lib.ys.network.resp;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListResponse<T> implements ListResponse<T> {
    /**
     * Starts as an empty list; setItems may replace it with null, which addItem then handles.
     */
    private List<T> items = new ArrayList<>();
    private String cursor;
    private int code;
    private String message;

    @Override
    public final void setData(Object data) {
    }

    @Override
    public Object getData() {
        return getItems();
    }

    @Override
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void addItem(T item) {
        // Null items are skipped, and a list removed by setItems(null) is recreated on the next
        // add.
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * code starts at 0, so if the success code is 0 a response whose code was never set counts as
     * a success.
     */
    @Override
    public boolean isSuccess() {
        return code == getSuccessCode();
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public abstract int getSuccessCode();
}
