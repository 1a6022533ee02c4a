/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity.ZegoStreamInfo): a stream published in a room. */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
    public String userID;
    public String userName;
}
