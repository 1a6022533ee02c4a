/*
 * Shows a banner's columns as swipeable tabs. start passes the Banner as a serializable "data"
 * extra. initData builds one BannerListFragment per column, giving each its column under "data",
 * and a matching pager title from the column's id and column_name, then hands the titles to the
 * adapter. Later lifecycle calls set the nav bar title from the banner and attach the tab
 * indicator to the view pager.
 */
package ut.co.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import lib.app.activity.base.StringLookupActivity;
import lib.ys.inst.PagerTitle;
import lib.ys.util.ActivityUtil;
import lib.ys.view.pager.indicator.TabStripIndicator;

import ut.co.fragment.BannerListFragment;
import ut.co.model.Banner;
import ut.co.model.BannerSubTag;

import yt.co.app.R;

public class BannerActionActivity extends StringLookupActivity {
    private Banner banner;

    private TabStripIndicator indicator4;

    private List<PagerTitle> pagerTitles;

    public static void start(@NonNull Context context, @NonNull Banner banner) {
        ActivityUtil.startActivity(context, new Intent(context, BannerActionActivity.class)
                .putExtra("data", banner));
    }

    @Override
    public void initData() {
        // initNavBar reads this field for the title, so it relies on initData having run first.
        banner = (Banner) getIntent().getSerializableExtra("data");

        pagerTitles = new ArrayList<>();
        List<BannerSubTag> columns = banner.getList(Banner.BannerField.column);
        // With no columns, no fragments are added and the adapter still receives an empty title
        // list.
        if (columns != null && !columns.isEmpty()) {
            for (BannerSubTag c : columns) {
                Fragment f = new BannerListFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", c);
                f.setArguments(b);

                // Titles are appended in the same loop as the fragments, so tab i always labels
                // page i.
                pagerTitles.add((PagerTitle) new PagerTitle()
                        .put(PagerTitle.PagerTitleField.id, c.getString(BannerSubTag.BannerSubTagField.id))
                        .put(PagerTitle.PagerTitleField.name, c.getString(BannerSubTag.BannerSubTagField.column_name)));

                addFragment(f);
            }
        }

        getAdapter().setTitles(pagerTitles);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_banner_action;
    }

    @Override
    public void initNavBar() {
        getNavBar().setTitle(banner.getString(Banner.BannerField.title));
        injectViews();
    }

    @Override
    public void findViews() {
        super.findViews();
        indicator4 = findView(R.id.banner_action_indicator);
    }

    @Override
    public void setViews() {
        super.setViews();
        // The indicator field is assigned in findViews, so it must run before this call.
        indicator4.setViewPager(getViewPager());
    }
}
