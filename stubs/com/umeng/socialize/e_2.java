/* Stand-in for the Umeng social SDK's obfuscated share content: title, target URL, summary, media. */
package com.umeng.socialize;

public class e_2 {
    public String a;
    public String b;
    public String c;
    public com.umeng.socialize.g.f d;
}
