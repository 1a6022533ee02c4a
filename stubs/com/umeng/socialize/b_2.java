/* Stand-in for an obfuscated Umeng social SDK settings class: QQ share flag and app name. */
package com.umeng.socialize;

public class b_2 {
    public static int j;
    public static String C;
}
