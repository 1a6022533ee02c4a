/*
 * Chat item for an audio or video call record carried as a Signal in a custom element. One
 * constructor builds an outgoing message by serializing a Signal to JSON bytes, and the other
 * reads the Signal back from the first element of a received message. render inflates a self or
 * other layout, sets the text from live_type and video_during, and sets the icon from video_type.
 */
package lib.ut.im.model.chat.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatHolder;
import lib.ut.im.model.Signal;
import lib.ys.Logger;
import lib.ys.layout.ViewScaler;
import lib.ys.model.JsonModel;
import lib.ys.util.res.ResourceHelper;

public class AvItem extends ChatItem {
    private Signal signal;

    public AvItem(Signal signal) {
        this.signal = signal;
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(signal.toJsonString().getBytes());
        message.addElement(elem);
    }

    /**
     * Assumes element 0 is a TIMCustomElem; ChatItemFactory calls this only when the first
     * element's type is Custom.
     */
    public AvItem(TIMMessage message) {
        this.message = message;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parseSignal(elem.getData());
    }

    protected void parseSignal(byte[] data) {
        try {
            String text = new String(data, "UTF-8");
            // If parsing fails, the failure is only logged and signal stays null; the chat list
            // leaves such a message out.
            signal = JsonModel.create(Signal.class, text);
        } catch (Exception e) {
            Logger.warn(tag, "parse", e);
        }
    }

    @Override
    public String getSummary() {
        return ResourceHelper.getString(R.string.chat_av_summary);
    }

    @Override
    public void onClick2() {
    }

    @Override
    protected void render(ChatHolder holder, Context context) {
        View item;
        if (isSelf()) {
            item = LayoutInflater.from(context).inflate(R.layout.chat_item_av_self, null);
        } else {
            item = LayoutInflater.from(context).inflate(R.layout.chat_item_av_other, null);
        }

        TextView textView = (TextView) item.findViewById(R.id.item_chat_av_tv_desc);
        // live_type 1 shows the duration label followed by video_during; any other value shows a
        // cancelled text on own messages and a refused text on received ones.
        int state = signal.getInt(Signal.SignalField.live_type);
        String content = signal.getString(Signal.SignalField.video_during);

        if (state == 1) {
            textView.setText(ResourceHelper.getString(R.string.av_duration) + content);
        } else if (isSelf()) {
            textView.setText(ResourceHelper.getString(R.string.av_result_cancel));
        } else {
            textView.setText(ResourceHelper.getString(R.string.av_result_other_refuse));
        }

        ImageView imageView = (ImageView) item.findViewById(R.id.item_chat_av_iv);
        // video_type 1 picks a side-specific video icon; every other value uses the single audio
        // icon.
        state = signal.getInt(Signal.SignalField.video_type);
        if (state == 1) {
            // 视频通话
            if (isSelf()) {
                imageView.setImageResource(R.drawable.chat_ic_video_end_self);
            } else {
                imageView.setImageResource(R.drawable.chat_ic_video_end_other);
            }
        } else {
            // 语音通话
            imageView.setImageResource(R.drawable.chat_ic_audio_end);
        }

        // Scaling runs before the view is added to the holder's content layout, which bind clears
        // just before calling render.
        ViewScaler.scaleView(item);
        holder.getContentLayout().addView(item);
    }

    public Signal getSignal() {
        return signal;
    }
}
