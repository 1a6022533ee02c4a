/*
 * Runnable that reports a JSON parsing failure to the listener held by an AuthResultTask's
 * wrapper, as a QQ error with action code 2 whose message carries the exception text.
 */
package com.umeng.qq.handler;

import com.umeng.socialize.media.ShareMedia;

import org.json.JSONException;

class JsonErrorTask
  implements Runnable
{
  final AuthResultTask task;
  final JSONException error;

  JsonErrorTask(AuthResultTask task, JSONException error)
  {
    this.task = task;
    this.error = error;
  }

  @Override
  public void run()
  {
    this.task.wrapper.listener.onError(ShareMedia.QQ, 2, new Throwable("json error:" + this.error.getMessage()));
  }
}
