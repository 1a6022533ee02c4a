/* Stand-in for the Umeng social SDK's obfuscated music media. */
package com.umeng.socialize.g;

public class g extends f {
    public g(String url, d thumb) {
        super(url, thumb);
    }
}
