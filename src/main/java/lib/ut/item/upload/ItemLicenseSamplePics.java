package lib.ut.item.upload;

import android.widget.AdapterView;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;

/**
 * Picture grid that also shows a sample view beneath.
 */
public class ItemLicenseSamplePics extends ItemPics implements AdapterView.OnItemClickListener {
	@Override
	public int getType() {
		return 53;
	}

	@Override
	public int getTitleRes() {
		return AppResources.Layout.layout_license_sample_pics;
	}
	
	@Override
	protected void onFill(FormItemViewHolder holder) {
		super.onFill(holder);
		// Shown after the parent fill so the sample view stays visible on every refill.
		showView(holder.getPicsSample());
	}
}
