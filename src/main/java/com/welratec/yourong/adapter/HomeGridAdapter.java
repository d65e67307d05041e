/*
 * Splits the HomeType list into pages of PAGE_SIZE and gives each page a HomeGridFragment that
 * holds a copy of its slice.
 */
package com.welratec.yourong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welratec.yourong.bean.HomeType;

import java.util.ArrayList;

/**
 * The home category tiles, eight to a page.
 */
public class HomeGridAdapter extends FragmentStatePagerAdapter {

    static final int PAGE_SIZE = 8;

    private ArrayList<HomeType> homeTypes;

    public HomeGridAdapter(FragmentManager fragmentManager, ArrayList<HomeType> homeTypes) {
        super(fragmentManager);
        this.homeTypes = homeTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // The last page may be short: with 19 types, page 2 has end = min(19, 24) = 19 and covers
        // indices 16 to 18.
        int end = Math.min(homeTypes.size(), (position + 1) * PAGE_SIZE);
        // The slice is copied into a new ArrayList because it is stored as a Serializable
        // argument, and a subList view is not serializable.
        return HomeGridFragment.newInstance(new ArrayList<>(homeTypes.subList(position * PAGE_SIZE, end)));
    }

    @Override
    public int getCount() {
        // Ceiling division: 19 types give (19 + 7) / 8 = 3 pages, 16 give 2 and 0 give 0.
        return homeTypes == null ? 0 : (homeTypes.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
