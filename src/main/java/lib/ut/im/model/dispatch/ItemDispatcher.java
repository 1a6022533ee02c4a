/*
 * Lazily created singleton that uses double-checked locking on a volatile field. Its dispatch hook
 * forwards each type and object unchanged to DispatchCallback.onDispatch.
 */
package lib.ut.im.model.dispatch;

import lib.ys.model.BaseDispatcher;

/**
 * 将事件分发给了不同的对象。
 */
public class ItemDispatcher extends BaseDispatcher<DispatchCallback> {
    private static volatile ItemDispatcher instance;

    private ItemDispatcher() {
    }

    public static ItemDispatcher getInstance() {
        if (instance == null) {
            synchronized (ItemDispatcher.class) {
                if (instance == null) {
                    instance = new ItemDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    protected void dispatch(DispatchCallback callback, int type, Object object) {
        callback.onDispatch(type, object);
    }
}
