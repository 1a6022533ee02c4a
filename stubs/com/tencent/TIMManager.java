/* Stand-in for the Tencent IM SDK (com.tencent.TIMManager): the IM service in this process. It keeps
 * every user's conversations. One user at a time is logged in (login again to switch users); a
 * message sent is stored for the sender and each receiver, and handed to the message listeners when
 * its receiver is logged in, or at that receiver's next login. Callbacks and listeners run on the
 * main thread. sendAs is the server's side: a message from any account (a system one, or a test's
 * other user) without logging in. */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    public static final int ERR_INVALID_MESSAGE = 6004;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_BAD_SIG = 70001;

    private static final TIMManager instance = new TIMManager();

    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final Map<String, List<TIMMessage>> pending = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushSettings offlinePushSettings;
    String current;
    private boolean online;

    public static TIMManager getInstance() {
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // No SDK to set up, log or report from here.
    public void init(Context context) {
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    public void setLogPrintEanble(boolean enable) {
    }

    public void disableAutoReport() {
    }

    public void setEnv(int env) {
    }

    /** Opens the user's stored conversations without logging in; sending still needs login. */
    public void initStorage(int appId, TIMUser user, String userSig, TIMCallBack callback) {
        if (checkUser(user, userSig, callback)) {
            if (!user.getIdentifier().equals(current)) {
                current = user.getIdentifier();
                online = false;
            }
            succeed(callback);
        }
    }

    /** Logs the user in, in place of whoever was, then hands on what they received meanwhile. */
    public void login(int appId, TIMUser user, String userSig, TIMCallBack callback) {
        // Any non-empty sig is accepted; the real service verifies the sig before logging in.
        if (checkUser(user, userSig, callback)) {
            current = user.getIdentifier();
            online = true;
            succeed(callback);
            List<TIMMessage> missed = pending.remove(current);
            if (missed != null) {
                notifyListeners(missed);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void logout(TIMCallBack callback) {
        current = null;
        online = false;
        succeed(callback);
    }

    private boolean checkUser(TIMUser user, String userSig, final TIMCallBack callback) {
        if (isEmpty(user.getIdentifier()) || isEmpty(userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERR_BAD_SIG, "no identifier or user sig");
                }
            });
            return false;
        }
        return true;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void succeed(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    boolean isOnline(String identifier) {
        return online && identifier != null && identifier.equals(current);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        // Kept but never called here; the SDK reports forced logout and an expired sig through it.
        userStatusListener = listener;
    }

    /**
     * Kept but never read: no offline push is sent, though the real service pushes to offline
     * users.
     */
    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** The logged-in user's conversation, made when new; with no user, one that can't send. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return current == null ? new TIMConversation(null, type, peer) : conversation(current, type, peer);
    }

    public long getConversationCount() {
        Map<String, TIMConversation> map = conversations.get(current);
        return map == null ? 0 : map.size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return new ArrayList<>(conversations.get(current).values()).get((int) index);
    }

    /** The server's side: sends msg from sender to peer as if sender were logged in; from another
     * thread (the API server's), on the main thread. */
    public void sendAs(final String sender, final TIMConversationType type, final String peer, final TIMMessage msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    sendAs(sender, type, peer, msg);
                }
            });
            return;
        }
        send(conversation(sender, type, peer), msg, null, 0);
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversations.get(owner);
        if (map == null) {
            conversations.put(owner, map = new LinkedHashMap<>());
        }
        TIMConversation conversation = map.get(type + ":" + peer);
        if (conversation == null) {
            map.put(type + ":" + peer, conversation = new TIMConversation(owner, type, peer));
        }
        return conversation;
    }

    /** Stores msg in from (once, so a resend keeps one copy) and a copy for each receiver. */
    void send(TIMConversation from, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback, int error) {
        msg.conversation = from;
        msg.sender = from.owner;
        msg.setTimestamp(System.currentTimeMillis() / 1000);
        if (from.owner != null && !from.messages.contains(msg)) {
            from.messages.add(msg);
        }
        if (error == 0 && msg.getElementCount() == 0) {
            error = ERR_INVALID_MESSAGE;
        }
        for (TIMElem elem : msg.elements()) {
            if (error == 0 && elem instanceof TIMSoundElem && !((TIMSoundElem) elem).upload()) {
                error = ERR_INVALID_MESSAGE;
            }
        }
        final int code = error;
        msg.status = code == 0 ? TIMMessageStatus.Sending : TIMMessageStatus.SendFail;
        if (code == 0) {
            List<String> receivers = from.getType() == TIMConversationType.Group
                    ? TIMGroupAssistant.getInstance().members(from.getPeer())
                    : Collections.singletonList(from.getPeer());
            for (String receiver : receivers) {
                if (!receiver.equals(from.owner)) {
                    String peer = from.getType() == TIMConversationType.Group ? from.getPeer() : from.owner;
                    TIMConversation target = conversation(receiver, from.getType(), peer);
                    receive(receiver, msg.copyFor(target));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    msg.status = TIMMessageStatus.SendSucc;
                }
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, code == ERR_NOT_LOGGED_IN ? "not logged in" : "invalid message");
                }
            }
        });
    }

    private void receive(String receiver, TIMMessage copy) {
        copy.conversation.messages.add(copy);
        if (isOnline(receiver)) {
            notifyListeners(Collections.singletonList(copy));
        } else {
            if (!pending.containsKey(receiver)) {
                pending.put(receiver, new ArrayList<TIMMessage>());
            }
            pending.get(receiver).add(copy);
        }
    }

    private void notifyListeners(final List<TIMMessage> msgs) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                    // The return value is ignored and every listener is called; in the SDK, true
                    // keeps the later listeners from getting the messages.
                    listener.onNewMessages(msgs);
                }
            }
        });
    }
}
