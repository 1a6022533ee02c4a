package lib.ys.widget.listing.base;

import android.view.View;

import java.util.List;

/**
 * What a refreshing, paging helper asks of the list widget it drives.
 */
public interface ListWidgetContract<T> {
    void updateEmptyView();

    void addItems(List<T> items);

    void replaceItems(List<T> items);

    void notifyDataChanged();

    boolean isEmpty();

    void hideFooter();

    void addFooterView(View footerView);

    void showFooter();

    void showHeader();

    void hideHeader();
}
