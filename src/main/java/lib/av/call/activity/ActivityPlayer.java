package lib.av.call.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import lib.av.AVCallManager;
import lib.av.call.stream.VideoStream;
import lib.av.call.timer.screen.ConnectedScreen;
import lib.av.call.timer.screen.ZoomOutScreen;
import lib.av.call.view.ConnectedView;
import lib.av.call.view.InviterView;
import lib.av.call.view.ZoomOutView;
import lib.av.model.AVInfo.Key;

/**
 * The caller's video call. Screens: 0 calling, 1 connected, 2 zoomed out, and once the video is
 * dropped 3 connected and 4 zoomed out by voice.
 */
public class ActivityPlayer extends VideoStream {

    protected ConnectedView connectedView;
    protected ConnectedScreen connectedScreen;
    private boolean connected;

    public ActivityPlayer(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The order fixes the indexes for setCurrentItem: 0 the first item, 1 connected, 2 zoomed
        // out, 3 connected by voice, 4 zoomed out by voice.
        addItem(createFirstItem());
        addItem(connectedView = new ConnectedView(getContext(), args));
        addItem(new ZoomOutView(getContext(), args));
        addItem(connectedScreen = new ConnectedScreen(getContext(), args));
        addItem(new ZoomOutScreen(getContext(), args));
    }

    protected View createFirstItem() {
        return new InviterView(getContext(), args);
    }

    @Override
    protected void startSession() {
        super.startSession();
        setCurrentItem(0);
        connect();
        begin();
    }

    /**
     * This side's start: the caller opens the room, and the other side is called once it is open.
     */
    protected void begin() {
        // A null room id, since the caller opens its own room.
        AVCallManager.getVideoEngine().joinRoom(getInfo().getString(Key.user_id), null, getPreview(), null);
    }

    @Override
    public void startStream(String userId) {
        super.startStream(userId);
        connected = true;
        connectedView.showSwitchLayout(true);
        // If the video was already dropped, the voice screen is told it now shows.
        if (minimized) {
            connectedScreen.onShown();
        }
        expand();
    }

    /**
     * The caller has no answer step, so this does nothing.
     */
    @Override
    public void setSmall(boolean small) {
    }

    /**
     * Drops the video and goes on by voice.
     */
    @Override
    public void hangUp() {
        minimized = true;
        connectedView.stopTimer();
        // Only once the stream has started is the voice screen told it shows; otherwise
        // startStream does it.
        if (connected) {
            connectedScreen.onShown();
        }
        // Zoomed-out video (2) goes to zoomed-out voice (4); any other screen goes to connected
        // voice (3).
        setCurrentItem(getCurrentItem() == 2 ? 4 : 3);
    }
}
