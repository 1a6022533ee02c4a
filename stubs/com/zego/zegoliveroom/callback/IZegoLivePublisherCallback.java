/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback.IZegoLivePublisherCallback). Of these, only
 * onPublishStateUpdate is raised here: there is no media, mixing or join-live request. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    void onPublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate);

    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int stateCode, String mixStreamID, HashMap<String, Object> streamInfo);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);
}
