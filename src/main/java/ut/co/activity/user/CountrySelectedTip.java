/*
 * Asks a registering user to choose a free area or a VIP area. Free area shows a toast, opens the
 * registration confirmation with is_free set to true, and closes this screen. VIP area opens a
 * selectable continent list and leaves this screen on the back stack. Both clicks are bound in
 * findViews, so initListeners has nothing to do.
 */
package ut.co.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lib.app.activity.base.BaseActivity;
import lib.ut.model.config.GlConfig;
import lib.ys.util.ToastUtils;

import ut.co.activity.vip.VipSelectableActivity;

import yt.co.app.R;

/**
 * 选择国家
 */
public class CountrySelectedTip extends BaseActivity {

    TextView freeAreaView;

    TextView vipAreaView;

    @Override

    public int getContentViewId() {
        return R.layout.activity_register_country_tip;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initTitle() {
        injectViews();
        getTitleBar().setTitle(R.string.title_vip_country_apply);
    }

    @Override
    public void findViews() {
        freeAreaView = (TextView) findView(R.id.register_country_free_area);
        vipAreaView = (TextView) findView(R.id.register_country_vip_area);
        bindClick(R.id.register_country_free_area);
        bindClick(R.id.register_country_vip_area);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first, then the id switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.register_country_free_area:
                ToastUtils.showResource(R.string.toast_choose_free_area);
                Intent intent = new Intent(this, RegisterConfirmActivity.class);
                intent.putExtra("is_free", true);
                startActivity(intent);
                // Finishing here means back from the confirmation does not return to this choice.
                finish();
                break;
            case R.id.register_country_vip_area:
                // Passes the continent list, the free-continent config as the selectable extra,
                // mode 1, jump_register_confirm set to true and a title id. This screen is not
                // finished, so back returns here.
                startActivity(new Intent(this, VipSelectableActivity.class)
                        .putExtra("data", GlConfig.getInstance().getContinents())
                        .putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigType.continent_free))
                        .putExtra("mode", 1)
                        .putExtra("jump_register_confirm", true)
                        .putExtra("title_id", R.string.title_country_select)
                );
                break;
        }
    }
}
