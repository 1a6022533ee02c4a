/* Stand-in for the QQ SDK's obfuscated error result (sign-in service, not rebuilt). */
package com.umeng.d.b;

public class u {
    public final int a;
    public final String b;
    public final String c;

    public u(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
