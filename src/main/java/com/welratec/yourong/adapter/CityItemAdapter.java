/*
 * Shows each HomeType's name in a row inflated from city_item, whose root must be a TextView
 * because the row is cast to one.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yourong.bean.HomeType;

import java.util.List;

/**
 * The districts of the city, by name.
 */
public class CityItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HomeType> list;

    public CityItemAdapter(Context context, List<HomeType> cities) {
        mInflater = LayoutInflater.from(context);
        list = cities;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Rows are inflated once and reused; only the text is rebound on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.city_item, parent, false);
        }
        ((TextView) view).setText(list.get(i).getName());
        return view;
    }
}
