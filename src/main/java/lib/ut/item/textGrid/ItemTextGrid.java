/*
 * Shows a form item as a grid of text cells taken from a String array in the item's data
 * attribute. On bind it builds a TextGridAdapter with the column count, fills it from the array
 * and attaches it to the holder's grid with the same column count. The item's mode attribute
 * selects the cell layout.
 */
package lib.ut.item.textGrid;

import java.util.Arrays;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.adapter.SingleTypeAdapter;
import lib.ys.form.FormItemEx;

public class ItemTextGrid extends FormItem {
	@Override
	public int getType() {
		return 27;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.form_item_text_grid;
	}

	@Override
	protected void bindViewHolder(FormItemViewHolder holder) {
		super.bindViewHolder(holder);
		String[] contents = (String[]) getObject(FormItemEx.Attribute.data);
		// Null or empty data sets no adapter, so the grid keeps whatever adapter it already had.
		if (contents != null && contents.length != 0) {
			// Without a column attribute the grid gets one column.
			final int columnCount = getInt(FormItemEx.Attribute.column, 1);
			TextGridAdapter adapter = new TextGridAdapter(columnCount);
			adapter.setData(Arrays.asList(contents));
			holder.getFormItemGrid().setAdapter(adapter);
			holder.getFormItemGrid().setNumColumns(columnCount);
		}
	}
	
	public class TextGridAdapter extends SingleTypeAdapter<String, TextGridHolder> {
		private int columnCount;
		
		public TextGridAdapter(int columnCount) {
			this.columnCount = columnCount;
		}
		
		@Override
		public int getLayoutRes() {
			// Mode 0 selects the large-margin cell layout, and any other mode value selects the
			// plain one.
			if (ItemTextGrid.this.getInt(FormItemEx.Attribute.mode) == 0)
				return AppResources.Layout.layout_item_gv_text_large_margin;
			else
				return AppResources.Layout.layout_item_gv_text;
		}

		@Override
		protected void bindItem(int position, TextGridHolder holder) {
			holder.getTextView().setText(getItem(position));
			final int itemCount = getCount();
			// 最后一行不显示分割线
			if (position >= itemCount - itemCount % columnCount) {
				goneView(holder.getDividerView());
			} else {
				showView(holder.getDividerView());
			}
		}
	}
}
