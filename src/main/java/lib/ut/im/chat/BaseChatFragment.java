package lib.ut.im.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.List;

import lib.av.AVCallManager;
import lib.av.activity.AVActivity;
import lib.av.model.AVInfo;
import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.activity.ProfileActivity;
import lib.ut.activity.demand.ChatDemandL2Activity;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.demand.base.BaseDataFragment;
import lib.ut.event.EventCenter;
import lib.ut.im.R;
import lib.ut.im.adapter.ChatAdapter;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.item.AvItem;
import lib.ut.im.model.chat.item.ChatItem;
import lib.ut.im.model.chat.item.ChatItemFactory;
import lib.ut.im.model.chat.item.TextItem;
import lib.ut.im.model.chat.item.VoiceMessage;
import lib.ut.im.model.dispatch.DispatchCallback;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.im.helper.ChatMessageUtil;
import lib.ut.im.util.VoiceRecorder;
import lib.ut.im.view.VoiceSendingView;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.util.GuideHelper;
import lib.ut.util.UiUtils;
import lib.ys.Logger;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.util.DeviceInfo;
import lib.ys.util.KeyboardUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.res.ResourceHelper;
import lib.ys.layout2.ViewUtils;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 对话基类
 */
public abstract class BaseChatFragment extends BaseDataFragment<ChatItem> implements DispatchCallback {

    /**
     * A service entry's icon is looked up as a drawable named this prefix plus the service id; if
     * no such drawable exists the lookup result is passed on to setImageResource as is.
     */
    private static final String SERV_SELECTOR_ID_PREFIX = "chat_serv_selector_id_";

    /**
     * Request codes passed to requestPermission and switched on in onPermissionResult; each must
     * stay distinct.
     */
    private static final int REQUEST_VIDEO = 0;
    private static final int REQUEST_AUDIO = 1;
    private static final int REQUEST_RECORD = 2;

    protected String conversationId;

    protected TIMConversation conversation;

    protected static final int MESSAGE_PAGE_SIZE = 20;

    private TIMConversationType conversationType;

    private EditText inputEditText;
    private View inputLayout;
    private View voiceLayout;
    private TextView voiceHintText;
    private VoiceSendingView voiceSendingView;

    private HorizontalScrollView serviceScroll;
    private LinearLayout serviceLayout;

    /**
     * Guards loadHistoryMessages so only one page request is in flight; cleared in both the
     * success and the error callback.
     */
    private boolean loadingHistory = false;

    private VoiceRecorder voiceRecorder;

    private String conversationTitle;
    private String conversationAvatar;
    private byte[] senderInfo;
    private String serviceData;
    /**
     * Tracks onResume/onPause so incoming messages are marked read only while the page is visible.
     */
    private boolean resumed;

    @Override
    public WidgetAdapter createPresenter() {
        return createModel();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chat;
    }

    @Override
    public BaseListAdapter createModel() {
        return new ChatAdapter();
    }

