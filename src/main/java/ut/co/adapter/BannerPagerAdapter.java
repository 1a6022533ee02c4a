/*
 * Circular pager of banners that uses the same indicator drawable at every position. Each page
 * loads the banner image from its URL with a default placeholder. Tapping the image opens a web
 * activity for banners of type "h5" and an action activity for any other type.
 */
package ut.co.adapter;

import android.view.View;

import lib.ys.adapter.BasePagerAdapter;
import lib.adapter.ItemGroup;
import ut.co.activity.BannerActionActivity;
import ut.co.activity.BannerWebActivity;
import ut.co.adapter.item.BannerViewHolder;
import ut.co.model.Banner;

import yt.co.app.R;

public class BannerPagerAdapter extends BasePagerAdapter<Banner, BannerViewHolder> {

    public BannerPagerAdapter() {
    }

    @Override
    protected void bindView(int position, ItemGroup itemGroup) {
        // bindView receives the generic ItemGroup, which is cast to the holder type this adapter
        // binds.
        BannerViewHolder holder = (BannerViewHolder) itemGroup;
        bindBanner(position,holder);
    }

    @Override
    public int getPageLayoutRes() {
        return R.layout.layout_banner;
    }

    @Override
    public int getIndicatorRes(int position) {
        return R.drawable.banner_indicator;
    }

    protected void bindBanner(final int position,BannerViewHolder holder) {

        final Banner banner=getData(position);


        holder.getBannerImage().url(banner.getString(Banner.BannerField.img_url)).placeHolder(R.mipmap.banner_bg_default)
                .load();


        holder.getBannerImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The banner is captured as final, so the listener acts on the item bound at this
                // position.
                if(banner.getString(Banner.BannerField.type).equals("h5")){

                    BannerWebActivity.start(getContext(),banner);
                }else {
                    BannerActionActivity.start(getContext(), banner);
                }
            }
        });



    }

    @Override
    public boolean isCircular() {
        return true;
    }


}
