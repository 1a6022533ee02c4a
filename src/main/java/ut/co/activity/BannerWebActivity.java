/*
 * Opens a banner's url in a web view with a footer action that leads into demand creation. start
 * copies the banner's title, service type id and url into extras. A footer click sends a
 * logged-out user to LoginActivity with request code 20, and sends a logged-in user who passes
 * checkVip to CODemandL2Activity with the stored service type id and the current VIP id.
 */
package ut.co.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.model.Profile;
import lib.ys.util.ActivityUtil;

import ut.co.activity.user.LoginActivity;
import ut.co.model.Banner;

import yt.co.app.R;

public class BannerWebActivity extends WebViewActivity {
    public static void start(@NonNull Context context, @NonNull Banner banner) {
        ActivityUtil.startActivity(context, new Intent(context, BannerWebActivity.class)
                .putExtra("title", banner.getString(Banner.BannerField.title))
                .putExtra("demand_serv_id_1st", banner.getString(Banner.BannerField.service_type_id))
                .putExtra("data", banner.getString(Banner.BannerField.url)));
    }

    @Override
    @Nullable
    public int getContentFooterViewId() {
        return R.layout.layout_banner_web_footer;
    }

    @Override
    public void setViews() {
        super.setViews();
        // Registers the footer trade view so that taps reach onClick below.
        bindClick(R.id.banner_web_footer_layout_trade);
    }

    @Override
    public void onClick(View v) {
        if (!Profile.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 20);
        } else {
            // A logged-in user who fails checkVip gets no response to the tap.
            if (Profile.getInstance().checkVip()) {
                // Service mode and second-level ids are passed as null, so only the first-level id
                // and the country are preset.
                CODemandL2Activity.start(this,
                        getIntent().getStringExtra("demand_serv_id_1st"),
                        null,
                        Profile.getInstance().getCurrentVipId(),
                        null);
            }
        }
    }
}
