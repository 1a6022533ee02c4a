/* Stand-in for the Umeng social SDK's obfuscated base share media: a URL and a thumbnail. */
package com.umeng.socialize.g;

public abstract class f {
    private final String url;
    private final d thumb;

    protected f(String url, d thumb) {
        this.url = url;
        this.thumb = thumb;
    }

    public String b() {
        return url;
    }

    public d c() {
        return thumb;
    }
}
