/*
 * List form of Response, adding items and a paging cursor; it extends the raw Response type, so
 * its data methods work with Object.
 */
package lib.ys.network.resp;

import java.util.List;

/**
 * 获取列表数据结构时的外层结构.
 */
public interface ListResponse<T> extends Response {
    void setItems(List<T> items);
    void addItem(T item);
    List<T> getItems();
    String getCursor();
    void setCursor(String cursor);
}
