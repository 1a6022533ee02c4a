/*
 * Holds the state the QQ handlers share. onCreate must run first: it keeps the application context
 * and the platform config, and builds the QQ API from the platform's appId. Subclasses then start
 * their work from the activity, which is held weakly, and report through their listeners.
 */
package com.umeng.qq.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.qq.tencent.QQOpenApi;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.ShareListener;

import java.lang.ref.WeakReference;

/**
 * What the QQ handlers share: the platform config, the QQ API, the activity they start from and
 * the last share listener.
 */
public abstract class BaseQQHandler
{
  /**
   * Starts as an empty reference, so get() returns null instead of throwing, both before onCreate
   * and when onCreate got a context that is not an activity.
   */
  protected WeakReference<Activity> activityRef = new WeakReference<>(null);
  protected QQOpenApi tencent;
  protected ShareListener shareListener;
  PlatformConfig.Platform config;
  private Context context;

  public void onCreate(Context context, PlatformConfig.Platform platform)
  {
    this.context = context.getApplicationContext();
    this.config = platform;
    if (context instanceof Activity)
      this.activityRef = new WeakReference<>((Activity)context);
    this.tencent = new QQOpenApi(platform.appId);
  }

  public Context getContext()
  {
    return this.context;
  }

  public PlatformConfig.Platform getPlatform()
  {
    return this.config;
  }

  public abstract boolean share(ShareContent content, ShareListener listener);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract boolean supportsAuth();

  public abstract int getRequestCode();
}
