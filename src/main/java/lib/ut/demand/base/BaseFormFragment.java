/*
 * Base for scrolling form pages built from FormItem rows, also wired to the shared EventBus.
 * initData creates the ImageUploader that bindItems and bindItem use. setupViews applies a white
 * scroll background and then calls the abstract initForm, where subclasses add rows through
 * toFormItem. The title bar is left untouched unless a subclass overrides setupTitleBar.
 */
package lib.ut.demand.base;

import android.graphics.Color;
import android.support.annotation.StringRes;
import android.widget.TextView;

import java.util.ArrayList;

import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.event.EventBus;
import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.util.ImageUploader;
import lib.ut.util.UiUtils;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.page.ScrollFormPage;

public abstract class BaseFormFragment extends ScrollFormPage<FormItem, FormItemViewHolder> implements EventBus.EventListener {

    private ImageUploader imageUploader;

    protected TextView findTextView(@StringRes int resId) {
        return UiUtils.getTitleViewById(getTitleBar(), resId);
    }

    @Override
    public void initData() {
        super.initData();
        // Created after super.initData. bindItems and bindItem pass this uploader on, so initData
        // must run before either of them.
        imageUploader = new ImageUploader();
    }

    @Override
    public void setupTitleBar() {

    }

    @Override
    public void setupViews() {
        super.setupViews();
        setScrollBackground(Color.WHITE);
        // initForm runs last, so rows are added after the base setup and the background are in
        // place.
        initForm();
    }

    protected FormItem toFormItem(FormItemBuilder builder) {
        // FormItemUtils turns the builder into a FormItem, which is added to the form; the result
        // of addFormItem is returned to the caller.
        return addFormItem(FormItemUtils.getFormItem(builder));
    }

    /**
     * Redraws every row from its attributes.
     */
    protected void refreshItems() {
        for (FormItem item : getItems()) {
            item.refresh();
        }
    }

    /**
     * Each call returns a new factory for the given row type.
     */
    protected FormItemFactory createFormItem(int type) {
        return new FormItemFactory(type);
    }

    protected void bindItems(ArrayList<String> list, ImageUploader.UploadCallback callback) {
        FormItemUtils.bindList(imageUploader, list, callback);
    }

    protected void bindItem(String path, ImageUploader.UploadCallback callback) {
        FormItemUtils.bindText(imageUploader, path, callback);
    }

    @Override
    protected void registerEvents() {
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventType, Object eventData) {
        EventBus.getInstance().post(eventType, eventData);
    }

    protected void postEvent(int eventType) {
        EventBus.getInstance().post(eventType);
    }

    @Override
    public void onEvent(int eventType, Object eventData) {

    }

    protected abstract void initForm();
}
