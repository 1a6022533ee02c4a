/*
 * Builds a title bar as a RelativeLayout holding three horizontal LinearLayouts, centred, left and
 * right, plus a bottom divider, all sized and coloured from TitleBarConfig. Each add method
 * funnels into addItem, which pads side items, attaches the click listener and appends to a group;
 * the set methods first clear that group. The background colour is remembered so
 * setBackgroundAlpha can fade it without touching the items.
 */
package lib.ys.ex;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.config.TitleBarConfig;
import lib.ys.util.ScreenUtils;

/**
 * 标题栏: 左、中、右三组视图与底部分隔线, 尺寸与颜色取自 {@link TitleBarConfig}
 */
public class TitleBarEx extends RelativeLayout {

    private LinearLayout leftLayout;
    private LinearLayout midLayout;
    private LinearLayout rightLayout;
    private View divider;
    private int bgColor;

    public TitleBarEx(Context context) {
        this(context, null);
    }

    public TitleBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override below, so bgColor holds the configured colour before any alpha
        // change.
        setBackgroundColor(TitleBarConfig.getBgColor());
        // The middle group is added first so the left and right groups, added later, draw over it
        // if a long title reaches them.
        midLayout = addLayout(CENTER_IN_PARENT);
        leftLayout = addLayout(ALIGN_PARENT_LEFT);
        rightLayout = addLayout(ALIGN_PARENT_RIGHT);

