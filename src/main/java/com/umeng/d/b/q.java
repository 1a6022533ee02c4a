/*
 * Holds a key, a secret, a token and the token's expiry time in epoch milliseconds, and reports
 * whether the token is still valid.
 */
package com.umeng.d.b;

/**
 * APP授权后返回的结果
 */
public class q {
    private String a;
    private String b;
    private String c;
    private long d = -1;

    public q(String key) {
        this.a = key;
    }

    public void a(String secret) {
        this.c = secret;
    }

    /**
     * An expiry of "3600" gives now + 3,600,000 ms; a null expiry leaves d at 0, so a() returns
     * false.
     */
    public void a(String token, String expiresSecond) {
        this.b = token;
        d = 0;
        if (expiresSecond != null) {
            d = System.currentTimeMillis()
                    + Long.parseLong(expiresSecond) * 1000L;
        }
    }

    public boolean a() {
        // Valid only when a token is set and the current time is before d.
        return ((this.c() != null) && (System.currentTimeMillis() < d));
    }

    public String b() {
        return a;
    }

    public String c() {
        return b;
    }

    public String d() {
        return c;
    }
}
