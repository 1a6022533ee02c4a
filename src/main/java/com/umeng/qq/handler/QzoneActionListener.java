/*
 * Adapts QQ SDK UI callbacks to a ShareListener that reports the QZONE platform; a null listener
 * turns every callback into a no-op. Errors carry only the SDK error's message, and completion
 * drops the response.
 */
package com.umeng.qq.handler;

import com.umeng.qq.tencent.UiError;
import com.umeng.qq.tencent.UiListener;
import com.umeng.socialize.ShareListener;
import com.umeng.socialize.media.ShareMedia;

class QzoneActionListener
  implements UiListener
{
  final QQSsoHandler owner;
  final ShareListener listener;

  QzoneActionListener(QQSsoHandler owner, ShareListener listener)
  {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onCancel()
  {
    if (this.listener != null)
      this.listener.onCancel(ShareMedia.QZONE);
  }

  @Override
  public void onError(UiError error)
  {
    if (this.listener != null)
      this.listener.onError(ShareMedia.QZONE, new Throwable(error.errorMessage));
  }

  @Override
  public void onComplete(Object response)
  {
    if (this.listener != null)
      this.listener.onResult(ShareMedia.QZONE);
  }
}
