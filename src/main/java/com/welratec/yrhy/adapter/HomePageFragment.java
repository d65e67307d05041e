package com.welratec.yrhy.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

/**
 * One page of the home page's banner: an enterprise's or a product's picture and its title.
 */
public class HomePageFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.home_page_item, container, false);
        ((TextView) view.findViewById(R.id.home_page_title)).setText(getArguments().getString("title"));
        String image = getArguments().getString("image");
        if (!StringUtils.isNull(image) && !com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + image).fit().into((ImageView) view.findViewById(R.id.home_page_img));
        }
        return view;
    }
}
