/*
 * Holds the Zego room logic shared by the stream kinds. joinRoom sets the IM callback, logs in,
 * then sets the publisher and room callbacks. Results reach the app only through AVEvents. A login
 * with an empty room stores the room ID and sends 0; a login with streams present sends 3 for
 * each; a failed login sends 1. Stream additions and removals send 3 and 4, and a hang-up room
 * message sends 7. Subclasses supply startPublishing and startPlaying.
 */
package lib.av.stream;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.model.AVInfo;
import lib.av.util.StreamUtils;
import lib.ys.Logger;
import lib.ys.util.StringUtils;

public abstract class BaseStream implements StreamController {
    /**
     * Uses the runtime subclass name, so log lines show which stream kind wrote them.
     */
    private String logTag = getClass().getSimpleName();
    protected ZegoLiveRoom room;

    public BaseStream(@NonNull ZegoLiveRoom room) {
        // Rejecting null here lets every subclass use room without checks.
        if (room == null) throw new IllegalStateException();
        this.room = room;
    }

    @Override
    public void joinRoom(String streamID, String roomID_, @Nullable View tv, @Nullable final String message) {
        // The IM callback is in place before the login call starts.
        setIMCallback();
        loginRoom(streamID, roomID_, message);
        setPublisherCallback();
        setRoomCallback();
    }

    private void setIMCallback() {
        room.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] zegoRoomMessages) {
                Logger.d(logTag, "onRecvRoomMessage roomID ===== " + roomID);
                Logger.d(logTag, "zegoRoomMessages.length ===== " + zegoRoomMessages.length);

                // Only the first message of a batch is inspected; the rest are only counted in the
                // log.
                if (zegoRoomMessages.length > 0) {
                    ZegoRoomMessage message = zegoRoomMessages[0];
                    Logger.d(logTag, "message.content ===== " + message.content);
                    Logger.d(logTag, "message.fromUserID ===== " + message.fromUserID);
                    Logger.d(logTag, "message.fromUserName ===== " + message.fromUserName);
                    Logger.d(logTag, "message.messageCategory ===== " + message.messageCategory);
                    Logger.d(logTag, "message.messageID ===== " + message.messageID);
                    Logger.d(logTag, "message.messagePriority ===== " + message.messagePriority);
                    Logger.d(logTag, "message.messageType ===== " + message.messageType);

                    // A hang-up message becomes event 7, which AVActivity handles by hanging up
                    // its stream view.
                    if (StreamUtils.isHangUpMessage(message.content)) {
                        AVEvents.getInstance().send(7);
                    }
                }
            }

            @Override
            public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {
            }
        });
    }

    @Override
    public void stopPlaying(String streamID) {
        room.stopPlayingStream(streamID);
    }


    /**
     * A null roomID_ is derived from the stream ID. Any non-zero login error ends the call.
     */
    protected void loginRoom(final String streamID, String roomID_, final String message) {
        if (roomID_ == null) roomID_ = StreamUtils.getRoomId(streamID);
        // A final copy is needed so the callback below can capture the chosen room ID.
        final String roomID = roomID_;
        room.loginRoom(roomID, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                Logger.d(logTag, "onLoginCompletion: code = " + errorCode);
                // zegoStreamInfos may be null, so its length is logged only when it is present.
                Logger.d(logTag, "onLoginCompletion: zegoStreamInfos length = " + (zegoStreamInfos == null ? "null" : String.valueOf(zegoStreamInfos.length)));
                if (errorCode == 0) {
                    //登录成功
                    startPublishing(StreamUtils.getPublishStreamId(streamID));
                    if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                        //当前房间有其他人在直播
                        for (int i = 0; i < zegoStreamInfos.length; i++) {
                            // Each stream already in the room is announced as event 3, the same
                            // event sent for newly added streams.
                            AVEvents.getInstance().send(3, zegoStreamInfos[i].streamID);
                            Logger.d(logTag, "onLoginCompletion: zegoStreamInfos[i].streamID = " + zegoStreamInfos[i].streamID);
                        }
                        // The optional message is sent only when others are already in the room.
                        // In an empty room it is dropped.
                        if (!StringUtils.isEmpty(message)) {
                            room.sendRoomMessage(1, 1, 2, message, new IZegoRoomMessageCallback() {
                                @Override
                                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                                    Logger.d(logTag, "onSendRoomMessage errorCode ==== " + errorCode);
                                    Logger.d(logTag, "onSendRoomMessage roomID ==== " + roomID);
                                }
                            });
                        }
                    } else {//当前房间暂无主播
                        // The room ID, possibly derived from the stream ID, is saved into the
                        // current call info before event 0 is sent.
                        AVCallManager.getCurrentInfo().put(AVInfo.Key.room_id, roomID);
                        AVEvents.getInstance().send(0);
                    }
                } else {
                    // A failed login ends the call as a hang-up (event 1) rather than trying again
                    // at once and for ever.
                    AVEvents.getInstance().send(1);
                }
            }
        });
    }

    private void setPublisherCallback() {
        room.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                Logger.d(logTag, "onPublishStateUpdate() streamID = " + streamID);
                Logger.d(logTag, "onPublishStateUpdate() stateCode = " + stateCode);
            }

            @Override
            public void onPublishQualityUpdate(String s, int i, double v, double v1) {
            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onJoinLiveRequest(int requestID, String fromUserID, String fromUserName, String roomID) {
                Logger.d(logTag, "onJoinLiveRequest: fromUserID = " + fromUserID);
                // Every join-live request is accepted without asking the user.
                room.respondJoinLiveReq(requestID, 0);//RESULT_ACCEPT
            }
        });
    }

    private void setRoomCallback() {
        room.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {

            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID) {
                Logger.d(logTag, "onStreamUpdated: roomId = " + roomID);
                // Null or empty lists are ignored, and so are update types other than 2001 and
                // 2002.
                if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                    switch (type) {
                        case 2001: // stream added
                            for (int i = 0; i < zegoStreamInfos.length; i++) {
                                AVEvents.getInstance().send(3, zegoStreamInfos[i].streamID);
                            }
                            break;
                        case 2002: // stream deleted
                            for (int i = 0; i < zegoStreamInfos.length; i++) {
                                AVEvents.getInstance().send(4, zegoStreamInfos[i].streamID);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {
                Logger.d(logTag, "onStreamExtraInfoUpdated: zegoStreamInfos.length = " + zegoStreamInfos.length);
                Logger.d(logTag, "onStreamExtraInfoUpdated: extra message = " + roomID);
            }
        });
    }

}
