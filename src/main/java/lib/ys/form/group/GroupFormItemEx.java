/*
 * Group row of a grouped form that owns its list of child items, refreshes them, and starts
 * activities with a request code holding an id and parent flag.
 */
package lib.ys.form.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.form.FormItemEx;

public abstract class GroupFormItemEx<VH extends ItemGroup> extends FormItemEx<VH>
{
	private List<ChildFormItemEx> children;
	
	public void setChildren(List<ChildFormItemEx> children)
	{
		// Replacing the list clears the previous one, so an old list shared elsewhere is emptied.
		if (this.children != null && this.children != children)
			this.children.clear();
		this.children = children;
	}

	public List<ChildFormItemEx>  getChildren() { return children; }
	
	protected void refreshChildren() 
	{
		// Children must be set first; a null list throws here.
		for (int i = 0; i < children.size(); i++)
			children.get(i).refresh();
	}
	
	protected void refreshChild(int position) { children.get(position).refresh(); }
	
	// request code: bit 0 = parent flag, remaining bits = id
	protected void startForResult(Object t, Intent i, boolean parent, int id)
	{
		// Example: id 5 with parent false gives 10.
		int code = (id << 1) + (parent ? 1 : 0);
		if (t instanceof Activity)
		{
			((Activity)t).startActivityForResult(i, code);
		}
		else if (t instanceof Fragment)
		{
			((Fragment)t).startActivityForResult(i, code);
		}
	}
}
