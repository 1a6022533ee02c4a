/*
 * Lists the user's invites with refresh enabled, shows an empty state, and has a title action that
 * opens the invite form. loadData posts request code 1, and the base class turns that reply into
 * Invite items through parseListResponse. Request code 0 is handled separately as an invite-result
 * reply. On success it shows a delete toast and reloads the list.
 */
package ut.co.activity.me;

import android.view.View;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.response.ApiResult;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import ut.co.adapter.InviteAdapter;
import ut.co.model.Invite;
import ut.co.model.InviteResult;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class MyInviteActivity extends EmptyStateActivity<Invite> {

    @Override
    public WidgetAdapter createAdapter() {
        // Delegates to createListAdapter, so both adapter hooks return an InviteAdapter.
        return this.createListAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public void initTitle() {
        injectViews();
        getTitleBar().setTitle(R.string.title_invited);
        getTitleBar().setRightAction(R.string.title_invited_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title action opens the invite form on top of this list.
                openPage(InviteActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_my_invite;
    }

    @Override
    protected int getEmptyTipRes() {
        return R.string.empty_tip_invite_list;
    }

    @Override
    public BaseListAdapter<Invite, ? extends ItemGroup> createListAdapter() {
        return new InviteAdapter();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void loadData() {
        postEvent(1, ApiRequests.myInviteRequest());
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        // Only code 0 uses the invite-result parser; every other code, including the list
        // request's code 1, goes to the base parsing.
        if (requestCode == 0) {
            return ApiParser.parseInviteResult(response.getContent());
        } else {
            return super.parseResponse(requestCode, response);
        }
    }

    @Override
    public ListResponse<Invite> parseListResponse(int requestCode, String content) throws JSONException {
        return ApiParser.parseInvites(content);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 0) {
            ApiResult resp = (ApiResult) result;
            if (resp.isSuccess()) {
                final InviteResult data = (InviteResult) resp.getData();
                // An errono of 0 or more means the delete succeeded, and refresh(0) then reloads
                // the list; a negative errono reports the payload msg.
                if (data.getInt(InviteResult.InviteResultField.errono) >= 0) {
                    showToast(R.string.toast_delete_invite_success);
                    refresh(0);
                } else {
                    onRequestError(requestCode, new BaseError(data.getString(InviteResult.InviteResultField.msg)));
                }
            } else {
                onRequestError(requestCode, new BaseError(resp.getMessage()));
            }
        } else {
            // Non-zero codes, such as the list load, are handed to the base handler.
            super.onSuccess(requestCode, result);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
}
