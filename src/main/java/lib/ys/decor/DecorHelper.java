package lib.ys.decor;

/**
 * 页面装饰的公共定义, {@link DecorLayout} 与 {@link DecorViewEx} 共用
 */
public interface DecorHelper {

    /**
     * 标题栏与内容的位置关系: top, 内容在标题栏下方; above, 标题栏浮在内容之上
     */
    enum Position {
        /**
         * A null position in DecorLayout becomes top unless the layout type is relative.
         */
        top,
        above
    }
}
