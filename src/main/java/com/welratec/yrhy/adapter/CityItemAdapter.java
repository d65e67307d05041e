/*
 * Shows a list of district maps as text rows, one per map, using each map's "NAME" value; a null
 * list counts as empty.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.yourong.R;

import java.util.List;
import java.util.Map;

/**
 * The districts of the home page's city popup, by their "NAME".
 */
public class CityItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map> list;

    public CityItemAdapter(Context context, List<Map> districts) {
        mInflater = LayoutInflater.from(context);
        list = districts;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the district map itself, and getItemId returns its position.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Reuses the recycled row when one is given; the city_item layout's root must be a
        // TextView, since the view is cast to one directly.
        if (view == null) {
            view = mInflater.inflate(R.layout.city_item, parent, false);
        }
        ((TextView) view).setText((String) list.get(i).get("NAME"));
        return view;
    }
}
