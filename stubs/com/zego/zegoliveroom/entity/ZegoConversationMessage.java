/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity.ZegoConversationMessage): never sent here. */
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
