/*
 * Same list response as BaseListResponse, but built on JsonModel keyed by the enum K, and with an
 * item count that allows a null list. Data goes only through the item list; setData is final and
 * ignored.
 */
package lib.ys.network.resp;

import lib.ys.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Server Response, 用于获取 JSON 的外层数据结构.
 */
public abstract class ListResponseEx<T, K extends Enum<K>> extends JsonModel<K> implements ListResponse<T> {

    /**
     * Defaults to "", whereas BaseListResponse leaves its message null.
     */
    private String message = "";
    private List<T> items = new ArrayList<>();
    private String cursor;
    private int code;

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
        // Null items are ignored, and a null list is recreated before adding.
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    /**
     * Returns 0 both for an empty list and after setItems(null).
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * A fresh instance has code 0, so it counts as successful when getSuccessCode returns 0.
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
    public String getCursor() {
        return cursor;
    }

    @Override
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public abstract int getSuccessCode();
}
