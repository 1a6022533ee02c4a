/* Stand-in for the Umeng social SDK's platform settings (sign-in service, not rebuilt). */
package com.umeng.socialize;

public class PlatformConfig {
    public static class Platform {
        public final String appId;

        public Platform(String appId) {
            this.appId = appId;
        }
    }
}
