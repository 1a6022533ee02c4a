/*
 * Collects form item settings through chained setters and hands them to a FormItemEx subclass.
 * Each setter stores its value in a private field and returns the builder, cast to whatever
 * builder type the caller expects, and the short alias methods only forward to those setters.
 * build() asks the subclass's createItem for an item of the type fixed in the constructor.
 * populate copies every non-null field into that item's Attribute map, so unset object fields
 * leave the item's own attribute untouched. The key and related values travel through two fields
 * so that setKey and setRelated can be called in either order.
 */
package lib.ys.form;

import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import java.util.List;

import lib.ys.util.res.ResourceHelper;

/** FormItemEx Builder，通过链式设置属性
 */
public abstract class FormItemBuilder<Item extends FormItemEx> {
    private Object observer;
    private String toast;
    private List children;
    /**
     * related holds the value given to setKey and ends up as Attribute.key; related2 holds the
     * value given to setRelated, or the key when none was given, and ends up as Attribute.related.
     */
    private Object related, related2, data, option, host, depend;
    private Intent intent;
    private CharSequence text;
    private CharSequence[] textMulti;
    private String name, hint, tips, regex, drawableName;
    /**
     * Primitive flags are never null, so populate always writes them; check is false unless set,
     * enable starts from isReady() and visible starts true.
     */
    private boolean check, visible, enable;
    /**
     * Boxed so that an unset value stays null and populate skips it, while an explicit 0, for
     * example from setWidth(0), is still written to the item.
     */
    private Integer width, height, column, mode, limit, index, id;
    @LayoutRes
    private Integer layout;
    @DrawableRes
    private Integer drawable;
    @ColorInt
    private int background;
    private Object value;
    /**
     * Fixed at construction and passed to createItem by build; no setter changes it.
     */
    private int type;

    public FormItemBuilder(int type){
        this.type = type;
        enable = isReady();
        visible = true;
    }

    /** 设置FormItem名 */
    public <T extends FormItemBuilder<Item>> T setName(String name){
        this.name = name;
        // The unchecked cast lets a subclass's setters be chained without a cast at each step; T
        // is inferred at the call site, so assigning the result to a builder class this object is
        // not fails there with ClassCastException.
        return (T) this;
    }

    /** 设置FormItem的值 */
    public <T extends FormItemBuilder<Item>> T setValue(Object value){
        this.value = value;
        return (T) this;
    }

    /** 设置FormItem键 */
    public <T extends FormItemBuilder<Item>> T setKey(Object key){
        // The key is also the related value that find() and the click callbacks use, unless
        // setRelated gives another.
        this.related = key;
        if (related2 == null) related2 = key;
        return (T) this;
    }

    /** 设置FormItem名资源ID */
    public <T extends FormItemBuilder<Item>> T setNameRes(@StringRes int nameRes){
        // ResourceHelper resolves the string at once, so the name is fixed when the setter runs,
        // not at build time.
        this.name = ResourceHelper.getString(nameRes);
        return (T) this;
    }

    /** 设置显示的文本 */
    public <T extends FormItemBuilder<Item>> T setText(CharSequence text) {
        this.text = text;
        return (T) this;
    }

    /** 设置多个文本 */
    public <T extends FormItemBuilder<Item>> T setTextMulti(CharSequence... text) {
        this.textMulti = text;
        return (T) this;
    }

    /** 设置多个文本资源ID */
    public <T extends FormItemBuilder<Item>> T setTextMultiRes(@StringRes int... textRes) {
        final int length = textRes.length;
        // Empty varargs leave any earlier textMulti in place instead of clearing it; otherwise
        // each resource ID is resolved to its string, in order.
        if(0 != length) {
            this.textMulti = new CharSequence[length];
            for (int i = 0; i < length; i++) {
                textMulti[i] = ResourceHelper.getString(textRes[i]);
            }
        }
        return (T) this;
    }

