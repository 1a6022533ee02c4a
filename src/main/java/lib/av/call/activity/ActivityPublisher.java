package lib.av.call.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import lib.av.AVCallManager;
import lib.av.call.view.AcceptorView;
import lib.av.model.AVInfo.Key;
import lib.av.stream.StreamController;
import lib.av.util.StreamUtils;

/**
 * The called side's video call: screen 0 offers to answer, by video or by voice only.
 */
public class ActivityPublisher extends ActivityPlayer {

    private boolean answered;

    public ActivityPublisher(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    protected View createFirstItem() {
        return new AcceptorView(getContext(), args);
    }

    /**
     * Waits for the answer.
     */
    @Override
    protected void begin() {
        // Marks the call as video (1). The room is joined only on answer, in setSmall.
        AVCallManager.setCallMode(1);
    }

    /**
     * Answers: joins the caller's room, by voice only when small, and tells the caller so.
     */
    @Override
    public void setSmall(boolean small) {
        // Answers once; later calls do nothing.
        if (answered) {
            return;
        }
        answered = true;
        StreamController engine = small ? AVCallManager.getAudioEngine() : AVCallManager.getVideoEngine();
        // Answering by voice sends the message that drops the video along with the join, so the
        // caller goes on by voice too.
        engine.joinRoom(getInfo().getString(Key.user_id), getInfo().getString(Key.room_id), getPreview(),
                small ? StreamUtils.getHangUpMessage() : null);
    }
}
