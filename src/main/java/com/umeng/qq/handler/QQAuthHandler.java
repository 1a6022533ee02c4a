/*
 * Starts QQ log-in and share to QQ from the activity kept by the base class. Their results come
 * back when the host forwards onActivityResult with request code 11101 for log-in or 10103 for
 * share. The log-in listener is kept until release clears it. getPlatformInfo wraps the caller's
 * listener, so a successful log-in goes on to fetch the profile.
 */
package com.umeng.qq.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.d.b.q;
import com.umeng.qq.tencent.QQOpenApi;
import com.umeng.socialize.AuthListener;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.ShareListener;
import com.umeng.socialize.common.TaskRunner;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * QQ log-in, share to QQ and the user's profile. Results come back through onActivityResult.
 */
public class QQAuthHandler extends BaseQQHandler
{
  static final int REQUEST_LOGIN = 11101;
  static final int REQUEST_SHARE = 10103;
  Dialog dialog;
  AuthTokenStore tokenStore;
  private QQAuthListener authListener;

  public void authorize(AuthListener listener)
  {
    // Replaced on every call, so only the latest listener gets a log-in result.
    this.authListener = new QQAuthListener(this, listener);
    Activity activity = this.activityRef.get();
    // With no live activity, nothing starts and the listener is never called.
    if ((activity != null) && (!activity.isFinishing()))
      this.tencent.login(activity, "all", this.authListener);
  }

  /**
   * Logs in, then reports the user's QQ profile with the uid and token.
   */
  public void getPlatformInfo(AuthListener listener)
  {
    authorize(new QQAuthCallbackWrapper(this, listener));
  }

  @Override
  public boolean share(ShareContent content, ShareListener listener)
  {
    // A null listener keeps the previous one, so a share result still has somewhere to go.
    if (listener != null)
      this.shareListener = listener;
    Activity activity = this.activityRef.get();
    if ((activity != null) && (!activity.isFinishing()))
      this.tencent.shareToQQ(activity, content, new QQActionListener(this, this.shareListener));
    // Returns false in every case; the outcome arrives later through the listener.
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A result with neither code, or whose listener is null, is dropped.
    if ((requestCode == REQUEST_LOGIN) && (this.authListener != null))
      QQOpenApi.handleResultData(requestCode, resultCode, data, this.authListener);
    else if ((requestCode == REQUEST_SHARE) && (this.shareListener != null))
      QQOpenApi.handleResultData(requestCode, resultCode, data, new QQActionListener(this, this.shareListener));
  }

  @Override
  public boolean supportsAuth()
  {
    return true;
  }

  @Override
  public int getRequestCode()
  {
    // The code reported here is the share code, not the log-in code.
    return REQUEST_SHARE;
  }

  /**
   * The log-in response as strings, its openid also under "uid".
   */
  Bundle parseBundle(Object response)
  {
    if (!(response instanceof JSONObject))
      return null;
    JSONObject json = (JSONObject)response;
    Bundle bundle = new Bundle();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); )
    {
      String key = keys.next();
      bundle.putString(key, json.optString(key));
    }
    // Example: {"openid":"x","ret":"0"} gives openid x, ret 0 and uid x; with no openid, uid is
    // stored as null.
    bundle.putString("uid", json.optString("openid", null));
    return bundle;
  }

  void initTokens(JSONObject response)
  {
    q token = this.tencent.getToken();
    token.a(response.optString("access_token", null), response.optString("expires_in", null));
    token.a(response.optString("openid", null));
  }

  void uploadAuthData(Bundle bundle)
  {
    TaskRunner.runInBackground(new TokenUploadTask(this, bundle));
  }

  void release()
  {
    this.authListener = null;
  }
}
