/*
 * Receives new IM messages and refresh notices from the SDK and turns them into app events, local
 * dispatches and notifications. For each message from another user, onNewMessages handles call
 * signals (AvItem) directly. Other messages have their custom elements scanned, and im_msg_type
 * drives bus events, profile state or a pending invite. Each such message is dispatched locally,
 * shown as a notification while the app is in the background, and announced on the chat channel.
 * Refresh callbacks only forward to ItemDispatcher. Listeners are added in onCreate and removed in
 * onDestroy.
 */
package lib.ut.im.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMRefreshListener;

import java.util.List;

import lib.av.AVEvents;
import lib.av.activity.AVActivity;
import lib.ut.BaseApp;
import lib.ut.event.EventCenter;
import lib.ut.im.R;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.im.model.chat.Conversation;
import lib.ut.im.model.chat.item.AvItem;
import lib.ut.im.model.chat.item.ChatItem;
import lib.ut.im.model.chat.item.ChatItemFactory;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.im.helper.ChatMessageUtil;
import lib.ut.im.helper.IMInitializer;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.service.ServiceWithBus;
import lib.ut.util.NotificationHelper;
import lib.ys.Logger;
import lib.ys.util.NotificationUtils;
import lib.ys.util.res.ResourceHelper;

public class MessageService extends ServiceWithBus implements TIMMessageListener, TIMRefreshListener {
    @Override
    public void onCreate() {
        super.onCreate();
        TIMManager.getInstance().addMessageListener(this);
        TIMManager.getInstance().setRefreshListener(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Messages the user sent are skipped entirely, and the method always returns false after
     * processing the list.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // The index outlives the loop body because the notification step checks whether this is
        // the last message of the batch.
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            TIMMessage msg = list.get(i);
            if (!msg.isSelf()) {
                ChatItem item = ChatItemFactory.create(msg);
                // Call signals go to handleCallSignal and skip custom-element parsing.
                if (item instanceof AvItem) {
                    //音视频的signal消息
                    handleCallSignal((AvItem) item, msg.getConversation().getPeer());
                } else {
                    // Every element is checked, so one message can trigger several custom actions.
                    for (int j = 0; j < msg.getElementCount(); j++) {
                        TIMElem tims = msg.getElement(j);
                        //********************************************************************
                        //自定义消息处理
                        //********************************************************************

                        if (tims.getType() == TIMElemType.Custom) {
                            TIMCustomElem customElem = (TIMCustomElem) tims;
                            Logger.d(tag, "onNewMessages()type = custom");
                            ChatCustom chatCustom = ChatCustom.parse(customElem.getData());
                            // Custom data that does not parse skips only this element, not the
                            // message.
                            if (chatCustom == null) {
                                continue;
                            }
                            int type = chatCustom.getInt(ChatCustom.CustomField.im_msg_type);
                            Logger.d(tag, "onNewMessages: type = " + type);
                            Logger.d(tag, "onNewMessages: main_uid = " + chatCustom.getString(ChatCustom.CustomField.main_uid));
                            Logger.d(tag, "onNewMessages: isRead = " + item.getMessage().isRead());
                            // Type 3 posts event 10. Types 4 and 5 save profile state 1 or 2 and
                            // post event 11. Type 6 is an invite. Any other type does nothing.
                            switch (type) {
                                case 3:
                                    postEventId(10);
                                    break;
                                case 4:
                                    Profile.getInstance().set(Profile.ProfileField.state, 1);
                                    Profile.getInstance().save();
                                    postEventId(11);
                                    break;
                                case 5:
                                    Profile.getInstance().set(Profile.ProfileField.state, 2);
                                    Profile.getInstance().save();
                                    postEventId(11);
                                    break;
                                case 6:
                                    // Type 6 is acted on only while unread: in the background it
                                    // is saved to prefs under invite_info, in the foreground it is
                                    // posted as event 22. Either way it is then marked read, so a
                                    // repeat delivery is ignored.
                                    if (!item.getMessage().isRead()) {
                                        if (!IMInitializer.getInstance().isForeground()) {
                                            ConfigPrefs.getInstance().put("invite_info", chatCustom);
                                        } else {
                                            postEvent(22, chatCustom);
                                        }
                                        // Marks the message read in the conversation with peer
                                        // "system_im_identifier", using the type of the message's
                                        // own conversation.
                                        TIMConversation conversation = TIMManager.getInstance().getConversation(
                                                item.getMessage().getConversation().getType(),
                                                "system_im_identifier");
                                        conversation.setReadMessage(item.getMessage());
                                    }

                                    break;
                            }
                        }
                    }
                }


                // Every message from another user is dispatched as code 2, call signals included.
                ItemDispatcher.getInstance().dispatchMessage(2, msg);

                //*********************************************************************
                //消息提示通知
                //*********************************************************************
                if (!IMInitializer.getInstance().isForeground()) {
                    // Notifications are built only in the background: the conversation name is the
                    // title, its title the content.
                    Conversation conversation = new Conversation(msg);
                    //对System消息进行单独处理
                    String identifier = conversation.getPeer();
                    Intent intent = null;
                    int notificationId = 0;
                    boolean showNotification = true;
                    Context context = BaseApp.getInstance();
                    String title = conversation.getName();
                    String content = conversation.getTitle();
                    String ticker = ResourceHelper.getString(R.string.notification_ticker_new_msg);
                    // The system and service peers use fixed ids 100 and 101 and open their own
                    // screens.
                    if (identifier.equals("system_im_identifier")) {
                        notificationId = 100;
                        intent = ChatSystemActivity.createIntent(context, conversation.getPeer(), conversation.getType());
                    } else if (identifier.equals("service_im_identifier")) {
                        notificationId = 101;
                        intent = ChatNotifyActivity.createIntent(context, conversation.getPeer(), conversation.getType());
                    } else {
                        try {
                            // Other peers use their identifier as the id, so peer "12345" gives
                            // 12345. A non-numeric or out-of-range identifier throws, is logged,
                            // and leaves the id at 0.
                            notificationId = Integer.valueOf(identifier);
                        } catch (Exception e) {
                            Logger.e(tag, "onNewMessages", e);
                        }
                        // Only the last message of the batch, in a C2C conversation and parsed as
                        // an AvItem, can make the notification open the call screen.
                        if (conversation.getType() == TIMConversationType.C2C && i == list.size() - 1
                                && item instanceof AvItem) {
                            //用户点击跳转通话界面，直接SHOW出会话页面
                            Signal signal = ((AvItem) item).getSignal();
                            // An invitation (live_type 0) opens AVActivity in mode 1 when
                            // video_type is 1, mode 3 otherwise, and uses the invite text as
                            // content and ticker. Clearing showNotification here only stops the
                            // chat intent from replacing this one, because the notification is
                            // still shown.
                            if (signal != null && signal.getInt(Signal.Key.live_type) == 0) {
                                if (signal.getInt(Signal.Key.video_type) == 1) {
                                    showNotification = false;
                                    content = ResourceHelper.getString(R.string.invite_you_video_acceptor);
                                    ticker = content;
                                    intent = AVActivity.createIntent(context, ChatMessageUtil.buildAVInfo(signal), 1);
                                } else {
                                    showNotification = false;
                                    content = ResourceHelper.getString(R.string.invite_you_audio_acceptor);
                                    ticker = content;
                                    intent = AVActivity.createIntent(context, ChatMessageUtil.buildAVInfo(signal), 3);
                                }
                            }
                        }
                        // In every other case the notification opens the chat with this peer and
                        // passes its notification id.
                        if (showNotification) {
                            intent = ChatActivity.createIntent(context, identifier, conversation.getType(), 1, notificationId);
                        }
                    }
                    // The intent is started from the application context, not an activity, so it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Notification notify = NotificationHelper.buildTextNotification(context, intent, R.mipmap.ic_logo, title, content, ticker).build();
                    NotificationUtils.show(notificationId, notify);
                }

                // Chat-channel listeners hear about every message from other users, foreground or
                // background.
                EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A general refresh becomes dispatch code 1 with no data.
        ItemDispatcher.getInstance().dispatch(1);
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        // Changed conversations are passed along with the same code 1.
        ItemDispatcher.getInstance().dispatch(1, list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().setRefreshListener(null);
    }


    /**
     * A missing signal is ignored. An invitation (live_type 0) opens AVActivity directly only when
     * the app is in the foreground and no call screen is running; in the background the
     * notification step handles it. Any other live_type sends AV event 2 and cancels the
     * notification whose id is the peer's numeric identifier; a non-numeric peer is only logged.
     */
    private void handleCallSignal(AvItem item, String identifier) {
        Signal signal = item.getSignal();
        if (signal == null) {
            return;
        }
        int livetype = signal.getInt(Signal.Key.live_type);
        if (livetype == 0) {
            if (IMInitializer.getInstance().isForeground() && !AVActivity.isRunning()) {
                if (signal.getInt(Signal.Key.video_type) == 1) {
                    AVActivity.start(this, ChatMessageUtil.buildAVInfo(signal), 1);
                } else {
                    AVActivity.start(this, ChatMessageUtil.buildAVInfo(signal), 3);
                }

            }
        } else {
            //通话请求被取消
            AVEvents.getInstance().send(2);
            try {
                NotificationUtils.cancel(Integer.valueOf(identifier));
            } catch (Exception e) {
                Logger.e(tag, "handleCallSignal", e);
            }
        }
    }
}
