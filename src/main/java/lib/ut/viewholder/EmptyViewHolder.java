/*
 * Holds an item root view and exposes no child views beyond what ItemGroup gives.
 */
package lib.ut.viewholder;

import android.view.View;

import lib.adapter.ItemGroup;

public class EmptyViewHolder extends ItemGroup {

	public EmptyViewHolder(View rootView) {
		super(rootView);
	}
}
