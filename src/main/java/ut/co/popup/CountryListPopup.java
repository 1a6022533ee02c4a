package ut.co.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import lib.ut.model.Vip;

import ut.co.adapter.CountryAdapter;

/**
 * Drop-down list of the user's VIP countries under a title bar; a tap reports the country's id.
 */
public class CountryListPopup {

    public interface CountrySelectListener {
        void onCountrySelected(String countryId);
    }

    private final PopupWindow window;
    private final CountryAdapter adapter = new CountryAdapter();

    /**
     * Whether the screen shows the list now; the screens set it and read it back.
     */
    private boolean changed;

    public CountryListPopup(Activity activity, final CountrySelectListener listener) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onCountrySelected(adapter.getItem(position).getString(Vip.VipField.id));
            }
        });
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setVipList(List<Vip> vips) {
        adapter.setData(vips);
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void attachTo(View anchor) {
        show(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void setOutsideTouchable(boolean dismissOnTouchOutside) {
        window.setOutsideTouchable(dismissOnTouchOutside);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setShowing(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public boolean getChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
