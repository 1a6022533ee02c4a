/*
 * Copies each layout, view id, string and animation id that the call screens use from R into one
 * place. Each nested class mirrors the R class of the same name, and every field keeps R's name,
 * so a resource is found here under the same path as in R.
 */
package lib.av;

/**
 * The resources that the call code reads, as R gives them.
 */
public class AVResources {

    /**
     * Five layouts; renaming or deleting one of these layout files breaks compilation here until
     * the matching field is changed too.
     */
    public static class layout {
        public static final int activity_av = R.layout.activity_av;
        public static final int layout_vs_stream = R.layout.layout_vs_stream;
        public static final int layout_as_acceptor = R.layout.layout_as_acceptor;
        public static final int layout_as_connected = R.layout.layout_as_connected;
        public static final int layout_as_zoom_out = R.layout.layout_as_zoom_out;
    }

    /**
     * Every id here must be declared in some resource, in a layout or otherwise, or R has no field
     * for it and this class does not compile.
     */
    public static class id {
        public static final int video_ttv_preview = R.id.video_ttv_preview;
        public static final int video_layout_root_streams = R.id.video_layout_root_streams;
        public static final int vs_stream_other = R.id.vs_stream_other;
        public static final int iv_zoom_out = R.id.iv_zoom_out;
        public static final int avatar_iv_back = R.id.avatar_iv_back;
        public static final int vs_acceptor_iv_switch_to_audio = R.id.vs_acceptor_iv_switch_to_audio;
        public static final int action_footer_iv_answer = R.id.action_footer_iv_answer;
        public static final int action_footer_iv_refuse = R.id.action_footer_iv_refuse;
        public static final int as_acceptor_iv_avatar = R.id.as_acceptor_iv_avatar;
        public static final int as_acceptor_tv_name = R.id.as_acceptor_tv_name;
        public static final int as_connected_iv_avatar = R.id.as_connected_iv_avatar;
        public static final int as_connected_tv_hint = R.id.as_connected_tv_hint;
        public static final int as_connected_tv_name = R.id.as_connected_tv_name;
        public static final int as_connected_tv_duration = R.id.as_connected_tv_duration;
        public static final int as_footer_iv_mute = R.id.as_footer_iv_mute;
        public static final int as_footer_iv_hands_free = R.id.as_footer_iv_hands_free;
        public static final int as_footer_iv_hang_up = R.id.as_footer_iv_hang_up;
        public static final int as_zoom_out_tv_duration = R.id.as_zoom_out_tv_duration;
    }

    /**
     * The two permission messages the call code shows; their text lives in the string resources,
     * not here.
     */
    public static class string {
        public static final int permission_no_camera = R.string.permission_no_camera;
        public static final int permission_no_float_win = R.string.permission_no_float_win;
    }

    /**
     * Three animations, looked up by name like the rest; a missing animation file has the same
     * compile-time effect as a missing layout.
     */
    public static class anim {
        public static final int push_bottom_in = R.anim.push_bottom_in;
        public static final int push_bottom_out = R.anim.push_bottom_out;
        public static final int hold = R.anim.hold;
    }
}
