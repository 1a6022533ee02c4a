package lib.ut.im.util;

import java.io.FileInputStream;

import lib.ut.im.helper.MediaPlayerUtil;

/**
 * Plays voice messages through the shared {@link MediaPlayerUtil}, one at a time.
 */
public class PlayerManager {

    private static final PlayerManager instance = new PlayerManager();

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    /**
     * Only hands the stream to MediaPlayerUtil; it is not closed here.
     */
    public void play(FileInputStream inputStream) {
        MediaPlayerUtil.getInstance().playStream(inputStream);
    }

    /**
     * The listener hears when the clip ends or another clip cuts it off.
     */
    public void setOnPlayEndListener(final OnPlayEndListener listener) {
        // listener must not be null: it is called only when a clip ends, not checked when set.
        MediaPlayerUtil.getInstance().setCompletionListener(new MediaPlayerUtil.CompletionListener() {
            @Override
            public void onComplete() {
                listener.onPlayEnd();
            }
        });
    }

    public interface OnPlayEndListener {
        void onPlayEnd();
    }
}
