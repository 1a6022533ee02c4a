/*
 * List fragment base on the shared EventBus whose empty-state view comes from
 * UiUtils.createEmptyFooter, fed by two abstract resource ids. getEmptyView is final, so
 * subclasses change the empty state only through getEmptyIconResId and getEmptyTextResId.
 */
package lib.ut.demand.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.fragment.list.ListFragment;

public abstract class BaseListFragment<T> extends ListFragment<T> implements EventBus.EventListener {

    @Override
    public final View getEmptyView() {
        return UiUtils.createEmptyFooter(getEmptyIconResId(), getEmptyTextResId());
    }

    @Override
    protected void registerEvents() {
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventType, Object eventData) {
        EventBus.getInstance().post(eventType, eventData);
    }

    protected void postEvent(int eventType) {
        EventBus.getInstance().post(eventType);
    }

    @Override
    public void onEvent(int eventType, Object eventData) {

    }

    /**
     * String resource shown in the empty-state view, paired with the icon from getEmptyIconResId.
     */
    @StringRes
    protected abstract int getEmptyTextResId();

    @DrawableRes
    protected abstract int getEmptyIconResId();
}
