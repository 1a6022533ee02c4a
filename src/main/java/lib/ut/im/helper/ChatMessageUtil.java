/*
 * Static helpers that turn the current user's Profile data and the other party's details into chat
 * payloads: raw bytes attached as a custom element, a JSON sender and receiver profile pair, and
 * an AVInfo for a call built from a received Signal.
 */
package lib.ut.im.helper;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import lib.av.model.AVInfo;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.im.model.Signal;
import lib.ut.model.Profile;
import lib.ut.util.UiUtils;

public class ChatMessageUtil extends UiUtils{

    // 自定义string消息
    public static void attachExt(TIMMessage message, byte[] content) {
        // Each call adds a new custom element, so calling it twice puts two ext payloads on the
        // same message.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(content);
        message.addElement(elem);
    }

    public static byte[] buildProfileBytes(String opponentName, String opponentAvatar) {
        ProfileElem elem = new ProfileElem();
        ProfileUnit sender = new ProfileUnit();
        sender.put(ProfileUnit.ProfileUnitField.user_name, Profile.getInstance().getRealName());
        sender.put(ProfileUnit.ProfileUnitField.header_url, Profile.getInstance().getHeaderUrl());
        elem.put(ProfileElem.ProfileElemField.sender_profile, sender);
        ProfileUnit receiver = new ProfileUnit();
        receiver.put(ProfileUnit.ProfileUnitField.user_name, opponentName);
        receiver.put(ProfileUnit.ProfileUnitField.header_url, opponentAvatar);
        elem.put(ProfileElem.ProfileElemField.receiver_profile, receiver);
        // String.getBytes() encodes with the platform default charset, so the receiving side must
        // decode with the same one.
        return elem.toJson().getBytes();
    }

    public static AVInfo buildAVInfo(Signal signal) {
        AVInfo avInfo = new AVInfo();
        avInfo.put(AVInfo.Key.user_id, Profile.getInstance().getUid());
        avInfo.put(AVInfo.Key.user_name, Profile.getInstance().getRealName());
        // The signal's user_id, user_name and header_url describe the other party here, so they go
        // under the other_* keys, while this side's user_id and user_name come from Profile.
        avInfo.put(AVInfo.Key.other_id, signal.getString(Signal.SignalField.user_id));
        avInfo.put(AVInfo.Key.other_name, signal.getString(Signal.SignalField.user_name));
        avInfo.put(AVInfo.Key.other_avatar, signal.getString(Signal.SignalField.header_url));
        avInfo.put(AVInfo.Key.room_id, signal.getString(Signal.SignalField.room_id));
        return avInfo;
    }
}
