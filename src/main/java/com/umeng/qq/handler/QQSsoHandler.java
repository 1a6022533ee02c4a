/*
 * Shares content through the QQ SDK's Qzone share after checking that the QQ client is installed.
 * It routes the activity result for request code 10104 back to the stored share listener, which
 * share saves so that the later onActivityResult call can reach it. onCreate sets up a token store
 * under the QQ name, and this handler does not offer authorization.
 */
package com.umeng.qq.handler;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.qq.tencent.QQOpenApi;
import com.umeng.qq.tencent.UiListener;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.ShareListener;
import com.umeng.socialize.media.ShareMedia;
import com.umeng.socialize.utils.SocialLog;

public class QQSsoHandler extends BaseQQHandler
{
  private AuthTokenStore authStore;

  // Only reports a missing client when a live activity is available to check with.
  private boolean ensureQqInstalled(PlatformConfig.Platform platform)
  {
    boolean installed;
    // Each check reads activityRef again. A null or finishing activity skips the install check and
    // counts as installed.
    if ((activityRef.get() != null) && (!activityRef.get().isFinishing()) && (!tencent.isQqInstalled(activityRef.get())))
    {
      StringBuilder builder = new StringBuilder().append("请安装").append("qq").append("客户端");
      SocialLog.warn(builder.toString());
      if (Config.toastEnabled)
        Toast.makeText(getContext(), builder, Toast.LENGTH_LONG).show();
      installed = false;
    }
    else
    {
      installed = true;
    }
    return installed;
  }

  public UiListener createActionListener(ShareListener listener)
  {
    return new QzoneActionListener(this, listener);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only 10104, the code that getRequestCode reports, is handled. The result goes through a
    // fresh listener that wraps the stored shareListener.
    if (requestCode == 10104)
      QQOpenApi.handleResultData(requestCode, resultCode, data, createActionListener(this.shareListener));
  }

  @Override
  public void onCreate(Context context, PlatformConfig.Platform platform)
  {
    super.onCreate(context, platform);
    this.authStore = new AuthTokenStore(context, ShareMedia.QQ.toString());
  }

  @Override
  public boolean share(ShareContent content, ShareListener listener)
  {
    // A null listener leaves the previously stored one in place, so onActivityResult still reports
    // to it.
    if (listener != null)
      this.shareListener = listener;
    // If QQ is missing, the error goes only to the listener passed in. If the activity is null or
    // finishing, nothing is shared and no callback fires.
    if (!ensureQqInstalled(getPlatform()))
    {
      if (listener != null)
        listener.onError(ShareMedia.QQ, new Throwable("qq not install"));
    }
    else if ((activityRef.get() != null) && (!activityRef.get().isFinishing()))
      tencent.shareToQzone(activityRef.get(), content, createActionListener(this.shareListener));
    return false;
  }

  @Override
  public boolean supportsAuth()
  {
    return false;
  }

  @Override
  public int getRequestCode()
  {
    return 10104;
  }
}
