/*
 * Adapts a cached TIM group to GroupEntry, holding its detail info and the current user's self
 * info; update swaps both in place when the group changes.
 */
package lib.ut.im.model.group;

import android.content.Context;

import com.tencent.TIMGroupBasicSelfInfo;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;

import lib.ut.im.R;

public class GroupItem implements GroupEntry {

    private TIMGroupDetailInfo detailInfo;
    private TIMGroupBasicSelfInfo selfInfo;

    public GroupItem(TIMGroupCacheInfo group) {
        this.detailInfo = group.getGroupInfo();
        this.selfInfo = group.getSelfInfo();
    }

    /**
     * Leaves selfInfo null, so getRole and getReceiveOption throw NullPointerException on items
     * built this way.
     */
    public GroupItem(TIMGroupDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public String getId() {
        return detailInfo.getGroupId();
    }

    public void update(TIMGroupCacheInfo group) {
        this.detailInfo = group.getGroupInfo();
        this.selfInfo = group.getSelfInfo();
    }

    /**
     * Every group shows the same default icon. getSubtitle and getAvatarUrl return null, so
     * callers need this resource as the fallback image.
     */
    @Override
    public int getIconRes() {
        return R.mipmap.ic_avatar_def;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getName() {
        return detailInfo.getGroupName();
    }

    @Override
    public void init(Context context) {
        // do nothing
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    public TIMGroupMemberRoleType getRole() {
        return selfInfo.getRole();
    }

    public TIMGroupReceiveMessageOpt getReceiveOption() {
        return selfInfo.getRecvMsgOption();
    }
}
