/*
 * Pages a growing list of fragments, with optional titles from a separate PagerTitle list. Item
 * ids are the position plus idBase, and clear() raises idBase by the number of fragments removed.
 * For example, after clearing three fragments, the next first fragment gets id 3, not 0, so
 * FragmentPagerAdapter creates new fragments instead of reusing old ones. getItemPosition reports
 * POSITION_NONE for fragments no longer in the list, so their pages are dropped.
 */
package lib.ys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.ys.inst.PagerTitle;

/**
 * Pages the fragments added to it, in the order added.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private List<PagerTitle> titles;
    private long idBase;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * The pages' titles, in the pages' order.
     */
    public void setTitles(List<PagerTitle> titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when no titles are set or the title list is shorter than the pages; otherwise the
        // title is the PagerTitle's name field.
        return titles == null || position >= titles.size() ? null : titles.get(position).getString(PagerTitle.PagerTitleField.name);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int i = fragments.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }

    public void clear() {
        idBase += fragments.size();
        fragments.clear();
        notifyDataSetChanged();
    }
}
