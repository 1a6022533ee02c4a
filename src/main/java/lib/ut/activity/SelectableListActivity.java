/*
 * Shows a grouped, expandable list of Child entries passed in the Intent and works in two ways
 * chosen by the mode extra. In mode 1 the user toggles many children, and each selected child is
 * mirrored as a removable chip in a flow layout inside the list header. In any other mode a tap
 * returns that single child as the activity result and finishes. The createIntent variants add
 * optional extras: extra groups are inserted ahead of the main data, and the expand flag opens
 * every group and keeps group taps from collapsing them. Subclasses react to taps through
 * onChildSelected and onSpecialChildClicked and read the selection through getSelectedChildren.
 */
package lib.ut.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import lib.ut.BaseApp;
import lib.ut.R;
import lib.app.activity.base.GenericListActivity;
import lib.ut.adapter.GroupAdapter;
import lib.ut.model.group.Child;
import lib.ut.model.group.Child.ChildField;
import lib.ut.model.group.Group;
import lib.ut.util.ViewBinder;
import lib.ys.adapter.GroupAdapterEx;
import lib.ys.adapter.interfaces.IGroupAdapter;
import lib.ys.view.FlowLayout;

public class SelectableListActivity extends GenericListActivity<Group> {

	/**
	 * 1 means multi-select; any other value returns a single tapped child.
	 */
	private int mode;
	private int titleId;
	private boolean expandSelectable;
	
	private TextView tipView;
	private FlowLayout flowLayout;
	private ArrayList<Child> selectedChildren;

	public IGroupAdapter initAdapter() {
		return createAdapter();
	}
	
	public static Intent createIntent(ArrayList<Group> groups, int mode, @StringRes int titleId) {
		return new Intent(BaseApp.getAppContext(), SelectableListActivity.class).putExtra("data", groups).putExtra("mode", mode).putExtra("title_id", titleId);
	}
	
	public static Intent createExpandIntent(ArrayList<Group> groups, int mode, @StringRes int titleId, boolean expand) {
		return createIntent(groups, mode, titleId).putExtra("selectable_expand", expand);
	}
	
	public static Intent createExtraIntent(ArrayList<Group> groups, int mode, @StringRes int titleId, ArrayList<Group> extraGroups) {
		return createIntent(groups, mode, titleId).putExtra("selectable_extra", extraGroups);
	}
	
	@Override
	public final int getContentViewId() {
		return R.layout.group_list_layout_no_divider;
	}
	
	@Override
	public final GroupAdapterEx createAdapter() {
		return new GroupAdapter();
	}
	
	@Override
	public void initData() {
		mode = getIntent().getIntExtra("mode", 0);
		titleId = getIntent().getIntExtra("title_id", 0);
		ArrayList<Group> groupList = (ArrayList<Group>)getIntent().getSerializableExtra("data");
		setData(groupList);
		ArrayList<Group> extraGroups = (ArrayList<Group>)getIntent().getSerializableExtra("selectable_extra");
		if(extraGroups != null) {
			// Extra groups are inserted at position 0, so they appear above the groups from the
			// "data" extra.
			insertItems(0, extraGroups);
		}
		((GroupAdapter)getAdapter()).setChildMode(mode);
		if(isSelectMode()) {
			// The list exists only in multi-select mode; in other modes getSelectedChildren
			// returns null.
			selectedChildren = new ArrayList<Child>();
		}
		expandSelectable = getIntent().getBooleanExtra("selectable_expand", false);
	}
	
	@Override
	public void initNavBar() {
		getNavBar().addTitle(titleId);
		injectViews();
	}
	
	@Override
	public void findViews() {
		super.findViews();
		tipView = (TextView)findView(R.id.vip_display_tv_tip);
		flowLayout = (FlowLayout)findView(R.id.vip_countries_layout_flow);
	}
	
	@Override
	public void setupViews() {
		super.setupViews();
		if(expandSelectable) {
			expandAllGroup();
		}
	}
	
	@Override
	public View createHeaderView() {
		// Only multi-select mode has a header, which holds the tip text and the chip flow layout.
		return isSelectMode() ? inflateView(R.layout.layout_selectable_list_header) : null;
	}
	
	private boolean isSelectMode() {
		return mode == 1;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView l, View v, int groupPosition, long id) {
		// Returns true when groups start expanded, which marks the group tap as handled so the
		// groups stay open.
		return expandSelectable;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition, long id) {
		Child child = (Child) getChild(groupPosition, childPosition);
		if(mode == 1) {
			// Children of type 1 are passed to the subclass hook and are never toggled or added as
			// chips.
			if(child.getInt(ChildField.type) == 1) {
				onSpecialChildClicked(child);
			} else {
				boolean selected = child.getBoolean(ChildField.selected);
				// The child's own selected flag is flipped first so the list row redraws
				// correctly, then the chip list is brought in line.
				child.put(ChildField.selected, !selected);
				updateSelected(child, !selected);
			}
		} else {
			// Single mode returns the child under "selector_result" with RESULT_OK after the
			// subclass hook has run.
			onChildSelected(child);
			Intent result = new Intent();
			result.putExtra("selector_result", child);
			setResult(Activity.RESULT_OK, result);
			finish();
		}
		return true;
	}
	
	private void addSelected(Child child) {
		// The contains check keeps a child from getting a second chip; tapping its chip removes it
		// again through removeSelected.
		if(!selectedChildren.contains(child)) {
			selectedChildren.add(child);
			ViewBinder.addChildItem(child, flowLayout, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeSelected(child);
				}
			});
			// The first chip hides the tip text; removeSelected shows the tip again once the last
			// chip is gone.
			goneView(tipView);
			showView(flowLayout);
			invalidate();
		}
	}
	
	private void removeSelected(Child child) {
		selectedChildren.remove(child);
		FlowLayout flowLayout = this.flowLayout;
		// The chip is found by its view tag, which is expected to hold the Child, and only the
		// first match is removed.
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			if(((Child)flowLayout.getChildAt(i).getTag()).equals(child)) {
				this.flowLayout.removeViewAt(i);
				break;
			}
		}
		if(selectedChildren.isEmpty()) {
			goneView(flowLayout);
			showView(tipView);
		}
		// The child is cleared here too, so removing a chip by tapping it also unticks the list
		// row.
		child.put(ChildField.selected, false);
		invalidate();
	}
	
	private void updateSelected(Child child, boolean selected) {
		if(selected) {
			addSelected(child);
		} else {
			removeSelected(child);
		}
	}
	
	protected void onChildSelected(Child child) {
		
	}
	
	protected void onSpecialChildClicked(Child child) {
		
	}
	
	protected ArrayList<Child> getSelectedChildren() {
		return selectedChildren;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the selection list when the screen is destroyed; it exists only in multi-select
		// mode, hence the null check.
		if(selectedChildren != null) {
			selectedChildren.clear();
			selectedChildren = null;
		}
	}

}
