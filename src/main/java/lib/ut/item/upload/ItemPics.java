/*
 * Multi-picture form item that shows stored picture paths in a grid and lets the user add or
 * remove them. In mode 1, while under the limit, a trailing "pic_append" entry acts as the add
 * button, and tapping it opens the picker for the remaining slots. Removing a picture updates both
 * the adapter and the stored list, then re-checks the add entry. onHolderBound must run before
 * bindViewHolder or any click, because it creates the adapter and sets the size values that
 * everything else reads.
 */
package lib.ut.item.upload;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.adapter.SingleTypeAdapter;
import lib.ys.form.FormItemEx;
import lib.ys.layout.DimensionScaler;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;
import lib.ys.network.image.placeholder.ImagePlaceholder;
import lib.ys.layout2.ViewUtils;

public class ItemPics extends BaseItemUpload implements AdapterView.OnItemClickListener {
	/**
	 * Holds the stored paths plus, in mode 1, the trailing add sentinel, so its count can be one
	 * more than the number of pictures.
	 */
	private PicsAdapter adapter;
	private ImagePlaceholder roundedCorner;
	private int itemSize;
	private int maxCount;
	
	@Override
	public int getType() {
		return 51;
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.layout_pics;
	}
	
	@Override
	protected void onHolderBound(FormItemViewHolder holder) {
		adapter = new PicsAdapter();
		holder.getPicsGrid().setAdapter(adapter);
		holder.getPicsGrid().setOnItemClickListener(this);
		roundedCorner = new AspectRatioPlaceholder(DimensionScaler.resToPx(AppResources.Dimen.radius));
		// Each cell image is decoded at 87 units scaled to pixels, both width and height.
		itemSize = DimensionScaler.toPx(87.0F);
		// The limit attribute defaults to 9 pictures.
		maxCount = getInt(FormItemEx.Attribute.limit, 9);
		refreshAppendButton();
	}
	
	private void refreshAppendButton() {
		int mode = getInt(FormItemEx.Attribute.mode);
		int count = adapter.getCount();
		// 可编辑模式下, 未达上限时在末尾补一个添加按钮
		if (mode == 1 && count < maxCount) {
			boolean shouldAddAppendButton = (count == 0) || !adapter.getItem(adapter.getLastItemPosition()).equals("pic_append");
			if (shouldAddAppendButton)
				adapter.add("pic_append");
		}
		// Notifies on every call, because callers change the adapter before refreshing.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void bindViewHolder(FormItemViewHolder holder) {
		List<String> picList = getPicList();
		// A non-empty stored list replaces the adapter contents. An empty one leaves the existing
		// entries and only re-checks the add entry.
		if (picList != null && !picList.isEmpty()) {
			adapter.removeAll();
			adapter.addAll(picList);
			refreshAppendButton();
		} else {
			refreshAppendButton();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.getItem(position).equals("pic_append")) {
			// The count includes the sentinel, so adding 1 gives the free slots. With a limit of 9
			// and 3 pictures plus the sentinel, it asks for 9 - 4 + 1 = 6.
			launchPicker(maxCount - adapter.getCount() + 1);
		}
	}
	
	private class PicsAdapter extends SingleTypeAdapter<String, PicHolder> {

		@Override
		public int getLayoutRes() {
			return AppResources.Layout.layout_item_pic;
		}

		@Override
		protected void bindItem(int position, PicHolder holder) {
			final int mode = ItemPics.this.getInt(FormItemEx.Attribute.mode);
			NetworkImageView iv = holder.getImageView();
			String url = getItem(position);
			// Mode 0 shows pictures without a remove control.
			if (mode == 0) {
				iv.setImageUrl(url).setResizeDimensions(itemSize, itemSize).setPlaceholderResId(AppResources.DrawableRes.ic_pic_def).setPlaceholder(roundedCorner).load();
				ViewUtils.hide(holder.getRemoveView());
			} else {
				if (url.equals("pic_append")) {
					// An empty URL loads only the placeholder, which then serves as the add
					// button's image.
					iv.setImageUrl("").setResizeDimensions(itemSize, itemSize).setPlaceholderResId(AppResources.DrawableRes.ic_pic_def).setPlaceholder(roundedCorner).load();
					ViewUtils.hide(holder.getRemoveView());
				} else {
					iv.setImageUrl(url).setResizeDimensions(itemSize, itemSize).setPlaceholderResId(AppResources.DrawableRes.ic_pic_def).setPlaceholder(roundedCorner).load();
					ViewUtils.show(holder.getRemoveView());
				}
			}
			// Binds the remove view to this position so its click reaches onItemViewClick.
			setClickPosition(position, holder.getRemoveView());
		}
		
		@Override
		protected void onItemViewClick(int position, View view) {
			String url = getItem(position);
			// Drops the entry from the grid and the first equal path from the stored list, then
			// stores the list. From 9 pictures at a limit of 9, this leaves 8, so the refresh adds
			// the sentinel back.
			adapter.remove(position);
			List<String> pics = getPicList();
			pics.remove(url);
			setPicList(pics);
			refreshAppendButton();
		}
	}
}
