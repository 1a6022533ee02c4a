/*
 * License picture item that reuses ItemPics' grid, picking and removal under its own type id and
 * layout. After the inherited binding it also shows the holder's sample-pictures view.
 */
package lib.ut.item.upload;

import android.widget.AdapterView;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.layout2.ViewUtils;

public class ItemLicenseSamplePics extends ItemPics implements AdapterView.OnItemClickListener {
	@Override
	public int getType() {
		return 53;
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.layout_license_sample_pics;
	}
	
	@Override
	protected void bindViewHolder(FormItemViewHolder holder) {
		super.bindViewHolder(holder);
		// Runs after super, so the grid is already refilled before the sample view is shown on
		// every bind.
		ViewUtils.show(holder.getPicsSample());
	}
}
