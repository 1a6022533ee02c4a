/*
 * Declares the calls a stream backend offers: joining a room, publishing, playing and stopping
 * playback of a stream.
 */
package lib.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

public interface StreamController {
    /**
     * 推流
     */
    void startPublishing(String userID);

    /**
     * 拉流
     */
    void startPlaying(String userID, @Nullable View tv);

    /** 加入房间 */
    void joinRoom(String userID, String roomID, @Nullable View tv, @Nullable String message);

    void stopPlaying(String userID);
}
