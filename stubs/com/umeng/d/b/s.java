/* Stand-in for the QQ SDK's obfuscated table of callbacks waiting for the QQ client's result. */
package com.umeng.d.b;

import java.util.HashMap;
import java.util.Map;

public class s {
    private static final s INSTANCE = new s();
    private final Map<Object, m> listeners = new HashMap<>();

    public static s a() {
        return INSTANCE;
    }

    public void a(int requestCode, m listener) {
        listeners.put(requestCode, listener);
    }

    public void a(String action, m listener) {
        listeners.put(action, listener);
    }
}
