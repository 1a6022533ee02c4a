/*
 * Receives the QQ SDK's authorization result and relays it to an optional AuthListener with action
 * code 0. Every callback ends with the owner's release, whether authorization is cancelled, fails
 * or succeeds. A null listener only suppresses the notification.
 */
package com.umeng.qq.handler;

import android.os.Bundle;

import com.umeng.qq.tencent.UiError;
import com.umeng.qq.tencent.UiListener;
import com.umeng.socialize.AuthListener;
import com.umeng.socialize.media.ShareMedia;
import com.umeng.socialize.utils.SocialLog;
import com.umeng.socialize.utils.SocializeUtils;

import org.json.JSONObject;

class QQAuthListener
  implements UiListener
{
  final QQAuthHandler owner;
  final AuthListener listener;

  QQAuthListener(QQAuthHandler owner, AuthListener listener)
  {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onCancel()
  {
    if (this.listener != null)
      this.listener.onCancel(ShareMedia.QQ, 0);
    this.owner.release();
  }

  @Override
  public void onError(UiError error)
  {
    if (error != null)
      SocialLog.error("UMQQSsoHandler", "授权失败! ==> errorCode = " + error.errorCode + ", errorMsg = " + error.errorMessage + ", detail = " + error.errorDetail);
    // Like the log line above, this is guarded against a null error or null listener so release
    // always runs.
    if (this.listener != null)
      this.listener.onError(ShareMedia.QQ, 0, new Throwable(error == null ? "授权失败!" : "授权失败! ==> errorCode = " + error.errorCode + ", errorMsg = " + error.errorMessage + ", detail = " + error.errorDetail));
    this.owner.release();
  }

  @Override
  public void onComplete(Object response)
  {
    // Order matters here. The token is persisted and initTokens runs before the listener sees the
    // result, and release comes last, after uploadAuthData.
    SocializeUtils.closeDialog(this.owner.dialog);
    Bundle bundle = this.owner.parseBundle(response);
    // The store is created only when it is missing and a Context is available. Without a Context
    // the token is not persisted, but the listener is still notified.
    if ((this.owner.tokenStore == null) && (this.owner.getContext() != null))
      this.owner.tokenStore = new AuthTokenStore(this.owner.getContext(), ShareMedia.QQ.toString());
    if (this.owner.tokenStore != null)
      this.owner.tokenStore.updateFrom(bundle).saveAuth();
    // The cast requires the response to be a JSONObject; any other type throws ClassCastException
    // before the listener is notified.
    this.owner.initTokens((JSONObject)response);
    if (this.listener != null)
      this.listener.onComplete(ShareMedia.QQ, 0, SocializeUtils.bundleToMap(bundle));
    this.owner.uploadAuthData(bundle);
    this.owner.release();
    if ((bundle != null) && (Integer.valueOf(bundle.getString("ret")).intValue() == 0));
  }
}