    /** 设置文本资源ID */
    public <T extends FormItemBuilder<Item>> T setTextRes(@StringRes int descResId) {
        // Writes the same field as setText, so whichever of the two is called last wins.
        this.text = ResourceHelper.getString(descResId);
        return (T) this;
    }

    /** 设置hint资源ID */
    public <T extends FormItemBuilder<Item>> T setHintRes(@StringRes int hintResId) {
        this.hint = ResourceHelper.getString(hintResId);
        return (T) this;
    }

    /** 设置提示信息 */
    public <T extends FormItemBuilder<Item>> T setHint(String hint) {
        this.hint = hint;
        return (T) this;
    }

    /** 设置额外提示信息 */
    public <T extends FormItemBuilder<Item>> T setTips(String tips) {
        this.tips = tips;
        return (T) this;
    }

    /** 设置额外提示信息资源ID */
    public <T extends FormItemBuilder<Item>> T setTipsRes(@StringRes int tipsResId) {
        this.tips = ResourceHelper.getString(tipsResId);
        return (T) this;
    }

    /** 设置宽度 */
    public <T extends FormItemBuilder<Item>> T setWidth(int width){
        this.width = width;
        return (T) this;
    }

    /** 设置高度 */
    public <T extends FormItemBuilder<Item>> T setHeight(int height){
        this.height = height;
        return (T) this;
    }

    /** 设置列数 */
    public <T extends FormItemBuilder<Item>> T setColumn(int column){
        this.column = column;
        return (T) this;
    }

    /** 设置限制 */
    public <T extends FormItemBuilder<Item>> T setLimit(int limit){
        this.limit = limit;
        return (T) this;
    }

    /** 设置背景 */
    public <T extends FormItemBuilder<Item>> T setBackground(@ColorInt int background){
        this.background = background;
        return (T) this;
    }

    /** 设置模式{@link FormMode}*/
    public <T extends FormItemBuilder<Item>> T setMode(int mode){
        this.mode = mode;
        return (T) this;
    }

    /** 设置drawable */
    public <T extends FormItemBuilder<Item>> T setDrawable(@DrawableRes int drawable){
        this.drawable = drawable;
        return (T) this;
    }

    /** 设置layout */
    public <T extends FormItemBuilder<Item>> T setLayout(@LayoutRes int layout){
        this.layout = layout;
        return (T) this;
    }

    /** 设置drawable name */
    public <T extends FormItemBuilder<Item>> T setDrawableName(String drawableName){
        this.drawableName = drawableName;
        return (T) this;
    }

    /** 设置数据 */
    public <T extends FormItemBuilder<Item>> T setData(Object data){
        this.data = data;
        return (T) this;
    }

    /** 设置选项数据 */
    public <T extends FormItemBuilder<Item>> T setOption(Object option){
        this.option = option;
        return (T) this;
    }

    /** 设置宿主(Activity或Fragment) */
    public <T extends FormItemBuilder<Item>> T setHost(Object host){
        this.host = host;
        return (T) this;
    }

    /** 设置依赖项 */
    public <T extends FormItemBuilder<Item>> T setDepend(Object depend){
        this.depend = depend;
        return (T) this;
    }

    /** 设置正则表达式 */
    public <T extends FormItemBuilder<Item>> T setRegex(String regex){
        this.regex = regex;
        return (T) this;
    }

    /** 设置是否可用 */
    public <T extends FormItemBuilder<Item>> T setEnable(boolean enable){
        this.enable = enable;
        return (T) this;
    }

    /** 相关信息 */
    public <T extends FormItemBuilder<Item>> T setRelated(Object object){
        // Writes only related2. Called after setKey it replaces the key's fallback; called before,
        // it survives, because setKey only fills related2 when it is null. Example:
        // setRelated("b").setKey("a") and setKey("a").setRelated("b") both give key "a" and
        // related "b".
        this.related2 = object;
        return (T) this;
    }

    /** 是否选中 */
    public <T extends FormItemBuilder<Item>> T setCheck(boolean check){
        this.check = check;
        return (T) this;
    }

