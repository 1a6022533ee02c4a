/*
 * A tip dialog that shows text supplied by the caller and reports which of its two buttons was
 * tapped. setContent may be called before the dialog is shown. The chosen button reaches the
 * listener given to setListener as a Choice value.
 */
package ut.co.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ut.dialog.BaseDialog;

import yt.co.app.R;

public class InviteTipDialog extends BaseDialog {

    private TextView contentView;

    /**
     * May stay null; a click then only closes the dialog.
     */
    protected InviteTipListener listener;

    public void setListener(InviteTipListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tip;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.dialog_invite_tip;
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
        super.findViews();
        contentView = findView(R.id.dialog_invite_tip_content);
    }

    @Override
    public void setViews() {
        super.setViews();
        bindClick(R.id.dialog_invite_tip_agree);
        bindClick(R.id.dialog_invite_tip_cancel);
    }

    /**
     * Makes the dialog's views first when it has not been shown yet.
     */
    public void setContent(String content) {
        create();
        contentView.setText(content);
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the listener runs, for every clicked view including ids that
        // match neither case, so anything the listener opens appears after this dialog has closed.
        dismiss();
        switch (view.getId()) {
            case R.id.dialog_invite_tip_agree:
                if (listener != null) {
                    listener.onChoice(Choice.confirm);
                }
                break;

            case R.id.dialog_invite_tip_cancel:
                if (listener != null) {
                    listener.onChoice(Choice.cancel);
                }
                break;
        }
    }

    public InviteTipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * confirm is sent for the agree button and cancel for the cancel button.
     */
    public enum Choice {
        confirm,
        cancel
    }

    public interface InviteTipListener {
        void onChoice(Choice choice);
    }
}
