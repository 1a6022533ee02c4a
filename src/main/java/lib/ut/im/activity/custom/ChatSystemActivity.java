/*
 * Opens the system message list built on BaseChatActivity, using the same "id" and "mType" extras
 * as the other custom chat screens. Clicks are routed by whether the item carries a contract_id.
 */
package lib.ut.im.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.TIMConversationType;

import lib.ut.activity.WebViewActivity;
import lib.ut.im.R;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.model.chat.ChatCustom;
import lib.ys.util.StringUtils;

/**
 * 系统消息
 */

public class ChatSystemActivity extends BaseChatActivity {

    public static void start(Context context, String id, TIMConversationType type) {
        Intent i = createIntent(context, id, type);
        context.startActivity(i);
    }

    public static Intent createIntent(Context context, String id, TIMConversationType type) {
        Intent i = new Intent(context, ChatSystemActivity.class);
        i.putExtra("id", id);
        i.putExtra("mType", type);
        return i;
    }

    @Override
    public void initView() {
        this.injectViews();
        findTextView(R.string.chat_system);
    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        ChatCustom custom = getItem(position);
        // With no contract_id the item is treated as a link: it opens in a web view titled by its
        // title field, and an empty url makes the click do nothing beyond the read marking done by
        // super.
        if (StringUtils.isEmpty(custom.getString(ChatCustom.CustomField.contract_id))) {
            String action_url = custom.getString(ChatCustom.CustomField.url);
            if (StringUtils.isNotEmpty(action_url)) {
                WebViewActivity.start(this, custom.getString(ChatCustom.CustomField.title), action_url);
            }
        } else {
            // Items with a contract_id open the group chat keyed by demand_id, as in the
            // notification list.
            ChatActivity.start(this,
                    custom.getString(ChatCustom.CustomField.demand_id),
                    TIMConversationType.Group,
                    0,
                    custom.getInt(ChatCustom.CustomField.demand_id));
        }
    }

}
