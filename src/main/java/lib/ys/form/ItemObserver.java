package lib.ys.form;

/** FormItemEx观察者
 */
public interface ItemObserver {
    /** 通知变化 */
    void notifyChanged(Object... params);
}
