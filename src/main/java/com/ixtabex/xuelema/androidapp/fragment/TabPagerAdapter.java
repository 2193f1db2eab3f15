/*
 * Serves a fixed array of fragments to a ViewPager, with the title at the same index for each tab.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a shell's tabs, each with its title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    /**
     * The arrays are kept as given; titles needs at least as many entries as pages, or
     * getPageTitle runs past its end.
     */
    public TabPagerAdapter(FragmentManager manager, Fragment[] pages, String[] titles) {
        super(manager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
