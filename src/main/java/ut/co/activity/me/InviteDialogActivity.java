/*
 * Shows an invitation received through chat as a dialog-style screen and lets the user accept or
 * dismiss it. initData takes the invite payload from the "invite_info" intent extra. initListeners
 * puts its content text into the dialog, and the accept click sends its main_uid. A successful
 * reply posts event 10 on the EventBus, shows a toast and closes the screen.
 */
package ut.co.activity.me;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.PlainActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.response.ApiResult;
import lib.ut.event.EventBus;
import lib.ut.im.model.chat.ChatCustom;

import ut.co.model.InviteResult;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class InviteDialogActivity extends PlainActivity {

    private TextView titleView;

    private TextView tipContentView;

    private ChatCustom inviteInfo;

    @Override
    public void initData() {
        // The extra must be present, because initListeners and onClick use inviteInfo without a
        // null check.
        inviteInfo = (ChatCustom) getIntent().getSerializableExtra("invite_info");
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_invite_tip;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(R.id.dialog_tv_title);
        tipContentView = (TextView) findView(R.id.dialog_invite_tip_content);
    }

    @Override
    public void initListeners() {
        bindClick(R.id.dialog_iv_close);
        bindClick(R.id.dialog_invite_tip_cancel);
        bindClick(R.id.dialog_invite_tip_agree);
        titleView.setText(R.string.title_invite_dialog);
        tipContentView.setText(inviteInfo.getString(ChatCustom.CustomField.content));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close and cancel both just finish without sending anything.
            case R.id.dialog_iv_close:
                finish();
                break;
            case R.id.dialog_invite_tip_cancel:
                finish();
                break;
            case R.id.dialog_invite_tip_agree:
                // Accepting sends the fixed value "1" with the payload's main_uid, and the screen
                // stays open until the reply arrives.
                postEvent(1, ApiRequests.agreeInviteRequest("1", inviteInfo.getString(ChatCustom.CustomField.main_uid)));
                break;
            default:
                break;
        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        return ApiParser.parseInviteResult(response.getContent());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ApiResult resp = (ApiResult) result;
        if (resp.isSuccess()) {
            final InviteResult data = (InviteResult) resp.getData();
            // The rule is the same as on the invite form: an errono of 0 or more is success, and a
            // negative value surfaces the payload msg as an error.
            if (data.getInt(InviteResult.InviteResultField.errono) >= 0) {
                // The event is posted before finish, so listeners learn of the acceptance even
                // though this screen closes right after.
                EventBus.getInstance().post(10);
                showToast(R.string.toast_accepted_invite_success);
                finish();
            } else {
                onRequestError(requestCode, new BaseError(data.getString(InviteResult.InviteResultField.msg)));
            }
        } else {
            onRequestError(requestCode, new BaseError(resp.getMessage()));
        }
    }


}
