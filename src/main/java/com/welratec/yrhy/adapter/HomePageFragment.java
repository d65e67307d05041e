package com.welratec.yrhy.adapter;

import android.os.Bundle;

/**
 * One page of the home page's banner: an enterprise's or a product's picture and its title, shown
 * as yourong's banner page shows it.
 */
public class HomePageFragment extends com.welratec.yourong.adapter.HomePageFragment {

    public static HomePageFragment newInstance(String type, String id, String title, String imageUrl, int enableClick) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("image", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
