/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback.IZegoRoomCallback). Of these, only onStreamUpdated is
 * raised here, with type 2001 for added streams and 2002 for deleted ones. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID);
}
