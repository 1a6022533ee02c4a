/*
 * Publishes front-camera video with the mic on. After joining it shows a local preview in the
 * given view and plays remote streams into a view.
 */
package lib.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class VideoStream extends BaseStream {

    public VideoStream(ZegoLiveRoom room) {
        super(room);
    }

    @Override
    public void joinRoom(String streamID, String roomID_, @Nullable View tv, @Nullable final String message) {
        // A null message is passed, so video joins never send a room message.
        super.joinRoom(streamID, roomID_, tv, null);
        startLocalPreview(tv);
    }

    @Override
    public void startPublishing(String streamID) {
        room.enableMic(true);
        room.enableCamera(true);
        room.setFrontCam(true);
        room.startPublishing(streamID, streamID, 0);
    }

    @Override
    public void startPlaying(String streamID, @Nullable View tv) {
        // Playback starts only when a view is given; with null nothing happens.
        if (tv != null) {
            room.setViewMode(1, streamID);
            room.startPlayingStream(streamID, tv);
        }
    }

    /**
     * Previews the front camera in the given view once the room join has been started.
     */
    private void startLocalPreview(View tv) {
        room.setPreviewView(tv);
        room.setPreviewViewMode(1);
        room.setFrontCam(true);
        room.startPreview();
    }
}
