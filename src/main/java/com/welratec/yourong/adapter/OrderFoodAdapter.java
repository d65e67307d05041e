/*
 * Shows each dish with its price and a portion counter kept in counts, indexed by list position.
 * The add button raises the count and the minus button lowers it, never below zero. Each change
 * posts an UpdateEvent with the dish id, the new count and the price as a positive or negative
 * amount, so a subscriber can keep a running total.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.event.UpdateEvent;

import java.util.List;

/**
 * A restaurant's menu: each dish with its price and the portions chosen; taking a portion or
 * putting one back posts an UpdateEvent with the dish's new count and the change in money.
 */
public class OrderFoodAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HomePage> list;
    /**
     * One counter per dish position, sized from the constructor's list and starting at zero; it is
     * not resized if the list changes.
     */
    private int[] counts;

    public OrderFoodAdapter(Context context, List<HomePage> cookbook) {
        mInflater = LayoutInflater.from(context);
        list = cookbook;
        counts = new int[cookbook.size()];
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final HomePage dish = list.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.order_food_item, parent, false);
        }
        final TextView count = (TextView) view.findViewById(R.id.order_food_item_count);
        ((TextView) view.findViewById(R.id.order_food_item_title)).setText(dish.getTitle());
        ((TextView) view.findViewById(R.id.order_food_item_price)).setText("￥" + dish.getPrice());
        // The counter is redrawn from counts on every bind, so a reused row shows its new dish's
        // portions.
        count.setText(counts[position] + "");
        view.findViewById(R.id.order_food_item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counts[position]++;
                count.setText(counts[position] + "");
                // The price goes out as a positive change: two taps on a dish priced 12 post
                // counts 1 and 2, each with 12.
                Arad.bus.post(new UpdateEvent(dish.getId(), counts[position], dish.getPrice()));
            }
        });
        view.findViewById(R.id.order_food_item_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero the tap does nothing and posts no event, so removals never outnumber
                // additions.
                if (counts[position] > 0) {
                    counts[position]--;
                    count.setText(counts[position] + "");
                    // The negated price undoes one addition: from count 2 at price 12 this posts
                    // count 1 and -12.
                    Arad.bus.post(new UpdateEvent(dish.getId(), counts[position], -dish.getPrice()));
                }
            }
        });
        return view;
    }
}
