package lib.ys.util;

public class GenericUtil {

    /**
     * @return the type argument of the class's generic superclass that is a base, or null
     * @see GenericTypes#getAssignableTypeArgument(Class, Class)
     */
    public static Class getClassType(Class clazz, Class base) {
        // Same lookup as TypeUtils.findTypeArgument, so both always answer alike.
        return GenericTypes.getAssignableTypeArgument(clazz, base);
    }
}
