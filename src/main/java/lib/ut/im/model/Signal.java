/*
 * JSON model for the key-value fields carried in a signal, read through SignalField keys or the
 * Key aliases.
 */
package lib.ut.im.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.model.JsonModel;

public class Signal extends JsonModel<Signal.SignalField> {
    public static enum SignalField {
        group_id,
        other_uid,
        other_name,
        other_url,
        live_type,
        remark,
        room_id,
        stream_id,
        time_interval,
        title,
        user_id,
        user_name,
        header_url,
        video_during,
        video_type,
    }

    /**
     * The same keys under the names the call and chat code reads.
     */
    public interface Key {
        /**
         * Aliases twelve of the fifteen fields; remark, stream_id and title are reachable only
         * through SignalField.
         */
        SignalField group_id = SignalField.group_id, other_uid = SignalField.other_uid,
                other_name = SignalField.other_name, other_url = SignalField.other_url,
                live_type = SignalField.live_type, room_id = SignalField.room_id,
                time_interval = SignalField.time_interval, user_id = SignalField.user_id,
                user_name = SignalField.user_name, header_url = SignalField.header_url,
                video_during = SignalField.video_during, video_type = SignalField.video_type;
    }

    /**
     * Adds no members, so it exposes exactly the Key constants under a second name.
     */
    public interface SignalKey extends Key {
    }

    /**
     * SOURCE retention keeps the annotation out of compiled classes; only its three int constants
     * are usable, inlined where they are referenced.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignalType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }
}
