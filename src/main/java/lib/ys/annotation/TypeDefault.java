/*
 * Runtime-retained field annotation naming a default class for the annotated field.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的默认类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TypeDefault {
    /**
     * void.class is the value when no type is set.
     */
    Class type() default void.class;
}
