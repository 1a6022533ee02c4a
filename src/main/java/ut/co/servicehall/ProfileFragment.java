package ut.co.servicehall;

import android.content.Intent;
import android.view.View;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SetupActivity;
import lib.ut.activity.me.MyOrderActivity;
import lib.ut.mine.MineFragment;
import lib.ut.event.EventCenter;
import lib.ut.im.model.dispatch.DispatchCallback;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.item.selector.ItemSelectorIntent;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ut.view.BadgeView;
import lib.ys.Logger;
import lib.ys.form.FormItemEx;
import lib.ys.inst.PagerTitle;
import lib.ys.util.StringUtils;

import ut.co.activity.InvestModifyActivity;
import ut.co.activity.me.MessageActivity;
import ut.co.activity.me.MyInviteActivity;
import ut.co.activity.me.ServiceHallActivity;
import ut.co.activity.vip.VipDisplayActivity;
import ut.co.activity.vip.VipFreeDisplayActivity;
import ut.co.navigation.ActivityNavigator;

import yt.co.app.R;

/**
 * Profile tab listing account items, keeping the message badge in step with IM and event counts.
 */
public class ProfileFragment extends MineFragment implements EventCenter.Listener, DispatchCallback {

    private final int firstType = 0, secondType = 1, thirdType = 2;
    /**
     * These order types are passed to every order screen this fragment opens.
     */
    private static final int[] orderTypes = {1, 2, 3};

    private BadgeView messageBadge;

    @Override
    public void initData() {
        super.initData();

        EventCenter.getInstance().addListener(this);
        ItemDispatcher.getInstance().addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemDispatcher.getInstance().unregister(this);
        EventCenter.getInstance().removeListener(this);
    }

    @Override
    protected void initForm() {
        toFormItem(createFormItem(10));

        // A main_uid of 0 marks the main account; only it gets the invite item and can edit invest
        // type.
        if (Profile.getInstance().getInt(Profile.ProfileField.main_uid) == 0) {
            toFormItem(createFormItem(32).name(R.string.me_my_invite).icon(R.mipmap.me_icon_invite)
                    .intent(new Intent(getContext(), MyInviteActivity.class)).enable(true));
        }

        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        intent.putExtra("vp_item", firstType);
        intent.putExtra("order_types", orderTypes);

        toFormItem(createFormItem(32).name(R.string.me_my_order).icon(R.mipmap.me_icon_order).intent(intent).enable(true));

        // The badge view is kept so later unread updates can show or hide it.
        messageBadge = ((ItemSelectorIntent) toFormItem(createFormItem(32).name(R.string.me_my_message).icon(R.mipmap.me_icon_msg)
                .intent(new Intent(getContext(), MessageActivity.class)).enable(true))).getHolder().getBadge();

        toFormItem(createFormItem(10));
        refreshInvestItem();

        toFormItem(createFormItem(32).name(R.string.me_setting).icon(R.mipmap.me_icon_setting).intent(new Intent(getContext(), SetupActivity.class)).enable(true));
    }

