package lib.ys.view.swipeRefresh.listener;

/**
 * Pull-to-refresh events of a BaseSRLayout, which calls onRefresh and onLoadMore; listeners may
 * take them as onSwipeRefresh and onSwipeLoadMore.
 */
public interface SRListener {
    /**
     * Forwards by default, so implementers override either onRefresh or onSwipeRefresh. Overriding
     * onRefresh means onSwipeRefresh is no longer called.
     */
    default void onRefresh() {
        onSwipeRefresh();
    }

    default void onLoadMore() {
        onSwipeLoadMore();
    }

    default void onSwipeRefresh() {
    }

    default void onSwipeLoadMore() {
    }

    boolean canRefresh();

    boolean canLoadMore();
}
