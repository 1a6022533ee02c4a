/*
 * Receives a clicked child view with its group index and position.
 */
package lib.ys.form.group;

import android.view.View;

public interface ChildActionListener { public void onChildAction(View v, int groupIndex, int position); }
