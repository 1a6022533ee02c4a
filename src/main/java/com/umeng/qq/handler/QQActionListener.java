/*
 * Adapts QQ SDK UI callbacks to a ShareListener that always reports the QQ platform. Cancel maps
 * to onCancel, an SDK error maps to onError carrying only its message, and completion maps to
 * onResult with the response discarded.
 */
package com.umeng.qq.handler;

import com.umeng.qq.tencent.UiError;
import com.umeng.qq.tencent.UiListener;
import com.umeng.socialize.ShareListener;
import com.umeng.socialize.media.ShareMedia;

class QQActionListener
  implements UiListener
{
  final QQAuthHandler owner;
  final ShareListener listener;

  QQActionListener(QQAuthHandler owner, ShareListener listener)
  {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onCancel()
  {
    this.listener.onCancel(ShareMedia.QQ);
  }

  @Override
  public void onError(UiError error)
  {
    this.listener.onError(ShareMedia.QQ, new Throwable(error.errorMessage));
  }

  @Override
  public void onComplete(Object response)
  {
    this.listener.onResult(ShareMedia.QQ);
  }
}
