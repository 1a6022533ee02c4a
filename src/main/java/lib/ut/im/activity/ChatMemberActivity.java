/*
 * Lists the members of a chat group and opens a member's profile on tap. start passes the group id
 * as the "id" extra, initData reads it back, and onReload requests the group detail for that id.
 * parseNetworkResponse runs the shared response parser, takes the "uids_info" array from its
 * result and turns each entry into a Member for GroupMemberAdapter to render. The overrides also
 * supply the icon and tip for the empty state.
 */
package lib.ut.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import lib.ut.activity.ProfileActivity;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ObjectResponse;
import lib.ut.im.R;
import lib.ut.im.adapter.GroupMemberAdapter;
import lib.ut.im.model.chat.Member;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.JsonUtils;

public class ChatMemberActivity extends EmptyStateActivity<Member> {

  private String chatId;

  public static void start(Context context, String chatId) {
    Intent intent = new Intent(context, ChatMemberActivity.class);
    intent.putExtra("id", chatId);
    context.startActivity(intent);
  }

  @Override
  public void initData() {
    chatId = getIntent().getStringExtra("id");
  }

  @Override
  public void initView() {
    findTextView(R.string.title_member);
    injectViews();
  }

  @Override
  public BaseListAdapter createAdapter() {
    return new GroupMemberAdapter();
  }

  @Override
  protected int getEmptyIconRes() {
    return R.mipmap.ic_empty_bids;
  }

  @Override
  protected int getEmptyTipRes() {
    return R.string.empty_tip_bids;
  }

  @Override
  public void onReload() {
    // Request id 0 is the only one this screen issues, which is why parseNetworkResponse never
    // looks at requestId.
    executeRequest(0, ApiRequests.groupDetailRequest(chatId));
  }

  @Override
  public WidgetAdapter getAdapter() {
    return createAdapter();
  }

  @Override
  public ListResponse<Member> parseNetworkResponse(int requestId, String json) throws JSONException {
    ObjectResponse<Member> response = new ObjectResponse<>();
    // optJSONArray returns null when "uids_info" is absent or not an array; what parseList does
    // with that null is left to JsonUtils.
    JSONArray uidsInfo = ResponseParser.parseResponse(json, response).optJSONArray("uids_info");
    response.setItems(JsonUtils.parseList(Member.class, uidsInfo));
    return response;
  }

  @Override
  public void onItemClick(View v, int position) {
    Member member = getItem(position);
    // The profile is opened by the tapped member's uid, taken from the same list position the
    // adapter rendered.
    ProfileActivity.startProfileWithTrade(this, member.getString(Member.MemberField.uid), false);
  }

}
