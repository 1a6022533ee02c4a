/*
 * Hosts a single DefaultChatFragment for a one-to-one conversation. start puts the contact id,
 * title, avatar and the C2C conversation type into the intent. initData adds the fragment and
 * reads the title, and initView then shows it as the screen title.
 */
package lib.ut.im.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.TIMConversationType;

import lib.app.activity.base.StringLookupActivity;
import lib.ut.im.chat.DefaultChatFragment;
import lib.ys.util.ActivityUtil;

public class ChatSingleActivity extends StringLookupActivity {

  private String title;

  public static void start(Context context, String contactId, String title, String avatar) {
    Intent intent = new Intent(context, ChatSingleActivity.class)
        .putExtra("id", contactId)
        .putExtra("title", title)
        .putExtra("avatar", avatar)
        .putExtra("mType", TIMConversationType.C2C);
    ActivityUtil.startActivity(context, intent);
  }

  @Override
  public void initData() {
    addFragment(new DefaultChatFragment());
    // initView reads this field, so it stays null there unless initData has already run.
    title = getIntent().getStringExtra("title");
  }
  
  @Override
  public void initView() {
    findTextViewByName(title);
    injectViews();
  }

}
