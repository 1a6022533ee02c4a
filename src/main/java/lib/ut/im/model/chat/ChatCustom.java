/*
 * Decodes a custom IM payload into a JSON-backed model. parse reads the bytes as UTF-8 JSON and
 * picks the "cn" or "en" block by the language setting. It loads that block's im_msg_content
 * object as the fields and copies im_msg_type in as an extra field. The source TIMMessage can be
 * attached afterwards with setMessage.
 */
package lib.ut.im.model.chat;

import com.tencent.TIMMessage;

import lib.ut.prefs.ConfigPrefs;
import lib.ys.Logger;
import lib.ys.model.JsonModel;

import org.json.JSONObject;

public class ChatCustom extends JsonModel<ChatCustom.CustomField> {
    private static final String TAG = ChatCustom.class.getSimpleName();
    private static final String TYPE_KEY = "im_msg_type";
    private static final String CONTENT_KEY = "im_msg_content";

    private TIMMessage message;

    public enum CustomField {
        title,              // 标题
        c_time,
        content,

        url,
        demand_id,          // 需求编号
        main_uid,
        contract_id,        // 合同编号
        demand_service_id,

        bid_id,             // 报价编号

        im_msg_type,
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Returns null for null data, for a missing language block or content object, and when
     * decoding or JSON parsing throws; exceptions are logged, not rethrown.
     */
    public static ChatCustom parse(byte[] data) {
        ChatCustom item = null;
        if (data != null) {
            try {
                String text = new String(data, "UTF-8");
                Logger.debug(TAG, "newInst: text = " + text);

                JSONObject object = new JSONObject(text);
                JSONObject content;
                // Only the block for the current language is read, e.g. {"cn":{...},"en":{...}}
                // uses one branch, with no fallback to the other language when it is absent.
                if (ConfigPrefs.getInstance().isChinese()) {
                    content = object.optJSONObject("cn");
                } else {
                    content = object.optJSONObject("en");
                }

                if (content != null) {
                    JSONObject json = content.optJSONObject("im_msg_content");
                    if (json != null) {
                        item = new ChatCustom();
                        item.parseJson(json);
                        item.put(CustomField.im_msg_type, content.getInt("im_msg_type"));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "parse", e);
            }
        }
        return item;
    }
}
