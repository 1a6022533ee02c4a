package lib.ys.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 没有下划线的, 直接使用系统的 linkColor 着色.
 * <p>
 *     1. 在 {@link android.widget.TextView} 中使用:
 *     <pre>
 *     <code>
 *         TextView tv;
 *         String str;
 *         SpannableString ss = new SpannableString(str);
 *         ss.setSpan(new NoUnderlineLinkSpan(){
 *             public void onClick(View view) {
 *                 //响应对应操作
 *             }
 *         }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
 *         tv = ...
 *         tv.setText(ss);
 *         // 由于 span 需要响应点击, 因此这一句是必须的.
 *         tv.setMovementMethod(LinkMovementMethod.getInstance());
 *
 *     </code>
 *     </pre>
 * </p>
 *
 * */
public abstract class NoUnderlineLinkSpan extends ClickableSpan {
    /**
     * Keeps the platform link color but turns off the underline that ClickableSpan draws by
     * default; click handling still needs LinkMovementMethod on the TextView.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
