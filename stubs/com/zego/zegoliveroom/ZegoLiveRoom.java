/* Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.ZegoLiveRoom): rooms kept in this
 * process, with no device, renderer, media or server. Each ZegoLiveRoom is one user: loginRoom joins
 * a room and reports the streams already there; startPublishing adds a stream, reported to the
 * publisher (onPublishStateUpdate, state 0) and to the others in the room (onStreamUpdated 2001);
 * logoutRoom takes this user's stream away (2002 to the others); sendRoomMessage reaches the others'
 * onRecvRoomMessage. Callbacks run on the main thread. The user set by setUser when logging in is
 * the one named in streams and messages. */
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {
    private static final Map<String, List<ZegoLiveRoom>> rooms = new HashMap<>();
    private static String currentUserID;
    private static String currentUserName;
    private static long lastMessageID;

    private String roomID;
    private String userID;
    private String userName;
    private ZegoStreamInfo published;
    private IZegoIMCallback imCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoRoomCallback roomCallback;

    public static void setUser(String userID, String userName) {
        currentUserID = userID;
        currentUserName = userName;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    /** Leaves any room this user is in first. */
    public boolean loginRoom(String roomID, int role, final IZegoLoginCompletionCallback callback) {
        logoutRoom();
        this.roomID = roomID;
        userID = currentUserID;
        userName = currentUserName;
        final ZegoStreamInfo[] streams = streams(roomID);
        if (!rooms.containsKey(roomID)) {
            rooms.put(roomID, new ArrayList<ZegoLiveRoom>());
        }
        rooms.get(roomID).add(this);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(0, streams);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        rooms.get(roomID).remove(this);
        roomID = null;
        return true;
    }

    private static ZegoStreamInfo[] streams(String roomID) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        if (rooms.containsKey(roomID)) {
            for (ZegoLiveRoom user : rooms.get(roomID)) {
                if (user.published != null) {
                    list.add(user.published);
                }
            }
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    /** False outside a room. */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        published = new ZegoStreamInfo();
        published.streamID = streamID;
        published.userID = userID;
        published.userName = userName;
        streamUpdated(2001, published);
        final IZegoLivePublisherCallback callback = publisherCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    private void stopPublishing() {
        if (published != null) {
            streamUpdated(2002, published);
            published = null;
        }
    }

    private void streamUpdated(final int type, ZegoStreamInfo stream) {
        final ZegoStreamInfo[] streams = {stream};
        final String room = roomID;
        for (ZegoLiveRoom user : others()) {
            final IZegoRoomCallback callback = user.roomCallback;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStreamUpdated(type, streams, room);
                    }
                }
            });
        }
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<>(rooms.get(roomID));
        list.remove(this);
        return list;
    }

    /** True when the stream is published in this user's room; there is nothing to show or hear. */
    public boolean startPlayingStream(String streamID, View view) {
        for (ZegoStreamInfo stream : streams(roomID)) {
            if (stream.streamID.equals(streamID)) {
                return true;
            }
        }
        return false;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    /** False outside a room. */
    public boolean sendRoomMessage(int type, int category, int priority, String content,
            final IZegoRoomMessageCallback callback) {
        if (roomID == null) {
            return false;
        }
        final ZegoRoomMessage message = new ZegoRoomMessage();
        message.fromUserID = userID;
        message.fromUserName = userName;
        message.messageID = ++lastMessageID;
        message.content = content;
        message.messageType = type;
        message.messageCategory = category;
        message.messagePriority = priority;
        final String room = roomID;
        for (ZegoLiveRoom user : others()) {
            final IZegoIMCallback im = user.imCallback;
            post(new Runnable() {
                @Override
                public void run() {
                    if (im != null) {
                        im.onRecvRoomMessage(room, new ZegoRoomMessage[]{message});
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSendRoomMessage(0, room, message.messageID);
            }
        });
        return true;
    }

    // No join-live request is ever raised here, so there is nothing to answer.
    public void respondJoinLiveReq(int seq, int result) {
    }

    // No device: microphone, camera, torch, speaker and preview have nothing to drive.
    public void enableMic(boolean enable) {
    }

    public void enableCamera(boolean enable) {
    }

    public void enableTorch(boolean enable) {
    }

    public void enableSpeaker(boolean enable) {
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public void setFrontCam(boolean front) {
    }

    public void setViewMode(int mode, String streamID) {
    }

    public void setPreviewView(View view) {
    }

    public void setPreviewViewMode(int mode) {
    }

    public void startPreview() {
    }
}
