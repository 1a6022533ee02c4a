/*
 * Keys for a call's JSON-backed info record: both parties' ids and names, the other party's
 * avatar, the room, the running duration and a debug entry.
 */
package lib.av.model;

import lib.ys.model.JsonModel;
import lib.ys.annotation.NumericDefault;

public class AVInfo extends JsonModel<AVInfo.Key> {

    public static enum Key{
        user_id,
        user_name,
        other_id,
        other_name,
        other_avatar,
        room_id,
        /**
         * An unset duration reads as 0, which is where the tick counting starts.
         */
        @NumericDefault(longValue = 0L)
        duration,
        debug
    }
}
