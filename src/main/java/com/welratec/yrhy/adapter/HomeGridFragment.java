package com.welratec.yrhy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.bean.HomeType;
import com.welratec.yrhy.ui.MerchantListActivity;
import com.welratec.yrhy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home page's merchant types: the 8 types of its page; a type opens its merchants.
 */
public class HomeGridFragment extends Fragment {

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
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<HomeType> types = (List<HomeType>) getArguments().getSerializable("types");
        GridView grid = (GridView) inflater.inflate(R.layout.home_grid_page, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Object getItem(int i) {
                return types.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.home_grid_item, parent, false);
                }
                HomeType type = types.get(i);
                ((TextView) view.findViewById(R.id.home_grid_item_name)).setText(type.getName());
                if (!StringUtils.isNull(type.getImage()) && !AppHolder.getInstance().isOnlyShowInWifi) {
                    Arad.imageLoader.load(Constants.IMAGE_URL + type.getImage()).fit()
                            .into((ImageView) view.findViewById(R.id.home_grid_item_img));
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MerchantListActivity.class);
                intent.putExtra("category", types.get(position).getId());
                intent.putExtra("title", types.get(position).getName());
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return grid;
    }
}
