/*
 * Base for form screens. setViews lets the superclass build its views, sets the divider, and then
 * calls the subclass's setupForm, which adds items made from FormItemBuilder objects. getItemValue
 * later reads an item's val attribute back by position. An ImageUploader created in initData is
 * shared by bindItems and bindItem, which pass it, the image paths and a callback to
 * FormItemUtils. addItem and addFormItem both go through getFormItem, and createItem and
 * createFormItem both return a new FormItemFactory. The screen is registered with the EventBus
 * from onCreate until onDestroy.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.event.EventBus;
import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.util.ImageUploader;
import lib.ut.util.UiUtils;
import lib.ys.base.form.BaseFormActivity;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;

public abstract class  FormActivity extends BaseFormActivity<FormItem, FormItemViewHolder> implements EventBus.EventListener {

    private ImageUploader imageUploader;

    @Override
    public void initData() {
        super.initData();
        // bindItems and bindItem pass this field on, so calling them before initData has run hands
        // FormItemUtils a null uploader.
        imageUploader = new ImageUploader();
    }

    @Override
    public void setViews() {
        super.setViews();
        this.setDividerHeight(-1);
        // setupForm runs last, after super.setViews() and the divider setting, so subclasses add
        // their items to a list that is already set up.
        setupForm();
    }


    public String getItemValue(int position) {
        // find is called twice, once to test for null and once to read the value. When it yields
        // null for the position, the result is an empty string rather than null.
        return find(position) != null ? find(position).getString(FormItemEx.Attribute.val) : "";
    }

    protected abstract void setupForm();

    protected FormItem getFormItem(FormItemBuilder builder) {
        // The builder is turned into a FormItem by FormItemUtils, and the result is added to the
        // form and returned.
        return addItem(FormItemUtils.getFormItem(builder));
    }

    protected FormItemFactory createFormItem(int itemType) {
        // A new factory is made on each call; nothing is shared between items.
        return new FormItemFactory(itemType);
    }

    protected FormItemFactory createItem(int itemType) {
        return createFormItem(itemType);
    }

    /**
     * Builds the item and adds it, as getFormItem does.
     */
    protected FormItem addItem(FormItemBuilder builder) {
        return getFormItem(builder);
    }

    protected FormItem addFormItem(FormItemBuilder builder) {
        return getFormItem(builder);
    }

    protected void bindItems(ArrayList<String> paths, ImageUploader.UploadCallback callback) {
        // Uses the same uploader instance as bindItem, created once per screen in initData.
        FormItemUtils.bindList(imageUploader, paths, callback);
    }

    protected void bindItem(String path, ImageUploader.UploadCallback callback) {
        FormItemUtils.bindText(imageUploader, path, callback);
    }

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return UiUtils.getTitleViewById(getNavBar(), id);
    }

    protected void setClickListener(@StringRes int id, View.OnClickListener listener) {
        UiUtils.setTitleAction(getNavBar(), id, listener);
    }


    // ------------------------------------------------------------------------
    // EventBus section
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventId, Object data) {

        EventBus.getInstance().post(eventId, data);
    }

    protected void sendEvent(int eventId) {

        EventBus.getInstance().post(eventId);
    }

    @Override
    public void onEvent(int eventId, Object data) {

    }
}
