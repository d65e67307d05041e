/*
 * Lists TallyItem entries as rows with a title, an amount, a time and a state icon. The time and
 * divider show only on the first row of each run of equal times, so rows with the same time sit
 * under one heading. Grouping compares each row only with the one before it, so equal times that
 * are not next to each other each get their own heading.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.yourong.R;
import com.welratec.yourong.bean.TallyItem;

import java.util.List;

public class TallyItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TallyItem> list;

    public TallyItemAdapter(Context context, List<TallyItem> items) {
        mInflater = LayoutInflater.from(context);
        list = items;
    }

    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int i) {
        return list.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(final int position, View view, ViewGroup viewGroup) {

        TallyItem topic = list.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.item_tally, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.mItemTallyTitle.setText(topic.getContent());
        // getMoney() is text already; the concatenation shows a missing amount as "null".
        holder.mItemTallyAmount.setText(""+topic.getMoney());
        holder.mItemTallyDate.setText(topic.getTime());
        // Example with times A, A, B: row 0 always shows the heading, row 1 hides it because its
        // time equals row 0's, and row 2 shows it because B differs from A. Every branch sets
        // visibility, since a recycled row may arrive in either state.
        if(position > 0){
            // getTime() must be non-null for the current row, because equals is called on it.
            if(!list.get(position).getTime().equals(list.get(position-1).getTime())){
                holder.mItemTallyDate.setVisibility(View.VISIBLE);
                holder.mItemTallyLine.setVisibility(View.VISIBLE);
            }else{
                holder.mItemTallyDate.setVisibility(View.GONE);
                holder.mItemTallyLine.setVisibility(View.GONE);
            }
        }else{
            holder.mItemTallyDate.setVisibility(View.VISIBLE);
            holder.mItemTallyLine.setVisibility(View.VISIBLE);
        }

        // States 0 and 1 pick the income and pay icons, and 2 and 3 share the debt icon; any other
        // state leaves the icon as it was, which on a recycled row is the previous item's.
        // getState() must be non-null.
        if(topic.getState().equals("0")){
            holder.mItemTallyTag.setImageResource(R.drawable.ic_income);
        }else if(topic.getState().equals("1")){
            holder.mItemTallyTag.setImageResource(R.drawable.ic_pay);
        }else if(topic.getState().equals("2")||topic.getState().equals("3")){
            holder.mItemTallyTag.setImageResource(R.drawable.ic_debt);
        }

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.item_tally_date) TextView mItemTallyDate;
        @InjectView(R.id.item_tally_tag) ImageView mItemTallyTag;
        @InjectView(R.id.item_tally_line) View mItemTallyLine;
        @InjectView(R.id.item_tally_title) TextView mItemTallyTitle;
        @InjectView(R.id.item_tally_amount) TextView mItemTallyAmount;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
