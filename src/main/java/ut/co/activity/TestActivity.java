/*
 * Builds a debug menu in which each entry opens an activity class, a prepared intent or a dialog
 * instance made when the menu is built. launchMainTab makes MainCalcActivity intents that carry a
 * "vp_item" tab index, used here for tabs 0, 1 and 2. The invite dialog gets its text before it is
 * registered, so it shows that content when picked. isDebugEnabled returns false, and onDestroy
 * only calls the base method.
 */
package ut.co.activity;

import android.content.Intent;

import lib.ut.activity.CostOrderDetailActivity;
import lib.ut.activity.ProfileActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.debug.DebugActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;

import ut.co.activity.user.LoginActivity;
import ut.co.activity.user.Register1Activity;
import ut.co.activity.user.Register2Activity;
import ut.co.activity.user.Register3Activity;
import ut.co.activity.vip.VipCostActivity;
import ut.co.activity.vip.VipSelectableActivity;
import ut.co.dialog.EvaluateDialog;
import ut.co.dialog.InviteTipDialog;

import yt.co.app.R;

/**
 * 测试功能入口
 */
public class TestActivity extends DebugActivity {

    @Override
    public void initData() {
        addClassItem("计算器式主页", MainCalcActivity.class);
        // Indexes 0, 1 and 2 go in the "vp_item" extra, so each entry opens MainCalcActivity on a
        // different tab.
        launchMainTab("首页(服务厅)", 0);
        launchMainTab("首页(消息)", 1);
        launchMainTab("首页(我的)", 2);
        addClassItem("需求编辑", DemandEditActivity.class);
        addClassItem("会员费支付", VipCostActivity.class);
        addClassItem("系统消息", ChatSystemActivity.class);
        addIntentItem("国别选择", VipSelectableActivity.createIntent(1, R.string.title_country_select, true));
        addClassItem("企业工商信息", Register2Activity.class);
        addClassItem("完善企业信息", Register3Activity.class);
        addClassItem("订单详情", CostOrderDetailActivity.class);
        // The dialog is made now with this activity as its context, so the same instance is reused
        // each time the entry is picked.
        addDialogItem("评价_对话框", new EvaluateDialog(this));
        addClassItem("图片选择_对话框", PhotoSourcePickActivity.class);
        addClassItem("商家资料", ProfileActivity.class);
        addClassItem("登录", LoginActivity.class);
        addClassItem("注册", Register1Activity.class);

        InviteTipDialog inviteTipDialog = new InviteTipDialog(this);
        inviteTipDialog.setContent("大地方了实际发送简单来决定是否是的发送到发送东方闪电");
        addDialogItem("邀请提示", inviteTipDialog);
    }

    private void startServDialog() {
        Intent i = new Intent(this, ServDialogActivity.class);
        i.putExtra("id", 11);
        // The request code matches the "id" extra, 11.
        startActivityForResult(i, 11);
    }

    /**
     * Adds one menu entry whose intent carries the tab index, e.g. launchMainTab("...", 2) opens
     * MainCalcActivity with vp_item 2.
     */
    private void launchMainTab(String desc, int tabIndex) {
        Intent it = new Intent(this, MainCalcActivity.class);
        it.putExtra("vp_item", tabIndex);
        addIntentItem(desc, it);
    }

    @Override
    protected Boolean isDebugEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
