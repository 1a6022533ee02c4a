/*
 * Base type for one chat message row, wrapping a TIMMessage that subclasses set in their
 * constructors. bind fills a ChatHolder in a fixed order: time label, then avatar, then the
 * content area, which is cleared and filled by the subclass's render. Last come either the sender
 * name for received group messages or the send-status views for own messages. updateShowTime must
 * run before bind, since bind only reads the flag. Summaries, click handling and rendering are
 * left to subclasses.
 */
package lib.ut.im.model.chat.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import java.util.List;

import lib.ut.BaseApp;
import lib.ut.im.adapter.holder.ChatHolder;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.model.Profile;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ys.Logger;
import lib.ys.util.StringUtils;
import lib.ys.layout2.ViewUtils;

import org.json.JSONException;

public abstract class ChatItem {
    protected String tag;

    protected TIMMessage message;

    /**
     * False until updateShowTime runs, so the time label stays hidden by default.
     */
    private boolean showTime;

    private String extra;

    public ChatItem() {
        tag = getClass().getSimpleName();
    }

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 在当前对话中，删除该消息
     */
    public void remove() {
        if (message != null) {
            message.remove();
        }
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * Pass the previous message, or null for the first one, which always shows its time. Otherwise
     * the time shows only when the gap exceeds 5 * 60: timestamps 1000 and 1250 give 250 and hide
     * it, while 1000 and 1301 give 301 and show it.
     */
    public void updateShowTime(TIMMessage dstMsg) {
        if (dstMsg == null) {
            showTime = true;
        } else {
            long steps = message.timestamp() - dstMsg.timestamp();
            showTime = steps > 5 * 60;
        }
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * 获取内容摘要。
     */
    public abstract String getSummary();

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    abstract public void onClick2();

    public void bind(ChatHolder holder) {
        if (isShowTime()) {
            ViewUtils.show(holder.getTimeView());
            holder.getTimeView().setText(UiUtils.formatRelativeTime(message.timestamp()));

        } else {
            ViewUtils.hide(holder.getTimeView());
        }

        // Own messages use the current profile's header URL. Received ones use the SDK sender
        // profile's face URL and, when that is empty, the header_url from the ProfileElem JSON in
        // the last element's ext bytes.
        if (message.isSelf()) {
            String url = Profile.getInstance().getHeaderUrl();
            ViewBinder.loadAvatar(holder.getSelfAvatarView(), url);

        } else {
            if (message.getSenderProfile() != null) {
                String url = message.getSenderProfile().getFaceUrl();
                ViewBinder.loadAvatar(holder.getOtherAvatarView(), url);

                if (StringUtils.isEmpty(url)) {
                    TIMElem elem = message.getElement((int) (message.getElementCount() - 1));
                    if (elem instanceof TIMCustomElem) {
                        byte[] data = ((TIMCustomElem) elem).getExt();
                        if (data != null) {
                            String text = new String(data);

                            ProfileElem profileElem = new ProfileElem();
                            try {
                                profileElem.parseText(text);

                                ProfileUnit unit = (ProfileUnit) profileElem.getObject(
                                        ProfileElem.ElemField.sender_profile);
                                ViewBinder.loadAvatar(holder.getOtherAvatarView(),
                                        unit.getString(ProfileUnit.UnitField.header_url));

                            } catch (JSONException e) {
                                Logger.error(tag, "getName", e);
                            }
                        }
                    }

                }
            }
        }

        // The content layout is cleared so views added by an earlier render are not stacked with
        // the new ones.
        holder.getContentLayout().removeAllViewsInLayout();
        render(holder, BaseApp.getContext());

        if (!isSelf()) {
            if (message.getConversation().getType() == TIMConversationType.Group) {
                // Name fallback order: group name card, then nickname, then the raw sender id.
                String name = null;
                if (message.getSenderGroupMemberProfile() != null) {
                    name = message.getSenderGroupMemberProfile().getNameCard();
                }
                if (StringUtils.isEmpty(name) && message.getSenderProfile() != null) {
                    name = message.getSenderProfile().getNickName();
                }
                name = StringUtils.isEmpty(name) ? message.getSender() : name;
                holder.getNameView().setText(name);
            } else {
                ViewUtils.hide(holder.getNameView());
            }

        } else {
            ImageView image = holder.getErrorIcon();
            ProgressBar progress = holder.getProgressBar();
            // Call records never show the progress bar or error icon. For other own messages these
            // views follow the send status, and any status not listed leaves them unchanged.
            if (this instanceof AvItem) {
                ViewUtils.hide(image);
                ViewUtils.hide(progress);

            } else {
                switch (message.status()) {
                    case Sending:
                        ViewUtils.hide(image);
                        ViewUtils.show(progress);
                        break;

                    case SendSucc:
                        ViewUtils.hide(image);
                        ViewUtils.hide(progress);
                        break;

                    case SendFail:
                        ViewUtils.show(image);
                        ViewUtils.hide(progress);
                        break;
                }
            }
        }
    }

    abstract protected void render(ChatHolder holder, Context context);

    /**
     * Concatenates only Text elements in order; Face and all other element types add nothing, so a
     * face-only list yields an empty builder.
     */
    protected SpannableStringBuilder buildText(final List<TIMElem> elems, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                case Text: {
                    builder.append(((TIMTextElem) elems.get(i)).getText());
                }
            }
        }

        return builder;
    }
}
