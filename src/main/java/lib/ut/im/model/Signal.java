package lib.ut.im.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.model.JsonModel;

public class Signal extends JsonModel<Signal.SignalField> {
    /**
     * JSON keys of a signal. ChatMessageUtil.buildAVInfo reads user_id, user_name, header_url and
     * room_id.
     */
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
     * Source-only annotation used as a holder for int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignalType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }
}
