/*
 * Sets a list page to the shared list layout and list id. Item clicks, setItems, getCount and
 * notifyDataSetChanged are short names that pass straight on to onItemClicked, replaceItems or the
 * page's helper.
 */
package lib.ys.activity.list;

import android.view.View;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.list.BaseListPage;

/**
 * 带标题栏的ListView列表页, 列表项可在视图建好前加入
 *
 * @param <T> 列表项对应的对象类型
 */
public abstract class PagedListPage<T> extends BaseListPage<T> {

    @Override
    public int getContentViewId() {
        return AppResources.layout.list_layout;
    }

    @Override
    public int getListViewId() {
        return AppResources.id.list;
    }

    @Override
    public void onItemClick(View v, int position) {
        onItemClicked(v, position);
    }

    /**
     * Empty by default, so clicks are ignored until a subclass overrides this.
     */
    public void onItemClicked(View v, int position) {
    }

    public void setItems(List<T> items) {
        replaceItems(items);
    }

    public int getCount() {
        return getHelper().getCount();
    }

    public void notifyDataSetChanged() {
        getHelper().notifyDataChanged();
    }
}
