package lib.av.util;

import lib.av.model.ZegoIMInfo;
import lib.av.model.ZegoIMInfo.Command;

/**
 * Names of a call's room and streams, and the room message that drops the video.
 */
public class StreamUtils {

    /**
     * The caller opens the room, named after the caller.
     */
    public static String getRoomId(String userId) {
        // For example, user 42 opens room_42, and the other side joins that name.
        return "room_" + userId;
    }

    public static String getPublishStreamId(String userId) {
        return "stream_" + userId;
    }

    public static String getHangUpMessage() {
        return new ZegoIMInfo().put(Command.SwitchVoiceCmd, true).toJson();
    }

    public static boolean isHangUpMessage(String content) {
        ZegoIMInfo info = new ZegoIMInfo();
        // False both for text that does not parse and for a message without the flag set.
        return info.parse(content) && info.getBoolean(Command.SwitchVoiceCmd);
    }
}
