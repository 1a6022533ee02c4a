/*
 * Holds one text grid cell and reaches its text view and divider view by resource id through
 * findView on the anchor view.
 */
package lib.ut.item.textGrid;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;

public class TextGridHolder extends ItemGroup {

	public TextGridHolder(View anchor) {
		super(anchor);
	}

	public TextView getTextView() {
		return (TextView) findView(AppResources.Id.item_gv_text_tv);
	}

	public View getDividerView() {
		return findView(AppResources.Id.item_gv_divider);
	}
}
