package lib.ys.util;

import java.lang.reflect.Constructor;

import lib.ys.Logger;

public class ReflectionUtil {

    private static final String TAG = ReflectionUtil.class.getSimpleName();

    /**
     * Calls the first public constructor that takes these arguments.
     *
     * @return the new instance, or null when there is no such constructor or it fails
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> clazz, Object... args) {
        if (clazz == null) {
            return null;
        }
        // getConstructors lists only public constructors, in no set order, so keep a single
        // constructor matching any one argument list.
        for (Constructor<?> c : clazz.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length == args.length && accepts(types, args)) {
                try {
                    // Stops at the first match; if it throws, no other constructor is tried.
                    return (T) c.newInstance(args);
                } catch (Exception e) {
                    Logger.error(TAG, "newInstance " + clazz.getName(), e);
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter. A primitive parameter never matches, because
            // isInstance is always false for primitive classes.
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
