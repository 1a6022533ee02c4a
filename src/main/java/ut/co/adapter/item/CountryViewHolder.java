/*
 * Row holder exposing the country name text view, found by its id through ItemGroup's findView.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;

import yt.co.app.R;

public class CountryViewHolder extends ItemGroup {
    public CountryViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getName() {
        return findView(R.id.item_country_name);
    }
}
