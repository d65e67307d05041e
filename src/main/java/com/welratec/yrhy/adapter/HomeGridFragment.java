package com.welratec.yrhy.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.welratec.yrhy.bean.HomeType;
import com.welratec.yrhy.ui.MerchantListActivity;

import java.util.ArrayList;

/**
 * One page of the home page's merchant types: the 8 types of its page, shown as yourong's
 * category tiles are; a type opens its merchants.
 */
public class HomeGridFragment extends com.welratec.yourong.adapter.HomeGridFragment {

    static final int PER_PAGE = 8;

    public static HomeGridFragment newInstance(ArrayList<HomeType> merchantTypes, int page) {
        HomeGridFragment fragment = new HomeGridFragment();
        Bundle args = new Bundle();
        args.putSerializable("types", new ArrayList<HomeType>(merchantTypes.subList(page * PER_PAGE,
                Math.min(merchantTypes.size(), (page + 1) * PER_PAGE))));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Intent open(com.welratec.yourong.bean.HomeType type) {
        Intent intent = new Intent(getActivity(), MerchantListActivity.class);
        intent.putExtra("category", type.getId());
        intent.putExtra("title", type.getName());
        return intent;
    }
}
