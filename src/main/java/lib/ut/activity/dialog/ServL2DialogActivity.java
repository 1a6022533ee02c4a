/*
 * Lists second-level options as one RadioItemView per CuL2 item from the data extra. Each view is
 * preset from the item's selected flag and writes changes back to it. Closing the dialog returns
 * the whole list, edited in place, as the data extra with RESULT_OK, so closing doubles as
 * confirming.
 */
package lib.ut.activity.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import lib.ut.R;
import lib.app.activity.base.PlainActivity;
import lib.ut.model.CuL2;
import lib.ut.view.RadioItemView;

public class ServL2DialogActivity extends PlainActivity {
    private ArrayList<CuL2> items;
    private LinearLayout contentLayout;

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.dialog_service_l2;
    }

    @Override
    public void initData() {
        items = (ArrayList<CuL2>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViews() {
        contentLayout = findView(R.id.dialog_service_2nd_layout_content);
    }

    @Override
    public void setupViews() {
        setOnClick(R.id.dialog_service_2nd_iv_close);

        // items must be present in the intent; a missing extra leaves it null and this loop
        // throws.
        for (final CuL2 item : items) {
            RadioItemView view = new RadioItemView(this);
            view.setText(item.getString(CuL2.CustomLevel2Field.name));
            view.setChecked(item.getBoolean(CuL2.CustomLevel2Field.selected));
            view.setListener(new RadioItemView.CheckedListener() {
                @Override
                public void onChecked(View v, boolean isChecked) {
                    item.set(CuL2.CustomLevel2Field.selected, isChecked);
                }
            });
            contentLayout.addView(view);
        }
    }

    /**
     * Only the close icon is registered, so every click here returns the current selections.
     */
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("data", items);
        setResult(RESULT_OK, data);
        finish();
    }
}
