/*
 * Runtime-retained field annotation carrying default int and long values for primitive fields.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个标注针对基本类型字段的默认值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NumericDefault {
    int intValue() default Integer.MIN_VALUE;
    /**
     * The default is Integer.MIN_VALUE widened to long, not Long.MIN_VALUE, so both members share
     * the same default number.
     */
    long longValue() default Integer.MIN_VALUE;
}
