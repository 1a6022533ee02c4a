/*
 * Runs an audio/video call by adding a StreamBase view as a separate overlay window through the
 * WindowManager, not as the activity's content view. initData reads the AVInfo and the launch
 * action from the intent and builds full-screen layout params. init then registers for AVEvents
 * and builds the view. After that, events drive the window: event 1 or 2 finishes the activity, 6
 * shrinks the overlay to the top-right corner, and 7 hangs up. While floating, a drag moves the
 * overlay vertically and a tap restores full screen. onDestroy removes the overlay and
 * unregisters, so the overlay is tied to the activity's life.
 */
package lib.av.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.AVResources;
import lib.av.call.activity.ActivityPlayer;
import lib.av.call.activity.ActivityPublisher;
import lib.av.call.floating.FloatPlayer;
import lib.av.call.floating.FloatPublisher;
import lib.av.call.stream.StreamBase;
import lib.av.model.AVInfo;
import lib.av.permission.PermissionUtils;
import lib.ys.Logger;
import lib.ys.base.BaseActivity;
import lib.ys.util.ScreenUtils;
import lib.ys.service.NetworkTask;
import lib.ys.util.ActivityUtil;
import lib.ys.util.DeviceInfo;
import lib.ys.util.WindowUtil;

public class AVActivity extends BaseActivity implements AVEvents.EventListener {
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    /**
     * The overlay view added in setupView and removed in onDestroy. It is null after destroy.
     */
    private StreamBase streamView;
    /**
     * True between enterFloatingMode and exitFloatingMode. Only then do touches drag the overlay
     * or restore it.
     */
    private boolean floating;
    /**
     * Launch mode from the "action" extra. 0 and 1 pick the activity player and publisher, 2 and 3
     * the floating ones. It also picks the floating size.
     */
    private int action;
    /**
     * Set by event 7 or minimize(). Once set, enterFloatingMode uses the small 20% by 15% size
     * whatever the action.
     */
    private boolean minimized;
    private AVInfo info;//推流播流的各种信息

    public static void start(Context cxt, @NonNull AVInfo info, int action) {
        ActivityUtil.startActivity(cxt, createIntent(cxt, info, action), new Bundle[0]);
    }

    /**
     * The extra keys "action" and "profile" must match the ones initData reads. The profile is
     * read back with getSerializableExtra.
     */
    public static Intent createIntent(Context cxt, @NonNull AVInfo info, int action) {
        return new Intent(cxt, AVActivity.class).putExtra("action", action).putExtra("profile", info);
    }

    @Override
    public void initData() {
        // The activity's own window is made non-focusable. The overlay added later is a separate
        // window with its own flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Must run before setupView, because addView uses these params.
        initLayoutParams();

        info = (AVInfo) getIntent().getSerializableExtra("profile");
        // Without a profile the activity cannot run, so startup fails here.
        if (info == null) {
            throw new IllegalArgumentException("没有资料");
        }

        // A missing extra defaults to 0, which selects ActivityPlayer.
        action = getIntent().getIntExtra("action", 0);
    }

