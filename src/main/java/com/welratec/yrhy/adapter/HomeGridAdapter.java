/*
 * Splits a list of HomeType entries into pages of HomeGridFragment.PER_PAGE and gives each page
 * the whole list plus its page index.
 */
package com.welratec.yrhy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welratec.yrhy.bean.HomeType;

import java.util.ArrayList;

public class HomeGridAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HomeType> merchantTypes;

    public HomeGridAdapter(FragmentManager fragmentManager, ArrayList<HomeType> merchantTypes) {
        super(fragmentManager);
        this.merchantTypes = merchantTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeGridFragment.newInstance(merchantTypes,position);
    }

    @Override
    public int getCount() {
        // The float division keeps the remainder for ceil: if PER_PAGE were 8, 17 types make
        // ceil(2.125) = 3 pages, the last one partial, where integer division would give 2.
        return merchantTypes == null ? 0 : (int)Math.ceil(merchantTypes.size()/(float) HomeGridFragment.PER_PAGE);
    }
}
