/*
 * Shows demands with this app's empty-state icon and text. A tapped demand opens a group chat,
 * with its im_id as the conversation id and its id as the demand id.
 */
package ut.co.fragment;

import android.view.View;

import com.tencent.TIMConversationType;

import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Demand;

import yt.co.app.R;

public class DemandListFragment extends lib.ut.demand.detail.DemandListFragment {

    @Override
    protected int getEmptyIconResId() {
        return R.mipmap.ic_empty_demand;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.empty_tip_demand;
    }

    @Override
    protected int getStatusId() {
        return -1;
    }

    @Override
    public void onEvent(int code, Object data) {
        // Only code 2 acts here, by reloading the list; the base onEvent is not called.
        if (code == 2) {
            refresh();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        String conversationId = getItem(position).getString(Demand.DemandField.im_id);
        int demandId = getItem(position).getInt(Demand.DemandField.id);
        ChatActivity.start(getContext(), conversationId, TIMConversationType.Group, 0, demandId);
    }
}