    /** 序号 */
    public <T extends FormItemBuilder<Item>> T setIndex(int index){
        this.index = index;
        return (T) this;
    }

    /** 身份标识 */
    public <T extends FormItemBuilder<Item>> T setId(int id){
        this.id = id;
        return (T) this;
    }

    /** 显示隐藏 */
    public <T extends FormItemBuilder<Item>> T setVisible(boolean visible){
        this.visible = visible;
        return (T) this;
    }

    /** 观察者 */
    public <T extends FormItemBuilder<Item>> T setObserver(ItemObserver observer){
        this.observer = observer;
        return (T) this;
    }

    /** 设置Intent */
    public <T extends FormItemBuilder<Item>> T setIntent(Intent intent){
        this.intent = intent;
        return (T) this;
    }

    /** 子项 */
    public <T extends FormItemBuilder<Item>> T setChildren(List children){
        this.children = children;
        return (T) this;
    }

    /** 设置Toast信息 */
    public <T extends FormItemBuilder<Item>> T setToast(String toast){
        this.toast = toast;
        return (T) this;
    }

    // ---- 页面使用的其他名称 ----

    public FormItemBuilder<Item> name(@StringRes int nameRes) { return setNameRes(nameRes); }

    /**
     * The aliases return FormItemBuilder<Item> rather than the generic T, so a chain that passes
     * through one of them loses any subclass setters unless it is cast back.
     */
    public FormItemBuilder<Item> setTitleRes(@StringRes int nameRes) { return setNameRes(nameRes); }

    public FormItemBuilder<Item> setTitle(String name) { return setName(name); }

    public FormItemBuilder<Item> text(CharSequence text) { return setText(text); }

    public FormItemBuilder<Item> hint(@StringRes int hintRes) { return setHintRes(hintRes); }

    public FormItemBuilder<Item> setTipRes(@StringRes int tipsRes) { return setTipsRes(tipsRes); }

    /** 关联值, find 按它查找子项 */
    public FormItemBuilder<Item> val(Object related) { return setRelated(related); }

    public FormItemBuilder<Item> data(Object data) { return setData(data); }

    /** 选项列表, 选择类子项从data读取 */
    public FormItemBuilder<Item> setOptions(Object options) { return setData(options); }

    public FormItemBuilder<Item> intent(Intent intent) { return setIntent(intent); }

    /** 关联对象, 即 find 与点击回调使用的键 */
    public FormItemBuilder<Item> related(Object related) { return setRelated(related); }

    /**
     * val, related, tag and setTag all write related2 through setRelated, never the key.
     */
    public FormItemBuilder<Item> tag(Object tag) { return setRelated(tag); }

    public FormItemBuilder<Item> setTag(Object tag) { return setRelated(tag); }

    public FormItemBuilder<Item> enable(boolean enable) { return setEnable(enable); }

    public FormItemBuilder<Item> setEnabled(boolean enable) { return setEnable(enable); }

    public FormItemBuilder<Item> setEditable(boolean enable) { return setEnable(enable); }

    /** 可点击的子项显示为可用 */
    public FormItemBuilder<Item> clickable(boolean clickable) { return setEnable(clickable); }

    public FormItemBuilder<Item> height(int height) { return setHeight(height); }

    /** 分隔条上方的间距即分隔条的高度 */
    public FormItemBuilder<Item> setMarginTop(int margin) { return setHeight(margin); }

    public FormItemBuilder<Item> backgroundColor(@ColorInt int color) { return setBackground(color); }

    public FormItemBuilder<Item> icon(@DrawableRes int drawable) { return setDrawable(drawable); }

    public FormItemBuilder<Item> setIcon(@DrawableRes int drawable) { return setDrawable(drawable); }

    public FormItemBuilder<Item> setImageRes(@DrawableRes int drawable) { return setDrawable(drawable); }

    public FormItemBuilder<Item> style(int mode) { return setMode(mode); }

