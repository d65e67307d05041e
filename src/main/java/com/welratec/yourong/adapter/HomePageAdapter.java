/*
 * Pages through HomePage entries, building a HomePageFragment for each position from that entry's
 * title and image path.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welratec.yourong.bean.HomePage;

import java.util.List;

/**
 * A pager of pictures, one page each: the home banner, a card's or a product's photos.
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {

    private List<HomePage> pages;

    public HomePageAdapter(FragmentManager fragmentManager, Context context, List<HomePage> pages, int enableClick) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the title and image travel to the page, as strings in its arguments, so a restored
        // page needs nothing from this list.
        HomePage page = pages.get(position);
        return HomePageFragment.newInstance(page.getTitle(), page.getImage());
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return pages == null ? 0 : pages.size();
    }
}
