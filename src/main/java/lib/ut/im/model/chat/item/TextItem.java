/*
 * Item for plain text and face messages. It builds a message from a string, from a draft's
 * elements, or from an Editable whose image spans are dropped, or it wraps a received message.
 * getSummary joins Text content with UTF-8 decoded Face data, while render shows only the Text
 * parts in a self or other layout with clickable links enabled.
 */
package lib.ut.im.model.chat.item;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatHolder;
import lib.ys.layout.ViewScaler;

public class TextItem extends ChatItem {
    public TextItem(TIMMessage message) {
        this.message = message;
    }

    /**
     * 创建文本内容
     *
     * @param text 文本内容
     */
    public TextItem(String text) {
        message = new TIMMessage();

        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * Adds the draft's elements to a new message in their draft order.
     */
    public TextItem(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * 提取出富文本中的文字内容，不包含图片。如：
     *
     * “[普通内容][表情图片][普通内容][表情图片]...”
     *
     * @param editable 文本内容
     */
    public TextItem(final Editable editable) {
        message = new TIMMessage();

        // Spans are sorted by start position because the slicing below walks the text left to
        // right.
        ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        // Example: "ab" plus one image placeholder plus "c", with the span at 2..3, gives elements
        // "ab" and "c". prev skips past each span, so leading or adjacent spans add no empty
        // element.
        int prev = 0;
        for (ImageSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);

            if (prev < start) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(editable.subSequence(prev, start).toString());

                message.addElement(elem);
            }

            prev = end;
        }

        // Trailing text after the last span becomes the final element, or the whole text when
        // there are no spans; an empty Editable yields a message with no elements.
        if (prev < editable.length()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(editable.subSequence(prev, editable.length()).toString());

            message.addElement(elem);
        }
    }

    @Override
    public String getSummary() {
        StringBuilder b = new StringBuilder();
        for (int j = 0; j < message.getElementCount(); j++) {
            switch (message.getElement(j).getType()) {
                case Text: {
                    b.append(((TIMTextElem) message.getElement(j)).getText());
                    break;
                }

                // Face data is appended decoded as UTF-8; a null data array is skipped.
                case Face: {
                    byte[] data = ((TIMFaceElem) message.getElement(j)).getData();
                    if (data != null) {
                        b.append(new String(data, Charset.forName("UTF-8")));
                    }
                    break;
                }

                default:
                    break;
            }
        }
        return b.toString();
    }

    @Override
    public void onClick2() {
    }

    @Override
    protected void render(ChatHolder holder, Context context) {
        List<TIMElem> elems = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));

            if (message.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }

        SpannableStringBuilder text = buildText(elems, context);
        // A message with only Face elements gets an empty string from buildText, so a single space
        // is inserted to keep the text view from being empty.
        if (!hasText) {
            text.insert(0, " ");
        }

        View item;
        if (isSelf()) {
            item = LayoutInflater.from(context).inflate(R.layout.chat_item_text_self, null);
        } else {
            item = LayoutInflater.from(context).inflate(R.layout.chat_item_text_other, null);
        }
        ViewScaler.scaleView(item);
        holder.getContentLayout().addView(item);

        TextView textVew = (TextView) item.findViewById(R.id.item_chat_tv_content);
        textVew.setText(text);
        textVew.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
