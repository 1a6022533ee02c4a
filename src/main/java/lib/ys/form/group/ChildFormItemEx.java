/*
 * Child row of a grouped form: bind stores group index, position and listener, clicks go to that
 * listener first, and launches pack parent flag, id and position into the request code.
 */
package lib.ys.form.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import lib.adapter.ItemGroup;
import lib.ys.form.FormItemEx;

public abstract class ChildFormItemEx<VH extends ItemGroup> extends FormItemEx<VH>
		implements View.OnClickListener
{
	private int position, groupIndex;
	private ChildActionListener listener;
	
	public void bind(VH item, int position, int groupIndex, ChildActionListener listener)
	{
		// The group index is also passed to the base bind as its position, with no base listener.
		super.bind(item, groupIndex, null);
		this.position = position;
		this.groupIndex = groupIndex;
		this.listener = listener;
	}
	
	@Override
	protected boolean isClickConsumed(View v)
	{
		if (listener != null) listener.onChildAction(v, groupIndex, position);
		return super.isClickConsumed(v);
	}
	
	public int getChildPosition() { return position; } 
	public int getGroupIndex() { return groupIndex; } 
	
	public void onAttachActivity(Activity activity) { }
	public void onAttachFragment(Fragment fragment) { }

	// request code: bit 0 = parent flag, bits 1-8 = id, bits 9+ = position
	protected void launchFragment(Fragment fragment, Intent i, boolean parent, int id, int position)
	{
		// Example: position 2, id 3, parent true gives 1024 + 6 + 1 = 1031; ids above 255 spill
		// into the position bits.
		fragment.startActivityForResult(i, (position << 9) + (id << 1) + (parent ? 1 : 0));
	}
	
	protected void launchActivity(Activity activity, Intent i, boolean parent, int id, int position)
	{
		activity.startActivityForResult(i, (position << 9) + (id << 1) + (parent ? 1 : 0));
	}
}