    /**
     * Despite its name this sets the mode attribute; the item type passed to createItem stays the
     * one given to the constructor.
     */
    public FormItemBuilder<Item> setType(int mode) { return setMode(mode); }

    public FormItemBuilder<Item> setSelectMode(int mode) { return setMode(mode); }

    /**
     * Stores into the same limit field as setLimit, so the later call wins.
     */
    public FormItemBuilder<Item> setMaxCount(int max) { return setLimit(max); }

    /** 表单校验检查每个显示的子项, 必填即保持显示 */
    public FormItemBuilder<Item> setRequired(boolean required) { return setVisible(required); }

    /** 子项事件交给宿主的 onItemEvent */
    public FormItemBuilder<Item> setActionListener(Object host) { return setHost(host); }

    /** enable属性的默认值
     * @return enable属性的默认值
     */
    protected abstract boolean isReady();

    /** 根据type创建Item */
    protected abstract Item createItem(int type);

    /** 创建Item */
    public Item build(){
        // Returns whatever createItem produces for the constructor's type; the builder's fields
        // are copied only where populate is called on the item.
        return createItem(type);
    }

    /** 将设置的属性填充到Item */
    protected void populate(Item item){
        // Each setting goes through applyAttribute, so null object fields are skipped and the item
        // keeps what it already had for that attribute.
        applyAttribute(item, FormItemEx.Attribute.name, name);
        applyAttribute(item, FormItemEx.Attribute.text, text);
        applyAttribute(item, FormItemEx.Attribute.text_multi, textMulti);
        applyAttribute(item, FormItemEx.Attribute.hint, hint);
        applyAttribute(item, FormItemEx.Attribute.tips, tips);
        applyAttribute(item, FormItemEx.Attribute.enable, enable);
        // related2 becomes the related attribute that onClick hands to the click listener.
        applyAttribute(item, FormItemEx.Attribute.related, related2);
        applyAttribute(item, FormItemEx.Attribute.data, data);
        applyAttribute(item, FormItemEx.Attribute.option, option);
        applyAttribute(item, FormItemEx.Attribute.host, host);
        applyAttribute(item, FormItemEx.Attribute.width, width);
        applyAttribute(item, FormItemEx.Attribute.height, height);
        applyAttribute(item, FormItemEx.Attribute.column, column);
        applyAttribute(item, FormItemEx.Attribute.background, background);
        applyAttribute(item, FormItemEx.Attribute.mode, mode);
        applyAttribute(item, FormItemEx.Attribute.limit, limit);
        applyAttribute(item, FormItemEx.Attribute.drawable, drawable);
        // drawableName is written after drawable under the same drawable attribute, so when both
        // are set the name is the last value written.
        applyAttribute(item, FormItemEx.Attribute.drawable, drawableName);
        applyAttribute(item, FormItemEx.Attribute.layout, layout);
        applyAttribute(item, FormItemEx.Attribute.toast, toast);
        applyAttribute(item, FormItemEx.Attribute.intent, intent);
        applyAttribute(item, FormItemEx.Attribute.children, children);
        applyAttribute(item, FormItemEx.Attribute.depend, depend);
        applyAttribute(item, FormItemEx.Attribute.regex, regex);
        applyAttribute(item, FormItemEx.Attribute.check, check);
        applyAttribute(item, FormItemEx.Attribute.index, index);
        applyAttribute(item, FormItemEx.Attribute.id, id);
        applyAttribute(item, FormItemEx.Attribute.visible, visible);
        applyAttribute(item, FormItemEx.Attribute.observer, observer);
        // The setKey value lands under key, separate from the related attribute written above.
        applyAttribute(item, FormItemEx.Attribute.key, related);
        applyAttribute(item, FormItemEx.Attribute.val, value);
    }

    private void applyAttribute(Item item, FormItemEx.Attribute key, Object val){
        // A null value is not written, so it cannot clear an attribute that is already on the
        // item.
        if(null != val) item.setAttribute(key, val);
    }
}
