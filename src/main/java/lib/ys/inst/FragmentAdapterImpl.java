/*
 * Adds nothing to FragmentAdapter; it only exposes the FragmentManager constructor under this
 * name.
 */
package lib.ys.inst;

import android.support.v4.app.FragmentManager;

import lib.ys.adapter.FragmentAdapter;

/**
 * The pager activities' {@link FragmentAdapter}.
 */
public class FragmentAdapterImpl extends FragmentAdapter {

    public FragmentAdapterImpl(FragmentManager fm) {
        super(fm);
    }
}