    @NonNull
    @Override
    public int getContentViewId() {
        return AVResources.layout.activity_av;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setViews() {

    }

    @Override
    public void init() {
        // Registration comes first, so the handler is in place while the stream view is built and
        // added.
        AVEvents.getInstance().register(this);
        setupView(getIntent());
    }

    @Override
    protected boolean allowsFloating() {
        return false;
    }

    /**
     * action must be 0 to 3. Each value picks one StreamBase subclass, built from the intent
     * extras.
     */
    private void setupView(Intent intent) {
        switch (action) {
            case 0:
                streamView = new ActivityPlayer(this, intent.getExtras());
                break;
            case 1:
                streamView = new ActivityPublisher(this, intent.getExtras());
                break;
            case 2:
                streamView = new FloatPlayer(this, intent.getExtras());
                break;
            case 3:
                streamView = new FloatPublisher(this, intent.getExtras());
                break;
        }
        fit(streamView);

        // Focusable in touch mode so the view can receive the key events handled below.
        streamView.setFocusableInTouchMode(true);
        streamView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back is acted on only at key up and sends event 1, which handleEvent answers
                // with finish(). Returning true for every key keeps all of them from reaching
                // other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // 监听到返回按钮点击事件
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            AVEvents.getInstance().send(1);
                            break;
                    }
                }
                return true;
            }
        });

        streamView.setOnTouchListener(new View.OnTouchListener() {
            // Movement under 3 px on both axes is not a drag, so a slightly shaky tap still
            // restores the window. For example, dx=2, dy=-2 stays a tap, while dy=5 starts a move.
            private static final int TOUCH_SLOP = 3;
            private int startX, startY, downRawX, downRawY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int action = ev.getAction();
                if (floating) {
                    switch (action) {
                        // Moves are measured against the raw press point and the window position
                        // saved here.
                        case MotionEvent.ACTION_DOWN:
                            moved = false;
                            downRawX = (int) ev.getRawX();
                            downRawY = (int) ev.getRawY();
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) ev.getRawX() - downRawX;
                            int dy = (int) ev.getRawY() - downRawY;
                            if (Math.abs(dx) < TOUCH_SLOP && Math.abs(dy) < TOUCH_SLOP) break;

                            moved = true;
                            // Only y follows the finger; dx serves only the slop test. Example:
                            // press at raw y 400 with window y 0, finger now at 460, so y becomes
                            // 60.
                            layoutParams.y = startY + dy;
                            windowManager.updateViewLayout(v, layoutParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release with no move past the slop counts as a tap and returns the
                            // overlay to full screen.
                            if (!moved) exitFloatingMode();
                            break;
                    }
                }

                // All touches are consumed, including when the overlay is full screen.
                return true;
            }
        });

        // The view lives in its own WindowManager window, so it must be removed explicitly, which
        // onDestroy does.
        windowManager.addView(streamView, layoutParams);
        // The enter animation is posted so it starts after the view has been added.
        post(new NetworkTask() {
            @Override
            public void run() {
                streamView.startAnimation(AnimationUtils.loadAnimation(AVActivity.this, AVResources.anim.push_bottom_in));
            }
        });
    }

    /**
     * 监听AVEvents事件
     */
    @Override
    public void handleEvent(int eventID, Object arg) {
        // Event 7 marks the call inactive and hangs up, but keeps the window. Setting minimized
        // makes a later float use the small size.
        switch (eventID) {
            case 1:
            case 2:
                finish();
                break;
            case 6:
                enterFloatingMode();
                break;
            case 7:
                AVCallManager.getState().setActive(false);
                streamView.hangUp();
                minimized = true;
                break;
        }
    }

    private void initLayoutParams() {
        layoutParams = new LayoutParams();//设置type
        // A window type is set only with float-window permission: TYPE_TOAST on SDK 19 and up,
        // TYPE_SYSTEM_ALERT below. Without permission the default type is kept and only a log line
        // is written.
        if (PermissionUtils.hasFloatWindowPermission(getBaseContext())) {
            if (DeviceInfo.getSdkVersion() >= 19) {
                layoutParams.type = LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            Logger.d(TAG, "initParams: 没有权限 = ");
        }

        layoutParams.windowAnimations = android.R.style.Animation_Activity;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay go to windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = LayoutParams.MATCH_PARENT;    //设置宽高
        layoutParams.height = LayoutParams.MATCH_PARENT;   //设置宽高
    }

    private void enterFloatingMode() {
        // Without float permission a toast is shown and the overlay stays full screen.
        if (!PermissionUtils.hasFloatWindowPermission(this)) {
            showToast(new int[]{AVResources.string.permission_no_float_win});
        } else {
            int width, height;
            // Minimized calls and floating actions 2 and 3 get 20% by 15% of the screen; others
            // get 30% by 30%. On a 1080x1920 screen that is 216x288 versus 324x576.
            if (minimized) {
                width = (int) (ScreenUtils.getScreenWidth() * 0.2f);
                height = (int) (ScreenUtils.getScreenHeight() * 0.15f);
            } else {
                switch (action) {
                    case 3:
                    case 2:
                        width = (int) (ScreenUtils.getScreenWidth() * 0.2f);
                        height = (int) (ScreenUtils.getScreenHeight() * 0.15f);
                        break;
                    default:
                        width = (int) (ScreenUtils.getScreenWidth() * 0.3f);
                        height = (int) (ScreenUtils.getScreenHeight() * 0.3f);
                        break;
                }
            }

            // Both the activity window and the overlay are resized and pinned top-right.
            // FLAG_NOT_FOCUSABLE lets key input go to other windows while floating.
            WindowUtil.setWindowLayout(this, width, height, Gravity.TOP | Gravity.RIGHT);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            windowManager.updateViewLayout(streamView, layoutParams);
            streamView.shrink();
            floating = true;
        }
    }

    private void exitFloatingMode() {
        // Restores the flags, size and gravity used before floating, then expands the view.
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = LayoutParams.MATCH_PARENT;     //设置宽高
        layoutParams.height = LayoutParams.MATCH_PARENT;    //设置宽高
        layoutParams.gravity = Gravity.CENTER;
        windowManager.updateViewLayout(streamView, layoutParams);
        streamView.expand();
        floating = false;
    }

    @Override
    public void onDestroy() {
        // The overlay is removed here because finishing the activity does not remove a window
        // added through WindowManager.
        super.onDestroy();
        windowManager.removeView(streamView);
        streamView = null;
        AVEvents.getInstance().unregister(this);
        // Cleared only here, not in onStop, so the flag stays true while the activity is stopped
        // but not destroyed.
        foreground = false;
    }

    @Override
    protected void startInAnim() {
        setAnim(AVResources.anim.push_bottom_in, AVResources.anim.hold);
    }

    @Override
    protected void startOutAnim() {
        setAnim(AVResources.anim.push_bottom_out, AVResources.anim.hold);
    }

    //region

    /**
     * 是否包含在前台线程堆栈中。
     */
    private static boolean foreground;

    /**
     * True from onStart until onDestroy. The flag is static, so all instances share it.
     */
    public static boolean isRunning() {
        return foreground;
    }

    //endregion

    @Override
    protected void onStart() {
        super.onStart();
        foreground = true;
    }

    /**
     * Requests camera and microphone with request code 0. The result arrives in
     * onPermissionResult.
     */
    public boolean checkPermissions() {
        return checkPermission(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onPermissionResult(int requestCode, int grantResult) {
        // A grant sends event 5; a denial shows a toast and sends nothing.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            AVEvents.getInstance().send(5);
        } else {
            showToast(new int[]{AVResources.string.permission_no_camera});
        }
    }

    /**
     * Unlike event 7, this hangs up without marking AVCallManager's state inactive.
     */
    public void minimize() {
        minimized = true;
        streamView.hangUp();
    }
}
