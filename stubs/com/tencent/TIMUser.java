/* Stand-in for the Tencent IM SDK (com.tencent.TIMUser): who logs in; only the identifier counts here. */
package com.tencent;

public class TIMUser {
    private String identifier;
    private String accountType;
    private String appIdAt3rd;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }
}
