/*
 * Runtime-retained field annotation linking a field to an app id resource, which @IdRes checks at
 * build time.
 */
package lib.ys.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注字段对应的app资源id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResourceRef {
    /**
     * -1 is the value when no resource id is given.
     */
    @IdRes int resourceId() default -1;
}
