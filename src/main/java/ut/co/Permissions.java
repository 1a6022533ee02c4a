/*
 * Holds permission-name strings as static constants in nested final classes, with no instances or
 * state.
 */
package ut.co;

public final class Permissions {

    /**
     * Defines permissions for Jpush Packet.
     */
    public static final class JpushPermission {

        public static final String JPUSH_MESSAGE_PERMISSION =
                "yt.co.app.permission.JPUSH_MESSAGE";
    }

}
