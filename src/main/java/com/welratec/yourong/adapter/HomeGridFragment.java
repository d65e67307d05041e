/*
 * Shows one page of category tiles in a GridView, reading its types from the Serializable argument
 * that newInstance writes. Each tile shows a name and a picture, preferring a bundled drawable
 * resource over a remote image. A tap starts the Intent built by open and then plays the slide-in
 * animation on the host activity.
 */
package com.welratec.yourong.adapter;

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
import com.welratec.yourong.bean.HomeType;
import com.welratec.yourong.ui.home.CardListActivity;
import com.welratec.yourong.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of category tiles; a tile opens that category's cards, "全部分类" all cards.
 */
public class HomeGridFragment extends Fragment {

    public static HomeGridFragment newInstance(ArrayList<HomeType> types) {
        HomeGridFragment fragment = new HomeGridFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, which the fragment manager restores when it recreates the
        // page, so the list must be Serializable.
        args.putSerializable("types", types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle holds the ArrayList that newInstance put there, so the cast matches.
        final List<HomeType> types = (List<HomeType>) getArguments().getSerializable("types");
        GridView grid = (GridView) inflater.inflate(R.layout.home_grid_page, container, false);
        // The adapter and the click listener share the same final types list, so position i means
        // the same tile in both.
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
                ImageView img = (ImageView) view.findViewById(R.id.home_grid_item_img);
                // A drawable of 0 means no bundled resource; only then is the remote image tried,
                // and it is skipped when the path is empty or the wifi-only flag is set.
                if (type.getDrawable() != 0) {
                    img.setImageResource(type.getDrawable());
                } else if (!StringUtils.isNull(type.getImage()) && !AppHolder.getInstance().isOnlyShowInWifi) {
                    Arad.imageLoader.load(Constants.IMAGE_URL + type.getImage()).fit().into(img);
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(open(types.get(position)));
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return grid;
    }

    /** what a tile opens: its category's cards */
    protected Intent open(HomeType type) {
        // Protected, so a subclass can override it to send a tile to another screen.
        Intent intent = new Intent(getActivity(), CardListActivity.class);
        // the local "all categories" tile asks for no one category
        intent.putExtra("id", "more".equals(type.getId()) ? null : type.getId());
        // The tile's name becomes the list screen's title extra.
        intent.putExtra("title", type.getName());
        return intent;
    }
}
