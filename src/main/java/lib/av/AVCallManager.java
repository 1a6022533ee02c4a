package lib.av;

import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import lib.av.model.AVInfo;
import lib.av.stream.AudioOnlyStream;
import lib.av.stream.VideoStream;
import lib.av.util.StreamUtils;

/**
 * The call in progress: its info and duration, its kind (1 video, 0 voice) and the live room with
 * the voice and video streams over it. One call at a time.
 */
public class AVCallManager {

    /**
     * All state is static, so there is one call per process. login must run before the engines,
     * the room or the audio controller are used, and release clears them.
     */
    private static AVInfo info;
    private static int callMode;
    private static ZegoLiveRoom room;
    private static AudioOnlyStream audioEngine;
    private static VideoStream videoEngine;
    private static final State state = new State();
    private static final AudioController audioController = new AudioController();

    /**
     * Whether the call still carries video; once dropped, on either side, it stays dropped.
     */
    public static class State {
        private boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class AudioController {
        public void setMute(boolean mute) {
            // Needs room, so it works only between login and release.
            room.enableMic(!mute);
        }

        public void setHandsFree(boolean handsFree) {
            room.setBuiltInSpeakerOn(handsFree);
        }
    }

    /**
     * Joins the live-room service as this user; the rooms of this process need no app key, so
     * neither context nor the debug (test service) flag changes anything here.
     */
    public static void login(Context context, String userId, String userName, boolean debug) {
        // Each login makes a new room with new streams over it, and marks the video active again.
        ZegoLiveRoom.setUser(userId, userName);
        room = new ZegoLiveRoom();
        audioEngine = new AudioOnlyStream(room);
        videoEngine = new VideoStream(room);
        state.setActive(true);
    }

    /**
     * Leaves the room and forgets the call.
     */
    public static void release() {
        // room is null when login never ran; the fields are cleared either way.
        if (room != null) {
            room.logoutRoom();
        }
        room = null;
        audioEngine = null;
        videoEngine = null;
        info = null;
        state.setActive(false);
    }

    /**
     * Drops the video: the other side hears of it through a room message and goes on by voice.
     */
    public static void finishCall() {
        // The state is active only between login and release, so room is set here. Only the first
        // call sends the message; later ones do nothing until the next login.
        if (state.isActive()) {
            state.setActive(false);
            // The send result is ignored.
            room.sendRoomMessage(1, 1, 2, StreamUtils.getHangUpMessage(), new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                }
            });
        }
    }

    public static void setInfo(AVInfo avInfo) {
        info = avInfo;
    }

    public static AVInfo getCurrentInfo() {
        return info;
    }

    public static void addDuration(long ms) {
        // Needs setInfo first. Adds to the stored duration, so 1500 then 500 gives 2000.
        info.put(AVInfo.Key.duration, info.getLong(AVInfo.Key.duration) + ms);
    }

    public static void setCallMode(int mode) {
        callMode = mode;
    }

    public static int getCallMode() {
        return callMode;
    }

    public static State getState() {
        return state;
    }

    public static ZegoLiveRoom getEngine() {
        return room;
    }

    public static AudioOnlyStream getAudioEngine() {
        return audioEngine;
    }

    public static VideoStream getVideoEngine() {
        return videoEngine;
    }

    public static AudioController getAudioController() {
        return audioController;
    }
}