    /**
     * Updates the invest type row when it exists, and adds it only once a profile invest type is
     * set.
     */
    private void refreshInvestItem() {
        String investId = Profile.getInstance().getString(Profile.ProfileField.investtype);
        FormItem item = find(Integer.valueOf(10));
        if (item != null) {
            item.put(FormItemEx.Attribute.data, getInvestTypes());
            item.refresh();
        } else {
            if (StringUtils.isNotEmpty(investId)) {
                toFormItem(createFormItem(32).name(R.string.invest_type).icon(R.mipmap.me_icon_invest)
                        .intent(new Intent(getContext(), InvestModifyActivity.class)).enable(Profile.getInstance().getInt(Profile.ProfileField.main_uid) == 0));
                // Tag 10 is the key later used by getItemByTag to find this row.
                toFormItem(createFormItem(27).style(0).tag(Integer.valueOf(10)).data(getInvestTypes()));
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        bindClick(R.id.profile_header_layout_desc);

        TIMManager imManager = TIMManager.getInstance();
        long conCount = imManager.getConversationCount();
        long unreadMsgCount = 0, totalMsgCount;
        // Adds the unread counts of all IM conversations before the event-center count.
        for (long i = 0; i < conCount; i++) {
            TIMConversation con = imManager.getConversationByIndex(i);
            unreadMsgCount += con.getUnreadMessageNum();
        }

        totalMsgCount = unreadMsgCount + EventCenter.getInstance().totalSize(EventCenter.Channel.main);
        updateBadge(messageBadge, totalMsgCount);
    }

    @Override
    protected void openRelatedItem(int position) {
        int type = 0;
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        // Position 2 opens the second order tab and 3 the third; any other opens the first.
        switch (position) {
            case thirdType:
                type = secondType;
                break;

            case 3:
                type = thirdType;
                break;
        }
        intent.putExtra("vp_item", type);
        intent.putExtra("order_types", orderTypes);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_header_layout_desc:
                // Profiles without access get the complete-info dialog instead of the VIP page.
                if (!Profile.getInstance().canAccess()) {
                    showCompleteInfoDialog();
                    return;
                }
                List<PagerTitle> pagerTitles = Profile.getInstance().getVipTitles();
                List<Child> vips = new ArrayList<>();
                for (PagerTitle t : pagerTitles) {
                    Child child = new Child();
                    child.put(Child.ChildField.id, t.getString(PagerTitle.PagerTitleField.id));
                    child.put(Child.ChildField.name, t.getString(PagerTitle.PagerTitleField.name));
                    vips.add(child);
                }

                Intent intent;
                // Paid VIPs get the VIP screen; no VIP or a free first VIP gets the free screen.
                if (!vips.isEmpty() && !ActivityNavigator.isFreeVip(vips.get(0).getInt(Child.ChildField.id))) {
                    intent = new Intent(getContext(), VipDisplayActivity.class);
                } else {
                    intent = new Intent(getContext(), VipFreeDisplayActivity.class);
                }
                intent.putExtra("data", (ArrayList<Child>) vips);
                startActivity(intent);
                break;

            case R.id.profile_header_layout_scan:
                startActivity(ServiceHallActivity.class);
                break;
        }
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 11:
            case 14:
            case 16:
                // Codes 11, 14 and 16 redraw the header and invest row from the current profile.
                ViewBinder.bindProfileHeader(getHeaderLayout(), Profile.getInstance(), false, this);
                refreshInvestItem();
                break;
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The invest row may not exist yet; the null case is caught and logged, which also
            // skips the super call.
            FormItem item = find(Integer.valueOf(10));
            item.put(FormItemEx.Attribute.data, getInvestTypes());
            reloadRelatedItem(Integer.valueOf(10));
            super.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.d(TAG, "" + e.getMessage());
        }
    }

    private String[] getInvestTypes() {
        return UiUtils.splitAndMapNames(Profile.getInstance().getString(Profile.ProfileField.investtype), GlConfig.getInstance().getObject(GlConfig.ConfigType.invest));
    }

    @Override
    public void onDispatch(final EventCenter.Channel channel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                long totalMsgCount = EventCenter.getInstance().totalSize(EventCenter.Channel.main);
                // The badge only updates for chat channel changes, and it shows only the main
                // channel total.
                if (channel == EventCenter.Channel.chat) {
                    updateBadge(messageBadge, totalMsgCount);
                }
            }
        });
    }

    @Override
    public void onDispatch(final int type, final Object data) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    // Dispatch type 2 just forces the badge to show; it is given a count of 1, not
                    // the real total.
                    updateBadge(messageBadge, 1);
                }
            }
        });
    }

    private void updateBadge(BadgeView badge, long count) {
        // Any non-zero count shows the badge; the number itself is not shown.
        if (count != 0) {
            badge.show();
        } else {
            badge.hide();
        }
    }
}
