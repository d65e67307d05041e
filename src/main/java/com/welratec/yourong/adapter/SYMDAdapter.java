/*
 * Shows a list of Partner entries as rows with a title, an address and a phone number, reusing row
 * views through a ViewHolder kept in each row's tag. Taps on a row's address or phone area go to
 * the Context given to the constructor, which must implement OnListItemViewClick. Each tap passes
 * the tapped view and the row position.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.support.adapter.OnListItemViewClick;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Partner;

import java.util.List;

public class SYMDAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<Partner> list;
    private Context context;

    public SYMDAdapter(Context context, List<Partner> list) {
        this.context = context;
        this.list = list;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {

        Partner dto = list.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated without a parent, and its holder is stored as the tag so later
            // calls with this view reuse the children already looked up.
            convertView = mLayoutInflater.inflate(R.layout.symd_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mItemTitle.setText(dto.getTitle());
        viewHolder.mItemAddr.setText(dto.getAddress());
        viewHolder.mItemTel.setText(dto.getTel());

        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was first built for; both areas send the same position, so the
        // receiver tells them apart by the view v.
        viewHolder.mItemLineAddr.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The cast happens at click time, so a Context that does not implement
                // OnListItemViewClick fails with ClassCastException only when an area is tapped.
                OnListItemViewClick onListItemViewClick = (OnListItemViewClick) context;
                onListItemViewClick.onListItemViewClick(v, position);
            }
        });

        viewHolder.mItemLineTel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                OnListItemViewClick onListItemViewClick = (OnListItemViewClick) context;
                onListItemViewClick.onListItemViewClick(v, position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.symd_rl_addr) RelativeLayout mItemLineAddr;
        @InjectView(R.id.symd_rl_tel) RelativeLayout mItemLineTel;

        @InjectView(R.id.symd_tv_title) TextView mItemTitle;
        @InjectView(R.id.symd_tv_addr) TextView mItemAddr;
        @InjectView(R.id.symd_tv_tel) TextView mItemTel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
