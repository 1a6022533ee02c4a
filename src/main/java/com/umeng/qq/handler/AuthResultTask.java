/*
 * Runs off the main thread: it reads the QQ token held by the wrapper's owner and fetches the
 * user-info document from QQ's graph API with it. It then copies the JSON reply into a string map,
 * adds uid and access_token, and posts either that map or the parse error to the main looper.
 */
package com.umeng.qq.handler;

import android.os.Handler;
import android.os.Looper;

import com.umeng.d.b.q;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fetches the logged-in user's QQ profile and hands it, with uid and token, to the wrapped
 * listener on the main thread.
 */
class AuthResultTask
  implements Runnable
{
  final QQAuthCallbackWrapper wrapper;

  AuthResultTask(QQAuthCallbackWrapper wrapper)
  {
    this.wrapper = wrapper;
  }

  @Override
  public void run()
  {
    q token = this.wrapper.owner.tencent.getToken();
    // The value sent here as openid is the one later stored as uid, and the value sent as
    // access_token is the one stored under access_token.
    String text = UrlTextLoader.fetchText("https://graph.qq.com/user/get_user_info?access_token=" + token.c() + "&oauth_consumer_key=" + token.b() + "&openid=" + token.d());
    Handler main = new Handler(Looper.getMainLooper());
    try
    {
      JSONObject json = new JSONObject(text);
      Map<String, String> map = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); )
      {
        String key = keys.next();
        map.put(key, json.optString(key));
      }
      // These are added after the reply's keys, so they override any keys of the same name in QQ's
      // reply.
      map.put("uid", token.d());
      map.put("access_token", token.c());
      main.post(new MapCallbackTask(this, map));
    }
    catch (JSONException e)
    {
      main.post(new JsonErrorTask(this, e));
    }
  }
}
