/*
 * Gives FragmentAdapter shorter names: add, setData and release forward to addFragment, setTitles
 * and clear, so pager pages can use either set of names.
 */
package lib.ys.inst;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import lib.ys.adapter.FragmentAdapter;

/**
 * {@link FragmentAdapter} under the names the view pager pages use.
 */
public class FragPagerAdapter extends FragmentAdapter {

    public FragPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        addFragment(fragment);
    }

    public void setData(List<PagerTitle> titles) {
        setTitles(titles);
    }

    public void release() {
        clear();
    }
}
