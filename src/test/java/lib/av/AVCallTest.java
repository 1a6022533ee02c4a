package lib.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.av.activity.AVActivity;
import lib.av.call.CallView;
import lib.av.call.timer.screen.ConnectedScreen;
import lib.av.call.timer.screen.ZoomOutScreen;
import lib.av.call.view.AcceptorView;
import lib.av.call.view.ConnectedView;
import lib.av.call.view.InviterView;
import lib.av.model.AVInfo;
import lib.av.model.AVInfo.Key;
import lib.av.util.StreamUtils;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.service.AVService;
import lib.ut.im.service.MessageService;
import lib.ut.im.ChatTest;
import lib.ut.model.Profile;
import lib.ys.TestApp;
import lib.ys.util.ScreenUtils;
import ut.co.App;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AVCallTest {

    /** Streams that another device in the room saw come (+) and go (-). */
    private final List<String> seen = new ArrayList<>();
    private final List<ActivityController<AVActivity>> calls = new ArrayList<>();
    private final List<ZegoLiveRoom> devices = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric's own run of view animations takes a view's parent for a view; the call
        // view's parent is its window.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<AVActivity> c : calls) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
        for (ZegoLiveRoom device : devices) {
            device.logoutRoom();
        }
        idle();
    }

    @Test
    @Config(application = App.class)
    public void videoCallFromAChatReachesTheOtherThroughIMIsAnsweredConnectedHungUpAndRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ServiceController<AVService> signals = Robolectric.buildService(AVService.class).create();
        ServiceController<MessageService> messages = Robolectric.buildService(MessageService.class).create();

        // Ann calls Bob by video from their chat: the first of the chat's two call entries.
        user("601", "Ann");
        ChatSingleActivity.start(app, "602", "Bob", null);
        ActivityController<ChatSingleActivity> chat = Robolectric.buildActivity(ChatSingleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ViewGroup entries = (ViewGroup) chat.get().findViewById(R.id.chat_layout_service);
        entries.getChildAt(entries.getChildCount() - 2).findViewById(R.id.item_chat_move_iv).performClick();
        ActivityController<AVActivity> caller = start(shadowOf(app).getNextStartedActivity());
        assertTrue(shown(caller) instanceof InviterView);
        String room = AVCallManager.getCurrentInfo().getString(Key.room_id);

        // Ann's device stays in the room, publishing; this process goes on as Bob's, whose IM
        // brings the call signal in and opens the accept screen.
        caller.pause().stop().destroy();
        idle();
        otherDevice("601", "Ann", room);
        user("602", "Bob");
        ActivityController<AVActivity> callee = start(shadowOf(app).getNextStartedActivity());
        View accept = shown(callee);
        assertTrue(accept instanceof AcceptorView);
        assertEquals("Ann", ((TextView) accept.findViewById(R.id.vs_acceptor_tv_name)).getText().toString());

        accept.findViewById(R.id.action_footer_iv_answer).performClick();
        idle();
        assertEquals("+" + StreamUtils.getPublishStreamId("602"), seen.get(0));
        View connected = shown(callee);
        assertTrue(connected instanceof ConnectedView);

        // A second a tick; the time shown is the one before the tick's second.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3000, AVCallManager.getCurrentInfo().getLong(Key.duration));
        assertEquals("00:02", ((TextView) connected.findViewById(R.id.vs_connected_tv_duration)).getText().toString());

        connected.findViewById(R.id.vs_connected_iv_hang_up).performClick();
        assertTrue(callee.get().isFinishing());
        callee.pause().stop().destroy();
        idle();
        assertEquals("-" + StreamUtils.getPublishStreamId("602"), seen.get(1));
        assertNull(AVCallManager.getCurrentInfo());

        // Back as Ann: her chat with Bob shows the call's record (the invitation itself stays hidden).
        user("601", "Ann");
        ChatSingleActivity.start(app, "602", "Bob", null);
        ActivityController<ChatSingleActivity> record = Robolectric.buildActivity(ChatSingleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        ListView list = (ListView) record.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.av_duration) + "00:03", ((TextView) row.findViewById(R.id.item_chat_av_tv_desc)).getText().toString());
        chat.pause().stop().destroy();
        record.pause().stop().destroy();
        messages.destroy();
        signals.destroy();
    }

    @Test
    public void voiceCallZoomsOutToAFloatingWindowAndBack() {
        AVCallManager.setCallMode(0);
        ActivityController<AVActivity> caller = start(info("A", "Ann", "B", "Bob"), 2);
        View call = shown(caller);
        assertTrue(call instanceof ConnectedScreen);
        View hint = call.findViewById(R.id.as_connected_tv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());

        otherDevice("B", "Bob", AVCallManager.getCurrentInfo().getString(Key.room_id));
        assertEquals(View.GONE, hint.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3000, AVCallManager.getCurrentInfo().getLong(Key.duration));

        // Without leave to draw over other apps the call stays full screen.
        ShadowSettings.setCanDrawOverlays(false);
        call.findViewById(R.id.iv_zoom_out).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_no_float_win), ShadowToast.getTextOfLatestToast());
        assertSame(call, shown(caller));

        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.iv_zoom_out).performClick();
        View window = callView(caller);
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.2f), window.getLayoutParams().width);
        View zoomedOut = shown(caller);
        assertTrue(zoomedOut instanceof ZoomOutScreen);
        idle();
        assertEquals("00:03", ((TextView) zoomedOut.findViewById(R.id.as_zoom_out_tv_duration)).getText().toString());

        // A tap on the floating window brings the call back.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(call, shown(caller));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().width);

        call.findViewById(R.id.as_footer_iv_hang_up).performClick();
        assertTrue(caller.get().isFinishing());
    }

    @Test
    public void videoDroppedForVoiceIsToldToTheOtherSideAndCountedOnce() {
        AVCallManager.setCallMode(1);
        ActivityController<AVActivity> caller = start(info("A", "Ann", "B", "Bob"), 0);
        ZegoLiveRoom other = otherDevice("B", "Bob", AVCallManager.getCurrentInfo().getString(Key.room_id));
        final List<String> told = new ArrayList<>();
        other.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] users, int updateType) {
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
                told.add(messages[0].content);
            }

            @Override
            public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
            }
        });
        View video = shown(caller);
        assertTrue(video instanceof ConnectedView);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        video.findViewById(R.id.vs_connected_layout_switch).performClick();
        idle();
        assertTrue(StreamUtils.isHangUpMessage(told.get(0)));
        assertFalse(AVCallManager.getState().isActive());
        assertTrue(shown(caller) instanceof ConnectedScreen);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(6000, AVCallManager.getCurrentInfo().getLong(Key.duration));
    }

    private static AVInfo info(String userId, String userName, String otherId, String otherName) {
        return (AVInfo) new AVInfo().put(Key.user_id, userId).put(Key.user_name, userName)
                .put(Key.other_id, otherId).put(Key.other_name, otherName);
    }

    private ActivityController<AVActivity> start(AVInfo info, int action) {
        return start(AVActivity.createIntent(RuntimeEnvironment.getApplication(), info, action));
    }

    private ActivityController<AVActivity> start(Intent intent) {
        ActivityController<AVActivity> c = Robolectric.buildActivity(AVActivity.class, intent).setup();
        idle();
        calls.add(c);
        return c;
    }

    /** The user of this process, logged in to the IM service. */
    private static void user(String id, String name) {
        Profile.getInstance().put(Profile.ProfileField.uid, id).put(Profile.ProfileField.real_name, name);
        ChatTest.login(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CallView callView(ActivityController<AVActivity> c) {
        ShadowWindowManagerImpl wm = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof CallView) {
                return (CallView) v;
            }
        }
        return null;
    }

    /** The call's screen on show. */
    private static View shown(ActivityController<AVActivity> c) {
        ViewGroup items = (ViewGroup) callView(c).findViewById(R.id.call_layout_items_av);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getVisibility() == View.VISIBLE) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** Another user's device in the call's room, publishing its stream. */
    private ZegoLiveRoom otherDevice(String userId, String userName, String room) {
        ZegoLiveRoom.setUser(userId, userName);
        final ZegoLiveRoom device = new ZegoLiveRoom();
        device.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID) {
                seen.add((type == 2001 ? "+" : "-") + streams[0].streamID);
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) {
            }
        });
        device.loginRoom(room, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams) {
            }
        });
        device.startPublishing(StreamUtils.getPublishStreamId(userId), userName, 0);
        idle();
        devices.add(device);
        return device;
    }
}
