/*
 * Announces a new app version from the Apk passed as the data extra. It shows the version and a
 * Chinese or English description, depending on the configured language. The close icon is hidden,
 * so leaving goes through the left or right button, and each posts the Apk on EventBus with its
 * own event id. For updates that are not forced, either button also stores the current time under
 * last_check_new.
 */
package lib.ut.activity.dialog;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ut.event.EventBus;
import lib.ut.model.Apk;
import lib.ut.prefs.ConfigPrefs;

/**
 * 更新
 */
public class UpdateDialogActivity extends BaseDialogActivity {
    private Apk apk;

    /**
     * This is a separate field from the base class's title and points to a title inside the
     * inflated content.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_version;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_new_version;
    }

    @Override
    public void initData() {
        apk = (Apk) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.dialog_new_version_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_new_version_tv_content);
        rightButton = (TextView) findViewById(R.id.dialog_new_version_tv_right);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setOnClick(R.id.dialog_new_version_tv_left);
        bindClick(rightButton);

        hideCloseButton();

        titleView.setText(getString(R.string.new_version_title) + apk.getString(Apk.ApkField.version));
        if (ConfigPrefs.getInstance().isChinese()) {
            contentView.setText(apk.getString(Apk.ApkField.version_description_cn));
        } else {
            contentView.setText(apk.getString(Apk.ApkField.version_description_en));
        }

        // A forced update labels the right button exit, otherwise cancel. The click handler posts
        // the same event either way.
        if (apk.getBoolean(Apk.ApkField.is_force_update)) {
            rightButton.setText(R.string.exit);
        } else {
            rightButton.setText(R.string.cancel);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dialog_new_version_tv_left) {
            EventBus.getInstance().post(12, apk);

        } else if (id == R.id.dialog_new_version_tv_right) {
            EventBus.getInstance().post(13, apk);

        }

        // Forced updates never record the check time.
        if (!apk.getBoolean(Apk.ApkField.is_force_update)) {
            ConfigPrefs.getInstance().put("last_check_new", System.currentTimeMillis());
        }

        finish();
    }
}
