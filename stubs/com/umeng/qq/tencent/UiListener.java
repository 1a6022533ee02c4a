/* Stand-in for the QQ SDK's result callback (sign-in service, not rebuilt). */
package com.umeng.qq.tencent;

public interface UiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
