/* Stand-in for the QQ SDK's obfuscated result callback (sign-in service, not rebuilt). */
package com.umeng.d.b;

public interface m {
    void a(u error);
}
