/*
 * Builds the called side of a voice call on AudioOnlyStream. It sets call mode 0, shows the answer
 * screen and connects, but joins the caller's room only when setSmall answers. The answered flag
 * makes answering happen once and decides which screen expand returns to.
 */
package lib.av.call.floating;

import android.content.Context;
import android.os.Bundle;

import lib.av.AVCallManager;
import lib.av.call.stream.AudioOnlyStream;
import lib.av.call.timer.screen.AcceptorScreen;
import lib.av.call.timer.screen.ConnectedScreen;
import lib.av.call.timer.screen.ZoomOutScreen;
import lib.av.model.AVInfo.Key;

/**
 * The called side's voice call. Screens: 0 answer or refuse, 1 connected, 2 zoomed out.
 */
public class FloatPublisher extends AudioOnlyStream {

    private ConnectedScreen connectedScreen;
    private boolean answered;

    public FloatPublisher(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    public void initViews() {
        super.initViews();
        addItem(new AcceptorScreen(getContext(), args));
        addItem(connectedScreen = new ConnectedScreen(getContext(), args));
        addItem(new ZoomOutScreen(getContext(), args));
    }

    @Override
    protected void startSession() {
        super.startSession();
        AVCallManager.setCallMode(0);
        setCurrentItem(0);
        connect();
    }

    /**
     * Answers: joins the caller's room.
     */
    @Override
    public void setSmall(boolean small) {
        // A second answer, for example a repeated tap, does nothing, so the room is joined only
        // once.
        if (!answered) {
            answered = true;
            AVCallManager.getAudioEngine().joinRoom(getInfo().getString(Key.user_id), getInfo().getString(Key.room_id), null, null);
            setCurrentItem(1);
            connectedScreen.onShown();
        }
    }

    @Override
    public void expand() {
        // Expanding before answering returns to the answer screen, index 0; after answering, it
        // returns to the connected screen, index 1.
        setCurrentItem(answered ? 1 : 0);
    }

    @Override
    public void shrink() {
        setCurrentItem(2);
    }
}
