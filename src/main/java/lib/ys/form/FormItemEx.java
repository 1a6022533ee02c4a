/*
 * A form row that keeps its settings in an Attribute-keyed JSON model and draws them into a view
 * holder. bind stores the holder, position and click listener, then refresh either shows the row
 * and calls the subclass's bindViewHolder, or hides it, depending on the visible attribute. Clicks
 * registered through attachClickListener come back to onClick, which lets subclasses consume them
 * before the related attribute is passed to the listener. Activities and requests are started
 * through the host attribute, which may be an Activity or a Fragment.
 */
package lib.ys.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

import lib.b.b.HttpRequest;
import lib.ys.AppContext;
import lib.ys.Logger;
import lib.adapter.ItemGroup;
import lib.ys.base.BaseActivity;
import lib.ys.model.JsonModel;
import lib.ys.fragment.BaseFragment;
import lib.ys.util.StringUtils;
import lib.ys.layout2.ViewUtils;

/** 表单Item
 */
public abstract class FormItemEx<VH extends ItemGroup> extends JsonModel<FormItemEx.Attribute> implements View.OnClickListener{
    // 表单Item的属性
    public enum Attribute {
        name,       // 名称
        text,       // 要显示的文本
        text_multi, // 多个文本
        hint,       // 提示
        tips,       // 额外提示
        enable,     // 是否可用
        data,       // 数据
        option,     // 选项
        host,       // 宿主(Activity或Fragment)
        related,    // 相关对象
        limit,      // 限制
        drawable,   // drawable资源ID或名称
        background,
        width,
        height,
        column,
        mode,       // {@link FormMode}
        layout,     // 布局
        toast,      // 提示信息
        intent,
        children,   // 子项
        depend,     // 依赖项
        regex,      // 正则
        check,      // 是否选中
        index,      // 序号
        id,
        visible,
        observer,   // 观察者
        key,
        val,
    }
    public abstract @NonNull int getType();
    protected abstract void bindViewHolder(VH holder);
    /** 是否可编辑
     * @return true - 可编辑，false - 不可编辑
     */
    public abstract boolean isEditable();
    /**
     * Null until bind runs; refresh does nothing while it is null.
     */
    private VH holder;
    private int position;
    private OnItemClickListener clickListener;
    /**
     * The fields are assigned before onHolderBound and refresh because refresh reads holder, and
     * onClick reads position and clickListener.
     */
    public void bind(VH holder, int position, OnItemClickListener listener) {
        this.position =  position;
        this.clickListener = listener;
        this.holder = holder;
        onHolderBound(holder);
        refresh();
    }

    /** 绑定Holder之后调用 */
    protected void onHolderBound(VH holder){

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** 刷新视图 */
    public final void refresh(){
        if(holder != null){
            // When the visible attribute is set, the convert view is shown and rebound; otherwise
            // it is hidden and bindViewHolder is skipped.
            if(isAttributeSet(Attribute.visible)){
                ViewUtils.show(holder.getConvertView());
                bindViewHolder(holder);
            }else {
                ViewUtils.hide(holder.getConvertView());
            }
        }
    }
    /** 显示 */
    public final void show(){ setAttribute(Attribute.visible, true); refresh(); }

    /** 隐藏 */
    public final void hide(){ setAttribute(Attribute.visible, false); refresh(); }

    /** 获得Holder */
    public VH getHolder(){ return holder; }

    /** 拦截点击
     * @param relatedObj 相关对象
     * @param v 点击的控件
     * @return 如果需要自行拦截并自行处理请返回true
     */
    public boolean interceptClick(Object relatedObj, View v){ return false; }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent){
        // The resultCode is not passed on, so handleActivityResult overrides decide by requestCode
        // and intent alone.
        handleActivityResult(requestCode, intent);
    }

    /** 处理返回的结果 */
    protected void handleActivityResult(int requestCode, Intent intent){
    }

