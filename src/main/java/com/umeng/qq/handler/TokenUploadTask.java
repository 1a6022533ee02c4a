/*
 * Runnable that posts the uid, access token, refresh token and expiry from a QQ authorization
 * Bundle as a TokenUploadRequest through RequestExecutor, and only logs the response.
 */
package com.umeng.qq.handler;

import android.os.Bundle;

import com.umeng.socialize.net.RequestExecutor;
import com.umeng.socialize.net.TokenUploadRequest;
import com.umeng.socialize.utils.SocialLog;

class TokenUploadTask
  implements Runnable
{
  final QQAuthHandler owner;
  final Bundle bundle;

  TokenUploadTask(QQAuthHandler owner, Bundle bundle)
  {
    this.owner = owner;
    this.bundle = bundle;
  }

  @Override
  public void run()
  {
    // A missing context, bundle or owner config ends the task silently, with no request sent.
    if ((this.owner.getContext() == null) || (this.bundle == null) || (this.owner.config == null))
      return;
    TokenUploadRequest request = new TokenUploadRequest(this.owner.getContext());
    request.addParam("to", "qq");
    // Bundle.getString returns null for absent keys, so any missing value reaches addParam as
    // null.
    request.addParam("usid", this.bundle.getString("uid"));
    request.addParam("access_token", this.bundle.getString("access_token"));
    request.addParam("refresh_token", this.bundle.getString("refresh_token"));
    request.addParam("expires_in", this.bundle.getString("expires_in"));
    SocialLog.info("upload token resp = " + RequestExecutor.execute(request));
  }
}
