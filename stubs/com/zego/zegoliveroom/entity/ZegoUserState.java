/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity.ZegoUserState): never reported here. */
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
}