    /** 通过宿主Activity或Fragment启动
     */
    protected void startItemActivity(Intent intent){
        // A host that is neither an Activity nor a Fragment, including null, starts nothing.
        Object host = getAttribute(Attribute.host);
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            activity.startActivity(intent);
        } else if(host instanceof Fragment){
            final Fragment fragment = (Fragment) host;
            fragment.startActivity(intent);
        }
    }

    /** 通过宿主Activity或Fragment启动，结果由宿主处理
     * @see Fragment#startActivityForResult(Intent, int)
     * @see Activity#startActivityForResult(Intent, int)
     */
    protected void startItemActivityForResult(Intent intent, int requestCode){
        Object host = getAttribute(Attribute.host);
        if (host instanceof Activity) {
            Activity act = (Activity) host;
            act.startActivityForResult(intent, requestCode);
        } else if(host instanceof Fragment){
            Fragment fragment = (Fragment) host;
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** 启动Activity
     * @see #startItemActivityForResult(Intent, int)
     */
    protected void startActivityOfClass(Class<?> clz, int requestCode){
        // The Intent is built with the application context from AppContext, then launched through
        // the host so that the result returns to the host.
        Context context = getContext();
        Intent intent = new Intent(context, clz);
        startItemActivityForResult(intent, requestCode);
    }

    @Override
    public final void onClick(View v){
        // A subclass returning true from isClickConsumed stops the callback; clicks before bind
        // reach no listener either, since clickListener is still null.
        if(isClickConsumed(v)) return;
        if(null != clickListener){
            // Passes the related attribute, which the builder fills from setRelated or else from
            // the key.
            clickListener.onItemClickWithRelated(v, position, getAttribute(Attribute.related));
        }
    }

    /** Item点击事件是否已消耗掉，如已消耗掉，则不会再执行点击回调
     */
    protected boolean isClickConsumed(View v){ return false; }

    /** 设置点击事件
     */
    protected void attachClickListener(@NonNull View v){
        // A null view only logs a warning, despite the @NonNull annotation.
        if(null == v) Logger.warn(tag, "setOnClickListener()v is null");
        else v.setOnClickListener(this);
    }
    /** 解除指定控件点击事件
     */
    protected void detachClickListener(@NonNull View v){
        if(null == v) Logger.warn(tag, "removeOnClickListener()v is null");
        else {
            // setOnClickListener makes a view clickable and removing the listener does not undo
            // that, so clickable is cleared explicitly.
            v.setClickable(false);
            v.setOnClickListener(null);
        }
    }
    /**
     * Always the application context from AppContext, not the host, even when the host is an
     * Activity.
     */
    protected Context getContext(){ return AppContext.getContext(); }

    /** {@link AppContext#showToast(String)}
     * @param message 要显示的提示信息
     * @see AppContext#showToast(String)
     */
    public void showMessage(String message){
        AppContext.showToast(message);
    }
    /** {@link AppContext#showToast(int...)}
     * @param resId 要显示的提示信息资源ID
     * @see AppContext#showToast(int...)
     */
    public void showMessageRes(@StringRes int resId){
        AppContext.showToast(resId);
    }

    /** 设置key、val、text属性 */
    public void setKeyValueText(Object key, Object val, Object txt){
        // Writes three attributes in turn; the key here is the key attribute, not related.
        setAttribute(Attribute.key, key);
        setAttribute(Attribute.val, val);
        setAttribute(Attribute.text, txt);
    }

    /** 设置val、text属性
     * @param value 值
     * @param text 文本
     */
    public void setValueText(Object value, Object text){
        setAttribute(Attribute.val, value);
        setAttribute(Attribute.text, text);
    }

    /**
     * Callers that name an attribute first set that attribute, as setAttribute does.
     */
    public void setValueText(Attribute attribute, Object value){
        setAttribute(attribute, value);
    }

    /** 清空key、val、text属性 */
    public void clearValues(){
        // Writes empty strings rather than removing the three attributes.
        setKeyValueText("", "", "");
    }

    /** 通过宿主Activity或Fragment发送请求 */
    protected void dispatchToHost(int event, HttpRequest request){
        // Only a BaseActivity or BaseFragment host sends the request, after setState(0); any other
        // host drops it without notice.
        Object host = getAttribute(Attribute.host);
        if(host instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) host;
            activity.setState(0);
            activity.request(event, request);
        }else if(host instanceof BaseFragment){
            BaseFragment fragment = (BaseFragment) host;
            fragment.setState(0);
            fragment.request(event, request);
        }
    }

    protected boolean isEmptyText(CharSequence text){
        return StringUtils.isEmpty(text);
    }

    public abstract @LayoutRes int getLayoutRes();
}
