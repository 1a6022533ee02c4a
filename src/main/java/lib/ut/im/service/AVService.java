/*
 * Turns call state changes from the AV layer into signal messages sent to the call's other party,
 * and opens a one-to-one chat when asked. It registers for AV events on create and unregisters on
 * destroy. handleEvent reads the current call info and builds a Signal with both parties, the room
 * and a live_type. sendSignalMessage wraps the Signal in an AvItem, attaches a push icon and
 * offline push text, and sends it over a C2C conversation. The message is dispatched locally at
 * once, and a refresh follows when the send succeeds.
 */
package lib.ut.im.service;

import android.content.Intent;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMValueCallBack;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.model.AVInfo;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.item.AvItem;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.im.helper.ChatMessageUtil;
import lib.ut.model.Profile;
import lib.ut.service.ServiceWithBus;
import lib.ys.Logger;
import lib.ys.util.DateFormatUtils;

public class AVService extends ServiceWithBus implements AVEvents.EventListener {
	/**
	 * Built in handleEvent and read in sendSignalMessage, so handleEvent must fill it before each
	 * send.
	 */
	private byte[] pushIcon;
	@Override
	public void onCreate() {
		super.onCreate();
		AVEvents.getInstance().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AVEvents.getInstance().unregister(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}

	/**
	 * Event 19 carries a Profile; it opens a single chat with that user's id, name and avatar.
	 */
	@Override
	public void onEvent(int what, Object obj) {
		switch (what) {
			case 19: {
				Profile profile = (Profile) obj;
				ChatSingleActivity.start(this, profile.getUid(), profile.getUserName(), profile.getHeaderUrl());
				break;
			}
		}
	}

	@Override
	public void handleEvent(int type, Object obj) {
		// With no current call there is no peer or room, so nothing is sent.
		AVInfo info = AVCallManager.getCurrentInfo();
		if(info == null){
			return ;
		}
		// time_interval is the current time in whole seconds minus 10, so a clock of 5,000,000 ms
		// gives 4,990.
		Signal signal = (Signal)new Signal()
				.put(Signal.Key.group_id, "")
				.put(Signal.Key.video_type, AVCallManager.getCallMode())
				.put(Signal.Key.user_id, Profile.getInstance().getUid())
				.put(Signal.Key.user_name, Profile.getInstance().getRealName())
				.put(Signal.Key.header_url, Profile.getInstance().getHeaderUrl())
				.put(Signal.Key.other_uid, info.getString(AVInfo.Key.other_id))
				.put(Signal.Key.other_name, info.getString(AVInfo.Key.other_name))
				.put(Signal.Key.other_url, info.getString(AVInfo.Key.other_avatar))
				.put(Signal.Key.room_id, info.getString(AVInfo.Key.room_id))
				.put(Signal.Key.time_interval, System.currentTimeMillis()/1000 - 10);

		// Type 0 sets live_type 0. Type 1 adds the duration and sets live_type 1 if it is non-zero
		// and 2 if it is zero. Other types send nothing. For example, a zero duration gives
		// live_type 2, which sendSignalMessage turns into the cancelled push text.
		switch (type) {
			case 0:
				signal.put(Signal.Key.live_type, 0);
				break;
			case 1:
				long duration = AVCallManager.getCurrentInfo().getLong(AVInfo.Key.duration);
				signal.put(Signal.Key.video_during, DateFormatUtils.formatTime(duration, "mm:ss"));
				if (duration != 0) {
					signal.put(Signal.Key.live_type, 1);
				} else {
					signal.put(Signal.Key.live_type, 2);
				}
				break;
			default:
				return ;
		}

		// The push icon describes the other party, using their name and avatar from the call info.
		pushIcon = ChatMessageUtil.buildProfileBytes(info.getString(AVInfo.Key.other_name), info.getString(AVInfo.Key.other_avatar));

		sendSignalMessage(signal);
	}
	protected void sendSignalMessage(Signal signal) {
		AvItem item = new AvItem(signal);
		TIMMessage msg = item.getMessage();
		//给消息附加推送图标
		ChatMessageUtil.attachExt(msg, pushIcon);
		//给消息增加推送信息
		TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
		settings.setEnabled(true);
		// The push text follows live_type: 0 names the caller and says video when video_type is 1,
		// audio otherwise; 1 gives the call-ended text; 2 names the caller with a cancelled text.
		// Any other value leaves no description.
		switch (signal.getInt(Signal.Key.live_type)) {
			case 0: {
				String type = (signal.getInt(Signal.Key.video_type) == 1 ? "视频聊天" : "音频聊天");
				settings.setDescr(signal.getString(Signal.Key.user_name)+"邀请你"+type);
				break;
			}
			case 1:
				settings.setDescr("通话结束");
				break;
			case 2:
				settings.setDescr(signal.getString(Signal.Key.user_name)+"通话取消");
				break;
		}
		//添加IOS推送配置
		TIMMessageOfflinePushSettings.IOSSettings iosSettings = settings.new IOSSettings();
		iosSettings.setBadgeEnabled(true);
		iosSettings.setSound("/path/to/sound/file");
		settings.setIosSettings(iosSettings);
		msg.setOfflinePushSettings(settings);

		msg.setTimestamp(System.currentTimeMillis());
		// The peer id is read again from the current call info, so the call must still be current
		// when this runs.
		final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, AVCallManager.getCurrentInfo().getString(AVInfo.Key.other_id));
		conversation.sendMessage(msg, new TIMValueCallBack() {
			@Override
			public void onSuccess(Object bean) {
				onMessageSent((TIMMessage) bean);
			}

			@Override
			public void onError(int i, String s) {
				Logger.d(tag, "onError: desc = " + s);
			}

			// A successful send only triggers a general refresh (code 1), not a dispatch of the
			// message itself.
			public void onMessageSent(TIMMessage msg) {
				Logger.d(tag, "onSuccess()" + msg);
				ItemDispatcher.getInstance().dispatch(1);
			}
		});

		// Dispatched as code 2 straight away, before the send callback, so local listeners see the
		// message whether or not the send later succeeds.
		ItemDispatcher.getInstance().dispatchMessage(2, msg);


	}

}
