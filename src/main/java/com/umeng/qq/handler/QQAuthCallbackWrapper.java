/*
 * Wraps an AuthListener for QQ. When forwarding cancel and error, it ignores the platform and
 * action code it receives and replaces them with QQ and 2.
 */
package com.umeng.qq.handler;

import com.umeng.socialize.AuthListener;
import com.umeng.socialize.common.TaskRunner;
import com.umeng.socialize.media.ShareMedia;

import java.util.Map;

class QQAuthCallbackWrapper
  implements AuthListener
{
  final QQAuthHandler owner;
  final AuthListener listener;

  QQAuthCallbackWrapper(QQAuthHandler owner, AuthListener listener)
  {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onCancel(ShareMedia platform, int action)
  {
    this.listener.onCancel(ShareMedia.QQ, 2);
  }

  @Override
  public void onError(ShareMedia platform, int action, Throwable error)
  {
    this.listener.onError(ShareMedia.QQ, 2, error);
  }

  @Override
  public void onComplete(ShareMedia platform, int action, Map data)
  {
    // Completion is not forwarded directly. The incoming data map is dropped, and an
    // AuthResultTask built from this wrapper is handed to TaskRunner.runInBackground.
    TaskRunner.runInBackground(new AuthResultTask(this));
  }
}
