/*
 * Turns any interface into a recording proxy. as() builds a java.lang.reflect.Proxy with this
 * handler, and invoke stores each call's arguments before picking the answer. Calls that the proxy
 * takes from Object are answered directly and are not recorded.
 */
package lib.ys.widget.listing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A test's implementation of a listener interface: keeps each call's arguments by method name and
 * answers from the values given, else false, 0 or null.
 */
final class Recorder implements InvocationHandler {
    /**
     * Holds the argument arrays per method name, in call order; calls without arguments store an
     * empty array.
     */
    final Map<String, List<Object[]>> calls = new HashMap<>();
    final Map<String, Object> answers = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> T as(Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    Recorder answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    int count(String method) {
        // Returns 0 for a method that was never called.
        return calls.containsKey(method) ? calls.get(method).size() : 0;
    }

    Object[] last(String method) {
        List<Object[]> list = calls.get(method);
        // Returns null, not an exception, for a method that was never called.
        return list == null ? null : list.get(list.size() - 1);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        if (m.getDeclaringClass() == Object.class) {
            // equals is identity against the proxy and hashCode is this handler's; the remaining
            // case, toString, gives a fixed name.
            return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? hashCode() : "Recorder";
        }
        List<Object[]> list = calls.get(m.getName());
        if (list == null) calls.put(m.getName(), list = new ArrayList<>());
        list.add(args == null ? new Object[0] : args);
        // a setter's value answers its getter, as a loader keeps its page
        if (m.getName().startsWith("set") && args != null && args.length == 1) answers.put("get" + m.getName().substring(3), args[0]);
        // A stored answer wins over the type default, including one left by a setter: setPage(3)
        // makes getPage answer 3.
        if (answers.containsKey(m.getName())) return answers.get(m.getName());
        Class<?> r = m.getReturnType();
        // Returning null from a boolean, int or long method would fail on unboxing, so those get
        // false, 0 and 0L; other return types get null.
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        return r == long.class ? (Object) 0L : null;
    }
}
