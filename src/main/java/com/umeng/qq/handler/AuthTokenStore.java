/*
 * Caches a QQ access token, user id and expiry string in memory and persists them to a named
 * SharedPreferences file. The constructor loads saved values, and updateFrom replaces the
 * in-memory values from a Bundle. saveAuth writes them back, so updateFrom must come before
 * saveAuth for new values to be stored.
 */
package com.umeng.qq.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.utils.SocialLog;

public class AuthTokenStore
{
  private static final String EXPIRES_KEY = "expires_in";
  private static final String TOKEN_KEY = "access_token";
  private static final String UID_KEY = "uid";
  /**
   * This field is static, so every instance and getStaticExpiresIn return the value last loaded by
   * any constructor or last set by any updateFrom.
   */
  private static String sExpiresIn = null;
  private String accessToken = null;
  private SharedPreferences prefs = null;
  private String uid = null;

  public AuthTokenStore(Context context, String name)
  {
    // Mode 0 is Context.MODE_PRIVATE.
    this.prefs = context.getSharedPreferences(name, 0);
    this.accessToken = this.prefs.getString("access_token", null);
    this.uid = this.prefs.getString("uid", null);
    sExpiresIn = this.prefs.getString("expires_in", null);
  }

  public static String getStaticExpiresIn()
  {
    return sExpiresIn;
  }

  public void clearAuth()
  {
    this.prefs.edit().clear().commit();
  }

  public String getAccessToken()
  {
    return this.accessToken;
  }

  public String getExpiresIn()
  {
    return sExpiresIn;
  }

  public String getUid()
  {
    return this.uid;
  }

  public String getUserId()
  {
    return this.uid;
  }

  /**
   * This checks only that a token is present; the expiry is not consulted.
   */
  public boolean isAuthorized()
  {
    return this.accessToken != null;
  }

  public void saveAuth()
  {
    this.prefs.edit().putString("access_token", this.accessToken).putString("expires_in", sExpiresIn).putString("uid", this.uid).commit();
    SocialLog.debug("save auth succeed");
  }

  public AuthTokenStore updateFrom(Bundle bundle)
  {
    this.accessToken = bundle.getString("access_token");
    sExpiresIn = bundle.getString("expires_in");
    this.uid = bundle.getString("uid");
    return this;
  }
}
