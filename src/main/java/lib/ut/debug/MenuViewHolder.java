/*
 * Row holder whose getTestButton returns the row's test_btn view as a TextView, which MenuAdapter
 * uses as the item's button.
 */
package lib.ut.debug;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.adapter.ItemGroup;

public class MenuViewHolder extends ItemGroup {
    public MenuViewHolder(View view) {
        super(view);
    }

    public TextView getTestButton() {

        return ( TextView) findView (R.id.test_btn);
    }
}
