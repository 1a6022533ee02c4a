/*
 * Runtime-retained field annotation that names which JsonModel subclass a field's elements belong
 * to.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lib.ys.model.JsonModel;

/**
 * 用此注解来标注字段，告知其元素所属的类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ComponentType {

    /**
     * Defaults to JsonModel itself when no narrower element type is given.
     */
    Class<? extends JsonModel> component() default JsonModel.class;
}
