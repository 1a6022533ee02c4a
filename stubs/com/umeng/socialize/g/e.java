/* Stand-in for the Umeng social SDK's obfuscated video media. */
package com.umeng.socialize.g;

public class e extends f {
    public e(String url, d thumb) {
        super(url, thumb);
    }
}
