/* Stand-in for the Tencent IM SDK (com.tencent.TIMUserProfile): a sender's profile. No profile service is called, so
 * only the identifier is known and nick name and face URL are empty. */
package com.tencent;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }
}
