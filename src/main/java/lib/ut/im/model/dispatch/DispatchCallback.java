/*
 * Receives a dispatched event kind together with its object.
 */
package lib.ut.im.model.dispatch;

public interface DispatchCallback {

    void onDispatch(@DispatchType int type, Object object);
}
