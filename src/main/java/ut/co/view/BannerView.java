/*
 * Specializes BannerWidgetEx for Banner items by supplying its page adapter and the gap between
 * page indicators.
 */
package ut.co.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ys.adapter.AdapterEx;
import lib.adapter.ItemGroup;
import lib.ys.layout.DimensionScaler;
import lib.ys.widget.BannerWidgetEx;

import ut.co.adapter.BannerPagerAdapter;
import ut.co.model.Banner;

public class BannerView extends BannerWidgetEx<Banner> {

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AdapterEx<Banner, ? extends ItemGroup> createAdapter() {
		// Banner pages are built by BannerPagerAdapter.
		return new BannerPagerAdapter();
	}

	@Override
	protected int getIndicatorSpace() {
		// The 4.0 value goes through DimensionScaler to get pixels rather than being used as raw
		// pixels.
		return DimensionScaler.toPx(4.0F);
	}
}
