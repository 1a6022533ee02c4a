/*
 * Builds the caller's side of a voice call on AudioOnlyStream. It adds a connected screen and a
 * zoomed-out screen, shows item 0 and opens the room under the caller's user id. When the other
 * side's stream arrives, it takes the connected screen out of inviter mode. expand and shrink only
 * switch between item 0 and item 1.
 */
package lib.av.call.floating;

import android.content.Context;
import android.os.Bundle;

import lib.av.AVCallManager;
import lib.av.call.stream.AudioOnlyStream;
import lib.av.call.timer.screen.ConnectedScreen;
import lib.av.call.timer.screen.ZoomOutScreen;
import lib.av.model.AVInfo.Key;

/**
 * The caller's voice call. Screens: 0 calling, then connected, and 1 zoomed out.
 */
public class FloatPlayer extends AudioOnlyStream {

    private ConnectedScreen connectedScreen;

    public FloatPlayer(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    public void initViews() {
        super.initViews();
        addItem(connectedScreen = new ConnectedScreen(getContext(), args));
        addItem(new ZoomOutScreen(getContext(), args));
    }

    @Override
    protected void startSession() {
        super.startSession();
        // Set before the room opens, so the connected screen starts as the inviter; startStream
        // turns this back off.
        connectedScreen.setIsInviter(true);
        setCurrentItem(0);
        connect();
        AVCallManager.getAudioEngine().joinRoom(getInfo().getString(Key.user_id), null, null, null);
    }

    @Override
    public void startStream(String userId) {
        super.startStream(userId);
        connectedScreen.setIsInviter(false);
        connectedScreen.onDismiss();
    }

    @Override
    public void expand() {
        setCurrentItem(0);
    }

    @Override
    public void shrink() {
        setCurrentItem(1);
    }

    @Override
    public void setSmall(boolean small) {
    }
}
