package lib.ys.util;

import java.lang.reflect.Constructor;

import lib.ys.Logger;

/**
 * Builds models through their no-argument constructor, private ones included.
 */
public class ModelFactory {

    private static final String TAG = ModelFactory.class.getSimpleName();

    /**
     * @return a new instance, or null when the class has no usable no-argument constructor
     */
    public static <T> T create(Class<T> clazz) {
        try {
            Constructor<T> c = clazz.getDeclaredConstructor();
            // Allows private constructors, so models can hide them from other callers.
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            Logger.error(TAG, "create " + clazz.getName(), e);
            // Any failure, including an exception thrown by the constructor, is logged and yields
            // null.
            return null;
        }
    }
}
