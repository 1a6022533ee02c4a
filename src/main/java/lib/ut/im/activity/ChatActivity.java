/*
 * Tabbed chat screen with a trade tab and a conversation tab. start and createIntent pack the
 * conversation id, conversation type, demand id and target tab index into intent extras. initData
 * adds the two fragments in the order that PAGE_TRADE 0 and PAGE_CONVERSATION 1 assume. On finish,
 * it may open a main activity by class name, chosen from the user type and whether a main tab
 * screen is still alive.
 */
package lib.ut.im.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMConversationType;

import lib.ut.BaseApp;
import lib.app.activity.base.TabActivity;
import lib.ut.activity.base.tabs.CreatedTabActivity;
import lib.ut.activity.base.tabs.TabbedBaseActivity;
import lib.ut.im.R;
import lib.ut.im.conversation.DemandFragment;
import lib.ut.im.chat.UnreadChatFragment;

public class ChatActivity extends TabActivity {
  
  public static final int PAGE_TRADE = 0;
  public static final int PAGE_CONVERSATION = 1;
  /**
   * @param vpItem 跳转到viewPager的第几个item
   */
  public static void start(Context context, String id, TIMConversationType type, int vpItem,
      int demandId) {
    context.startActivity(createIntent(context, id, type, vpItem, demandId));
  }
  
  /**
   * @param vpItem 跳转到viewPager的第几个item
   */
  public static Intent createIntent(Context context, String id, TIMConversationType type, int vpItem,
      int demandId) {
    // Following the vpItem doc, passing PAGE_CONVERSATION (1) targets the second tab added in
    // initData, which is UnreadChatFragment.
    return new Intent(context, ChatActivity.class).putExtra("id", id).putExtra("mType", type)
        .putExtra("demand_id", demandId).putExtra("vp_item", vpItem);
  }
  
  @Override
  public void initView() {
    super.initView();
    injectViews();
  }
  
  @Override
  public void initData() {
    super.initData();
    addTab(new DemandFragment(), getString(R.string.chat_trade));
    addTab(new UnreadChatFragment(), getString(R.string.chat_conversation));
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When an intent is delivered to the running activity, event 23 is sent and the existing tabs
    // are kept.
    sendEvent(23);
  }
  
  /** Returns to the app's main screen when no main activity is alive any more. */
  @Override
  public void finish() {
    super.finish();
    // A provider goes to the calculator main screen inside the package "yt.co.app" and to the biz
    // main screen in any other package, but only when no TabbedBaseActivity is alive.
    if (BaseApp.getUserType().equals("provider") && !TabbedBaseActivity.isAlive()) {
      Intent intent = new Intent();
      if (getPackageName().equals("yt.co.app")) {
        intent.setClassName(getPackageName(), "ut.co.activity.MainCalcActivity");
      } else {
        intent.setClassName(getPackageName(), "ut.biz.activity.MainActivity");
      }
      startActivity(intent);
    }
    // A customer gets the same target in every package, gated on CreatedTabActivity instead; the
    // two checks are separate ifs, not an else branch.
    if (BaseApp.getUserType().equals("customer") && !CreatedTabActivity.isCreated()) {
      Intent intent = new Intent();
      intent.setClassName(getPackageName(), "ut.co.activity.MainCalcActivity");
      startActivity(intent);
    }
  }
}
