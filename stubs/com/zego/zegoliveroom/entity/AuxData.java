/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity.AuxData): extra audio to mix in; no media here. */
package com.zego.zegoliveroom.entity;

public class AuxData {
}
