package com.welratec.yrhy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.WelfareInfoActivity;

/**
 * One page of the home page's banner: an enterprise's or a product's picture and its title, shown
 * as yourong's banner page shows it. With enableClick 1 a tap opens what the page shows: an
 * enterprise (type "1") its merchant page, a product (type "2", a merchant's welfare) its welfare.
 */
public class HomePageFragment extends com.welratec.yourong.adapter.HomePageFragment {

    public static HomePageFragment newInstance(String type, String id, String title, String imageUrl, int enableClick) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("title", title);
        args.putString("image", imageUrl);
        args.putInt("enableClick", enableClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String type = getArguments().getString("type");
        final boolean enterprise = "1".equals(type);
        if (getArguments().getInt("enableClick") == 1 && (enterprise || "2".equals(type))) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), enterprise ? MerchantInfoActivity.class : WelfareInfoActivity.class);
                    intent.putExtra(enterprise ? "merchantId" : "welfareId", getArguments().getString("id"));
                    startActivity(intent);
                }
            });
        }
        return view;
    }
}
