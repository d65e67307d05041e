/*
 * Shows a list of merchant-type maps as text cells, one per map, using each map's "name" value;
 * ItemAdapter reuses it unchanged for the welfare filter.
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
 * A grid of merchant types by their "name", in the order of the list.
 */
public class MerchantTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map> list;

    public MerchantTypeAdapter(Context context, List<Map> typeList) {
        mInflater = LayoutInflater.from(context);
        list = typeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the list is held as given, so changes to it show after
        // notifyDataSetChanged.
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
    public View getView(int i, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given; the yrhy_merchant_type_item layout's root
        // must be a TextView, since it is cast to one directly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yrhy_merchant_type_item, parent, false);
        }
        ((TextView) convertView).setText((String) list.get(i).get("name"));
        return convertView;
    }
}
