/*
 * Looks up a generic type argument of a class against a base class through GenericTypes.
 */
package lib.ys.util;

public class TypeUtils {

    /**
     * @see GenericTypes#getAssignableTypeArgument(Class, Class)
     */
    public static Class findTypeArgument(Class clazz, Class base) {
        return GenericTypes.getAssignableTypeArgument(clazz, base);
    }
}
