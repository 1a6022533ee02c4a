package org.lanreren.event;

import java.lang.reflect.ParameterizedType;

/**
 * An event for listeners of type T, the type argument its class gives; dispatchOn runs it on one.
 */
public abstract class ViewEvent<T>
{
    public abstract void dispatchOn(T listener);

    @SuppressWarnings("unchecked")
    void dispatchTo(Iterable<Object> listeners)
    {
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        for (Object listener : listeners)
        {
            if (type.isInstance(listener))
            {
                dispatchOn((T) listener);
            }
        }
    }
}
