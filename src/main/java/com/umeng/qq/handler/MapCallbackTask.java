/*
 * Runnable that hands a result map to the listener held by an AuthResultTask's wrapper, as a
 * completed QQ action with code 2.
 */
package com.umeng.qq.handler;

import com.umeng.socialize.media.ShareMedia;

import java.util.Map;

class MapCallbackTask
  implements Runnable
{
  final AuthResultTask task;
  final Map map;

  MapCallbackTask(AuthResultTask task, Map map)
  {
    this.task = task;
    this.map = map;
  }

  @Override
  public void run()
  {
    this.task.wrapper.listener.onComplete(ShareMedia.QQ, 2, this.map);
  }
}