    @Override
    public void readIntentExtras() {
        conversationId = getIntent().getStringExtra("id");
        // The conversation is opened from the "id" and "mType" extras, so both must be present
        // before findViews runs, since the history load and every send use it.
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("mType");
        conversation = TIMManager.getInstance().getConversation(conversationType, conversationId);
        voiceRecorder = new VoiceRecorder();

        conversationTitle = getIntent().getStringExtra("title");
        conversationAvatar = getIntent().getStringExtra("avatar");
        // Built once from title and avatar and attached to every outgoing message in sendMessage.
        senderInfo = ChatMessageUtil.buildProfileBytes(conversationTitle, conversationAvatar);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void findViews() {
        super.findViews();
        inputEditText = (EditText) findViewById(R.id.chat_et);
        inputLayout = findViewById(R.id.chat_layout_input);
        voiceLayout = findViewById(R.id.chat_layout_voice);
        voiceHintText = (TextView) findViewById(R.id.chat_tv_voice_panel);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.chat_layout_voice_sending);

        serviceScroll = (HorizontalScrollView) findViewById(R.id.chat_hsv_service);
        serviceLayout = (LinearLayout) findViewById(R.id.chat_layout_service);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        bindClick(R.id.chat_iv_input);
        bindClick(R.id.chat_iv_voice);
        bindClick(R.id.chat_iv_more);
        bindClick(R.id.chat_layout_check_member);
        bindClick(R.id.chat_layout_check_msg);

        voiceHintText.setOnTouchListener(new View.OnTouchListener() {

            // Remembers whether ACTION_DOWN got permission, so ACTION_UP or ACTION_CANCEL only
            // stops a recording that was started.
            private boolean granted;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 按下语音录制按钮时
                    case MotionEvent.ACTION_DOWN:
                        granted = requestPermission(REQUEST_RECORD, Manifest.permission.RECORD_AUDIO);
                        if (granted) {
                            startVoiceRecord();
                            voiceHintText.setText(getString(R.string.chat_release_end));
                        }
                        break;
                    // 松开结束录制时
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (granted) {
                            voiceHintText.setText(getString(R.string.chat_press_talk));
                            stopVoiceRecord();
                        }
                        break;
                }
                // Consuming every event keeps the DOWN/UP pair on this view; returning false on
                // DOWN would stop the UP from arriving.
                return true;
            }
        });

        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 输入框有焦点时，触摸列表隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN && inputEditText.isFocused()) {
                    KeyboardUtils.hideKeyboard(inputEditText);
                }
                // Returns false so the list still scrolls and handles clicks normally.
                return false;
            }
        });

        // 设置列表默认状态
        getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        setScrollListener(new ScrollListener() {

            private int firstVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling has stopped with the first row in view: loads the page older
                // than the current top message, or the newest page if the list is empty.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    loadHistoryMessages(isListEmpty() ? null : getItem(0).getMessage());
                }
            }
        });
        setScrollMode(0);

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // 点击发送按钮，或者按下回车键
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (StringUtils.isEmpty(inputEditText.getText())) {
                        showToast(R.string.toast_chat_please_input);
                    } else {
                        ChatItem item = new TextItem(inputEditText.getText());
                        sendMessage(item.getMessage());
                        inputEditText.setText("");
                    }
                    handled = true;
                }

                return handled;
            }
        });

        // 处理输入框获取焦点后隐藏更多面板
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    goneView(serviceScroll);
                }
            }
        });
        // Service shortcuts are only for customers in group conversations; video and audio entries
        // below are always added after them.
        if (BaseApp.getUserType().equals("customer") && conversationType == TIMConversationType.Group) {
            List<Cu> list = GlConfig.getInstance().getConfigList(GlConfig.ConfigType.service);
            if (list != null) {
                for (final Cu cu : list) {
                    if (cu.hasFlag(Cu.ContactUsField.display_in_co_service_win)) {
                        final String serviceId = cu.getString(Cu.ContactUsField.id);
                        int iconResId = ResourceHelper.getIdentifier(SERV_SELECTOR_ID_PREFIX + serviceId, "drawable");
                        addServiceItem(cu.getString(Cu.ContactUsField.name), iconResId, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks the service up again at click time, so a config change
                                // after the button was built is seen; a missing entry only shows
                                // an error.
                                Cu cu = GlConfig.getInstance().getConfigList(GlConfig.ConfigType.service).get(serviceId);
                                if (cu == null) {
                                    showMessage("error");
                                } else {
                                    List<Object> l = cu.getList(Cu.ContactUsField.lower_level);
                                    if (l == null || l.isEmpty()) {
                                        // Throws NumberFormatException if the service id is not
                                        // numeric.
                                        int sid = Integer.valueOf(serviceId);
                                        ServDialogActivity.start(BaseChatFragment.this, sid, serviceData);
                                    } else {
                                        ChatDemandL2Activity.startForResult(BaseChatFragment.this, serviceId);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        addServiceItem(getString(R.string.video), R.drawable.chat_more_video_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission(REQUEST_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    startVideoCall();
                }
            }
        });
        addServiceItem(getString(R.string.audio), R.drawable.chat_more_audio_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission(REQUEST_AUDIO, Manifest.permission.RECORD_AUDIO)) {
                    startAudioCall();
                }
            }
        });

        setAdapterListener(new AdapterListener() {
            @Override
            public void onChildClick(int position, View view) {
                int id = view.getId();
                if (id == R.id.item_chat_iv_avatar_other) {
                    ProfileActivity.startProfileWithTrade(getContext(), getItem(position).getMessage().getSenderProfile().getIdentifier(), false);
                } else if (id == R.id.item_chat_iv_avatar_self) {
                    if (BaseApp.isDebugMode()) {
                        ProfileActivity.startProfile(getContext(), Profile.getInstance().getUid());
                    }
                } else if (id == R.id.item_chat_iv_error) {
                    resendMessage(getItem(position).getMessage());
                }
            }
        });

        // The first page is loaded with a null anchor, meaning the newest messages; registering
        // afterwards means dispatches only arrive once views and listeners exist.
        loadHistoryMessages((TIMMessage) null);
        ItemDispatcher.getInstance().register(this);
    }

    @Override
    public View createLoadingView() {
        return ViewUtils.createSpacerForDimen(20);
    }

    private void addServiceItem(String title, @DrawableRes int iconRes, View.OnClickListener listener) {
        View view = inflate(R.layout.chat_item_move);
        fit(view);

        TextView textView = (TextView) view.findViewById(R.id.item_chat_move_tv);
        textView.setText(title);

        ImageView imageView = (ImageView) view.findViewById(R.id.item_chat_move_iv);
        imageView.setImageResource(iconRes);
        imageView.setOnClickListener(listener);

        serviceLayout.addView(view);
    }

    /**
     * 获取历史消息
     *
     * @param lastMessage 最后一条消息
     * @return 正在加载时返回 false
     */
    public boolean loadHistoryMessages(@Nullable TIMMessage lastMessage) {
        boolean result = true;
        if (!loadingHistory) {
            loadingHistory = true;

            // Page size comes from the subclass, so an unread-aware chat can fetch every unread
            // message in one page.
            conversation.getMessage(getPageSize(), lastMessage, new TIMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onMessagesLoaded((List<TIMMessage>) o);
                }

                @Override
                public void onError(int i, String s) {
                    loadingHistory = false;
                    Logger.error(logTag, "get getMessage error" + s);
                }

                public void onMessagesLoaded(List<TIMMessage> list) {
                    loadingHistory = false;
                    appendMessages(list);
                }
            });
        } else {
            // Returns false when a load is already running; callers can use this to tell that
            // nothing new was requested.
            result = false; // !!!注意返回值
        }
        return result;
    }

    /**
     * The list is taken as newest first: each item is inserted at position 0, so the last element
     * ends up on top and the list reads in time order.
     */
    public void appendMessages(List<TIMMessage> list) {
        int size = list.size();

        int addCount = 0;
        for (int i = 0; i < size; i++) {

            TIMMessage message = list.get(i);
            ChatItem item = ChatItemFactory.create(message);
            if (item != null && list.get(i).status() != TIMMessageStatus.HasDeleted) {
                /**
                 * AV 信令消息设为已读，live_type 为 0 的不显示
                 */
                if (item instanceof AvItem) {
                    AvItem avItem = (AvItem) item;
                    // AV signalling messages are marked read even when hidden, so they never stay
                    // counted as unread.
                    conversation.setReadMessage(message);
                    if (avItem.getSignal() == null || avItem.getSignal().getInt(Signal.Key.live_type) == 0) {
                        continue;
                    }
                }

                addCount++;
                // The last element has no older neighbour in this page and keeps its default
                // time-label state.
                if (i != size - 1) {
                    item.updateShowTime(list.get(i + 1));
                }

                insertItem(0, item);
            }
        }
        notifyDataChanged();
        // Keeps the row that was on top in view: for example, 20 new rows leave the old first row
        // at position 20.
        scrollToPosition(addCount);
    }

    public void appendMessage(TIMMessage message) {
        ChatItem item = ChatItemFactory.create(message);
        if (item != null) {
            /**
             * live_type 为 0 的 AV 信令消息不显示
             */
            if (item instanceof AvItem) {
                AvItem avItem = (AvItem) item;
                if (avItem.getSignal() == null || avItem.getSignal().getInt(Signal.Key.live_type) == 0) {
                    return;
                }
            }

            if (isListEmpty()) {
                // With an empty list there is no previous message, so the time is shown against
                // null.
                item.updateShowTime((TIMMessage) null);
            } else {
                item.updateShowTime(getItem(getLastPosition()).getMessage());
            }

            addItem(item);
            notifyDataChanged();
            scrollToPosition(getLastPosition());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemDispatcher.getInstance().unregister(this);
    }

    protected void sendMessage(final TIMMessage message) {
        ChatMessageUtil.attachExt(message, senderInfo);
        // The local send time is stamped before sending so the message sorts correctly in the list
        // straight away.
        message.setTimestamp(System.currentTimeMillis());

        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.debug(logTag, "onError: desc = " + desc);
                onSendError(code, desc, message);
            }

            @Override
            public void onSuccess(Object receivedMessage) {
                onMessageSent((TIMMessage) receivedMessage);
            }

            public void onMessageSent(TIMMessage received) {
                Logger.debug(logTag, "onSuccess()" + received);
                ItemDispatcher.getInstance().notifyEvent(1);
            }
        });

        // Channel 2 feeds the message back through onDispatch, so the sender's own message appears
        // immediately without waiting for the server.
        ItemDispatcher.getInstance().dispatch(2, message);
        notifyDataChanged();
    }

    private void resendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.debug(logTag, "onError: desc = " + desc);
                Logger.debug(logTag, "onError: code = " + code);
                onSendError(code, desc, message);
            }

            @Override
            public void onSuccess(Object receivedMessage) {
                onMessageSent((TIMMessage) receivedMessage);
            }

            public void onMessageSent(TIMMessage received) {
                Logger.debug(logTag, "onSuccess()" + received);
                ItemDispatcher.getInstance().notifyEvent(1);
            }
        });
        notifyDataChanged();
    }

    public void onSendError(int code, String desc, TIMMessage message) {
        switch (code) {
            // Code 80001 gets a content-rejected toast; any other code just refreshes so the item
            // can show its failed state.
            case 80001:
                showToast(R.string.chat_content_bad);
                break;
        }
        notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_iv_voice) {
            KeyboardUtils.hideKeyboard(inputEditText);
            goneView(inputLayout);
            showView(voiceLayout);
        } else if (id == R.id.chat_iv_input) {
            goneView(voiceLayout);
            showView(inputLayout);
            KeyboardUtils.showKeyboard(inputEditText);
        } else if (id == R.id.chat_iv_more) {
            if (ViewUtils.isVisible(serviceScroll)) {
                goneView(serviceScroll);
            } else {
                showView(serviceScroll);
            }
            inputEditText.clearFocus();
            KeyboardUtils.hideKeyboard(inputEditText);

            if (conversationType == TIMConversationType.C2C) {
                GuideHelper.showGuide("chat_av", getActivity());
            } else {
                GuideHelper.showGuide("chat_serv_um", getActivity());
            }
        }
    }

    public void startVoiceRecord() {
        voiceSendingView.show();
        voiceRecorder.start();
    }

    public void stopVoiceRecord() {
        voiceSendingView.hide();
        voiceRecorder.stop();
        // Recordings shorter than 1 are discarded with a toast instead of being sent.
        if (voiceRecorder.getDuration() < 1) {
            showToast(R.string.chat_audio_too_short);
        } else {
            sendMessage(new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath()).getMessage());
        }
    }

    @Override
    public void onDispatch(int channel, Object data) {
        switch (channel) {
            // 列表需要刷新
            case 1:
                // Channel 1 follows a successful send: the list is cleared and the newest page is
                // loaded again.
                reload();
                loadHistoryMessages((TIMMessage) null);
                break;
            // 新消息
            case 2:
                TIMMessage message = (TIMMessage) data;
                // Only messages for this conversation, matching both peer and type, are shown.
                if (message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType()) {
                    appendMessage(message);
                    // Marked read only if the user can see it; otherwise the subclass counts it
                    // and listeners are told.
                    if (resumed && isAtBottom()) {
                        conversation.setReadMessage();
                    } else {
                        onMessageReceived();
                        EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
                    }
                }
                break;
        }
    }

    protected abstract void onMessageReceived();

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Throws NumberFormatException for a non-numeric conversation id; the result is used
            // as the numeric id for the service request.
            int cid = Integer.valueOf(conversationId);
            setLoadingState(0);
            // Integer.MIN_VALUE marks that no second-level service id was returned, so the
            // time-based request built from requestCode is sent instead.
            int servId = data.getIntExtra("demand_serv_id_2nd", Integer.MIN_VALUE);
            if (servId != Integer.MIN_VALUE) {
                servId = Integer.valueOf(servId);
                postEvent(servId, ApiRequests.createServiceRequest(cid, servId));
            } else {
                long time = data.getLongExtra("ym_time", 0);
                long date = data.getLongExtra("ym_interval", 0);
                postEvent(requestCode, ApiRequests.createServiceWithTimeRequest(cid, requestCode, time, date));
            }
        }
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse response) throws Exception {
        return ResponseParser.parseList(response.getContent(), DemandServ.class);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        ListResponse response = (ListResponse) result;
        if (response.isSuccess()) {
            postEvent(8, response.getData());
            showMessage("成功");
            finishPage();
        } else {
            postEvent(requestCode, new BaseError(response.getMessage()));
        }
    }

    @Override
    public void onPermissionResult(int requestCode, int grantResult) {
        switch (requestCode) {
            case REQUEST_VIDEO:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    startVideoCall();
                } else {
                    showToast(R.string.toast_please_granted_camera_permission);
                }
                break;
            case REQUEST_AUDIO:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    startAudioCall();
                } else {
                    showToast(R.string.toast_please_granted_record_audio_permission);
                }
                break;
            case REQUEST_RECORD:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // After permission is granted no finger is held down, so recording waits for
                    // the next press of the button.
                    voiceHintText.setText(getString(R.string.chat_press_talk));
                } else {
                    showToast(R.string.toast_please_granted_record_audio_permission);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View createEmptyView() {
        return UiUtils.createEmptyView(R.mipmap.ic_empty_chat, R.string.empty_tip_chat);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onEvent(int channel, Object data) {
        if (channel == 18) {
            serviceData = (String) data;
        }
    }

    private void startVideoCall() {
        if (!DeviceInfo.isNetworkConnected()) {
            showToast(R.string.toast_network_disconnect);
        } else {
            // Call mode 1 pairs with AVActivity type 0 for video; audio uses mode 0 with type 2.
            AVCallManager.setCallMode(1);
            AVActivity.start(getContext(), buildAVInfo(), 0);
        }
    }

    private void startAudioCall() {
        if (!DeviceInfo.isNetworkConnected()) {
            showToast(R.string.toast_network_disconnect);
        } else {
            AVCallManager.setCallMode(0);
            AVActivity.start(getContext(), buildAVInfo(), 2);
        }
    }

    private AVInfo buildAVInfo() {
        return (AVInfo) new AVInfo().put(AVInfo.Key.debug, BaseApp.isDownloading())
                .put(AVInfo.Key.user_id, Profile.getInstance().getUid())
                .put(AVInfo.Key.user_name, Profile.getInstance().getRealName())
                .put(AVInfo.Key.other_id, conversationId)
                .put(AVInfo.Key.other_name, conversationTitle)
                .put(AVInfo.Key.other_avatar, conversationAvatar);
    }

    protected abstract int getPageSize();
}
