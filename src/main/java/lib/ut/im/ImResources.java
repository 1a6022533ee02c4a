/*
 * Gives chat views fixed names for one layout, one view id and one drawable, each equal to the
 * same-named field in R; the private constructor keeps the class from being instantiated.
 */
package lib.ut.im;

/**
 * The chat resources that views name through this table.
 */
public final class ImResources {

    private ImResources() {
    }

    public static final class Layout {
        public static final int layout_voice_sending = R.layout.layout_voice_sending;
    }

    public static final class Id {
        public static final int layout_voice_sending_iv_microphone = R.id.layout_voice_sending_iv_microphone;
    }

    public static final class Drawable {
        public static final int anim_voice_recording = R.drawable.anim_voice_recording;
    }
}