        divider = new View(context);
        divider.setBackgroundColor(TitleBarConfig.getDividerColor());
        // The divider height is used as pixels, and the divider, added last, draws over the bottom
        // edge of the groups.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, TitleBarConfig.getDividerHeight());
        p.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, p);
    }

    /** 标题栏高度, 单位dp */
    public static int getBarHeight(Context context) {
        // Returns pixels, converting the configured height with dpToPx for this context's density.
        return ScreenUtils.dpToPx(TitleBarConfig.getHeight(), context);
    }

    private LinearLayout addLayout(int rule) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        p.addRule(rule);
        addView(layout, p);
        return layout;
    }

    private void addItem(LinearLayout layout, View v, ViewGroup.LayoutParams params, OnClickListener l) {
        // Only side items get the horizontal item padding, which replaces any padding the view had
        // and sets top and bottom to 0; middle items keep theirs.
        if (layout != midLayout) {
            int padding = ScreenUtils.dpToPx(TitleBarConfig.getItemPadding(), getContext());
            v.setPadding(padding, 0, padding, 0);
        }
        if (l != null) {
            v.setOnClickListener(l);
        }
        // The default size wraps the width and fills the bar's height.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        layout.addView(v, params);
    }

    private TextView createText(CharSequence text, int sizeSp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextColor(TitleBarConfig.getTextColor());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return tv;
    }

    private ImageView addImage(LinearLayout layout, @DrawableRes int drawableId, OnClickListener l) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(drawableId);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = ScreenUtils.dpToPx(TitleBarConfig.getIconSize(), getContext());
        int padding = ScreenUtils.dpToPx(TitleBarConfig.getItemPadding(), getContext());
        // The width reserves the icon plus padding on both sides: with icon 24 and padding 8 at
        // density 2, that is 48 + 2 × 16 = 80 px, and addItem's 16 px padding leaves 48 px for the
        // CENTER_INSIDE image.
        addItem(layout, iv, new LinearLayout.LayoutParams(size + padding * 2, LayoutParams.MATCH_PARENT), l);
        return iv;
    }

    // ---------------- left ----------------

    public ImageView addLeftImage(@DrawableRes int drawableId, OnClickListener l) {
        return addImage(leftLayout, drawableId, l);
    }

    public ImageView addImageLeft(@DrawableRes int drawableId, OnClickListener l) {
        return addLeftImage(drawableId, l);
    }

    /** 替换左侧视图 */
    public ImageView setLeftImage(@DrawableRes int drawableId, OnClickListener l) {
        // Clears every left item, not just a previous image.
        leftLayout.removeAllViews();
        return addLeftImage(drawableId, l);
    }

    // ---------------- middle ----------------

    public TextView addMiddleText(CharSequence text) {
        TextView tv = createText(text, TitleBarConfig.getTitleTextSize());
        // Title text gets no padding and no listener, and keeps the configured text colour.
        addItem(midLayout, tv, null, null);
        return tv;
    }

    public TextView addMiddleText(@StringRes int textId) {
        return addMiddleText(getContext().getString(textId));
    }

    public TextView addTextMid(@StringRes int textId) {
        return addMiddleText(textId);
    }

    public TextView addTitle(@StringRes int textId) {
        return addMiddleText(textId);
    }

    /** 替换中间视图为文本 */
    public TextView setMiddleText(CharSequence text) {
        midLayout.removeAllViews();
        return addMiddleText(text);
    }

    public TextView setTitle(CharSequence text) {
        return setMiddleText(text);
    }

    public TextView setTitle(@StringRes int textId) {
        return setMiddleText(getContext().getString(textId));
    }

    public TextView setTitleText(CharSequence text) {
        return setMiddleText(text);
    }

    public void addTitleView(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        addItem(midLayout, v, params, l);
    }

    public void addCenterView(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        addTitleView(v, params, l);
    }

    public void addViewMid(View v, OnClickListener l) {
        addTitleView(v, null, l);
    }

    // ---------------- right ----------------

    public TextView addRightText(@StringRes int textId, int colorId, boolean bold, OnClickListener l) {
        TextView tv = createText(getContext().getString(textId), TitleBarConfig.getSubtitleTextSize());
        // colorId is a colour resource id, and it replaces the configured text colour; bold is
        // drawn by the paint rather than by a bold typeface.
        tv.setTextColor(getResources().getColor(colorId));
        tv.getPaint().setFakeBoldText(bold);
        addItem(rightLayout, tv, null, l);
        return tv;
    }

    public TextView addTextRight(CharSequence text, OnClickListener l) {
        TextView tv = createText(text, TitleBarConfig.getSubtitleTextSize());
        addItem(rightLayout, tv, null, l);
        return tv;
    }

    /** 替换右侧视图为文本 */
    public TextView setRightAction(@StringRes int textId, OnClickListener l) {
        rightLayout.removeAllViews();
        return addTextRight(getContext().getString(textId), l);
    }

    public TextView setRightButton(@StringRes int textId, OnClickListener l) {
        return setRightAction(textId, l);
    }

    public ImageView setRightImage(@DrawableRes int drawableId, OnClickListener l) {
        // Clears all right items before adding the image, which, like other side items, gets the
        // item padding.
        rightLayout.removeAllViews();
        return addImage(rightLayout, drawableId, l);
    }

    public void addViewRight(View v, OnClickListener l) {
        addItem(rightLayout, v, null, l);
    }

    public void setRightView(View v, OnClickListener l) {
        rightLayout.removeAllViews();
        addViewRight(v, l);
    }

    public View getLayoutRight() {
        return rightLayout;
    }

    // ---------------- bar ----------------

    /** 只改变背景透明度, 标题栏中的视图不受影响 */
    public void setBackgroundAlpha(int alpha) {
        // Keeps the remembered RGB and replaces only the alpha byte, bypassing the override so
        // bgColor keeps the full colour; alpha must be 0 to 255, e.g. 128 on 0xFF2196F3 gives
        // 0x802196F3 and divider alpha 0.5.
        super.setBackgroundColor((alpha << 24) | (bgColor & 0x00FFFFFF));
        divider.setAlpha(alpha / 255f);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour stored here is what setBackgroundAlpha later fades.
        bgColor = color;
        super.setBackgroundColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** 左中右都没有视图 */
    public boolean isEmpty() {
        // The divider is not counted; only items in the three groups are.
        return leftLayout.getChildCount() + midLayout.getChildCount() + rightLayout.getChildCount() == 0;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
