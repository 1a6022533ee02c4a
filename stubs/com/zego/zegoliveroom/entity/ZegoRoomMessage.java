/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity.ZegoRoomMessage): a message sent to a room. */
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public String content;
    public int messageType;
    public int messageCategory;
    public int messagePriority;
}
