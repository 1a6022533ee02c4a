/*
 * Collects a name and a phone number, checks that neither is empty, and sends an invite request.
 * The reply passes through parseResponse into onSuccess, which either shows a toast and closes the
 * screen or reports an error. The header image depends on whether the configured language is
 * Chinese. findViews must assign headerView before initListeners sets its background.
 */
package ut.co.activity.me;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.response.ApiResult;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.util.StringUtils;

import ut.co.model.InviteResult;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class InviteActivity extends BaseActivity {

    private EditText nameEdit;

    private EditText telEdit;

    private ImageView headerView;

    @Override
    public void initData() {

    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initTitle() {
        injectViews();
        getTitleBar().setTitle(R.string.title_invite);
    }

    @Override
    public void findViews() {
        nameEdit = (EditText) findView(R.id.invite_et_name);
        telEdit = (EditText) findView(R.id.invite_et_tel);
        headerView = (ImageView) findView(R.id.invite_iv_header);

    }

    @Override
    public void initListeners() {
        // Only the confirm view is bound, so every onClick call is handled as a submit.
        bindClick(R.id.invite_tv_confirm);
        if (!ConfigPrefs.getInstance().isChinese()) {
            headerView.setBackgroundResource(R.mipmap.invite_header_en);
        } else {
            headerView.setBackgroundResource(R.mipmap.invite_header);
        }
    }

    @Override
    public void onClick(View view) {
        // The name is checked before the phone, so when both are empty only the name toast
        // appears.
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            showToast(R.string.toast_user_name_not_null);
        } else if (StringUtils.isEmpty(telEdit.getText().toString())) {
            showToast(R.string.toast_phone_not_null);
        } else {
            // The request uses code 1, but parseResponse ignores the code and parses every reply
            // as an invite result.
            postEvent(1, ApiRequests.inviteUserRequest(nameEdit.getText().toString(), telEdit.getText().toString()));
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
            // An errono of 0 or more counts as success: 0 shows the toast and finishes, while -1
            // turns the payload's msg into a BaseError.
            if (data.getInt(InviteResult.InviteResultField.errono) >= 0) {
                showToast(R.string.toast_invite_success);
                finish();
            } else {
                onRequestError(requestCode, new BaseError(data.getString(InviteResult.InviteResultField.msg)));
            }
        } else {
            // A failed response reports the response's own message instead of the payload msg.
            onRequestError(requestCode, new BaseError(resp.getMessage()));
        }
    }

}
