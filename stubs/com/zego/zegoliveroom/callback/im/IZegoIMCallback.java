/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback.im.IZegoIMCallback). Only onRecvRoomMessage is raised here. */
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] userList, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);
}
