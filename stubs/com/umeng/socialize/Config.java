/* Stand-in for the Umeng social SDK's settings (share service, not rebuilt). */
package com.umeng.socialize;

public class Config {
    public static boolean toastEnabled = true;
}
