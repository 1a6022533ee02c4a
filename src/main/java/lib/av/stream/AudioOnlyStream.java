/*
 * Publishes sound only, with camera and torch off and mic and speaker on, using the stream ID as
 * both ID and title. Plays remote streams with no view.
 */
package lib.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class AudioOnlyStream extends BaseStream {
    public AudioOnlyStream(ZegoLiveRoom room) {
        super(room);
    }

    @Override
    public void startPublishing(String streamID) {
        room.enableMic(true);
        room.enableTorch(false);
        room.enableCamera(false);
        room.enableMic(true);
        room.enableSpeaker(true);
        room.setBuiltInSpeakerOn(false);
        room.startPublishing(streamID, streamID, 0);
    }

    @Override
    public void startPlaying(String streamID, @Nullable View tv) {
        room.startPlayingStream(streamID, null);
    }
}
