/*
 * In-call screen for a connected call that shows a running mm:ss duration and drives the engine
 * from AVCallManager for the camera and its front or back choice. It also offers hang-up and
 * switch actions. Each timer tick shows the stored duration and then adds one second to it, and
 * the timer is started whenever the view becomes visible. Camera state lives in two places: the
 * toggle's selected flag tracks whether the camera is on, and frontCamera tracks which lens is in
 * use. Both start as on and front.
 */
package lib.av.call.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.R;
import lib.av.activity.AVActivity;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.DateFormatUtils;
import lib.ys.layout2.ViewUtils;

public class ConnectedView extends TimedCallBase {

    /**
     * Milliseconds added to the stored call duration on every tick.
     */
    private static final long TIMER_PERIOD_MS = 1000L;

    private boolean frontCamera;

    private TextView durationView;
    private ImageView cameraToggle;
    private View switchLayout;
    private View avatarRootView;
    private NetworkImageView avatarView;

    public ConnectedView(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    protected void readArguments(Bundle... args) {
        super.readArguments(args);
        // Starts on the front camera each time arguments are read, whatever the bundles hold.
        frontCamera = true;
    }

    @NonNull
    @Override
    public int getContentViewId() {
        return R.layout.layout_vs_connected;
    }

    @Override
    public void initViews() {
        durationView = (TextView) findView(R.id.vs_connected_tv_duration);
        cameraToggle = (ImageView) findView(R.id.vs_connected_iv_enable_camera);
        switchLayout = findView(R.id.vs_connected_layout_switch);
        avatarRootView = findView(R.id.avatar_bg_root);
        avatarView = (NetworkImageView) findView(R.id.avatar_iv_back);
    }

    @Override
    public void bindData() {
        setOnClickListener(R.id.vs_connected_iv_hang_up);
        setOnClickListener(R.id.vs_connected_iv_switch_camera);
        setOnClickListener(R.id.vs_connected_iv_enable_camera);

        setOnClickListener(R.id.iv_zoom_out);
        setOnClickListener(R.id.vs_connected_layout_switch);

        // Selected means the camera is on, so the first toggle click turns it off.
        cameraToggle.setSelected(true);

        avatarView.setImageUrl(info.getString(AVInfo.Key.other_avatar)).load();
    }

    @Override
    protected void onTick() {
        // Displays before adding, so with the duration's default of 0 the first tick shows 00:00;
        // after three ticks the screen reads 00:02 while 3000 ms is stored.
        durationView.setText(DateFormatUtils.formatTime(AVCallManager.getCurrentInfo().getLong(AVInfo.Key.duration), "mm:ss"));
        AVCallManager.addDuration(TIMER_PERIOD_MS);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only becoming visible starts the timer; other visibility changes do not stop it here.
        if (visibility == View.VISIBLE) {
            startTimer();
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before this view checks its own ids.
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.vs_connected_iv_enable_camera) {
            // Flips the selection: a selected toggle (camera on) becomes unselected and the camera
            // is turned off.
            boolean enable = cameraToggle.isSelected() ? false : true;
            cameraToggle.setSelected(enable);
            AVCallManager.getEngine().enableCamera(enable);

            // With the camera off the avatar background is shown; turning the camera back on hides
            // it again.
            if (!enable) {
                ViewUtils.show(avatarRootView);
            } else {
                ViewUtils.hide(avatarRootView);
            }
        } else if (id == R.id.vs_connected_iv_switch_camera) {
            frontCamera = frontCamera ? false : true;
            AVCallManager.getEngine().setFrontCam(frontCamera);
        } else if (id == R.id.vs_connected_iv_hang_up) {
            AVEvents.getInstance().send(1);
        }
        else if (id == R.id.vs_connected_layout_switch) {
            // Turns the camera off before finishing the call, then minimizes when hosted in an
            // AVActivity.
            AVCallManager.getEngine().enableCamera(false);

            AVCallManager.finishCall();

            if (getContext() instanceof AVActivity)
                ((AVActivity) getContext()).minimize();
        }
    }

    /**
     * Only ever shows the layout; passing false leaves its current visibility unchanged.
     */
    public void showSwitchLayout(boolean show) {
        if (show)
            ViewUtils.show(switchLayout);
    }
}
