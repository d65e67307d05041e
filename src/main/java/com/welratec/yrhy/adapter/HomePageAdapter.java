/*
 * Turns each header entry, a Map of strings, into one HomePageFragment built from its "type",
 * "id", "title" and "image" values and the shared enableCLick value. The pager creates these pages
 * on demand through getItem.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;
import java.util.Map;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    private int enableCLick =0;

    private Context mContext;
    private List<Map> enterpriseOrProducts;


    public HomePageAdapter(FragmentManager fragmentManager, Context context, List<Map> enterpriseOrProducts,int enableCLick) {
        super(fragmentManager);
        this.mContext = context;
        this.enterpriseOrProducts = enterpriseOrProducts;
        this.enableCLick = enableCLick;
    }

    @Override
    public Fragment getItem(int position) {

        // Each key is cast to String, so a missing key passes null on and a non-String value
        // throws ClassCastException; "image" goes on as the fragment's url argument.
        Map homeHeaderItem = enterpriseOrProducts.get(position);
        String type = (String)homeHeaderItem.get("type");
        String id = (String)homeHeaderItem.get("id");
        String title = (String)homeHeaderItem.get("title");
        String url = (String)homeHeaderItem.get("image");

        return HomePageFragment.newInstance(type, id, title, url,enableCLick);
    }

    @Override
    public int getCount() {
        return enterpriseOrProducts == null ? 0 : enterpriseOrProducts.size();
    }
}
