package lib.ys.view.swipeRefresh.listener;

/**
 * Pull-to-refresh events of a BaseSRLayout.
 */
public interface SRListener {
    void onRefresh();

    void onLoadMore();

    boolean canRefresh();

    boolean canLoadMore();
}
