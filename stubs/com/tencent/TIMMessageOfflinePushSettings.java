/* Stand-in for the Tencent IM SDK (com.tencent.TIMMessageOfflinePushSettings): kept on the message, no push service behind it. */
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private boolean enabled;
    private String descr;
    private IOSSettings iosSettings;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public class IOSSettings {
        private boolean badgeEnabled;
        private String sound;

        public void setBadgeEnabled(boolean badgeEnabled) {
            this.badgeEnabled = badgeEnabled;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }
    }
}
